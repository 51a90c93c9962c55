/*
 * Builds the typed options of a diagram element from its raw option composites and stores them on
 * the element, which makes getOption and setOption usable. Each call makes one
 * OptionCompositeConverter bound to the element and the mapping context, and keeps the order of
 * the raw options.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

/**
 * Enriches a {@link DiagramElementComposite} with Options derived from the OptionComposite's
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class DiagramElementCompositeEnricher implements CompositeEnricher<DiagramElementComposite> {
	private final CompositeMappingContext mappingContext;

	public DiagramElementCompositeEnricher(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void enrich(DiagramElementComposite composite) {
		// The trace is opened and closed under the same string, so the names must stay identical.
		net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramElementCompositeEnricher.enrich(DiagramElement").with("composite", composite);
		convertOptions(composite);
		net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramElementCompositeEnricher.enrich(DiagramElement");
	}
	
	private void convertOptions(DiagramElementComposite diagramElement) {
		net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramElementCompositeEnricher.convertOptions");
		// A mutable ArrayList so that setOption can later insert at index 0. Enriching again
		// replaces the whole list and drops any options added through setOption.
		List<ElementOption<DiagramElementComposite>> options = new ArrayList<>();
		diagramElement.getOptions().stream()
			.map(new OptionCompositeConverter(diagramElement, mappingContext)::convertOption)
			.forEach(options::add);
		diagramElement.setElementOptions(options);
		net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramElementCompositeEnricher.convertOptions");
	}
}
