// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements;

import java.io.Serializable;

/**
 * An option as read with a model: its type name and value.
 */
public class OptionTree implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String optionTypeName;
    private final Object value;

    public OptionTree(String optionTypeName, Object value) {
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
