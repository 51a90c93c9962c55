// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.palver.logging;

public class Logger {
    private final String name;

    Logger(String name) {
        this.name = name;
    }

    public void warn(String message) {
        System.err.println("WARN " + name + ": " + message);
    }
}
