/*
 * Supplies the EaElement-specific pieces that a generic composite pipeline asks for: empty tree
 * and composite instances, converters in both directions, a data resource loader, and registration
 * of a composite in the mapping context. Each converter or loader it returns is bound to the
 * mapping context given in that call.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class EaElementCompositeFactory implements CompositeFactory<EaElementTree, EaElementComposite> {
    @Override
    public EaElementTree newTree() {
        return new EaElementTree();
    }

    @Override
    public EaElementComposite newComposite() {
        return new EaElementComposite();
    }

    public XmlReader<EaElementTree> newXmlReader() {
        throw new RuntimeException("not implemented");
    }

    @Override
    public EaElementTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        return new EaElementTreeToComposite(mappingContext);
    }

    /**
     * The TreeToCompositeMappingContext is passed straight to the matching constructor overload of
     * EaElementCompositeToTree.
     */
    @Override
    public EaElementCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        return new EaElementCompositeToTree(mappingContext);
    }

    /**
     * Registers the composite under its dataRef.
     */
    @Override
    public void addToMapping(EaElementComposite composite, TreeToCompositeMappingContext mappingContext) {
        mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaElement(composite.getDataRef(), composite);
    }

    @Override
    public EaElementDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
        return new EaElementDataResourceLoader(mappingContext);
    }

    /**
     * An empty Optional means EaElement offers no dedicated option converter, whatever context is
     * passed.
     */
    public Optional<OptionCompositeToElementOption<EaElementComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
        return Optional.empty();
    }


}
