// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.projection;

import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.sys.DataRef;

public interface TreeProjection {
    DataRef getDataRef();

    List<OptionTree> getOptions();
}
