// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.composite;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.projection.CompositeProjection;

public interface CompositeScanner<T> {
    void scan(T composite, Consumer<CompositeProjection> consumer, Predicate<CompositeProjection> isApplicable);
}
