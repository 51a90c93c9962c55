/*
 * Builds an EaElementComposite from an EaElementTree in two passes that share one mapping context.
 * registerTree creates the composite, stores it in the BrileVik mapping context under the tree's
 * DataRef and registers one child composite per tag and attribute. mapTree then copies the scalar
 * fields, resolves the package reference against packages already in that context and fills each
 * child composite in place. It also converts the options. The children are matched by list
 * position, so mapTree must get the composite that registerTree returned for the same tree.
 * transformTree runs both passes and then hands the result to EaElementCompositeEnricher.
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

public class EaElementTreeToComposite implements TreeToComposite<EaElementTree, EaElementComposite> {
    /**
     * Passed unchanged to every converter and enricher this class creates, so child tags,
     * attributes and options register into and resolve from the same context.
     */
    private final CompositeMappingContext mappingContext;

    public EaElementTreeToComposite(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * TreeToCompositeMappingContext is assignable to the field, so this overload stores the
     * context exactly as the other constructor does.
     */
    public EaElementTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public EaElementComposite convertTree(EaElementTree tree) {
        // A null tree yields a null composite without touching the mapping context.
        if (tree == null) {
            return null;
        }

        // Registration must come first because it creates the child composite lists that mapTree
        // fills by index.
        EaElementComposite composite = registerTree(tree);
        mapTree(tree, composite);
        return composite;
    }

    @Override
    public EaElementComposite transformTree(EaElementTree tree) {
        if (tree == null) {
            return null;
        }

        EaElementComposite composite = convertTree(tree);
        // Enrichment runs only after the whole composite, including its options, has been mapped.
        resolveOptions(composite);
        return composite;
    }

    @Override
    public EaElementComposite registerTree(EaElementTree tree) {
        // add this EaElement to the mapping first,
        // then fill in the tags and attributes
        ModelExecutionStack.getStack().startTrace("EaElementTreeToComposite.registerTree").with("tree", tree);
        // The tree is not null-checked here, so direct callers must pass a non-null tree;
        // convertTree and transformTree screen out null.
        DataRef dataRef = tree.getDataRef();
        EaElementComposite composite = new EaElementComposite();
        // The composite is stored under the tree's DataRef before any of its fields are filled, so
        // the context holds an empty composite until mapTree runs.
        mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaElement(dataRef, composite);
        composite.setTags(registerTags(tree, tree.getTags()));
        // Attributes are registered after tags; each attribute tree is first pointed back at this
        // element's DataRef.
        composite.setAttributes(registerAttributes(tree, tree.getAttributes()));
        ModelExecutionStack.getStack().stopTrace("EaElementTreeToComposite.registerTree");
        return composite;
    }

    @Override
    public void mapTree(EaElementTree tree, EaElementComposite composite) {
        ModelExecutionStack.getStack().startTrace("EaElementTreeToComposite.mapTree").with("tree", tree);

    	// The loop below dispatches on these names in list order: package first, then tags, then
    	// attributes.
    	List<String> defaultMapping = new ArrayList<>(Arrays.asList("eaPackage", "tags", "attributes"));

        transformValues(tree, composite);

        for (String mappedFieldName : defaultMapping) {
            if (mappedFieldName.equals("eaPackage")) {
                // An undefined package reference sets the package to null, and a defined one that
                // was never registered throws ElementNotFoundException.
                composite.setEaPackage(getEaPackageRef(tree.getEaPackage()));
            }
            else if (mappedFieldName.equals("tags")) {
                // composite.getTags() is the list registerTree built from this same tag list, so
                // the two lists have equal length and matching positions.
                mapTags(tree, tree.getTags(), composite.getTags());
            }
            else if (mappedFieldName.equals("attributes")) {
                mapEaAttributes(tree, tree.getAttributes(), composite.getAttributes());
            }
        }

        OptionTreeToComposite optionTreeToComposite = new OptionTreeToComposite(mappingContext);
        // Each option tree is converted by one shared OptionTreeToComposite, and list order is
        // kept; tree.getOptions() must not be null.
        composite.setOptions(tree.getOptions().stream().map(optionTree -> optionTreeToComposite.convertTree(optionTree)).collect(Collectors.toList()));

        ModelExecutionStack.getStack().stopTrace("EaElementTreeToComposite.mapTree");
    }

    @Override
    public void resolveOptions(EaElementComposite composite) {
        // A fresh enricher is built on each call, reusing this converter's context.
        new EaElementCompositeEnricher(mappingContext).enrich(composite);
    }

    private void transformValues(EaElementTree tree, EaElementComposite composite) {
        // Copies the six scalar fields with no conversion or defaulting, so null values in the
        // tree stay null.
        composite.setId(tree.getId());
        composite.setName(tree.getName());
        composite.setNotes(tree.getNotes());
        composite.setGuid(tree.getGuid());
        composite.setStereotype(tree.getStereotype());
        composite.setElementType(tree.getElementType());
    }

    private EaPackageComposite getEaPackageRef(DataRef eaPackageRef) {
        // No trace is started for an undefined reference; the method just returns null.
        if (!DataRefValidation.isDataRefDefined(eaPackageRef)) {
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaElementTreeToComposite.getEaPackageRef").with("dataRef", eaPackageRef);
        BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        // The lookup finds only packages that were added to the BrileVik context beforehand, for
        // example through EaPackageCompositeFactory.addToMapping.
        Options.Option<EaPackageComposite> maybeEaPackage = compMappingContext.findEaPackage(eaPackageRef);
        if (maybeEaPackage.isEmpty()) {
            throw new ElementNotFoundException(eaPackageRef);
        }
        ModelExecutionStack.getStack().stopTrace("EaElementTreeToComposite.getEaPackageRef");
        return maybeEaPackage.getValue();
    }

    private TagComposite registerTags(EaElementTree tree, TagTree tagTree) {
        if (tagTree == null) {
            // A null tag tree yields a null entry, so the registered list keeps the same positions
            // as the tree list.
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaElementTreeToComposite.registerTags").with("tag", tagTree);
        TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(mappingContext);
        TagComposite tagComposite = tagTreeToComposite.registerTree(tagTree);
        ModelExecutionStack.getStack().stopTrace("EaElementTreeToComposite.registerTags");
        return tagComposite;
    }

    private List<TagComposite> registerTags(EaElementTree tree, List<TagTree> tagTreeList) {
        List<TagComposite> tagCompositeList = new ArrayList<>();
        // An empty tag list gives an empty composite list.
        for (TagTree tag : tagTreeList) {
            tagCompositeList.add(registerTags(tree, tag));
        }
        return tagCompositeList;
    }

    private EaAttributeComposite registerAttributes(EaElementTree tree, EaAttributeTree eaAttributeTree) {
        if (eaAttributeTree == null) {
            return null;
        }
        ModelExecutionStack.getStack().startTrace("EaElementTreeToComposite.registerAttributes").with("eaAttribute", eaAttributeTree);
        // Mutates the input attribute tree so that its element reference equals the owning
        // element's DataRef before it is registered.
        eaAttributeTree.setElement(tree.getDataRef());
        EaAttributeTreeToComposite eaAttributeTreeToComposite = new EaAttributeTreeToComposite(mappingContext);
        EaAttributeComposite eaAttributeComposite = eaAttributeTreeToComposite.registerTree(eaAttributeTree);
        ModelExecutionStack.getStack().stopTrace("EaElementTreeToComposite.registerAttributes");
        return eaAttributeComposite;
    }

    private List<EaAttributeComposite> registerAttributes(EaElementTree tree, List<EaAttributeTree> eaAttributeTreeList) {
        List<EaAttributeComposite> eaAttributeCompositeList = new ArrayList<>();
        for (EaAttributeTree eaAttribute : eaAttributeTreeList) {
            eaAttributeCompositeList.add(registerAttributes(tree, eaAttribute));
        }
        return eaAttributeCompositeList;
    }

    private void mapTag(EaElementTree tree, TagTree tagTree, TagComposite tagComposite) {
        // Null tag trees were registered as null, so there is nothing to map at this position.
        if (tagTree == null) {
            return;
        }
        ModelExecutionStack.getStack().startTrace("EaElementTreeToComposite.mapTag").with("tag", tagTree);
        TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(mappingContext);
        tagTreeToComposite.mapTree(tagTree, tagComposite);
        ModelExecutionStack.getStack().stopTrace("EaElementTreeToComposite.mapTag");
    }

    private void mapEaAttribute(EaElementTree tree, EaAttributeTree eaAttributeTree, EaAttributeComposite eaAttributeComposite) {
        if (eaAttributeTree == null) {
            return;
        }
        ModelExecutionStack.getStack().startTrace("EaElementTreeToComposite.mapEaAttribute").with("eaAttribute", eaAttributeTree);
        EaAttributeTreeToComposite eaAttributeTreeToComposite = new EaAttributeTreeToComposite(mappingContext);
        eaAttributeTreeToComposite.mapTree(eaAttributeTree, eaAttributeComposite);
        ModelExecutionStack.getStack().stopTrace("EaElementTreeToComposite.mapEaAttribute");
    }

    private void mapTags(EaElementTree tree, List<TagTree> tagTreeList, List<TagComposite> tagCompositeList) {
        // Iterates over the tree list's size and reads the composite list at the same index; a
        // composite list shorter than the tree list would throw IndexOutOfBoundsException.
        for (int i=0; i<tagTreeList.size(); i++) {
            TagTree tagTree = tagTreeList.get(i);
            TagComposite tagComposite = tagCompositeList.get(i);
            mapTag(tree, tagTree, tagComposite);
        }
    }

    private void mapEaAttributes(EaElementTree tree, List<EaAttributeTree> eaAttributeTreeList, List<EaAttributeComposite> eaAttributeCompositeList) {
        for (int i=0; i<eaAttributeTreeList.size(); i++) {
            EaAttributeTree eaAttributeTree = eaAttributeTreeList.get(i);
            EaAttributeComposite eaAttributeComposite = eaAttributeCompositeList.get(i);
            mapEaAttribute(tree, eaAttributeTree, eaAttributeComposite);
        }
    }
}
