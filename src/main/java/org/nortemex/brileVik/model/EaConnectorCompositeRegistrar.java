/*
 * Registers a connector and its descendants in the BrileVik mapping context. The connector is
 * stored under its data ref, then each tag and each connector role is passed to a fresh registrar
 * of its own type, which handles that child's subtree. Null list entries are skipped. The
 * overloads of registerTags and registerConnectorRoles split the work between the list loop and
 * the single-element call.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.List;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class EaConnectorCompositeRegistrar implements CompositeRegistrar<EaConnectorComposite> {

// -- fields ----------------------------------------------------------------------------------------------------------

	private final CompositeMappingContext mappingContext;

// -- methods ---------------------------------------------------------------------------------------------------------

	public EaConnectorCompositeRegistrar(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void registerComposite(EaConnectorComposite composite) {

		// register composite in context
		DataRef dataRef = composite.getDataRef();
		// The key is taken from the current name and package, so both must be final before this
		// call.
		mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaConnector(dataRef, composite);

		registerTags(composite.getTags());

		registerConnectorRoles(composite.getConnectorRoles());
	}

	/**
	 * The single-element overload. It is chosen by argument type, so the list overload's loop
	 * lands here.
	 */
	private void registerTags(final TagComposite tagComposite) {
		if (tagComposite == null) { return; }
		final TagCompositeRegistrar tagCompositeRegistrar = new TagCompositeRegistrar(mappingContext);
		tagCompositeRegistrar.registerComposite(tagComposite);
	}

	private void registerTags(final List<TagComposite> tagCompositeList) {
		for (TagComposite tag : tagCompositeList) {
			registerTags(tag);
		}
	}

	private void registerConnectorRoles(final ConnectorRoleComposite connectorRoleComposite) {
		if (connectorRoleComposite == null) { return; }
		// A new registrar per role shares this mapping context.
		final ConnectorRoleCompositeRegistrar connectorRoleCompositeRegistrar = new ConnectorRoleCompositeRegistrar(mappingContext);
		connectorRoleCompositeRegistrar.registerComposite(connectorRoleComposite);
	}

	private void registerConnectorRoles(final List<ConnectorRoleComposite> connectorRoleCompositeList) {
		for (final ConnectorRoleComposite connectorRole : connectorRoleCompositeList) {
			registerConnectorRoles(connectorRole);
		}
	}
}
