/*
 * Registers a tag composite in the BrileVik mapping context, keyed by its DataRef, so objects
 * mapped later can resolve references to it.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class TagCompositeRegistrar implements CompositeRegistrar<TagComposite> {

	private final CompositeMappingContext mappingContext;

	public TagCompositeRegistrar(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void registerComposite(TagComposite composite) {
		// getDataRef builds a new reference from the current id and name, so the key reflects
		// their values at registration time.
		DataRef dataRef = composite.getDataRef();

		BrileVikTreeToCompositeMappingContext brileVikTreeToCompositeMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		brileVikTreeToCompositeMappingContext.addTag(dataRef, composite);
	}
}
