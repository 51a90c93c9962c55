/*
 * Converts an EapFile composite into its tree form. Scalar fields are copied directly. Options and
 * packages are converted by their own converters, which share this mapping context. Each
 * conversion runs inside a ModelExecutionStack trace, and any failure is rethrown as a
 * MappingException that names the composite.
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

public class EapFileCompositeToTree implements CompositeToTree<EapFileComposite, EapFileTree> {

    private final CompositeMappingContext mappingContext;

    public EapFileCompositeToTree(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * A tree-to-composite context is accepted here and stored in the CompositeMappingContext
     * field, so it is handed on to the option and package converters unchanged.
     */
    public EapFileCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public EapFileTree convertComposite(EapFileComposite composite) {
        // A null composite gives a null tree, and no trace is started.
        if (composite == null) return null;

        ModelExecutionStack.getStack().startTrace("EapFileCompositeToTree.convertComposite").with("composite", composite);
        try {
            EapFileTree tree = new EapFileTree();
            mapComposite(composite, tree);
            ModelExecutionStack.getStack().stopTrace("EapFileCompositeToTree.convertComposite");
            return tree;
        }
        catch (Exception e) {
            // This catch covers exceptions from the nested option and package converters too, so
            // callers see a single MappingException.
            throw new MappingException("Failed to transform " + composite + " to EapFileTree", e);
        }
    }

    @Override
    public EapFileTree transformComposite(EapFileComposite composite) {
        // Transforming is the same operation as converting.
        return convertComposite(composite);
    }

     // ***
     // *** Private methods
     // ***

    private void transformValues(EapFileComposite composite, EapFileTree tree) {
        tree.setId(composite.getId());
        tree.setName(composite.getName());
        tree.setStandardType(composite.getStandardType());
        tree.setDiagramName(composite.getDiagramName());
        tree.setModelLanguage(composite.getModelLanguage());
    }

    private void mapComposite(EapFileComposite composite, EapFileTree tree) {
        transformValues(composite, tree);

        // Scalar values are copied first, then packages, then options.
        tree.setEaPackages(mapEaPackages(composite.getEaPackages()));
        tree.setOptions(mapOptions(composite));
    }

    private List<OptionTree> mapOptions(EapFileComposite composite) {
        List<OptionTree> options = new ArrayList<>();
        // The receiver expression `new OptionCompositeToTree(mappingContext)` is evaluated once,
        // so one converter serves every option. Options keep their source order.
        composite.getOptions().stream()
                .map(new OptionCompositeToTree(mappingContext)::convertComposite)
                .forEach(options::add);
        return options;
    }

    private List<EaPackageTree> mapEaPackages(List<EaPackageComposite> eaPackageCompositeList) {
        List<EaPackageTree> trees = new ArrayList<>();
        for(EaPackageComposite eaPackageComposite: eaPackageCompositeList) {
            EaPackageTree eaPackageTree = mapEaPackage(eaPackageComposite);
            // Null entries and null results are dropped, so the tree list can be shorter than the
            // composite's. For example, three packages with one null yield two trees.
            if (eaPackageTree == null) continue;
            trees.add(eaPackageTree);
        }
        return trees;
    }

    private EaPackageTree mapEaPackage(EaPackageComposite eaPackageComposite) {
        if (eaPackageComposite == null) return null;
        // A new package converter is built for each package, all sharing this mapping context.
        EaPackageCompositeToTree eaPackageCompositeToTree = new EaPackageCompositeToTree(mappingContext);
        return eaPackageCompositeToTree.convertComposite(eaPackageComposite);
    }
}
