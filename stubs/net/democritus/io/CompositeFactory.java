// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.io;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public interface CompositeFactory<T, C> {
    T newTree();

    C newComposite();

    TreeToComposite<T, C> newTreeToComposite(TreeToCompositeMappingContext mappingContext);

    CompositeToTree<C, T> newCompositeToTree(TreeToCompositeMappingContext mappingContext);

    void addToMapping(C composite, TreeToCompositeMappingContext mappingContext);

    CompositeDataResourceLoader<T> newDataResourceLoader(TreeToCompositeMappingContext mappingContext);

    XmlReader<T> newXmlReader();

    Optional<OptionCompositeToElementOption<C>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext);
}
