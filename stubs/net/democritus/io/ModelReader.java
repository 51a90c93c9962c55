// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ModelReader<T> {
    String getModelSubDirectory();

    List<T> importFromGroupFile(InputStream inputStream);

    List<T> importAllFromDirectory(File rootDir) throws IOException;

    T importFromDirectory(File rootFile) throws IOException;
}
