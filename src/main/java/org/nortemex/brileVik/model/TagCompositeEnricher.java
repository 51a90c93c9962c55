/*
 * Turns a tag's raw OptionComposite list into ElementOption objects bound to that tag and stores
 * them as its element options, which is what makes getOption and setOption usable. Each step is
 * wrapped in execution-stack traces.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class TagCompositeEnricher implements CompositeEnricher<TagComposite> {

	private final CompositeMappingContext mappingContext;

	public TagCompositeEnricher(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void enrich(TagComposite tag) {
		ModelExecutionStack.getStack().startTrace("TagCompositeEnricher.enrich(Tag")
							 .with("composite", tag);

		convertOptions(tag);

		ModelExecutionStack.getStack().stopTrace("TagCompositeEnricher.enrich(Tag");
	}

	/**
	 * Private methods
	 */
	private void convertOptions(TagComposite tag) {
		ModelExecutionStack.getStack().startTrace("TagCompositeEnricher.convertOptions");

		List<ElementOption<TagComposite>> options = new ArrayList<>();
		// One converter is built for the tag and reused for every option; the new list replaces
		// any element options already set, and no raw options give an empty, non-null list.
		tag.getOptions().stream()
						.map(new OptionCompositeConverter<TagComposite>(tag, mappingContext)::convertOption)
						.forEach(options::add);
		tag.setElementOptions(options);

		ModelExecutionStack.getStack().stopTrace("TagCompositeEnricher.convertOptions");
	}
}
