/*
 * Loads EapFile trees into composites in two phases. addTree converts each tree into a registered
 * composite right away and keeps both in parallel lists. loadAll later fills each composite from
 * its tree, enriches it, and registers the tree and composite with the data registry. The lists
 * grow only through addTree, so index i in one always matches index i in the other.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

public class EapFileDataResourceLoader implements CompositeDataResourceLoader<EapFileTree> {

    private final CompositeMappingContext mappingContext;

    private final EapFileTreeToComposite treeToComposite;
    private final EapFileCompositeEnricher enricher;

    private final List<EapFileTree> trees = new ArrayList<>();
    private final List<EapFileComposite> composites = new ArrayList<>();

    public EapFileDataResourceLoader(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
        this.treeToComposite = new EapFileTreeToComposite(mappingContext);
        this.enricher = new EapFileCompositeEnricher(mappingContext);
    }

    @Override
    public void addTree(EapFileTree tree) {
        trees.add(tree);

        // The composite created here stays unfilled until loadAll maps the tree onto it.
        EapFileComposite composite = treeToComposite.registerTree(tree);
        composites.add(composite);
    }

    /**
    * After the add phase to add trees, load all trees into composites.
    *
    * Note that this is done in two steps so all links between trees can be correctly resolved.
    *
    * Finally, all composites are enriched by the enricher.
    **/
    public void loadAll(DataRegistryComposite dataRegistry) {
        ModelExecutionStack.getStack().startTrace("EapFileDataResourceLoader.loadAll");

        // The lists are not cleared, so a second call processes every tree already added again.
        for (int i = 0; i < trees.size(); i++) {
            EapFileTree tree = trees.get(i);
            EapFileComposite composite = composites.get(i);

            ModelExecutionStack.getStack().startTrace("EapFileDataResourceLoader.loadTree").with("tree", tree);

            // For each tree, mapping runs before enrichment and both run before registration. Each
            // tree is finished before the next one is mapped.
            treeToComposite.mapTree(tree, composite);
            enricher.enrich(composite);

            dataRegistry.register(tree);
            dataRegistry.register(composite);

            ModelExecutionStack.getStack().stopTrace("EapFileDataResourceLoader.loadTree");
        }

        ModelExecutionStack.getStack().stopTrace("EapFileDataResourceLoader.loadAll");
    }
}
