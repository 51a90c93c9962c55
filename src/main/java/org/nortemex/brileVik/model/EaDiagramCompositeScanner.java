/*
 * Walks a diagram depth-first and hands each applicable composite to the consumer. The diagram
 * comes first, then its elements, then its connectors, each child going through the scanner the
 * factory returns for its type.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.composite.CompositeScannerFactory;
import net.democritus.projection.CompositeProjection;

public class EaDiagramCompositeScanner implements CompositeScanner<EaDiagramComposite> {

	@Override
	public void scan(
	EaDiagramComposite eaDiagramComposite,
	Consumer<CompositeProjection> consumer,
	Predicate<CompositeProjection> isApplicable) {

		// A rejected diagram ends the walk here, so none of its children are visited even if they
		// would pass.
		if (!isApplicable.test(eaDiagramComposite)) {
			return;
		}

		consumer.accept(eaDiagramComposite);

		for (DiagramElementComposite diagramElementComposite : eaDiagramComposite.getDiagramElements()) {
			CompositeScannerFactory.getCompositeScanner(DiagramElementComposite.class).scan(diagramElementComposite, consumer, isApplicable);
		}

		for (DiagramConnectorComposite diagramConnectorComposite : eaDiagramComposite.getDiagramConnectors()) {
			CompositeScannerFactory.getCompositeScanner(DiagramConnectorComposite.class).scan(diagramConnectorComposite, consumer, isApplicable);
		}
	}
}
