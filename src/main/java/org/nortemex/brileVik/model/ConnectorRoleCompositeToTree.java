/*
 * Turns a connector role composite into a tree. Scalar fields are copied, tags are converted one
 * by one, the owning connector is reduced to its data ref, and option composites become option
 * trees. A null composite yields null. Any exception during mapping is wrapped in a
 * MappingException that names the composite, and the trace is stopped only on the successful path.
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

/**
 * This class converts an ConnectorRoleComposite to its tree. Both models have essentially
 * the same fields except for some of the named relationships.
 */
public class ConnectorRoleCompositeToTree implements CompositeToTree<ConnectorRoleComposite, ConnectorRoleTree>
{
    private final CompositeMappingContext mappingContext;


    public ConnectorRoleCompositeToTree(CompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
    }

    /**
     * Lets the factory pass its TreeToCompositeMappingContext; the assignment compiles because
     * that type is a CompositeMappingContext.
     */
    public ConnectorRoleCompositeToTree(TreeToCompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
    }


    @Override
    public ConnectorRoleTree convertComposite(ConnectorRoleComposite composite)
    {
        // Null in, null out, with no trace started.
        if (composite == null) { return null; }

        ModelExecutionStack.getStack().startTrace("ConnectorRoleCompositeToTree.convertComposite")
                .with("composite", composite);
        try
        {
            ConnectorRoleTree tree = new ConnectorRoleTree();
            mapComposite(composite, tree);
            ModelExecutionStack.getStack().stopTrace("ConnectorRoleCompositeToTree.convertComposite");
            return tree;
        }
        catch (Exception e)
        {
            throw new MappingException("Failed to transform " + composite + " to ConnectorRoleTree", e);
        }
    }

    @Override
	public ConnectorRoleTree transformComposite(ConnectorRoleComposite composite)
    {
    	// Transforming and converting are the same operation for this type.
    	return convertComposite(composite);
    }

    private void transformValues(ConnectorRoleComposite composite, ConnectorRoleTree tree)
    {
        tree.setId(composite.getId());
        tree.setName(composite.getName());
        tree.setType(composite.getType());
    }

    private void mapComposite(ConnectorRoleComposite composite, ConnectorRoleTree tree)
    {
        transformValues(composite, tree);
        tree.setTags(mapTags(composite.getTags()));
        // The tree keeps only a reference to the connector. A role with no connector gets
        // NullDataRef.EMPTY_DATA_REF instead of null.
        tree.setConnector(getEaConnectorDataRef(composite.getConnector()));
        tree.setOptions(mapOptions(composite));
    }


    private List<OptionTree> mapOptions(ConnectorRoleComposite composite) {
        List<OptionTree> options = new ArrayList<>();
        // One converter handles all of the role's options, and their order is kept.
        OptionCompositeToTree optionCompositeToTree = new OptionCompositeToTree(mappingContext);
        composite.getOptions().stream()
                .map(
                        optionComposite ->
                                optionCompositeToTree.convertComposite(optionComposite))
                .forEach(options::add);

        return options;
    }


    private DataRef getEaConnectorDataRef(EaConnectorComposite eaConnector)
    {
        if(eaConnector == null) {
            return NullDataRef.EMPTY_DATA_REF;
        }
        return eaConnector.getDataRef();
    }

    private List< TagTree > mapTags(List< TagComposite > tagCompositeList)
    {
        List< TagTree > trees = new ArrayList<>();
        for (TagComposite tagComposite : tagCompositeList)
        {
            TagTree tagTree = mapTag(tagComposite);
            // Null tags are dropped, so the tree's tag list can be shorter than the composite's.
            if (tagTree != null) { trees.add(tagTree); }
        }
        return trees;
    }

    private TagTree mapTag(TagComposite tagComposite)
    {
        if (tagComposite == null) { return null; }
        // A new converter is built per tag, sharing this mapper's context.
        TagCompositeToTree tagCompositeToTree = new TagCompositeToTree(mappingContext);
        return tagCompositeToTree.convertComposite(tagComposite);
    }
}
