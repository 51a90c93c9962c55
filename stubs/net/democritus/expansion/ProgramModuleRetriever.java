// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.expansion;

import java.util.List;

public interface ProgramModuleRetriever<T, M> {
    List<M> retrieveModules(T tree, M moduleFilter);
}
