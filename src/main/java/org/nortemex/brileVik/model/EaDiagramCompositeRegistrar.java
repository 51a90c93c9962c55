/*
 * Registers a diagram composite in the shared mapping context, then recursively registers its
 * child elements and connectors. The diagram goes in under its own data ref first. Each child is
 * then handed to a new registrar of its type built on the same context.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.List;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class EaDiagramCompositeRegistrar implements CompositeRegistrar<EaDiagramComposite>{

	private final CompositeMappingContext mappingContext;

	public EaDiagramCompositeRegistrar(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	public void registerComposite(EaDiagramComposite composite) {
		DataRef dataRef = composite.getDataRef();
		// The key is computed here from package and name. Changing either later leaves this
		// registration under the old key.
		this.mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaDiagram(dataRef, composite);

		registerDiagramElements(composite.getDiagramElements());
		registerDiagramConnectors(composite.getDiagramConnectors());
	}

	/**
	 * This single-item overload shares its name with the list overload, and Java picks between
	 * them by argument type. Null entries are skipped.
	 */
	private void registerDiagramElements(DiagramElementComposite diagramElementComposite) {
		if (diagramElementComposite == null) {
			return;
		}
		DiagramElementCompositeRegistrar diagramElementCompositeRegistrar = new DiagramElementCompositeRegistrar(this.mappingContext);
		diagramElementCompositeRegistrar.registerComposite(diagramElementComposite);
	}

	private void registerDiagramElements(List<DiagramElementComposite> diagramElementCompositeList) {
		for (DiagramElementComposite diagramElement : diagramElementCompositeList) {
			registerDiagramElements(diagramElement);
		}
	}

	/**
	 * Null connectors are skipped, and each non-null one gets its own registrar built on this
	 * context.
	 */
	private void registerDiagramConnectors(DiagramConnectorComposite diagramConnectorComposite) {
		if (diagramConnectorComposite == null) {
			return;
		}
		DiagramConnectorCompositeRegistrar diagramConnectorCompositeRegistrar = new DiagramConnectorCompositeRegistrar(this.mappingContext);
		diagramConnectorCompositeRegistrar.registerComposite(diagramConnectorComposite);
	}

	private void registerDiagramConnectors(List<DiagramConnectorComposite> diagramConnectorCompositeList) {
		for (DiagramConnectorComposite diagramConnector : diagramConnectorCompositeList) {
			registerDiagramConnectors(diagramConnector);
		}
	}
}
