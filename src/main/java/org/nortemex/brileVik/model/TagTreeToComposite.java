/*
 * Converts a TagTree into a TagComposite in two phases: registerTree creates an empty composite
 * and records it in the BrileVik mapping context under the tree's DataRef, then mapTree copies the
 * plain values and converts each option through OptionTreeToComposite. transformTree runs both
 * phases and then enriches the result with TagCompositeEnricher. Registering first means the
 * composite is already in the context before its options are converted.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.stream.Collectors;

import net.democritus.elements.OptionTreeToComposite;
import net.democritus.io.TreeToComposite;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;

import static net.democritus.elements.trace.ModelExecutionStack.getStack;

public class TagTreeToComposite implements TreeToComposite<TagTree, TagComposite> {
    /**
     * Shared context that is handed on to the option converter and to the enricher, so all of them
     * work against the same registrations.
     */
    private final CompositeMappingContext mappingContext;

    public TagTreeToComposite(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }
    
    /**
     * Overload for the narrower tree-to-composite context, which is stored in the same field.
     */
    public TagTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public TagComposite convertTree(final TagTree tree) {
        // A null tree yields null and registers nothing in the context.
        if (tree == null) {
            return null;
        }

        final TagComposite composite = registerTree(tree);
        mapTree(tree, composite);

        return composite;
    }

    @Override
    public TagComposite transformTree(TagTree tree) {
        if (tree == null) {
            return null;
        }

        // Conversion must finish first so that the options list is set before enrichment reads the
        // composite.
        final TagComposite composite = convertTree(tree);
        resolveOptions(composite);

        return composite;
    }

    @Override
    public TagComposite registerTree(TagTree tree) {
        getStack().startTrace("TagTreeToComposite.registerTree")
                .with("tree", tree);

        // The DataRef is the key under which the composite can later be found in the context.
        DataRef dataRef = tree.getDataRef();

        TagComposite composite = new TagComposite();

        // The context must supply an BrileVikTreeToCompositeMappingContext. The still-empty
        // composite is stored under this tree's DataRef.
        this.mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addTag(dataRef, composite);

        getStack().stopTrace("TagTreeToComposite.registerTree");

        return composite;
    }

    @Override
    public void mapTree(TagTree tree, TagComposite composite) {
        getStack().startTrace("TagTreeToComposite.mapTree")
                .with("tree", tree);

        transformValues(tree, composite);

        OptionTreeToComposite optionTreeToComposite = new OptionTreeToComposite(mappingContext);
        // Options are converted in list order, each through the same shared context.
        composite.setOptions(tree.getOptions().stream().map(o -> optionTreeToComposite.convertTree(o)).collect(Collectors.toList()));

        getStack().stopTrace("TagTreeToComposite.mapTree");
    }

    @Override
    public void resolveOptions(TagComposite composite) {
        new TagCompositeEnricher(mappingContext).enrich(composite);
    }

    private void transformValues(TagTree tree, TagComposite composite) {
        // Only these four values are copied here, while options are handled separately in mapTree.
        composite.setId(tree.getId());
        composite.setName(tree.getName());
        composite.setValue(tree.getValue());
        composite.setNotes(tree.getNotes());
    }
}
