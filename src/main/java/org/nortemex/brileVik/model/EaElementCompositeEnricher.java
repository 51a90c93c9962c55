/*
 * Completes an EaElement composite after its fields have been mapped. Each non-null tag and
 * attribute goes to its own enricher, and the raw options become element options stored on the
 * composite. The enrich call runs these three steps in that order, wrapped in a trace on the
 * shared model execution stack. Every helper enricher it creates reuses the same mapping context.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class EaElementCompositeEnricher implements CompositeEnricher<EaElementComposite> {
    /**
     * Mapping context passed to every nested enricher and to the option converter, so all of them
     * resolve references against the same registry.
     */
    private final CompositeMappingContext mappingContext;

    public EaElementCompositeEnricher(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void enrich(EaElementComposite composite) {
        ModelExecutionStack.getStack().startTrace("EaElementCompositeEnricher.enrich(EaElement").with("composite", composite);
        enrichTags(composite.getTags());
        enrichEaAttributes(composite.getAttributes());
        convertOptions(composite);
        ModelExecutionStack.getStack().stopTrace("EaElementCompositeEnricher.enrich(EaElement");
    }

    /**
     * One converter bound to this element serves every option. The resulting list replaces
     * whatever element options the composite held, and an element with no options gets an empty
     * list.
     */
    private void convertOptions(EaElementComposite eaElement) {
        ModelExecutionStack.getStack().startTrace("EaElementCompositeEnricher.convertOptions");
        List<ElementOption<EaElementComposite>> options = new ArrayList<>();
        eaElement.getOptions().stream().map(
            new OptionCompositeConverter<EaElementComposite>(eaElement, mappingContext)::convertOption
        ).forEach(options::add);
        eaElement.setElementOptions(options);
        ModelExecutionStack.getStack().stopTrace("EaElementCompositeEnricher.convertOptions");
    }

    /**
     * Null tag entries are skipped, and a fresh TagCompositeEnricher is built for each tag.
     */
    private void enrichTag(TagComposite tagComposite) {
        if(tagComposite == null) return;
        TagCompositeEnricher enricher = new TagCompositeEnricher(mappingContext);
        enricher.enrich(tagComposite);
    }

    private void enrichEaAttribute(EaAttributeComposite eaAttributeComposite) {
        if(eaAttributeComposite == null) return;
        EaAttributeCompositeEnricher enricher = new EaAttributeCompositeEnricher(mappingContext);
        enricher.enrich(eaAttributeComposite);
    }

    private void enrichTags(List<TagComposite> tagCompositeList) {
        for (TagComposite tag : tagCompositeList) {
            enrichTag(tag);
        }
    }

    private void enrichEaAttributes(List<EaAttributeComposite> eaAttributeCompositeList) {
        for (EaAttributeComposite eaAttribute : eaAttributeCompositeList) {
            enrichEaAttribute(eaAttribute);
        }
    }
}
