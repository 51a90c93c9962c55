// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements;

import java.io.Serializable;

/**
 * An option held by a composite before enrichment: its type name and value.
 */
public class OptionComposite implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String optionTypeName;
    private final Object value;

    public OptionComposite(String optionTypeName, Object value) {
        this.optionTypeName = optionTypeName;
        this.value = value;
    }

    public String getOptionTypeName() {
        return optionTypeName;
    }

    public Object getValue() {
        return value;
    }
}
