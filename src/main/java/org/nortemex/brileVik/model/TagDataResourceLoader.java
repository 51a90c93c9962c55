/*
 * Loads tags in two phases. addTree registers a composite for each tree at once and keeps the tree
 * and its composite at the same index. loadAll then maps, enriches and registers each pair with
 * the data registry. All trees must be added before loadAll. The lists are never cleared, so a
 * second loadAll repeats every pair.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

public class TagDataResourceLoader implements CompositeDataResourceLoader<TagTree> {

	private final CompositeMappingContext mappingContext;
	private final TagTreeToComposite treeToComposite;
	private final TagCompositeEnricher enricher;
	/**
	 * Parallel to composites: entry i of each list belongs to the same tag.
	 */
	private final List<TagTree> trees = new ArrayList<>();
	private final List<TagComposite> composites = new ArrayList<>();

	public TagDataResourceLoader(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
		treeToComposite = new TagTreeToComposite(mappingContext);
		enricher = new TagCompositeEnricher(mappingContext);
	}

	@Override
	public void addTree(TagTree tree) {
		trees.add(tree);
		TagComposite composite = treeToComposite.registerTree(tree);
		composites.add(composite);
	}

	public void loadAll(DataRegistryComposite dataRegistry) {
		ModelExecutionStack.getStack().startTrace("TagDataResourceLoader.loadAll");

		for (int index = 0; index < trees.size(); index++) {
			TagTree tree = trees.get(index);
			TagComposite composite = composites.get(index);
			ModelExecutionStack.getStack().startTrace("TagDataResourceLoader.loadTree")
									 .with("tree", tree);

			treeToComposite.mapTree(tree, composite);
			// Enrichment converts the composite's options, so it follows mapTree for that
			// composite.
			enricher.enrich(composite);
				
			dataRegistry.register(tree);
			dataRegistry.register(composite);

			ModelExecutionStack.getStack().stopTrace("TagDataResourceLoader.loadTree");
		}

		ModelExecutionStack.getStack().stopTrace("TagDataResourceLoader.loadAll");
	}
}
