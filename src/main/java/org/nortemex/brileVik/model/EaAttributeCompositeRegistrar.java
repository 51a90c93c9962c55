/*
 * Registers an attribute composite in the brileVik mapping context under its reference. It then
 * registers each of its tags through a tag registrar built on the same context, skipping null
 * tags.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.List;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class EaAttributeCompositeRegistrar implements CompositeRegistrar<EaAttributeComposite> {

	private final CompositeMappingContext mappingContext;

	public EaAttributeCompositeRegistrar(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void registerComposite(EaAttributeComposite composite) {
		DataRef dataRef = composite.getDataRef();	
		mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class)
		.addEaAttribute(dataRef, composite);

		registerTags(composite.getTags());
	}

	/**
	 * This single-tag overload shares its name with the list version; Java picks between them by
	 * argument type.
	 */
	private void registerTags(TagComposite tagComposite) {
		if (tagComposite == null) {
			return;
		}

		TagCompositeRegistrar tagCompositeRegistrar = new TagCompositeRegistrar(mappingContext);
		tagCompositeRegistrar.registerComposite(tagComposite);
	}

	private void registerTags(List<TagComposite> tagCompositeList) {
		for (TagComposite tag : tagCompositeList) {
			registerTags(tag);
		}
	}
}
