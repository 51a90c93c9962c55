// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.projection;

import net.democritus.sys.DataRef;

public interface CompositeProjection {
    DataRef getDataRef();
}
