// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.io;

import net.democritus.expansion.DataRegistryComposite;

public interface CompositeDataResourceLoader<T> {
    void addTree(T tree);

    void loadAll(DataRegistryComposite dataRegistry);
}
