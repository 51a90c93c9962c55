/*
 * Tests a single tag composite against the filter and passes it to the accumulator only on a
 * match; nothing beyond that composite is visited.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.projection.CompositeProjection;

public class TagCompositeScanner implements CompositeScanner<TagComposite> {
	@Override
	public void scan(TagComposite composite, Consumer<CompositeProjection> accumulate, Predicate<CompositeProjection> filter) {
		boolean match = filter.test(composite);
		if (match) {
			accumulate.accept(composite);
		}
	}
}
