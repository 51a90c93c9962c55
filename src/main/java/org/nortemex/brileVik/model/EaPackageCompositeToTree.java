/*
 * Converts an EaPackage composite into its serializable EaPackageTree form. convertComposite
 * creates an empty tree and fills it through mapComposite. Scalar values are copied, the eap file
 * and parent become DataRefs, and each child list is converted item by item by a fresh converter
 * of the child's type, all sharing this converter's mapping context. The work runs inside a
 * ModelExecutionStack trace. Any exception raised along the way, including one from a child
 * converter, is rethrown as a MappingException naming the composite.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.democritus.elements.MappingException;
import net.democritus.elements.OptionComposite;
import net.democritus.elements.OptionCompositeToTree;
import net.democritus.elements.OptionTree;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeToTree;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;

public class EaPackageCompositeToTree implements CompositeToTree<EaPackageComposite, EaPackageTree> {

    /**
     * Either constructor stores its argument here; the second compiles only because
     * TreeToCompositeMappingContext is assignable to CompositeMappingContext.
     */
    private final CompositeMappingContext mappingContext;

    public EaPackageCompositeToTree(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    public EaPackageCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public EaPackageTree convertComposite(EaPackageComposite composite) {
        // A null composite yields null, and no trace is started for it.
        if (composite == null) {
            return null;
        }

        ModelExecutionStack.getStack().startTrace("EaPackageCompositeToTree.convertComposite").with("composite", composite);
        try {
            EaPackageTree tree = new EaPackageTree();
            this.mapComposite(composite, tree);

            ModelExecutionStack.getStack().stopTrace("EaPackageCompositeToTree.convertComposite");

            return tree;
        } catch (Exception e) {
            // The caught exception is kept as the cause, so the failing field or child conversion
            // still shows in the stack trace.
            throw new MappingException("Failed to transform " + composite + " to EaPackageTree", e);
        }
    }

    @Override
    public EaPackageTree transformComposite(EaPackageComposite composite) {
        // Gives the same result as convertComposite; both interface methods share one
        // implementation.
        return this.convertComposite(composite);
    }

    private void transformValues(EaPackageComposite composite, EaPackageTree tree) {
        // Scalar values are copied as they are, so a null name or id in the composite replaces the
        // tree's constructor defaults with null.
        tree.setId(composite.getId());
        tree.setName(composite.getName());
        tree.setStereoType(composite.getStereoType());
        tree.setGuid(composite.getGuid());
        tree.setNotes(composite.getNotes());
        tree.setObjectId(composite.getObjectId());
        tree.setPackageId(composite.getPackageId());
    }

    private void mapComposite(EaPackageComposite composite, EaPackageTree tree) {
        this.transformValues(composite, tree);

        // Only references are stored for the eap file and the parent, so the parent package's own
        // contents are not converted from here.
        tree.setEapFile(this.getEapFileDataRef(composite.getEapFile()));
        tree.setParent(this.getEaPackageDataRef(composite.getParent()));
        tree.setTags(this.mapTags(composite.getTags()));
        tree.setEaElements(this.mapEaElements(composite.getEaElements()));
        tree.setEaDiagrams(this.mapEaDiagrams(composite.getEaDiagrams()));
        tree.setEaConnectors(this.mapEaConnectors(composite.getEaConnectors()));
        tree.setOptions(this.mapOptions(composite));
    }

    private List<OptionTree> mapOptions(EaPackageComposite composite) {
        List<OptionTree> options = new ArrayList<>();

        Stream<OptionComposite> stream = composite.getOptions().stream();
        OptionCompositeToTree optionCompositeToTree = new OptionCompositeToTree(this.mappingContext);
        // Every converted option is added exactly as returned, with no null filtering, unlike the
        // child lists below.
        stream
            .map((OptionComposite optionComposite) -> optionCompositeToTree.convertComposite(optionComposite))
            .forEach(options::add);
        return options;
    }

    private DataRef getEapFileDataRef(EapFileComposite eapFile) {
        if (eapFile == null) {
            // A missing eap file maps to the empty DataRef rather than null, so the tree's
            // reference field stays non-null. getEaPackageDataRef does the same for a missing
            // parent.
            return NullDataRef.EMPTY_DATA_REF;
        }

        return eapFile.getDataRef();
    }

    private DataRef getEaPackageDataRef(EaPackageComposite eaPackage) {
        if (eaPackage == null) {
            return NullDataRef.EMPTY_DATA_REF;
        }

        return eaPackage.getDataRef();
    }

    private List<TagTree> mapTags(List<TagComposite> tagCompositeList) {
        List<TagTree> trees = new ArrayList<>();
        // Null entries and null conversion results are dropped, so the output can be shorter than
        // the input. For example, three tag composites of which one is null give two TagTrees,
        // with the rest kept in their original order. The other list mappers follow the same rule.
        for (TagComposite tagComposite : tagCompositeList) {
            TagTree tagTree = this.mapTag(tagComposite);
            if (tagTree != null) {
                trees.add(tagTree);
            }
        }
        return trees;
    }

    private List<EaElementTree> mapEaElements(List<EaElementComposite> eaElementCompositeList) {
        List<EaElementTree> trees = new ArrayList<>();
        for (EaElementComposite eaElementComposite : eaElementCompositeList) {
            EaElementTree eaElementTree = this.mapEaElement(eaElementComposite);
            if (eaElementTree != null) {
                trees.add(eaElementTree);
            }
        }
        return trees;
    }

    private List<EaDiagramTree> mapEaDiagrams(List<EaDiagramComposite> eaDiagramCompositeList) {
        List<EaDiagramTree> trees = new ArrayList<>();
        for (EaDiagramComposite eaDiagramComposite : eaDiagramCompositeList) {
            EaDiagramTree eaDiagramTree = this.mapEaDiagram(eaDiagramComposite);
            if (eaDiagramTree != null) {
                trees.add(eaDiagramTree);
            }
        }
        return trees;
    }

    private List<EaConnectorTree> mapEaConnectors(List<EaConnectorComposite> eaConnectorCompositeList) {
        List<EaConnectorTree> trees = new ArrayList<>();
        for (EaConnectorComposite eaConnectorComposite : eaConnectorCompositeList) {
            EaConnectorTree eaConnectorTree = this.mapEaConnector(eaConnectorComposite);
            if (eaConnectorTree != null) {
                trees.add(eaConnectorTree);
            }
        }
        return trees;
    }

    private TagTree mapTag(TagComposite tagComposite) {
        if (tagComposite == null) {
            return null;
        }

        // A new converter is built for each child, sharing this converter's mapping context.
        TagCompositeToTree tagCompositeToTree = new TagCompositeToTree(this.mappingContext);
        return tagCompositeToTree.convertComposite(tagComposite);
    }

    private EaElementTree mapEaElement(EaElementComposite eaElementComposite) {
        if (eaElementComposite == null) {
            return null;
        }

        EaElementCompositeToTree eaElementCompositeToTree = new EaElementCompositeToTree(this.mappingContext);
        return eaElementCompositeToTree.convertComposite(eaElementComposite);
    }

    private EaDiagramTree mapEaDiagram(EaDiagramComposite eaDiagramComposite) {
        if (eaDiagramComposite == null) {
            return null;
        }

        EaDiagramCompositeToTree eaDiagramCompositeToTree = new EaDiagramCompositeToTree(this.mappingContext);
        return eaDiagramCompositeToTree.convertComposite(eaDiagramComposite);
    }

    private EaConnectorTree mapEaConnector(EaConnectorComposite eaConnectorComposite) {
        if (eaConnectorComposite == null) {
            return null;
        }

        EaConnectorCompositeToTree eaConnectorCompositeToTree = new EaConnectorCompositeToTree(this.mappingContext);
        return eaConnectorCompositeToTree.convertComposite(eaConnectorComposite);
    }
}
