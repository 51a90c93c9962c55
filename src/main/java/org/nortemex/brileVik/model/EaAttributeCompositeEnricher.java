/*
 * Prepares an attribute composite after mapping. It enriches each of its tags with a tag enricher,
 * then converts the attribute's option composites into typed element options and stores them,
 * which is what makes getOption and setOption usable.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class EaAttributeCompositeEnricher implements CompositeEnricher<EaAttributeComposite> {

	private final CompositeMappingContext mappingContext;

	public EaAttributeCompositeEnricher(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void enrich(EaAttributeComposite composite) {
		ModelExecutionStack.getStack().startTrace("EaAttributeCompositeEnricher.enrich(EaAttribute").with("composite", composite);
		enrichTags(composite.getTags());
		convertOptions(composite);
		ModelExecutionStack.getStack().stopTrace("EaAttributeCompositeEnricher.enrich(EaAttribute");
	}

	private void convertOptions(EaAttributeComposite eaAttribute) {
		ModelExecutionStack.getStack().startTrace("EaAttributeCompositeEnricher.convertOptions");
		// A fresh list is built on each call, so running enrich again replaces the earlier element
		// options, including any added through setOption.
		List<ElementOption<EaAttributeComposite>> options = new ArrayList<>();
		var converter = new OptionCompositeConverter(eaAttribute, mappingContext);
		eaAttribute.getOptions()
				.stream()
				.map(optionComposite -> converter.convertOption(optionComposite))
				.forEach(options::add);
		eaAttribute.setElementOptions(options);
		ModelExecutionStack.getStack().stopTrace("EaAttributeCompositeEnricher.convertOptions");
	}

	private void enrichTag(TagComposite tagComposite) {
		// Null entries in the tag list are skipped rather than failing, and a new tag enricher is
		// built for each tag.
		if (tagComposite == null) {
			return;
		}

		TagCompositeEnricher tagCompositeEnricher = new TagCompositeEnricher(mappingContext);
		tagCompositeEnricher.enrich(tagComposite);
	}

	private void enrichTags(List<TagComposite> tagCompositeList) {
		// The list itself must be non-null; the composite's default is an empty list, which does
		// nothing here.
		for (TagComposite tag : tagCompositeList) {
			enrichTag(tag);
		}
	}
}
