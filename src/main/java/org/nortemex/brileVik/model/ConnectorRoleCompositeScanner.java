/*
 * Walks a connector role depth-first. If the predicate rejects the role, neither it nor its tags
 * are visited. Otherwise the role goes to the consumer, and each tag is scanned with the tag
 * scanner using the same consumer and predicate.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.composite.CompositeScannerFactory;
import net.democritus.projection.CompositeProjection;

public class ConnectorRoleCompositeScanner implements CompositeScanner<ConnectorRoleComposite> {
	@Override
	public void scan(ConnectorRoleComposite composite, Consumer<CompositeProjection> consumer, Predicate<CompositeProjection> predicate) {

		if(!predicate.test(composite)) {
			return;
		}

		consumer.accept(composite);

        for (TagComposite tagComposite : composite.getTags()) {
            // The tag scanner is looked up again for every tag.
            CompositeScanner<TagComposite> scanner = CompositeScannerFactory.getCompositeScanner(TagComposite.class);
            scanner.scan(tagComposite, consumer, predicate);
        }
	}
}
