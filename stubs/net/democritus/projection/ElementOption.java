// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.projection;

/**
 * An option of an element: its type name and, when set, its value.
 */
public class ElementOption<T> {
    private final T owner;
    private final String optionTypeName;
    private final Object value;

    private ElementOption(T owner, String optionTypeName, Object value) {
        this.owner = owner;
        this.optionTypeName = optionTypeName;
        this.value = value;
    }

    public static <T> ElementOption<T> none(T owner, String optionTypeName) {
        return new ElementOption<>(owner, optionTypeName, null);
    }

    public static <T> ElementOption<T> some(T owner, String optionTypeName, Object value) {
        return new ElementOption<>(owner, optionTypeName, value);
    }

    public String getOptionTypeName() {
        return optionTypeName;
    }

    public Object getValue() {
        return value;
    }
}
