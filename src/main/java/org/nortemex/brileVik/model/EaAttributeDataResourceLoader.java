/*
 * Loads EaAttribute trees into a data registry in two phases. addTree keeps each tree and
 * immediately creates its composite through treeToComposite.registerTree, which records the
 * composite in the mapping context under the tree's data ref. loadAll later maps each tree into
 * its paired composite, enriches the composite, and registers both with the registry, tracing each
 * tree. Every addTree call is expected before loadAll, so each composite is registered before any
 * tree is mapped.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.io.CompositeDataResourceLoader;
import net.democritus.mapping.CompositeMappingContext;

public class EaAttributeDataResourceLoader implements CompositeDataResourceLoader<EaAttributeTree>
{
    private final CompositeMappingContext mappingContext;
    private final EaAttributeTreeToComposite treeToComposite;
    private final EaAttributeCompositeEnricher enricher;
    
    /**
     * Parallel lists: the composite at index i belongs to the tree at index i, and addTree appends
     * to both together.
     */
    private final List<EaAttributeTree> trees = new ArrayList<>();
    private final List<EaAttributeComposite> composites = new ArrayList<>();
    
    public EaAttributeDataResourceLoader(CompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
        this.treeToComposite = new EaAttributeTreeToComposite(mappingContext);
        this.enricher = new EaAttributeCompositeEnricher(mappingContext);
    }
    
    @Override
    public void addTree(EaAttributeTree tree)
    {
        trees.add(tree);
        
        // registerTree creates the composite and its tag composites, but fields, element and
        // options are filled only later by mapTree in loadAll.
        EaAttributeComposite composite = treeToComposite.registerTree(tree);
        composites.add(composite);
    }

  public void loadAll(DataRegistryComposite dataRegistry)
  {
    ModelExecutionStack.getStack().startTrace("EaAttributeDataResourceLoader.loadAll");
    
    // Walks by index so each tree is paired with the composite created for it in addTree.
    for (int i = 0; i < trees.size(); i+=1)
    {
      EaAttributeTree tree = trees.get(i);
      EaAttributeComposite composite = composites.get(i);
      
      ModelExecutionStack.getStack().startTrace("EaAttributeDataResourceLoader.loadTree")
          .with("tree", tree);
      
      treeToComposite.mapTree(tree, composite);
      // Enrichment runs after mapTree, so it sees a composite with its values, element, tags and
      // options already set.
      enricher.enrich(composite);
      
      // The tree is registered first, then its composite.
      dataRegistry.register(tree);
      dataRegistry.register(composite);
      
    ModelExecutionStack.getStack().stopTrace("EaAttributeDataResourceLoader.loadTree");
    }
    
    ModelExecutionStack.getStack().stopTrace("EaAttributeDataResourceLoader.loadAll");
  }
  
}
