// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.expansion;

import java.nio.file.Path;

public interface ProgramWriter<T> {
    void writeTree(Path modelDirectory, T tree);
}
