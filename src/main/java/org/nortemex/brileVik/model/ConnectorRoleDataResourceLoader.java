package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

/**
 * Load trees into a composite registry and data resources
 */
public class ConnectorRoleDataResourceLoader implements CompositeDataResourceLoader<ConnectorRoleTree> {
    private final CompositeMappingContext mappingContext;
    private final ConnectorRoleTreeToComposite treeToComposite;
    private final ConnectorRoleCompositeEnricher enricher;

    // Use lists so that order can be preserved
    private final List<ConnectorRoleTree> trees = new ArrayList<>();
    /**
     * Entries at the same index in trees and composites belong together, because addTree always
     * appends to both lists in the same call.
     */
    private final List<ConnectorRoleComposite> composites = new ArrayList<>();

    /**
    *
    * @param mappingContext for the model
    */
    public ConnectorRoleDataResourceLoader(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
        this.treeToComposite = new ConnectorRoleTreeToComposite(mappingContext);
        this.enricher = new ConnectorRoleCompositeEnricher(mappingContext);
    }

    /**
     * Add a tree to be loaded
     * <p>This will register the tree into the composite mapping
     */
    @Override
    public void addTree(ConnectorRoleTree tree) {
        trees.add(tree);
        // Registering at add time puts every composite in the mapping context before loadAll maps
        // any tree, so references between trees added in the same batch resolve regardless of the
        // order they were added.
        ConnectorRoleComposite composite = treeToComposite.registerTree(tree);
        composites.add(composite);
    }

    /**
     * Maps and enriches the trees / composites and registers both in the data registry.
     */
    public void loadAll(DataRegistryComposite dataRegistry) {
        ModelExecutionStack.getStack().startTrace("ConnectorRoleDataResourceLoader.loadAll");
        int total = trees.size();
        for (int i = 0; i < total; ++i) {
            ConnectorRoleTree tree = trees.get(i);
            ConnectorRoleComposite composite = composites.get(i);
            ModelExecutionStack.getStack().startTrace("ConnectorRoleDataResourceLoader.loadTree").with("tree", tree);
            // The composite is filled from its tree before it is enriched and before either is
            // placed in the data registry.
            treeToComposite.mapTree(tree, composite);
            enricher.enrich(composite);
            dataRegistry.register(tree);
            dataRegistry.register(composite);
            ModelExecutionStack.getStack().stopTrace("ConnectorRoleDataResourceLoader.loadTree");
        }
        ModelExecutionStack.getStack().stopTrace("ConnectorRoleDataResourceLoader.loadAll");
    }
}
