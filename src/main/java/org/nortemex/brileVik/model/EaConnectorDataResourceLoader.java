/*
 * Collects connector trees and later turns them into fully mapped, enriched composites that are
 * registered in a data registry. addTree registers an empty composite for each tree straight away.
 * loadAll then maps, enriches and registers every tree with its composite, so addTree must be
 * called for all trees before loadAll. The tree-to-composite converter and the enricher share the
 * one mapping context.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

/**
 * As part of the DataResourceLoader lifecycle, loads trees into composites and then enriches/maps these composites.
 *
 */
public class EaConnectorDataResourceLoader implements CompositeDataResourceLoader<EaConnectorTree>
{
	private final CompositeMappingContext mappingContext;
	private final EaConnectorTreeToComposite treeToComposite;
	private final EaConnectorCompositeEnricher enricher;
	/**
	 * Kept in step with composites: because addTree always appends to both lists, the composite at
	 * index i belongs to the tree at index i.
	 */
	private final List<EaConnectorTree> trees = new ArrayList<>();
	private final List<EaConnectorComposite> composites = new ArrayList<>();

	public EaConnectorDataResourceLoader(CompositeMappingContext mappingContext)
	{
		this.mappingContext = mappingContext;
		this.treeToComposite = new EaConnectorTreeToComposite(mappingContext);
		this.enricher = new EaConnectorCompositeEnricher(mappingContext);
	}

	@Override
	public void addTree(EaConnectorTree tree)
	{
		trees.add(tree);
		EaConnectorComposite composite = treeToComposite.registerTree(tree);
		composites.add(composite);
	}

	/** Converts each tree to its corresponding composite, enriches it, maps links and registers it into the datastore */
	public void loadAll(DataRegistryComposite dataRegistry)
	{
		ModelExecutionStack.getStack().startTrace("EaConnectorDataResourceLoader.loadAll");

		for (int i = 0; i < trees.size(); i++)
		{
			EaConnectorTree tree = trees.get(i);
			EaConnectorComposite composite = composites.get(i);

			ModelExecutionStack.getStack().startTrace("EaConnectorDataResourceLoader.loadTree").with("tree", tree);

			// Mapping waits until loadAll, so references to composites registered by later addTree
			// calls can already be found.
			treeToComposite.mapTree(tree, composite);

			enricher.enrich(composite);

			dataRegistry.register(tree);
			dataRegistry.register(composite);

			ModelExecutionStack.getStack().stopTrace("EaConnectorDataResourceLoader.loadTree");
		}

		ModelExecutionStack.getStack().stopTrace("EaConnectorDataResourceLoader.loadAll");
	}
}
