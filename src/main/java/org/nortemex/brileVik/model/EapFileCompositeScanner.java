/*
 * Walks an EapFile composite and then its packages, giving each node the predicate accepts to the
 * consumer. When the predicate rejects the file itself, nothing below it is visited.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.composite.CompositeScannerFactory;
import net.democritus.projection.CompositeProjection;

public class EapFileCompositeScanner implements CompositeScanner<EapFileComposite> {

    @Override
    public void scan(EapFileComposite eapFileComposite, Consumer<CompositeProjection> consumer, Predicate<CompositeProjection> isApplicable) {
        if (!isApplicable.test(eapFileComposite)) {
            return;
        }

        consumer.accept(eapFileComposite);

        for (EaPackageComposite eaPackageComposite : eapFileComposite.getEaPackages()) {
            // Each package goes to the scanner registered for EaPackageComposite, with the same
            // consumer and predicate passed along.
            CompositeScannerFactory.getCompositeScanner(EaPackageComposite.class).scan(eaPackageComposite, consumer, isApplicable);
        }
    }
}
