// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.io;

public interface TreeToComposite<T, C> {
    C convertTree(T tree);

    C transformTree(T tree);

    C registerTree(T tree);

    void mapTree(T tree, C composite);

    void resolveOptions(C composite);
}
