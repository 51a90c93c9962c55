/*
 * Registers a connector role, and then each of its non-null tags, in the brileVik mapping context.
 * Each tag goes through a new TagCompositeRegistrar. The role's key is the data ref built from its
 * current id and name.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.List;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class ConnectorRoleCompositeRegistrar implements CompositeRegistrar<ConnectorRoleComposite>
{
    private final CompositeMappingContext mappingContext;

    public ConnectorRoleCompositeRegistrar(CompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
    }

    @Override
    public void registerComposite(ConnectorRoleComposite composite)
    {
        DataRef dataRef = composite.getDataRef();
        // Uses the same context lookup and key as the factory's addToMapping.
        BrileVikTreeToCompositeMappingContext brileVikMappingContext = this.mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        brileVikMappingContext.addConnectorRole(dataRef, composite);
        registerTags(composite.getTags());
    }

    private void registerTags(TagComposite tagComposite)
    {
        // Handles one tag; null entries in the list are skipped.
        if (tagComposite == null) { return; }
        TagCompositeRegistrar tagCompositeRegistrar = new TagCompositeRegistrar(mappingContext);
        tagCompositeRegistrar.registerComposite(tagComposite);
    }

    private void registerTags(List< TagComposite > tagCompositeList)
    {
        for (TagComposite tag : tagCompositeList)
        {
            registerTags(tag);
        }
    }
}
