/*
 * Completes an EaPackageComposite after mapping. It walks its tags, elements, diagrams and
 * connectors in that order and hands each non-null child to a new enricher of its type that shares
 * this mapping context. Last, it converts the package's raw options into ElementOptions, and only
 * then do the package's getOption and setOption work.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class EaPackageCompositeEnricher implements CompositeEnricher<EaPackageComposite> {
	private final CompositeMappingContext mappingContext;

	public EaPackageCompositeEnricher(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void enrich(EaPackageComposite composite) {
		ModelExecutionStack.getStack().startTrace("EaPackageCompositeEnricher.enrich(EaPackage").with("composite", composite);

		enrichTags(composite.getTags());
		enrichEaElements(composite.getEaElements());
		enrichEaDiagrams(composite.getEaDiagrams());
		enrichEaConnectors(composite.getEaConnectors());
		// Options are converted after all children have been enriched.
		convertOptions(composite);

		ModelExecutionStack.getStack().stopTrace("EaPackageCompositeEnricher.enrich(EaPackage");
	}
	
	private void convertOptions(EaPackageComposite eaPackage) {
		ModelExecutionStack.getStack().startTrace("EaPackageCompositeEnricher.convertOptions");

		// An ArrayList so that setOption can later insert at the front.
		List<ElementOption<EaPackageComposite>> options = new ArrayList<>();
		OptionCompositeConverter<EaPackageComposite> converter = new OptionCompositeConverter<>(eaPackage, this.mappingContext);
		// Each raw option is converted in order, so elementOptions mirrors the order of options.
		eaPackage.getOptions().stream().map(optionComposite -> converter.convertOption(optionComposite)).forEach(options::add);
		// Replaces any existing list, so running enrich again rebuilds it from the raw options and
		// drops values added through setOption.
		eaPackage.setElementOptions(options);

		ModelExecutionStack.getStack().stopTrace("EaPackageCompositeEnricher.convertOptions");
	}

	private void enrichTag(TagComposite tagComposite) {
		// Null entries in the child lists are skipped rather than enriched.
		if (tagComposite == null) {
			return;
		}
		TagCompositeEnricher tagCompositeEnricher = new TagCompositeEnricher(this.mappingContext);
		tagCompositeEnricher.enrich(tagComposite);
	}

	private void enrichEaElement(EaElementComposite eaElementComposite) {
		if (eaElementComposite == null) {
			return;
		}
		EaElementCompositeEnricher eaElementCompositeEnricher = new EaElementCompositeEnricher(this.mappingContext);
		eaElementCompositeEnricher.enrich(eaElementComposite);
	}

	private void enrichEaDiagram(EaDiagramComposite eaDiagramComposite) {
		if (eaDiagramComposite == null) {
			return;
		}
		EaDiagramCompositeEnricher eaDiagramCompositeEnricher = new EaDiagramCompositeEnricher(this.mappingContext);
		eaDiagramCompositeEnricher.enrich(eaDiagramComposite);
	}

	private void enrichEaConnector(EaConnectorComposite eaConnectorComposite) {
		if (eaConnectorComposite == null) {
			return;
		}
		EaConnectorCompositeEnricher eaConnectorCompositeEnricher = new EaConnectorCompositeEnricher(this.mappingContext);
		eaConnectorCompositeEnricher.enrich(eaConnectorComposite);
	}

	private void enrichTags(List<TagComposite> tagCompositeList) {
		// The lists must be non-null; a freshly constructed package holds empty lists, so these
		// loops do nothing.
		for (TagComposite tag : tagCompositeList) {
			enrichTag(tag);
		}
	}

	private void enrichEaElements(List<EaElementComposite> eaElementCompositeList) {
		for (EaElementComposite eaElement : eaElementCompositeList) {
			enrichEaElement(eaElement);
		}
	}

	private void enrichEaDiagrams(List<EaDiagramComposite> eaDiagramCompositeList) {
		for (EaDiagramComposite eaDiagram : eaDiagramCompositeList) {
			enrichEaDiagram(eaDiagram);
		}
	}

	private void enrichEaConnectors(List<EaConnectorComposite> eaConnectorCompositeList) {
		for (EaConnectorComposite eaConnector : eaConnectorCompositeList) {
			enrichEaConnector(eaConnector);
		}
	}

}
