/*
 * Reverse mapping: builds a new DiagramConnectorTree from a composite. Plain values are copied as
 * they are, the diagram and connector links are replaced by their data refs, and the raw option
 * composites are converted back to option trees. The typed element options are not written back.
 * Any exception raised during mapping surfaces as a MappingException that names the composite, and
 * transformComposite simply delegates to convertComposite.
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
 * Translate DiagramConnector information from the composite (object-oriented structure) into the tree (sourced from XML).
 */
public class DiagramConnectorCompositeToTree implements CompositeToTree<DiagramConnectorComposite, DiagramConnectorTree> {
    private final CompositeMappingContext mappingContext;

    /**
    *
    * @param mappingContext for the model
    */
    public DiagramConnectorCompositeToTree(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * Constructor using a TreeToCompositeMappingContext
    */
    public DiagramConnectorCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public DiagramConnectorTree convertComposite(DiagramConnectorComposite composite) {
        // A null composite returns null before any trace is started.
        if (composite == null) return null;
        ModelExecutionStack.getStack().startTrace("DiagramConnectorCompositeToTree.convertComposite")
                .with("composite", composite);

        // stopTrace is reached only on success. On failure, the exception is wrapped with the
        // original kept as its cause.
        try {
            DiagramConnectorTree result = new DiagramConnectorTree();
            mapComposite(composite, result);
            ModelExecutionStack.getStack().stopTrace("DiagramConnectorCompositeToTree.convertComposite");
            return result;
        } catch (Exception e) {
            throw new MappingException("Failed to transform " + composite + " to DiagramConnectorTree", e);
        }
    }

    @Override
    public DiagramConnectorTree transformComposite(DiagramConnectorComposite composite) {
        return convertComposite(composite);
    }

    /**
     * Values are copied unchanged, including nulls, so a composite with a null name gives a tree
     * with a null name.
     */
    private void transformValues(DiagramConnectorComposite composite, DiagramConnectorTree tree){
        tree.setId(composite.getId());
        tree.setName(composite.getName());
        tree.setIsHidden(composite.getIsHidden());
        tree.setDirection(composite.getDirection());
    }

    private void mapComposite(DiagramConnectorComposite composite, DiagramConnectorTree tree) {
        transformValues(composite, tree);
        tree.setDiagram(getEaDiagramDataRef(composite.getDiagram()));
        tree.setConnector(getEaConnectorDataRef(composite.getConnector()));
        tree.setOptions(mapOptions(composite));
    }

    private List<OptionTree> mapOptions(DiagramConnectorComposite composite) {
        List<OptionTree> options = new ArrayList<>();
        // One OptionCompositeToTree is created per call. The resulting trees keep the order of the
        // composite's options in a new mutable list.
        composite.getOptions().stream()
            .map(new OptionCompositeToTree(mappingContext)::convertComposite)
            .forEach(options::add);
        return options;
    }

    private DataRef getEaDiagramDataRef(EaDiagramComposite eaDiagram) {
        // A missing link becomes NullDataRef.EMPTY_DATA_REF rather than null, so the tree always
        // holds a ref object for its diagram and connector.
        if (eaDiagram == null) return NullDataRef.EMPTY_DATA_REF;
        return eaDiagram.getDataRef();
    }

    private DataRef getEaConnectorDataRef(EaConnectorComposite eaConnector) {
        if (eaConnector == null) return NullDataRef.EMPTY_DATA_REF;
        return eaConnector.getDataRef();
    }
}
