/*
 * Prepares a connector composite after mapping so its options can be used. It first runs a fresh
 * child enricher over each non-null tag, then each non-null connector role. It then converts the
 * raw options into ElementOption objects and stores them as elementOptions. The work is bracketed
 * by start and stop trace calls on ModelExecutionStack. Until enrich runs, the composite's
 * getOption only returns "none" results and setOption throws.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class EaConnectorCompositeEnricher implements CompositeEnricher<EaConnectorComposite> {

// -- fields ----------------------------------------------------------------------------------------------------------

	private final CompositeMappingContext mappingContext;

// -- methods ---------------------------------------------------------------------------------------------------------

	public EaConnectorCompositeEnricher(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void enrich(EaConnectorComposite composite) {
		ModelExecutionStack.getStack().startTrace("EaConnectorCompositeEnricher.enrich(EaConnector")
			.with("composite", composite);

		// Children are enriched before the connector's own options are converted.
		enrichTags(composite.getTags());

		enrichConnectorRoles(composite.getConnectorRoles());

		convertOptions(composite);

		ModelExecutionStack.getStack().stopTrace("EaConnectorCompositeEnricher.enrich(EaConnector");
	}

	/**
	 * Creates a new list of ElementOption objects from the list of options that existed during the transformation from tree
	 * to composite.
	 */
	private void convertOptions(EaConnectorComposite eaConnector) {
		ModelExecutionStack.getStack().startTrace("EaConnectorCompositeEnricher.convertOptions");

		// A new ArrayList is needed because setOption inserts into this list. Running enrich again
		// replaces the list, so options added through setOption since the last run are dropped.
		List<ElementOption<EaConnectorComposite>> options = new ArrayList<>();

		OptionCompositeConverter converter = new OptionCompositeConverter(eaConnector, mappingContext);
		// One converter bound to this connector and the mapping context handles every raw option,
		// in list order.
		eaConnector.getOptions().stream()
		.map(converter::convertOption)
		.forEach(options::add);

		eaConnector.setElementOptions(options);

		ModelExecutionStack.getStack().stopTrace("EaConnectorCompositeEnricher.convertOptions");
	}

	private void enrichTag(TagComposite tagComposite) {
		if (tagComposite == null) return;
		// Each child gets its own enricher sharing this mapping context. Null list entries are
		// skipped rather than rejected.
		TagCompositeEnricher tagCompositeEnricher = new TagCompositeEnricher(mappingContext);
		tagCompositeEnricher.enrich(tagComposite);
	}

	private void enrichConnectorRole(ConnectorRoleComposite connectorRoleComposite) {
		if (connectorRoleComposite == null) return;
		ConnectorRoleCompositeEnricher connectorRoleCompositeEnricher = new ConnectorRoleCompositeEnricher(mappingContext);
		connectorRoleCompositeEnricher.enrich(connectorRoleComposite);
	}

	private void enrichTags(List<TagComposite> tagCompositeList) {
		for (final TagComposite tag : tagCompositeList) {
			enrichTag(tag);
		}
	}

	private void enrichConnectorRoles(List<ConnectorRoleComposite> connectorRoleCompositeList) {
		for (final ConnectorRoleComposite connectorRole : connectorRoleCompositeList) {
			enrichConnectorRole(connectorRole);
		}
	}
}
