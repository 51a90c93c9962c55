// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.composite;

public interface CompositeWithOptions<T> {
    void setOption(String optionTypeName, Object value);
}
