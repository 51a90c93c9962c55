// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements;

import net.democritus.mapping.CompositeMappingContext;

public class OptionTreeToComposite {

    public OptionTreeToComposite(CompositeMappingContext mappingContext) {
    }

    public OptionComposite convertTree(OptionTree tree) {
        return new OptionComposite(tree.getOptionTypeName(), tree.getValue());
    }
}
