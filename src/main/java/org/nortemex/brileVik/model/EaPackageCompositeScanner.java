/*
 * Walks an EaPackage composite and its nested tags, elements, diagrams and connectors in
 * pre-order, passing each visited node to the consumer. The predicate is tested at every level. A
 * rejected node is skipped together with everything nested under it, while its siblings are still
 * visited. Child scanners come from CompositeScannerFactory by child type and receive the same
 * consumer and predicate.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.composite.CompositeScannerFactory;
import net.democritus.projection.CompositeProjection;

public class EaPackageCompositeScanner implements CompositeScanner<EaPackageComposite> {
    @Override
    public void scan(EaPackageComposite eaPackageComposite, Consumer<CompositeProjection> consumer, Predicate<CompositeProjection> isApplicable) {
        // Rejecting the package here prunes the whole walk: none of its children reach the
        // consumer, even ones that would pass the predicate.
        if (!isApplicable.test(eaPackageComposite)){
            return;
        }

        // After the package itself, child groups are visited in a fixed order: tags, elements,
        // diagrams, connectors.
        consumer.accept(eaPackageComposite);

        // nested tags
        for (TagComposite tagComposite : eaPackageComposite.getTags()) {
            CompositeScanner<TagComposite> compositeScanner = CompositeScannerFactory.getCompositeScanner(TagComposite.class);
            compositeScanner.scan(tagComposite, consumer, isApplicable);
        }

        // nested elements
        for (EaElementComposite eaElementComposite : eaPackageComposite.getEaElements()) {
            CompositeScanner<EaElementComposite> compositeScanner = CompositeScannerFactory.getCompositeScanner(EaElementComposite.class);
            compositeScanner.scan(eaElementComposite, consumer, isApplicable);
        }

        // nested diagrams
        for (EaDiagramComposite eaDiagramComposite : eaPackageComposite.getEaDiagrams()) {
            CompositeScanner<EaDiagramComposite> compositeScanner = CompositeScannerFactory.getCompositeScanner(EaDiagramComposite.class);
            compositeScanner.scan(eaDiagramComposite, consumer, isApplicable);
        }

        // nested connectors
        for (EaConnectorComposite eaConnectorComposite : eaPackageComposite.getEaConnectors()) {
            CompositeScanner<EaConnectorComposite> compositeScanner = CompositeScannerFactory.getCompositeScanner(EaConnectorComposite.class);
            compositeScanner.scan(eaConnectorComposite, consumer, isApplicable);
        }
    }
}
