/*
 * Prepares a loaded connector role for use. First, each non-null tag is enriched through a new
 * TagCompositeEnricher. Then the role's raw option composites are converted into element options
 * and stored on the role. Each step is wrapped in an execution-stack trace with matching start and
 * stop names. After enrich, elementOptions is non-null, which is what lets setOption work on the
 * composite.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class ConnectorRoleCompositeEnricher implements CompositeEnricher<ConnectorRoleComposite>
{
    private final CompositeMappingContext mappingContext;

    public ConnectorRoleCompositeEnricher(CompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
    }

    @Override
    public void enrich(ConnectorRoleComposite composite)
    {
        ModelExecutionStack.getStack().startTrace("ConnectorRoleCompositeEnricher.enrich(ConnectorRole")
                   .with( "composite", composite);
        enrichTags(composite.getTags());
        // convertOptions replaces elementOptions with a new list each time, so a second enrich
        // call discards any options added through setOption.
        convertOptions(composite);

        ModelExecutionStack.getStack().stopTrace("ConnectorRoleCompositeEnricher.enrich(ConnectorRole");

    }
    

    private void convertOptions(ConnectorRoleComposite connectorRole) {
        ModelExecutionStack.getStack().startTrace("ConnectorRoleCompositeEnricher.convertOptions");

        // A mutable ArrayList, so setOption can later insert at the front.
        List<ElementOption<ConnectorRoleComposite>> options = new ArrayList<>();
        // One converter, bound to this role and the mapping context, serves every option of the
        // role.
        OptionCompositeConverter converter = new OptionCompositeConverter(connectorRole, mappingContext);
        connectorRole.getOptions().stream()
                .map(
                    (optionComposite) ->
                        converter.convertOption(optionComposite))
                .forEach(options::add);
        connectorRole.setElementOptions(options);

        ModelExecutionStack.getStack().stopTrace("ConnectorRoleCompositeEnricher.convertOptions");
    }    


    private void enrichTag(TagComposite tagComposite)
    {
        // Null entries in the tag list are skipped rather than enriched.
        if (tagComposite == null) { return; }
        TagCompositeEnricher tagCompositeEnricher = new TagCompositeEnricher(mappingContext);
        tagCompositeEnricher.enrich(tagComposite);
    }

    private void enrichTags(List< TagComposite > tagCompositeList)
    {
        for (TagComposite tag : tagCompositeList)
        {
            enrichTag(tag);
        }
    }
}
