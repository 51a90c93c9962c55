// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements;

public class MappingException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MappingException(String message, Throwable cause) {
        super(message, cause);
    }
}
