/*
 * Registers an EaElement composite and its children in the BrileVik mapping context. The element
 * itself is registered under its DataRef first, then every non-null tag, then every non-null
 * attribute, each through its own registrar. Each child registrar shares this registrar's mapping
 * context.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.List;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class EaElementCompositeRegistrar implements CompositeRegistrar<EaElementComposite> {
    private final CompositeMappingContext mappingContext;

    public EaElementCompositeRegistrar(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void registerComposite(EaElementComposite composite) {
        DataRef dataRef = composite.getDataRef();
        mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaElement(dataRef, composite);
        registerTags(composite.getTags());
        registerAttributes(composite.getAttributes());
    }

    /**
     * Overload for a single tag: a null entry is skipped, and a new TagCompositeRegistrar is made
     * for each tag.
     */
    private void registerTags(TagComposite tagComposite) {
        if(tagComposite == null) return;
        TagCompositeRegistrar registrar = new TagCompositeRegistrar(mappingContext);
        registrar.registerComposite(tagComposite);
    }

    private void registerTags(List<TagComposite> tagCompositeList) {
        for(TagComposite tag : tagCompositeList) {
            registerTags(tag);
        }
    }

    private void registerAttributes(EaAttributeComposite eaAttributeComposite) {
        if(eaAttributeComposite == null) return;
        EaAttributeCompositeRegistrar registrar = new EaAttributeCompositeRegistrar(mappingContext);
        registrar.registerComposite(eaAttributeComposite);
    }

    /**
     * Iterates in list order. An empty list registers nothing, and a null entry goes to the
     * single-item overload, which ignores it.
     */
    private void registerAttributes(List<EaAttributeComposite> eaAttributeCompositeList) {
        for(EaAttributeComposite eaAttribute : eaAttributeCompositeList) {
            registerAttributes(eaAttribute);
        }
    }
}
