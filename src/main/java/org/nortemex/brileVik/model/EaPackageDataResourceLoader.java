/*
 * Loads EaPackage trees in two phases. addTree converts and registers each tree into a composite
 * at once, keeping tree and composite at the same index of two parallel lists. loadAll later fills
 * each composite from its tree, enriches it and registers both in the data registry. As a result,
 * every tree added before loadAll already has a composite by the time any tree is mapped.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

public class EaPackageDataResourceLoader implements CompositeDataResourceLoader<EaPackageTree> {

    private final CompositeMappingContext mappingContext;

    private final EaPackageTreeToComposite treeToComposite;

    private final EaPackageCompositeEnricher enricher;

    /**
     * On a normal return addTree has appended one entry to each of trees and composites, so index
     * i pairs a tree with the composite built from it.
     */
    private final List<EaPackageTree> trees = new ArrayList<>();

    private final List<EaPackageComposite> composites = new ArrayList<>();

    public EaPackageDataResourceLoader(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
        this.treeToComposite = new EaPackageTreeToComposite(this.mappingContext);
        this.enricher = new EaPackageCompositeEnricher(this.mappingContext);
    }

    @Override
    public void addTree(EaPackageTree tree) {
        this.trees.add(tree);
        EaPackageComposite composite = this.treeToComposite.registerTree(tree);
        this.composites.add(composite);
    }

    public void loadAll(DataRegistryComposite dataRegistry) {
        ModelExecutionStack.getStack().startTrace("EaPackageDataResourceLoader.loadAll");

        // Neither list is cleared here, so calling loadAll again processes every added tree again.
        for (int i = 0; i < this.trees.size(); i++) {
            EaPackageTree tree = this.trees.get(i);
            EaPackageComposite composite = this.composites.get(i);

            ModelExecutionStack.getStack().startTrace("EaPackageDataResourceLoader.loadTree").with("tree", tree);

            this.treeToComposite.mapTree(tree, composite);

            this.enricher.enrich(composite);

            dataRegistry.register(tree);
            dataRegistry.register(composite);

            ModelExecutionStack.getStack().stopTrace("EaPackageDataResourceLoader.loadTree");
        }
        ModelExecutionStack.getStack().stopTrace("EaPackageDataResourceLoader.loadAll");
    }
}
