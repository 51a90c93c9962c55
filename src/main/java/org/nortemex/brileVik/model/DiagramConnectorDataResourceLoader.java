/*
 * Collects diagram connector trees and loads each one, with the composite built from it, into a
 * composite registry. Each addTree call creates an empty composite right away and records it in
 * the shared mapping context under the tree's DataRef. loadAll should follow all addTree calls:
 * for each tree it fills the paired composite, enriches it, and registers both objects. The trees
 * and composites lists stay index-aligned, so the composite at index i always belongs to the tree
 * at index i.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

/**
 * Loads {@link DiagramConnectorTree}'s and {@link DiagramConnectorComposite}'s (generated from the Tree's) in
 * a {@link DataRegistryComposite} composite-registry.
 */
public class DiagramConnectorDataResourceLoader implements CompositeDataResourceLoader<DiagramConnectorTree> {
	private final CompositeMappingContext mappingContext;
	private final DiagramConnectorTreeToComposite treeToComposite;
	private final DiagramConnectorCompositeEnricher enricher;
	/**
	 * Parallel to composites: addTree is the only writer and appends to both lists together, so
	 * their sizes always match.
	 */
	private final List<DiagramConnectorTree> trees = new ArrayList<>();
	private final List<DiagramConnectorComposite> composites = new ArrayList<>();

	public DiagramConnectorDataResourceLoader(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
		treeToComposite = new DiagramConnectorTreeToComposite(mappingContext);
		enricher = new DiagramConnectorCompositeEnricher(mappingContext);
	}

	public void addTree(DiagramConnectorTree tree) {
		trees.add(tree);
		DiagramConnectorComposite composite = treeToComposite.registerTree(tree);
		composites.add(composite);
	}

	public void loadAll(DataRegistryComposite dataRegistry) {
		net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramConnectorDataResourceLoader.loadAll");
		for (int i = 0; i < trees.size(); i++) {
			DiagramConnectorTree tree = trees.get(i);
			DiagramConnectorComposite composite = composites.get(i);
			net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramConnectorDataResourceLoader.loadTree").with("tree", tree);
			// Fills the placeholder composite registered during addTree rather than creating a new
			// one, so objects already holding that composite see the mapped values.
			treeToComposite.mapTree(tree, composite);
			// Runs after mapTree because enrichment works on the composite's mapped content.
			enricher.enrich(composite);
			dataRegistry.register(tree);
			dataRegistry.register(composite);
			net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramConnectorDataResourceLoader.loadTree");
		}
		net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramConnectorDataResourceLoader.loadAll");
	}
}
