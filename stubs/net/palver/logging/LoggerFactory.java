// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.palver.logging;

public class LoggerFactory {
    public static Logger getLogger(Class<?> owner) {
        return new Logger(owner.getSimpleName());
    }
}
