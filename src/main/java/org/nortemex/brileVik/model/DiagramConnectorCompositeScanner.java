package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.projection.CompositeProjection;

/**
 * Passes a DiagramConnector composite to the consumer when the predicate accepts it.
 */
public class DiagramConnectorCompositeScanner
        implements CompositeScanner<DiagramConnectorComposite> {

    /**
     * Applies the predicate to the object
     * If the result returns true, pass it through the consumer
     * Otherwise, stops processing
     * @param diagramConnectorComposite the source
     * @param consumer receives the accepted composite
     * @param predicate filter based on the source item
     */
    @Override
    public void scan(DiagramConnectorComposite diagramConnectorComposite,
                     Consumer<CompositeProjection> consumer,
                     Predicate<CompositeProjection> predicate) {
        // Only this composite itself is offered; its diagram and connector are not scanned. A
        // rejected composite never reaches the consumer.
        if (!predicate.test(diagramConnectorComposite)) return;
        consumer.accept(diagramConnectorComposite);
    }
}
