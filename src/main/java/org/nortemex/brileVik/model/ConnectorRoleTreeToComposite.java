/*
 * Turns a connector role tree into its composite in two phases that share one mapping context.
 * registerTree creates an empty composite, stores it in the context under the tree's data ref and
 * registers one tag composite per tag tree. mapTree later fills that same composite: it copies the
 * plain values, maps the tags pairwise, looks up the connector composite in the context and
 * converts the options. convertTree runs both phases in order, and transformTree additionally
 * enriches the result.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.democritus.elements.ElementNotFoundException;
import net.democritus.elements.OptionTreeToComposite;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.TreeToComposite;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefValidation;
import net.palver.util.Options;

/**
 * Translate ConnectorRole information from the tree (sourced from XML) into the composite (object-oriented structure), 
 * starting with existing definitions that this ConnectorRole might refer to.
 */
public class ConnectorRoleTreeToComposite implements TreeToComposite<ConnectorRoleTree, ConnectorRoleComposite> {
    /**
     * Both constructors store the context as given. It must provide a
     * BrileVikTreeToCompositeMappingContext, because registerTree and getEaConnectorRef fetch one
     * from it.
     */
    private final CompositeMappingContext mappingContext;

    /**
     * Constructor
     */
    public ConnectorRoleTreeToComposite(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * Constructor
     */
    public ConnectorRoleTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public ConnectorRoleComposite convertTree(ConnectorRoleTree tree) {
        // A null tree yields null instead of an exception, and nothing is registered.
        if (tree == null) { return null; }

        ConnectorRoleComposite result = registerTree(tree);  // first register, then map (to deal with circular definitions)
        mapTree(tree, result);
        return result;
    }

    @Override
    public ConnectorRoleComposite transformTree(ConnectorRoleTree tree) {
        if (tree == null) { return null; }

        ConnectorRoleComposite result = convertTree(tree);
        // transformTree differs from convertTree only in this step, which runs a new
        // ConnectorRoleCompositeEnricher on the fully mapped composite.
        resolveOptions(result);
        return result;
    }

    /**
     * Register a ConnectorRoleComposite so that circular dependencies can also be resolved.
     */
    @Override
    public ConnectorRoleComposite registerTree(ConnectorRoleTree tree) {
        ModelExecutionStack.getStack().startTrace("ConnectorRoleTreeToComposite.registerTree")
                .with("tree", tree);

        // The key is built from the tree's id and name (see ConnectorRoleTree.getDataRef).
        DataRef dataRef = tree.getDataRef();
        ConnectorRoleComposite result = new ConnectorRoleComposite();
        BrileVikTreeToCompositeMappingContext brileVikMappingContext =
            mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        // The still-empty composite is stored before any field is set, so any lookup by this ref
        // returns the very object that mapTree fills in later.
        brileVikMappingContext.addConnectorRole(dataRef, result);

        // Tag composites are created here in the same order as the tree's tags. mapTags depends on
        // that index alignment when it pairs them again later.
        result.setTags(this.registerTags(tree, tree.getTags()));

        ModelExecutionStack.getStack().stopTrace("ConnectorRoleTreeToComposite.registerTree");
        return result;
    }

    /**
     * Map a ConnectorRole tree to a composite
     */
    @Override
    public void mapTree(ConnectorRoleTree tree, ConnectorRoleComposite composite) {
        ModelExecutionStack.getStack().startTrace("ConnectorRoleTreeToComposite.mapTree")
                .with("tree", tree);

        // Each name in this list selects exactly one branch of the loop below, and the names are
        // handled in list order: tags first, then connector.
        List<String> unmappedFields = new ArrayList<>( Arrays.asList("tags","connector" ) );

        // Plain values
        this.transformValues(tree, composite);

        // Child elements and references
        unmappedFields.forEach(fieldName -> {
            if ( fieldName.equals("tags") ) {
                mapTags(tree, tree.getTags(), composite.getTags());
            } else if ( fieldName.equals("connector") ) {
                // An undefined connector ref leaves the connector null. A defined ref whose
                // connector has not been registered in the context throws
                // ElementNotFoundException, so connectors must be registered before this mapping
                // runs.
                composite.setConnector(this.getEaConnectorRef(tree.getConnector()));
            }
        });

        // A single OptionTreeToComposite is created per mapTree call and reused for every option.
        // The composite receives a new list in the same order as the tree's options.
        composite.setOptions(
                tree.getOptions().stream()
                        .map(new OptionTreeToComposite(mappingContext)::convertTree)
                        .collect(Collectors.toList())
        );

        ModelExecutionStack.getStack().stopTrace("ConnectorRoleTreeToComposite.mapTree");
    }

    /**
     * Resolve any options in ConnectorRoleTree
     */
    @Override
    public void resolveOptions(ConnectorRoleComposite composite) {
        ConnectorRoleCompositeEnricher enricher = new ConnectorRoleCompositeEnricher(mappingContext);
        enricher.enrich(composite);
    }

    private void transformValues(ConnectorRoleTree tree, ConnectorRoleComposite composite) {
        composite.setId(tree.getId());
        composite.setName(tree.getName());
        composite.setType(tree.getType());
    }

    private EaConnectorComposite getEaConnectorRef(DataRef eaConnectorRef) {
        // An undefined reference returns null before any trace is started or any lookup is made.
        if (!DataRefValidation.isDataRefDefined(eaConnectorRef)) return null;

        ModelExecutionStack.getStack().startTrace("ConnectorRoleTreeToComposite.getEaConnectorRef")
                .with("dataRef", eaConnectorRef);
        BrileVikTreeToCompositeMappingContext compMappingContext =
                mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        Options.Option<EaConnectorComposite> maybeEaConnector = compMappingContext.findEaConnector(eaConnectorRef);
        if (maybeEaConnector.isEmpty()) {
            throw new ElementNotFoundException(eaConnectorRef);
        }
        ModelExecutionStack.getStack().stopTrace("ConnectorRoleTreeToComposite.getEaConnectorRef");
        return maybeEaConnector.getValue();
    }

    private TagComposite registerTags(ConnectorRoleTree tree, TagTree tagTree) {
        // A null tag tree gives a null entry, so the tag composite list keeps the same length and
        // positions as the tree's tag list.
        if (tagTree == null) return null;

        ModelExecutionStack.getStack().startTrace("ConnectorRoleTreeToComposite.registerTags")
                .with("tag", tagTree);
        TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(mappingContext);
        TagComposite tagComposite = tagTreeToComposite.registerTree(tagTree);
        ModelExecutionStack.getStack().stopTrace("ConnectorRoleTreeToComposite.registerTags");
        return tagComposite;
    }

    /**
     * Produces exactly one entry per tree tag, in the same order; entries are null where the tag
     * tree is null.
     */
    private List<TagComposite> registerTags(ConnectorRoleTree tree, List<TagTree> tagTreeList) {
        List<TagComposite> tagCompositeList = new ArrayList<>();
        for (TagTree tag : tagTreeList) {
            tagCompositeList.add(this.registerTags(tree, tag));
        }
        return tagCompositeList;
    }

    private void mapTag(ConnectorRoleTree tree, TagTree tagTree, TagComposite tagComposite) {
        // Null tag trees are skipped; their matching entry in the composite list is null as well.
        if (tagTree == null) return;

        ModelExecutionStack.getStack().startTrace("ConnectorRoleTreeToComposite.mapTag")
                .with("tag", tagTree);
        TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(mappingContext);
        tagTreeToComposite.mapTree(tagTree, tagComposite);
        ModelExecutionStack.getStack().stopTrace("ConnectorRoleTreeToComposite.mapTag");
    }

    private void mapTags(ConnectorRoleTree tree, List<TagTree> tagTreeList, List<TagComposite> tagCompositeList) {
        // Walks the two lists pairwise by index, so the composite list must be at least as long as
        // the tree list, as built by registerTags. For example, tree tags [a, null, b] were
        // registered as [A, null, B]; here a maps into A, the null is skipped, and b maps into B.
        // If the tree's tags are replaced between registration and mapping, the indices no longer
        // line up.
        for (int i=0; i<tagTreeList.size(); ++i) {
            TagTree tagTree = tagTreeList.get(i);
            TagComposite tagComposite = tagCompositeList.get(i);
            this.mapTag(tree, tagTree, tagComposite);
        }
    }
}
