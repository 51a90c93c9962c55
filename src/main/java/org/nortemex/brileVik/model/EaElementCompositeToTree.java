/*
 * Converts an EaElement composite back into its tree form. convertComposite creates an empty tree
 * and fills it in one pass: scalar fields are copied, the owning package becomes a DataRef, tags
 * and attributes go through their own converters, and options go through OptionCompositeToTree.
 * Any exception raised on the way is rethrown as a MappingException naming the composite, and a
 * null composite yields null.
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

public class EaElementCompositeToTree implements CompositeToTree<EaElementComposite, EaElementTree> {
    /**
     * Shared by the nested tag, attribute and option converters built in this class.
     */
    private final CompositeMappingContext mappingContext;

    public EaElementCompositeToTree(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * Assigns the tree-to-composite context to the same field, so one converter type serves both
     * construction paths, including the one used by the factory.
     */
    public EaElementCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * Plain value copies: the tree receives the composite's own objects, and nulls are not
     * replaced with defaults.
     */
    private void transformValues(EaElementComposite composite, EaElementTree tree) {
        tree.setId(composite.getId());
        tree.setName(composite.getName());
        tree.setNotes(composite.getNotes());
        tree.setGuid(composite.getGuid());
        tree.setStereotype(composite.getStereotype());
        tree.setElementType(composite.getElementType());
    }

    /**
     * Every field is set here, so all of the tree constructor's defaults are overwritten,
     * including its fresh tag and attribute lists.
     */
    private void mapComposite(EaElementComposite composite, EaElementTree tree) {
        transformValues(composite, tree);
        tree.setEaPackage(getEaPackageDataRef(composite.getEaPackage()));
        tree.setTags(mapTags(composite.getTags()));
        tree.setAttributes(mapEaAttributes(composite.getAttributes()));
        tree.setOptions(mapOptions(composite));
    }


    /**
     * One OptionCompositeToTree serves all options. The returned list is a new ArrayList, empty
     * when the composite has no options.
     */
    private List<OptionTree> mapOptions(EaElementComposite composite) {
        List<OptionTree> options = new ArrayList<>();
        composite.getOptions().stream().map(
            new OptionCompositeToTree(mappingContext)::convertComposite
        ).forEach(options::add);
        return options;
    }

    @Override
    public EaElementTree convertComposite(EaElementComposite composite) {
        // Null in, null out, without opening a trace.
        if(composite == null) return null;
        ModelExecutionStack.getStack().startTrace("EaElementCompositeToTree.convertComposite").with("composite", composite);
        try {
            EaElementTree tree = new EaElementTree();
            mapComposite(composite, tree);
            ModelExecutionStack.getStack().stopTrace("EaElementCompositeToTree.convertComposite");
            return tree;
        } catch (Exception e) {
            throw new MappingException("Failed to transform " + composite + " to EaElementTree", e);
        }
    }

    @Override
    public EaElementTree transformComposite(EaElementComposite composite) {
        return convertComposite(composite);
    }

    private DataRef getEaPackageDataRef(EaPackageComposite eaPackage) {
        // A missing package becomes NullDataRef.EMPTY_DATA_REF, so this path never writes a null
        // package reference into the tree.
        if(eaPackage == null) return NullDataRef.EMPTY_DATA_REF;
        return eaPackage.getDataRef();
    }

    /**
     * Null list entries, and entries whose converter returns null, are dropped, so the tree list
     * can be shorter than the composite list; for example, three tags with one null give two
     * TagTrees.
     */
    private List<TagTree> mapTags(List<TagComposite> tagCompositeList) {
        List<TagTree> trees = new ArrayList<>();
        for(TagComposite tagComposite : tagCompositeList) {
            TagTree tagTree = mapTag(tagComposite);
            if(tagTree != null) {
                trees.add(tagTree);
            }
        }
        return trees;
    }

    private List<EaAttributeTree> mapEaAttributes(List<EaAttributeComposite> eaAttributeCompositeList) {
        List<EaAttributeTree> trees = new ArrayList<>();
        for(EaAttributeComposite eaAttributeComposite : eaAttributeCompositeList) {
            EaAttributeTree eaAttributeTree = mapEaAttribute(eaAttributeComposite);
            if(eaAttributeTree != null) {
                trees.add(eaAttributeTree);
            }
        }
        return trees;
    }

    private TagTree mapTag(TagComposite tagComposite) {
        if(tagComposite == null) return null;
        TagCompositeToTree tagCompositeToTree = new TagCompositeToTree(mappingContext);
        return tagCompositeToTree.convertComposite(tagComposite);
    }

    private EaAttributeTree mapEaAttribute(EaAttributeComposite eaAttributeComposite) {
        if(eaAttributeComposite == null) return null;
        EaAttributeCompositeToTree eaAttributeCompositeToTree = new EaAttributeCompositeToTree(mappingContext);
        return eaAttributeCompositeToTree.convertComposite(eaAttributeComposite);
    }
}
