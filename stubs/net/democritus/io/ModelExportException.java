// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.io;

public class ModelExportException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ModelExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
