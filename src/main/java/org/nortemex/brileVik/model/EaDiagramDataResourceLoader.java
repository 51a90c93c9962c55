package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

/**
 * Collects diagram trees and loads them in two phases. All trees get a composite when added, and
 * mapping happens later in loadAll.
 */
public class EaDiagramDataResourceLoader implements CompositeDataResourceLoader<EaDiagramTree> {

  private final CompositeMappingContext mappingContext;

  private final EaDiagramTreeToComposite treeToComposite;

  private final EaDiagramCompositeEnricher enricher;

  private final List<EaDiagramTree> trees = new ArrayList<>();

  private final List<EaDiagramComposite> composites = new ArrayList<>();

  /**
   * EaDiagram data resources are trees of EaDiagrams along with their
   * DiagramElement(s) and DiagramConnector(s).
   * 
   * These trees are mapped to flat composites, which are enriched and
   * registered with the data registry.
   * 
   * @param mappingContext
    */
  public EaDiagramDataResourceLoader(CompositeMappingContext mappingContext) {
    this.mappingContext = mappingContext;
    this.treeToComposite = new EaDiagramTreeToComposite(mappingContext);
    this.enricher = new EaDiagramCompositeEnricher(mappingContext);
  }

  /**
   * Registering at add time puts every diagram in the mapping context before any tree is mapped.
   * The trees and composites lists stay index-aligned, and loadAll pairs them by position.
   */
  public void addTree(EaDiagramTree tree) {
    this.trees.add(tree);
    EaDiagramComposite composite = treeToComposite.registerTree(tree);
    this.composites.add(composite);
  }

  public void loadAll(DataRegistryComposite dataRegistry) {
    ModelExecutionStack.getStack().startTrace("EaDiagramDataResourceLoader.loadAll");

    for (int i = 0; i < this.trees.size(); i++) {
      EaDiagramTree tree = this.trees.get(i);
      EaDiagramComposite composite = this.composites.get(i);

      // Each tree is mapped, then enriched, then registered. Enrichment works on the values and
      // options that mapping fills in.
      ModelExecutionStack.getStack().startTrace("EaDiagramDataResourceLoader.loadTree").with("tree", tree);

      // map trees to their composites
      treeToComposite.mapTree(tree,  composite);

      // resolve element options
      enricher.enrich(composite);

      // register trees and composites with the data registry
      dataRegistry.register(tree);
      dataRegistry.register(composite);

      ModelExecutionStack.getStack().stopTrace("EaDiagramDataResourceLoader.loadTree");
    }

    ModelExecutionStack.getStack().stopTrace("EaDiagramDataResourceLoader.loadAll");
  }
}
