/*
 * Walks an EaElement composite depth-first for a generic scan. If the predicate rejects the
 * element, nothing is visited, not even its children. Otherwise the consumer receives the element,
 * and then each tag and each attribute is scanned by the scanner registered for its type, with the
 * same consumer and predicate.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.composite.CompositeScannerFactory;
import net.democritus.projection.CompositeProjection;

public class EaElementCompositeScanner implements CompositeScanner<EaElementComposite> {

    @Override
    public void scan(EaElementComposite eaElementComposite, Consumer<CompositeProjection> consumer, Predicate<CompositeProjection> isApplicable) {
        if(!isApplicable.test(eaElementComposite)) {
            return;
        }
        consumer.accept(eaElementComposite);
        for (TagComposite tagComposite : eaElementComposite.getTags()) {
            CompositeScannerFactory.getCompositeScanner(TagComposite.class).scan(tagComposite, consumer, isApplicable);
        }
        for (EaAttributeComposite eaAttributeComposite : eaElementComposite.getAttributes()) {
            CompositeScannerFactory.getCompositeScanner(EaAttributeComposite.class).scan(eaAttributeComposite, consumer, isApplicable);
        }
    }
}
