/*
 * Completes a diagram composite after loading. Each child element and connector goes to its own
 * enricher, and then the raw option composites become typed element options stored on the diagram.
 * Both phases run inside trace entries on the model execution stack. Options are converted only
 * after every child has been enriched.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class EaDiagramCompositeEnricher implements CompositeEnricher<EaDiagramComposite>{

	private final CompositeMappingContext mappingContext;

	public EaDiagramCompositeEnricher(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	public void enrich(EaDiagramComposite composite) {
		ModelExecutionStack.getStack().startTrace("EaDiagramCompositeEnricher.enrich(EaDiagram").with("composite", composite);

		enrichDiagramElements(composite.getDiagramElements());
		enrichDiagramConnectors(composite.getDiagramConnectors());

	  convertOptions(composite);

		ModelExecutionStack.getStack().stopTrace("EaDiagramCompositeEnricher.enrich(EaDiagram");
	}

	private void convertOptions(EaDiagramComposite eaDiagram) {
		ModelExecutionStack.getStack().startTrace("EaDiagramCompositeEnricher.convertOptions");

		// A fresh mutable list is needed because setOption prepends to it. Each OptionComposite
		// maps to one element option in the same order. An empty option list still gives a
		// non-null list, which marks the diagram as enriched.
		List<ElementOption<EaDiagramComposite>> options = new ArrayList<>();
		eaDiagram.getOptions().stream()
			.map(new OptionCompositeConverter(eaDiagram, this.mappingContext)::convertOption)
			.forEach(options::add);
		eaDiagram.setElementOptions(options);

		ModelExecutionStack.getStack().stopTrace("EaDiagramCompositeEnricher.convertOptions");
	}

	private void enrichDiagramElement(DiagramElementComposite diagramElementComposite) {
		if (diagramElementComposite == null) {
			return;
		}
		// A new child enricher is built per element on this enricher's mapping context. Null
		// entries in the list are skipped rather than failing.
		DiagramElementCompositeEnricher diagramElementCompositeEnricher = new DiagramElementCompositeEnricher(this.mappingContext);
		diagramElementCompositeEnricher.enrich(diagramElementComposite);
	}

	private void enrichDiagramConnector(DiagramConnectorComposite diagramConnectorComposite) {
		if (diagramConnectorComposite == null) {
			return;
		}
		DiagramConnectorCompositeEnricher diagramConnectorCompositeEnricher = new DiagramConnectorCompositeEnricher(this.mappingContext);
		diagramConnectorCompositeEnricher.enrich(diagramConnectorComposite);
	}

	private void enrichDiagramElements(List<DiagramElementComposite> diagramElementCompositeList) {
		for (DiagramElementComposite diagramElement : diagramElementCompositeList) {
			enrichDiagramElement(diagramElement);
		}
	}

	private void enrichDiagramConnectors(List<DiagramConnectorComposite> diagramConnectorCompositeList) {
		for (DiagramConnectorComposite diagramConnector : diagramConnectorCompositeList) {
			enrichDiagramConnector(diagramConnector);
		}
	}
}
