/*
 * Walks a connector subtree depth-first in pre-order: the connector, then every tag, then every
 * connector role, each through the scanner the factory returns for that type. If the predicate
 * rejects the connector, neither it nor any child is visited.
 */
package org.nortemex.brileVik.model;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.democritus.composite.CompositeScanner;
import net.democritus.composite.CompositeScannerFactory;
import net.democritus.projection.CompositeProjection;

public class EaConnectorCompositeScanner implements CompositeScanner<EaConnectorComposite> {

	@Override
	public void scan(EaConnectorComposite eaConnectorComposite, Consumer<CompositeProjection> consumer,
			Predicate<CompositeProjection> isApplicable) {

		if (!isApplicable.test(eaConnectorComposite)) {
			return;
		}
		consumer.accept(eaConnectorComposite);

		for (TagComposite tagComposite : eaConnectorComposite.getTags()) {
			// Child scanners get the same consumer and predicate, so filtering applies at every
			// level.
			CompositeScannerFactory.getCompositeScanner(TagComposite.class).scan(tagComposite, consumer, isApplicable);
		}
		for (ConnectorRoleComposite connectorRoleComposite : eaConnectorComposite.getConnectorRoles()) {
			CompositeScannerFactory.getCompositeScanner(ConnectorRoleComposite.class).scan(connectorRoleComposite, consumer, isApplicable);
		}
	}
}
