/*
 * Passes the composite to matchFound only when the filter accepts it, and does not look into its
 * diagram, element or options.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.projection.CompositeProjection;

public class DiagramElementCompositeScanner implements CompositeScanner<DiagramElementComposite> {
	@Override
	public void scan(DiagramElementComposite composite, Consumer<CompositeProjection> matchFound, Predicate<CompositeProjection> elementMatchesFilter) {
		if (!elementMatchesFilter.test(composite)) {
			return;
		}
		matchFound.accept(composite);
	}
}
