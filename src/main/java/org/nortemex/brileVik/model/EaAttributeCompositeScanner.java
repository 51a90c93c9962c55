/*
 * Walks an attribute composite depth-first for a consumer. If the predicate rejects the attribute,
 * neither it nor its tags are visited; otherwise the attribute is passed first, and then each tag
 * is scanned by the tag scanner with the same predicate.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.composite.CompositeScannerFactory;
import net.democritus.projection.CompositeProjection;

public class EaAttributeCompositeScanner implements CompositeScanner<EaAttributeComposite> {

	@Override
	public void scan(EaAttributeComposite eaAttributeComposite, Consumer<CompositeProjection> consumer, Predicate<CompositeProjection> isApplicable) {
		if (!isApplicable.test(eaAttributeComposite)) {
			return;
		}
		consumer.accept(eaAttributeComposite);
		for (TagComposite tagComposite : eaAttributeComposite.getTags()) {
			CompositeScannerFactory.getCompositeScanner(TagComposite.class).scan(tagComposite, consumer, isApplicable);
		}
	}
}
