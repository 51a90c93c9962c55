/*
 * Converts a connector tree into its composite in two phases. First, registerTree creates an empty
 * composite and records it in the shared mapping context under the tree's data reference, doing
 * the same for each tag and connector role. Then mapTree fills in the values and resolves
 * references. The split lets other trees find this composite before it is filled, so registerTree
 * must run on a tree before mapTree. convertTree runs both phases, and transformTree adds
 * enrichment; element and package references fail if never registered.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.democritus.elements.ElementNotFoundException;
import net.democritus.elements.OptionTree;
import net.democritus.elements.OptionTreeToComposite;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.TreeToComposite;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefValidation;
import net.palver.util.Options;

public class EaConnectorTreeToComposite implements TreeToComposite<EaConnectorTree, EaConnectorComposite>
{
	/**
	 * Both constructors store the context here; the second compiles only because
	 * TreeToCompositeMappingContext is a CompositeMappingContext.
	 */
	private final CompositeMappingContext mappingContext;

	public EaConnectorTreeToComposite(CompositeMappingContext mappingContext)
	{
		this.mappingContext = mappingContext;
	}

	public EaConnectorTreeToComposite(TreeToCompositeMappingContext mappingContext)
	{
		this.mappingContext = mappingContext;
	}

	@Override
	public EaConnectorComposite convertTree(EaConnectorTree tree)
	{
		if (tree == null)
		{
			return null;
		}

		// The order matters: mapTree writes into the tag and role composites that registerTree
		// places on the composite.
		EaConnectorComposite composite = registerTree(tree);
		mapTree(tree, composite);

		return composite;
	}

	@Override
	/** Convert tree, map it, and run the option-resolution for the tree */
	public EaConnectorComposite transformTree(EaConnectorTree tree)
	{
		if (tree == null)
		{
			return null;
		}

		EaConnectorComposite composite = convertTree(tree);
		// Enrichment runs on the composite after it has been mapped.
		resolveOptions(composite);
		return composite;
	}

	@Override
	/** Creates empty composite (to be filled later) and registers it for use in one-to-one relations etc */
	public EaConnectorComposite registerTree(EaConnectorTree tree)
	{
		ModelExecutionStack.getStack().startTrace("EaConnectorTreeToComposite.registerTree").with("tree", tree);

		DataRef dataRef = tree.getDataRef();

		EaConnectorComposite composite = new EaConnectorComposite();
		// Registered before tags and roles, under the key built from the tree's id, name and
		// package, so lookups by that reference return this very composite.
		mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaConnector(dataRef, composite);
		// Each tag and role gets its own empty composite here, at the same list position as its
		// tree.
		composite.setTags(registerTags(tree, tree.getTags()));
		composite.setConnectorRoles(registerConnectorRoles(tree, tree.getConnectorRoles()));

		ModelExecutionStack.getStack().stopTrace("EaConnectorTreeToComposite.registerTree");

		return composite;
	}

	@Override
	/** Transforms values from a datasource specific format (tree) to the application format (composite). */
	public void mapTree(EaConnectorTree tree, EaConnectorComposite composite)
	{
		ModelExecutionStack.getStack().startTrace("EaConnectorTreeToComposite.mapTree").with("tree", tree);

		// Each name appears once and selects one branch below, so the references and lists are
		// mapped in this listed order, after the plain values.
		List<String> defaultMapping = new ArrayList<String>(Arrays.asList("source", "destination", "associationClass", "tags", "eaPackage", "connectorRoles"));

		transformValues(tree, composite);

		for (String mappedFieldName : defaultMapping)
		{
			if (mappedFieldName.equals("source"))
			{
				// Undefined source, destination or association class references become null;
				// defined ones must already be registered as elements.
				composite.setSource(getEaElementRef(tree.getSource()));
			}
			else if (mappedFieldName.equals("destination"))
			{
				composite.setDestination(getEaElementRef(tree.getDestination()));
			}
			else if (mappedFieldName.equals("associationClass"))
			{
				composite.setAssociationClass(getEaElementRef(tree.getAssociationClass()));
			}
			else if (mappedFieldName.equals("tags"))
			{
				// Reads the tag composites created in registerTree and fills them in place.
				mapTags(tree, tree.getTags(), composite.getTags());
			}
			else if (mappedFieldName.equals("eaPackage"))
			{
				// An undefined package reference leaves the package null.
				composite.setEaPackage(getEaPackageRef(tree.getEaPackage()));
			}
			else if (mappedFieldName.equals("connectorRoles"))
			{
				mapConnectorRoles(tree, tree.getConnectorRoles(), composite.getConnectorRoles());
			}
		}

		OptionTreeToComposite optionTreeToComposite = new OptionTreeToComposite(mappingContext);
		// Options are converted here rather than at registration, and the resulting list replaces
		// any options already on the composite.
		composite.setOptions(tree.getOptions().stream().map(((OptionTree optionTree) ->
		{
			return optionTreeToComposite.convertTree(optionTree);
		})).collect(Collectors.toList()));

		ModelExecutionStack.getStack().stopTrace("EaConnectorTreeToComposite.mapTree");
	}

	@Override
	/** Enriches existing option objects to include their resolved dependencies */
	public void resolveOptions(EaConnectorComposite composite)
	{
		// A new enricher is built on each call, using this converter's mapping context.
		EaConnectorCompositeEnricher enricher = new EaConnectorCompositeEnricher(mappingContext);
		enricher.enrich(composite);
	}

	private void transformValues(EaConnectorTree tree, EaConnectorComposite composite)
	{
		// Copies only the plain values; mapTree handles references, tags, roles and options.
		composite.setId(tree.getId());

		composite.setName(tree.getName());
		composite.setDirection(tree.getDirection());
		composite.setNotes(tree.getNotes());
		composite.setGuid(tree.getGuid());
		composite.setType(tree.getType());
		composite.setSourceRole(tree.getSourceRole());
		composite.setDestinationRole(tree.getDestinationRole());
		composite.setSourceCardinality(tree.getSourceCardinality());
		composite.setDestinationCardinality(tree.getDestinationCardinality());
		composite.setDisplayName(tree.getDisplayName());
	}

	private EaElementComposite getEaElementRef(DataRef eaElementRef)
	{
		// An absent or undefined reference is not an error and maps to null.
		if (!DataRefValidation.isDataRefDefined(eaElementRef))
		{
			return null;
		}

		ModelExecutionStack.getStack().startTrace("EaConnectorTreeToComposite.getEaElementRef").with("dataRef", eaElementRef);

		BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext
				.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		Options.Option<EaElementComposite> maybeEaElement = compMappingContext.findEaElement(eaElementRef);
		if (maybeEaElement.isEmpty())
		{
			// A defined reference with no registered element stops the mapping, so the element's
			// tree must be registered first.
			throw new ElementNotFoundException(eaElementRef);
		}

		ModelExecutionStack.getStack().stopTrace("EaConnectorTreeToComposite.getEaElementRef");

		return maybeEaElement.getValue();
	}

	private EaPackageComposite getEaPackageRef(DataRef eaPackageRef)
	{
		if (!DataRefValidation.isDataRefDefined(eaPackageRef))
		{
			return null;
		}

		ModelExecutionStack.getStack().startTrace("EaConnectorTreeToComposite.getEaPackageRef").with("dataRef", eaPackageRef);

		BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext
				.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		Options.Option<EaPackageComposite> maybeEaPackage = compMappingContext.findEaPackage(eaPackageRef);
		if (maybeEaPackage.isEmpty())
		{
			// Packages follow the same rule: a defined but unregistered package reference throws.
			throw new ElementNotFoundException(eaPackageRef);
		}

		ModelExecutionStack.getStack().stopTrace("EaConnectorTreeToComposite.getEaPackageRef");

		return maybeEaPackage.getValue();
	}

	/** Constructs the empty composite (to be filled later) and registers it (for use in one-to-one relations etc). */
	private TagComposite registerTags(EaConnectorTree tree, TagTree tagTree)
	{
		// A null tag yields a null composite, so the composite list keeps one entry per tree
		// entry.
		if (tagTree == null)
		{
			return null;
		}

		ModelExecutionStack.getStack().startTrace("EaConnectorTreeToComposite.registerTags").with("tag", tagTree);

		TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(mappingContext);
		TagComposite tagComposite = tagTreeToComposite.registerTree(tagTree);

		ModelExecutionStack.getStack().stopTrace("EaConnectorTreeToComposite.registerTags");

		return tagComposite;
	}

	/** Constructs the empty composite (to be filled later) and registers it (for use in one-to-one relations etc). */
	private List<TagComposite> registerTags(EaConnectorTree tree, List<TagTree> tagTreeList)
	{
		List<TagComposite> tagCompositeList = new ArrayList<>();

		// For example, tags [A, null, B] give composites [a, null, b], with the matching positions
		// that mapTags relies on.
		for (TagTree tag : tagTreeList)
		{
			tagCompositeList.add(registerTags(tree, tag));
		}

		return tagCompositeList;
	}

	/** Constructs the empty composite (to be filled later) and registers it (for use in one-to-one relations etc). */
	private ConnectorRoleComposite registerConnectorRoles(EaConnectorTree tree, ConnectorRoleTree connectorRoleTree)
	{
		// A null role yields a null entry, which keeps the role lists aligned as with tags.
		if (connectorRoleTree == null)
		{
			return null;
		}

		ModelExecutionStack.getStack().startTrace("EaConnectorTreeToComposite.registerConnectorRoles").with("connectorRole", connectorRoleTree);

		// The role tree is changed in place to point at this connector's reference before the role
		// composite is registered.
		connectorRoleTree.setConnector(tree.getDataRef());

		ConnectorRoleTreeToComposite connectorRoleTreeToComposite = new ConnectorRoleTreeToComposite(mappingContext);
		ConnectorRoleComposite connectorRoleComposite = connectorRoleTreeToComposite.registerTree(connectorRoleTree);

		ModelExecutionStack.getStack().stopTrace("EaConnectorTreeToComposite.registerConnectorRoles");

		return connectorRoleComposite;
	}

	/** Constructs the empty composite (to be filled later) and registers it (for use in one-to-one relations etc). */
	private List<ConnectorRoleComposite> registerConnectorRoles(EaConnectorTree tree, List<ConnectorRoleTree> connectorRoleTreeList)
	{
		List<ConnectorRoleComposite> connectorRoleCompositeList = new ArrayList<>();

		for (ConnectorRoleTree connectorRole : connectorRoleTreeList)
		{
			connectorRoleCompositeList.add(registerConnectorRoles(tree, connectorRole));
		}

		return connectorRoleCompositeList;
	}

	/** Transforms values from a datasource specific format for a list of dependencies (tree) to the application format (composite). */
	private void mapTag(EaConnectorTree tree, TagTree tagTree, TagComposite tagComposite)
	{
		// Skips null tags, which match the null composites from registration.
		if (tagTree == null)
		{
			return;
		}

		ModelExecutionStack.getStack().startTrace("EaConnectorTreeToComposite.mapTag").with("tag", tagTree);

		TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(mappingContext);
		tagTreeToComposite.mapTree(tagTree, tagComposite);

		ModelExecutionStack.getStack().stopTrace("EaConnectorTreeToComposite.mapTag");
	}

	/** Transforms values from a datasource specific format for a list of dependencies (tree) to the application format (composite). */
	private void mapConnectorRole(EaConnectorTree tree, ConnectorRoleTree connectorRoleTree, ConnectorRoleComposite connectorRoleComposite)
	{
		if (connectorRoleTree == null)
		{
			// Skips null roles, which match the null composites from registration.
			return;
		}

		ModelExecutionStack.getStack().startTrace("EaConnectorTreeToComposite.mapConnectorRole").with("connectorRole", connectorRoleTree);

		ConnectorRoleTreeToComposite connectorRoleTreeToComposite = new ConnectorRoleTreeToComposite(mappingContext);
		connectorRoleTreeToComposite.mapTree(connectorRoleTree, connectorRoleComposite);

		ModelExecutionStack.getStack().stopTrace("EaConnectorTreeToComposite.mapConnectorRole");
	}

	/** Transforms values from a datasource specific format for a list of dependencies (tree) to the application format (composite). */
	private void mapTags(EaConnectorTree tree, List<TagTree> tagTreeList, List<TagComposite> tagCompositeList)
	{
		// Walks both lists by index, so the composite list must be at least as long as the tree
		// list, or get throws IndexOutOfBoundsException. With [A, null, B], only indices 0 and 2
		// are mapped.
		for (int i = 0; i < tagTreeList.size(); i++)
		{
			TagTree tagTree = tagTreeList.get(i);
			TagComposite tagComposite = tagCompositeList.get(i);
			mapTag(tree, tagTree, tagComposite);
		}
	}

	/** Transforms values from a datasource specific format for a list of dependencies (tree) to the application format (composite). */
	private void mapConnectorRoles(EaConnectorTree tree, List<ConnectorRoleTree> connectorRoleTreeList, List<ConnectorRoleComposite> connectorRoleCompositeList)
	{
		// Pairs roles with their composites by index, in the same way as mapTags.
		for (int i = 0; i < connectorRoleTreeList.size(); i++)
		{
			ConnectorRoleTree connectorRoleTree = connectorRoleTreeList.get(i);
			ConnectorRoleComposite connectorRoleComposite = connectorRoleCompositeList.get(i);
			mapConnectorRole(tree, connectorRoleTree, connectorRoleComposite);
		}
	}
}
