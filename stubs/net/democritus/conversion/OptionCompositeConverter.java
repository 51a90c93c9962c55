// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.conversion;

import net.democritus.elements.OptionComposite;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class OptionCompositeConverter<T> {
    private final T owner;

    public OptionCompositeConverter(T owner, CompositeMappingContext mappingContext) {
        this.owner = owner;
    }

    public ElementOption<T> convertOption(OptionComposite option) {
        return ElementOption.some(owner, option.getOptionTypeName(), option.getValue());
    }
}
