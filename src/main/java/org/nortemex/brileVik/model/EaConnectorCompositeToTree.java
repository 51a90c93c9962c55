/*
 * Turns a connector composite back into a tree. Scalar fields are copied one to one. Source,
 * destination, association-class and package links are reduced to data refs instead of nested
 * trees. Tag and role lists go through their own mappers, and raw options through
 * OptionCompositeToTree. A null composite yields null. Any exception during mapping, including
 * from child mappers, is rethrown as MappingException naming the composite.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.MappingException;
import net.democritus.elements.OptionCompositeToTree;
import net.democritus.elements.OptionTree;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeToTree;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;

public class EaConnectorCompositeToTree implements CompositeToTree<EaConnectorComposite, EaConnectorTree> {

// -- fields ----------------------------------------------------------------------------------------------------------

	private final CompositeMappingContext mappingContext;

// -- methods ---------------------------------------------------------------------------------------------------------

	public EaConnectorCompositeToTree(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	/**
	 * Used by the factory. The context is kept as its CompositeMappingContext supertype, so both
	 * constructors behave the same afterwards.
	 */
	public EaConnectorCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public EaConnectorTree convertComposite(EaConnectorComposite composite) {
		// Returns before the trace starts, so null input leaves no trace entry.
		if (composite == null) return null;
		ModelExecutionStack.getStack().startTrace("EaConnectorCompositeToTree.convertComposite").with("composite", composite);
		try {
			EaConnectorTree tree = new EaConnectorTree();
			mapComposite(composite, tree);
			ModelExecutionStack.getStack().stopTrace("EaConnectorCompositeToTree.convertComposite");
			return tree;
		} catch(Exception e) {
			// Wraps any failure, including null child lists, so callers see one exception type
			// with the composite's toString in the message.
			throw new MappingException("Failed to transform " + composite + " to EaConnectorTree", e);
		}
	}

	@Override
	public EaConnectorTree transformComposite(EaConnectorComposite composite) {
		return convertComposite(composite);
	}

	private void transformValues(EaConnectorComposite composite, EaConnectorTree tree) {
		tree.setId(composite.getId());
		tree.setName(composite.getName());
		tree.setDirection(composite.getDirection());
		tree.setNotes(composite.getNotes());
		tree.setGuid(composite.getGuid());
		tree.setType(composite.getType());
		tree.setSourceRole(composite.getSourceRole());
		tree.setDestinationRole(composite.getDestinationRole());
		tree.setSourceCardinality(composite.getSourceCardinality());
		tree.setDestinationCardinality(composite.getDestinationCardinality());
		tree.setDisplayName(composite.getDisplayName());
	}

	private void mapComposite(EaConnectorComposite composite, EaConnectorTree tree) {
		transformValues(composite, tree);

		// Links become references, not copies. A missing element becomes
		// NullDataRef.EMPTY_DATA_REF rather than null.
		tree.setSource(getEaElementDataRef(composite.getSource()));
		tree.setDestination(getEaElementDataRef(composite.getDestination()));
		tree.setAssociationClass(getEaElementDataRef(composite.getAssociationClass()));

		tree.setTags(mapTags(composite.getTags()));

		tree.setEaPackage(getEaPackageDataRef(composite.getEaPackage()));

		tree.setConnectorRoles(mapConnectorRoles(composite.getConnectorRoles()));

		// Built from the raw options list, not elementOptions, so values added with setOption
		// after enrichment do not reach the tree.
		tree.setOptions(mapOptions(composite));
	}

	private List<OptionTree> mapOptions(EaConnectorComposite composite) {
		List<OptionTree> options = new ArrayList<>();
		OptionCompositeToTree optionCompositeToTree = new OptionCompositeToTree(mappingContext);
		composite.getOptions().stream()
			.map(optionCompositeToTree::convertComposite)
			.forEach(options::add);
		return options;
	}

	private DataRef getEaElementDataRef(EaElementComposite eaElement) {
		if (eaElement == null) return NullDataRef.EMPTY_DATA_REF;

		return eaElement.getDataRef();
	}

	private DataRef getEaPackageDataRef(EaPackageComposite eaPackage) {
		if (eaPackage == null) return NullDataRef.EMPTY_DATA_REF;

		return eaPackage.getDataRef();
	}

	/**
	 * Null entries and null mapper results are dropped, so the tree list can be shorter. For
	 * example, tags [t1, null, t2] give two trees.
	 */
	private List<TagTree> mapTags(final List<TagComposite> tagCompositeList) {
		List<TagTree> trees = new ArrayList<>();
		for (final TagComposite tagComposite : tagCompositeList) {
			final TagTree tagTree = mapTag(tagComposite);
			if (tagTree != null) {
				trees.add(tagTree);
			}
		}
		return trees;
	}

	private List<ConnectorRoleTree> mapConnectorRoles(final List<ConnectorRoleComposite> connectorRoleCompositeList) {
		List<ConnectorRoleTree> trees = new ArrayList<>();
		for (final ConnectorRoleComposite connectorRoleComposite : connectorRoleCompositeList) {
			final ConnectorRoleTree connectorRoleTree = mapConnectorRole(connectorRoleComposite);
			if (connectorRoleTree != null) {
				trees.add(connectorRoleTree);
			}
		}
		return trees;
	}

	private TagTree mapTag(final TagComposite tagComposite) {
		if (tagComposite == null) return null;
		// A new mapper per child shares this mapping context.
		final TagCompositeToTree tagCompositeToTree = new TagCompositeToTree(mappingContext);
		return tagCompositeToTree.convertComposite(tagComposite);
	}

	private ConnectorRoleTree mapConnectorRole(final ConnectorRoleComposite connectorRoleComposite) {
		if (connectorRoleComposite == null) return null;
		final ConnectorRoleCompositeToTree connectorRoleCompositeToTree = new ConnectorRoleCompositeToTree(mappingContext);
		return connectorRoleCompositeToTree.convertComposite(connectorRoleComposite);
	}

}
