// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.mapping;

public class StringConversionException extends Exception {
    private static final long serialVersionUID = 1L;

    public StringConversionException(String field, String value, String description) {
        super("Cannot convert '" + value + "' for " + field + ", expected " + description);
    }
}
