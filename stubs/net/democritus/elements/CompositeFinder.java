// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements;

import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;

public interface CompositeFinder<T> {
    T find(String reference, CompositeProjection ancestor);

    T find(DataRef dataRef, CompositeProjection ancestor);
}
