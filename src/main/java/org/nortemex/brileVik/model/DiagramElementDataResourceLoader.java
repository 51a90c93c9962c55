/*
 * Loads diagram elements in two phases. addTree creates and registers an empty composite for each
 * tree at once, so references from other elements can find it before it is filled. loadAll later
 * maps each tree into its composite, enriches it, and registers both tree and composite with the
 * data registry, in the order the trees were added.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

public class DiagramElementDataResourceLoader implements CompositeDataResourceLoader<DiagramElementTree> {

	private final CompositeMappingContext mappingContext;
	private final DiagramElementTreeToComposite treeToComposite;
	private final DiagramElementCompositeEnricher enricher;
	/**
	 * trees and composites are parallel lists: index i of one always pairs with index i of the
	 * other, which is why addTree appends to both together.
	 */
	private final List<DiagramElementTree> trees = new ArrayList<>();
	private final List<DiagramElementComposite> composites = new ArrayList<>();

	public DiagramElementDataResourceLoader(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
		this.treeToComposite = new DiagramElementTreeToComposite(mappingContext);
		this.enricher = new DiagramElementCompositeEnricher(mappingContext);
	}

	@Override
	public void addTree(DiagramElementTree tree) {
		trees.add(tree);
		DiagramElementComposite composite = treeToComposite.registerTree(tree);
		composites.add(composite);
	}

	@Override
	public void loadAll(DataRegistryComposite dataRegistry) {
		ModelExecutionStack.getStack().startTrace("DiagramElementDataResourceLoader.loadAll"); 
		
		for (int i = 0; i < trees.size(); i++) {
			DiagramElementTree tree = trees.get(i);
			DiagramElementComposite composite = composites.get(i);
			ModelExecutionStack.getStack().startTrace("DiagramElementDataResourceLoader.loadTree").with("tree", tree); 
			// Mapping fills the composite's fields before the enricher sees it, and registration
			// comes only after both steps.
			treeToComposite.mapTree(tree, composite);
			enricher.enrich(composite);
			dataRegistry.register(tree);
			dataRegistry.register(composite);
			ModelExecutionStack.getStack().stopTrace("DiagramElementDataResourceLoader.loadTree"); 
		}
		ModelExecutionStack.getStack().stopTrace("DiagramElementDataResourceLoader.loadAll"); 
	}
}
