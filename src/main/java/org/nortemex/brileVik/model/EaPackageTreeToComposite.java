/*
 * Converts an EaPackageTree into an EaPackageComposite in two passes that share one mapping
 * context. The registration pass creates an empty composite and records it in the context under
 * the tree's data ref. It then registers one child composite for each tag, element, diagram and
 * connector. The mapping pass copies scalar values and resolves the eap file and parent references
 * through the context. It then maps each child tree into the composite registered for it at the
 * same list index, and converts the option trees. transformTree runs both passes and then the
 * enricher. A reference lookup throws when its target is defined but was never registered, so a
 * referenced package or file must be registered before the package that points at it is mapped.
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

@SuppressWarnings("DuplicatedCode")
public class EaPackageTreeToComposite implements TreeToComposite<EaPackageTree, EaPackageComposite> {

    /**
     * Shared with every child converter, option converter and enricher this class creates.
     * Reference lookups go through its BrileVik-specific view obtained with getMappingContext.
     */
    private final CompositeMappingContext mappingContext;
    
    public EaPackageTreeToComposite(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * Stores the tree-to-composite context in the same field, so both constructors leave the
     * converter in the same state.
     */
    public EaPackageTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * Runs registration and mapping but not enrichment. A null tree yields null without touching
     * the context.
     */
    public EaPackageComposite convertTree(EaPackageTree eaPackageTree) {
        if (eaPackageTree == null) {
            return null;
        }

        // Registration must come first because mapTree reads the child composite lists built here
        // and pairs them with the tree's lists by index.
        EaPackageComposite eaPackageComposite = registerTree(eaPackageTree);
        mapTree(eaPackageTree, eaPackageComposite);
        return eaPackageComposite;
    }

    /**
     * Unlike convertTree, this also hands the finished composite to the enricher. Enrichment
     * therefore runs only after mapTree has set the options list.
     */
    @Override
    public EaPackageComposite transformTree(EaPackageTree eaPackageTree) {
        if (eaPackageTree == null) {
            return null;
        }
        
        EaPackageComposite composite = convertTree(eaPackageTree);
        resolveOptions(composite);
        return composite;
    }

    /**
     * Creates the composite and its child composites but fills no scalar values or references;
     * those are left for mapTree. Returns the same instance that was stored in the context.
     */
    public EaPackageComposite registerTree(EaPackageTree eaPackageTree) {
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.registerTree")
                .with("tree", eaPackageTree);

        DataRef eaPackageRef = eaPackageTree.getDataRef();
        EaPackageComposite composite = new EaPackageComposite();
        // Recording the composite under the tree's data ref lets getEaPackageRef in other package
        // conversions resolve a parent reference to this exact instance. The package is recorded
        // before any of its children are registered.
        this.mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class)
                .addEaPackage(eaPackageRef, composite);
        
        // Each list has the same size and order as the tree's list, and a null child tree leaves a
        // null at its index. For example, tags [a, null, b] give [A, null, B].
        composite.setTags(registerTags(eaPackageTree, eaPackageTree.getTags()));
        composite.setEaElements(registerEaElements(eaPackageTree, eaPackageTree.getEaElements()));
        composite.setEaDiagrams(registerEaDiagrams(eaPackageTree, eaPackageTree.getEaDiagrams()));
        composite.setEaConnectors(registerEaConnectors(eaPackageTree, eaPackageTree.getEaConnectors()));

        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.registerTree");
        return composite;
    }

    /**
     * Precondition: the composite came from registerTree for this same tree, so its child lists
     * line up index for index with the tree's lists. Otherwise the list mappers can throw
     * IndexOutOfBoundsException or map children into the wrong composites.
     */
    public void mapTree(EaPackageTree eaPackageTree, EaPackageComposite eaPackageComposite) {
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.mapTree")
                .with("tree", eaPackageTree);

        // Drives the loop below, so fields are mapped in this order. A name with no matching
        // branch is skipped silently, and removing a name here stops that field from being mapped.
        List<String> mappedFieldNames = new ArrayList<>(Arrays.asList("eapFile", "parent", "tags", "eaElements", "eaDiagrams", "eaConnectors"));

        transformValues(eaPackageTree, eaPackageComposite);
        
        for (String mappedFieldName : mappedFieldNames) {
            if (mappedFieldName.equals("eapFile")) {
                // Yields null for an undefined reference. Throws ElementNotFoundException when the
                // reference is defined but no eap file composite was registered for it.
                eaPackageComposite.setEapFile(getEapFileRef(eaPackageTree.getEapFile()));
            } else if (mappedFieldName.equals("parent")) {
                // Resolves to the composite stored by another package's registerTree, so the
                // parent must already be registered.
                eaPackageComposite.setParent(getEaPackageRef(eaPackageTree.getParent()));
            } else if (mappedFieldName.equals("tags")) {
                mapTags(eaPackageTree, eaPackageTree.getTags(), eaPackageComposite.getTags());
            } else if (mappedFieldName.equals("eaElements")) {
                mapEaElements(eaPackageTree, eaPackageTree.getEaElements(), eaPackageComposite.getEaElements());
            } else if (mappedFieldName.equals("eaDiagrams")) {
                mapEaDiagrams(eaPackageTree, eaPackageTree.getEaDiagrams(), eaPackageComposite.getEaDiagrams());
            } else if (mappedFieldName.equals("eaConnectors")) {
                mapEaConnectors(eaPackageTree, eaPackageTree.getEaConnectors(), eaPackageComposite.getEaConnectors());
            }
        }
        // The tree's options list must be non-null because it is streamed. Each option tree
        // becomes one option composite, in the same order, replacing whatever list the composite
        // held.
        OptionTreeToComposite optionTreeToComposite = new OptionTreeToComposite(this.mappingContext);
        eaPackageComposite.setOptions(eaPackageTree.getOptions().stream()
            .map(optionTreeToComposite::convertTree)
            .collect(Collectors.toList()));

        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.mapTree");
    }

    /**
     * Delegates to the package enricher using this converter's context.
     */
    public void resolveOptions(EaPackageComposite composite) {
        new EaPackageCompositeEnricher(mappingContext).enrich(composite);
    }

    /**
     * Copies seven scalar fields unchanged, with no defaulting or validation.
     */
    private void transformValues(final EaPackageTree eaPackageTree, final EaPackageComposite eaPackageComposite) {
        eaPackageComposite.setId(eaPackageTree.getId());
        eaPackageComposite.setName(eaPackageTree.getName());
        eaPackageComposite.setStereoType(eaPackageTree.getStereoType());
        eaPackageComposite.setGuid(eaPackageTree.getGuid());
        eaPackageComposite.setNotes(eaPackageTree.getNotes());
        eaPackageComposite.setObjectId(eaPackageTree.getObjectId());
        eaPackageComposite.setPackageId(eaPackageTree.getPackageId());
    }

    private EapFileComposite getEapFileRef(final DataRef eapFileRef) {
        // The undefined check comes before the trace starts, so a null result leaves no trace
        // entry.
        if (!DataRefValidation.isDataRefDefined(eapFileRef)) {
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.getEapFileRef")
                .with("dataRef", eapFileRef);

        BrileVikTreeToCompositeMappingContext compMappingContext = 
                this.mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);

        // Looks the file up in the context instead of building it. The returned composite is the
        // shared instance registered elsewhere.
        Options.Option<EapFileComposite> maybeEapFile = compMappingContext.findEapFile(eapFileRef);
        if (maybeEapFile.isEmpty()) {
            throw new ElementNotFoundException(eapFileRef);
        }

        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.getEapFileRef");
        return maybeEapFile.getValue();
    }

    private EaPackageComposite getEaPackageRef(final DataRef eaPackageRef) {
        // Same contract as getEapFileRef: null for an undefined reference, and
        // ElementNotFoundException for a defined reference that has no registered package.
        if (!DataRefValidation.isDataRefDefined(eaPackageRef)) {
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.getEaPackageRef")
                .with("dataRef", eaPackageRef);

        BrileVikTreeToCompositeMappingContext compMappingContext = 
                this.mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);

        Options.Option<EaPackageComposite> maybeEaPackage = compMappingContext.findEaPackage(eaPackageRef);
        if (maybeEaPackage.isEmpty()) {
            throw new ElementNotFoundException(eaPackageRef);
        }

        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.getEaPackageRef");
        return maybeEaPackage.getValue();
    }

    // Tags

    private TagComposite registerTags(EaPackageTree eaPackageTree, TagTree tag){
        // A null tag yields a null entry, which keeps the list positions aligned with the tree's
        // list.
        if(tag == null){
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.registerTags")
                .with("tag", tag);
        // A fresh tag converter per tag, bound to the shared context, so every registration lands
        // in the same mapping.
        TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(this.mappingContext);
        TagComposite tagComposite = tagTreeToComposite.registerTree(
                tag);
        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.registerTags");
        return tagComposite;
    }

    /**
     * The tags list must be non-null. The result has exactly one entry per tree entry, in the same
     * order, which mapTags relies on.
     */
    private List<TagComposite> registerTags(EaPackageTree eaPackageTree, List<TagTree> tags) {
        List<TagComposite> tagCompositeList = new ArrayList<TagComposite>();
        for (TagTree tag : tags) {
            tagCompositeList.add(registerTags(eaPackageTree, tag));
        }
        return tagCompositeList;
    }

    private void mapTag(EaPackageTree tree,
                        TagTree tagTree,
                        TagComposite tagComposite) {
        // A null tag tree is skipped. Its paired composite is null as well, because registration
        // produced null at the same index.
        if (tagTree == null) {
            return;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.mapTag")
                .with("tag", tagTree);
        TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(this.mappingContext);
        tagTreeToComposite.mapTree(
                tagTree,
                tagComposite);
        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.mapTag");
    }

    // EaElements

    private EaElementComposite registerEaElements(EaPackageTree eaPackageTree, EaElementTree eaElement) {
        if(eaElement == null){
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.registerEaElements")
                .with("eaElement", eaElement);
        // Mutates the input tree. The element's package reference is overwritten with this
        // package's data ref before the element is registered, whatever it held before.
        eaElement.setEaPackage(eaPackageTree.getDataRef());
        EaElementTreeToComposite eaElementTreeToComposite = new EaElementTreeToComposite(this.mappingContext);
        EaElementComposite eaElementComposite = eaElementTreeToComposite.registerTree(eaElement);
        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.registerEaElements");
        return eaElementComposite;
    }

    /**
     * Same size and order as the input list; null element trees give null entries.
     */
    private List<EaElementComposite> registerEaElements(EaPackageTree eaPackageTree, List<EaElementTree> eaElements) {
        List<EaElementComposite> eaElementCompositeList = new ArrayList<EaElementComposite>();
        for (EaElementTree eaElement : eaElements) {
            eaElementCompositeList.add(registerEaElements(eaPackageTree, eaElement));
        }
        return eaElementCompositeList;
    }

    private void mapEaElement(EaPackageTree eaPackageTree,
                              EaElementTree eaElementTree,
                              EaElementComposite eaElementComposite) {
        // A null tree is skipped, matching the null composite left at that index during
        // registration.
        if (eaElementTree == null) {
            return;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.mapEaElement")
                .with("eaElement", eaElementTree);
        EaElementTreeToComposite eaElementTreeToComposite = new EaElementTreeToComposite(this.mappingContext);
        eaElementTreeToComposite.mapTree(
                eaElementTree,
                eaElementComposite);
        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.mapEaElement");
    }

    // EaDiagrams

    private EaDiagramComposite registerEaDiagrams(EaPackageTree eaPackageTree, EaDiagramTree eaDiagram) {
        if(eaDiagram == null){
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.registerEaDiagrams")
                .with("eaDiagram", eaDiagram);
        // Points the diagram tree back at this package, overwriting its prior package reference,
        // before the diagram is registered.
        eaDiagram.setEaPackage(eaPackageTree.getDataRef());
        EaDiagramTreeToComposite eaDiagramTreeToComposite = new EaDiagramTreeToComposite(this.mappingContext);
        EaDiagramComposite eaDiagramComposite = eaDiagramTreeToComposite.registerTree(eaDiagram);
        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.registerEaDiagrams");
        return eaDiagramComposite;
    }

    /**
     * Same size and order as the input list, with nulls kept in place.
     */
    private List<EaDiagramComposite> registerEaDiagrams(EaPackageTree eaPackageTree, List<EaDiagramTree> eaDiagrams) {
        List<EaDiagramComposite> eaDiagramCompositeList = new ArrayList<EaDiagramComposite>();
        for (EaDiagramTree eaDiagram : eaDiagrams) {
            eaDiagramCompositeList.add(registerEaDiagrams(eaPackageTree, eaDiagram));
        }
        return eaDiagramCompositeList;
    }

    private void mapEaDiagram(EaPackageTree eaPackageTree,
                              EaDiagramTree eaDiagramTree,
                              EaDiagramComposite eaDiagramComposite) {
        if (eaDiagramTree == null) {
            return;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.mapEaDiagram")
                .with("eaDiagram", eaDiagramTree);
        EaDiagramTreeToComposite eaDiagramTreeToComposite = new EaDiagramTreeToComposite(this.mappingContext);
        eaDiagramTreeToComposite.mapTree(
                eaDiagramTree,
                eaDiagramComposite);
        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.mapEaDiagram");
    }

    // EaConnectors

    private EaConnectorComposite registerEaConnectors(EaPackageTree eaPackageTree, EaConnectorTree eaConnector) {
        if(eaConnector == null){
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.registerEaConnectors")
                .with("eaConnector", eaConnector);
        // Points the connector tree back at this package, overwriting its prior package reference,
        // before the connector is registered.
        eaConnector.setEaPackage(eaPackageTree.getDataRef());
        EaConnectorTreeToComposite eaConnectorTreeToComposite = new EaConnectorTreeToComposite(this.mappingContext);
        EaConnectorComposite eaConnectorComposite = eaConnectorTreeToComposite.registerTree(eaConnector);
        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.registerEaConnectors");
        return eaConnectorComposite;
    }

    /**
     * Same size and order as the input list, with nulls kept in place.
     */
    private List<EaConnectorComposite> registerEaConnectors(EaPackageTree eaPackageTree, List<EaConnectorTree> eaConnectors) {
        List<EaConnectorComposite> eaConnectorCompositeList = new ArrayList<EaConnectorComposite>();
        for (EaConnectorTree eaConnector : eaConnectors) {
            eaConnectorCompositeList.add(registerEaConnectors(eaPackageTree, eaConnector));
        }
        return eaConnectorCompositeList;
    }

    private void mapEaConnector(EaPackageTree eaPackageTree,
                                EaConnectorTree eaConnectorTree,
                                EaConnectorComposite eaConnectorComposite) {
        if (eaConnectorTree == null) {
            return;
        }
        ModelExecutionStack.getStack().startTrace("EaPackageTreeToComposite.mapEaConnector")
                .with("eaConnector", eaConnectorTree);
        EaConnectorTreeToComposite eaConnectorTreeToComposite = new EaConnectorTreeToComposite(this.mappingContext);
        eaConnectorTreeToComposite.mapTree(
                eaConnectorTree,
                eaConnectorComposite);
        ModelExecutionStack.getStack().stopTrace("EaPackageTreeToComposite.mapEaConnector");
    }

    // Lists

    private void mapTags(EaPackageTree tree,
                         List<TagTree> tagTreeList,
                         final List<TagComposite> tagCompositeList) {
        // Pairs trees and composites by position and iterates over the tree list's size. For tags
        // [a, null, b] and composites [A, null, B], index 1 reaches mapTag with a null tree and
        // returns early. A composite list shorter than the tree list throws
        // IndexOutOfBoundsException.
        for(int i = 0; i < tagTreeList.size(); i++){
            TagTree tagTree = tagTreeList.get(i);
            TagComposite tagComposite = tagCompositeList.get(i);
            mapTag(tree, tagTree, tagComposite);
        }
    }

    private void mapEaElements(EaPackageTree tree,
                               List<EaElementTree> eaElementTreeList,
                               List<EaElementComposite> eaElementCompositeList) {
        // Same index pairing as mapTags. It depends on registerEaElements having produced a list
        // of matching length.
        for(int i = 0; i < eaElementTreeList.size(); i++){
            EaElementTree eaElementTree = eaElementTreeList.get(i);
            EaElementComposite eaElementComposite = eaElementCompositeList.get(i);
            mapEaElement(tree, eaElementTree, eaElementComposite);
        }
    }

    private void mapEaDiagrams(EaPackageTree tree,
                               List<EaDiagramTree> eaDiagramTreeList,
                               List<EaDiagramComposite> eaDiagramCompositeList) {
        // Same index pairing as mapTags, for diagrams.
        for(int i = 0; i < eaDiagramTreeList.size(); i++){
            EaDiagramTree eaDiagramTree = eaDiagramTreeList.get(i);
            EaDiagramComposite eaDiagramComposite = eaDiagramCompositeList.get(i);
            mapEaDiagram(tree, eaDiagramTree, eaDiagramComposite);
        }
    }

    private void mapEaConnectors(EaPackageTree tree,
                                 List<EaConnectorTree> eaConnectorTreeList,
                                 List<EaConnectorComposite> eaConnectorCompositeList) {
        // Same index pairing as mapTags, for connectors.
        for(int i = 0; i < eaConnectorTreeList.size(); i++){
            EaConnectorTree eaConnectorTree = eaConnectorTreeList.get(i);
            EaConnectorComposite eaConnectorComposite = eaConnectorCompositeList.get(i);
            mapEaConnector(tree, eaConnectorTree, eaConnectorComposite);
        }
    }
    
}
