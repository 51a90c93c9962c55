/*
 * Loads EaElement trees in two phases. addTree keeps each tree, registers it right away and stores
 * the composite that registration returns. loadAll later maps each tree onto its composite,
 * enriches the composite, and registers both in the data registry. The converter and enricher are
 * created once and reused for every tree.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

public class EaElementDataResourceLoader implements CompositeDataResourceLoader<EaElementTree> {
    private final CompositeMappingContext mappingContext;
    private final EaElementTreeToComposite treeToComposite;
    private final EaElementCompositeEnricher enricher;

    /**
     * Parallel lists: index i of composites belongs to index i of trees, since addTree appends to
     * both together.
     */
    private final List<EaElementTree> trees = new ArrayList<>();
    private final List<EaElementComposite> composites = new ArrayList<>();

    public EaElementDataResourceLoader(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
        this.treeToComposite = new EaElementTreeToComposite(mappingContext);
        this.enricher = new EaElementCompositeEnricher(mappingContext);
    }

    @Override
    public void addTree(EaElementTree tree) {
        trees.add(tree);
        EaElementComposite composite = treeToComposite.registerTree(tree);
        composites.add(composite);
    }

    public void loadAll(DataRegistryComposite dataRegistry) {
        ModelExecutionStack.getStack().startTrace("EaElementDataResourceLoader.loadAll");
        // Each loadAll call processes every tree added so far, including trees already handled by
        // an earlier call.
        for(int i=0; i<trees.size(); i++) {
            EaElementTree tree = trees.get(i);
            EaElementComposite composite = composites.get(i);
            ModelExecutionStack.getStack().startTrace("EaElementDataResourceLoader.loadTree").with("tree", tree);
            // Enrichment runs after mapping on the same composite, and registration comes last, so
            // the registry receives the finished tree and composite.
            treeToComposite.mapTree(tree, composite);
            enricher.enrich(composite);
            dataRegistry.register(tree);
            dataRegistry.register(composite);
            ModelExecutionStack.getStack().stopTrace("EaElementDataResourceLoader.loadTree");
        }
        ModelExecutionStack.getStack().stopTrace("EaElementDataResourceLoader.loadAll");
    }

}
