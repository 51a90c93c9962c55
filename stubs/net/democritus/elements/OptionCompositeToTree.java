// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements;

import net.democritus.mapping.CompositeMappingContext;

public class OptionCompositeToTree {

    public OptionCompositeToTree(CompositeMappingContext mappingContext) {
    }

    public OptionTree convertComposite(OptionComposite composite) {
        return new OptionTree(composite.getOptionTypeName(), composite.getValue());
    }
}
