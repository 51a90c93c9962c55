/*
 * Records a diagram element composite in the project-specific mapping context so that lookups by
 * DataRef can find it.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class DiagramElementCompositeRegistrar implements CompositeRegistrar<DiagramElementComposite> {
	private final CompositeMappingContext mappingContext;

	public DiagramElementCompositeRegistrar(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void registerComposite(DiagramElementComposite composite) {
		// Built from the current id and name, so a composite must be registered again after either
		// one changes.
		DataRef dataRef = composite.getDataRef();
		final BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		compMappingContext.addDiagramElement(dataRef, composite);
	}
}
