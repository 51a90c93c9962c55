/*
 * Converts EaAttributeTree into EaAttributeComposite in phases. registerTree creates an empty
 * composite, records it in the BrileVikTreeToCompositeMappingContext under the tree's data ref,
 * and creates a registered composite for each tag. mapTree then copies the values, resolves the
 * element reference to an EaElementComposite already registered in that context, fills each tag
 * composite by position, and converts the options. convertTree runs both phases, and transformTree
 * also runs the enricher through resolveOptions. A defined element reference that is not
 * registered raises ElementNotFoundException.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.democritus.elements.ElementNotFoundException;
import net.democritus.elements.OptionTree;
import net.democritus.elements.OptionTreeToComposite;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.TreeToComposite;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefValidation;
import net.palver.util.Options;

/*
 * On map, foreign keys to other trees must be replaced by mapped composites
 * 
 */
public class EaAttributeTreeToComposite implements TreeToComposite<EaAttributeTree, EaAttributeComposite>
{
	
	/**
	 * Must be able to supply a BrileVikTreeToCompositeMappingContext; registerTree and the element
	 * lookup both fetch it from here.
	 */
	private final CompositeMappingContext mappingContext;
    
    public EaAttributeTreeToComposite(CompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
    }

    public EaAttributeTreeToComposite(TreeToCompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
    }	
	
	@Override
	public EaAttributeComposite convertTree(EaAttributeTree tree)
	{
	  // A null tree yields null before anything is registered.
	  if (tree == null)
	  {
	    return null;
	  }
	  
	  final EaAttributeComposite composite = registerTree(tree); 
	  mapTree(tree, composite);
	  return composite;
	}
	
	@Override
	public EaAttributeComposite transformTree(EaAttributeTree tree)
	{
	  if (tree == null)
	  {
	    return null;
	  }
	  
	  final EaAttributeComposite composite = convertTree(tree);
	  // Enrichment happens only on this path; convertTree returns the mapped composite without
	  // enriching it.
	  resolveOptions(composite);
	  return composite;
	}
	
	

    /**
     * Create the initial composite tree
     */
	@Override
	public EaAttributeComposite registerTree(EaAttributeTree tree)
	{
	  ModelExecutionStack.getStack().startTrace("EaAttributeTreeToComposite.registerTree")
      .with("tree", tree);

	  final DataRef dataRef = tree.getDataRef();
	  final EaAttributeComposite composite = new EaAttributeComposite();
		
	  // The mapping context must provide an BrileVikTreeToCompositeMappingContext.
	  BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
	  // Registering before mapping lets other mappings look this composite up by the tree's data
	  // ref before its fields are filled.
	  compMappingContext.addEaAttribute(dataRef, composite);

      // The tag composites created here are filled later by mapTags using the same positions, so
      // this list must still line up with tree.getTags() when mapTree runs.
      composite.setTags(registerTags(tree, tree.getTags()));	  
      
	  ModelExecutionStack.getStack().stopTrace("EaAttributeTreeToComposite.registerTree");
	  
	  return composite;
	}
	
	/**
	 * This is the default implementation for mapping.
	 */
	@Override
	public void mapTree(EaAttributeTree tree, EaAttributeComposite composite)
	{
	  ModelExecutionStack.getStack().startTrace("EaAttributeTreeToComposite.mapTree")
      .with("tree", tree);

	  // Each name is handled by a matching branch in the loop below; a name without a branch would
	  // be skipped silently.
	  final List<String> defaultMapping = new ArrayList<String>(Arrays.asList(
	  			 "element", 
	  			"tags"
	  		));
		
	  transformValues(tree, composite);
	  
	  for (String mappedFieldName : defaultMapping)
	  {

	  if (mappedFieldName.equals("element")) {
	  			final DataRef eaElementRef = tree.getElement(); 
	  			// An undefined reference leaves the element null; a defined one must already be
	  			// registered in the mapping context.
	  			composite.setElement(getEaElementRef(eaElementRef));
	  		}	  else
	  if (mappedFieldName.equals("tags")) {
	  			final List<TagTree> tagTreeList = tree.getTags(); 
	  			final List<TagComposite> tagCompositeList = composite.getTags();
	  			this.mapTags(tree, tagTreeList, tagCompositeList);
	  		}	  
	  }
	  
	  final OptionTreeToComposite optionTreeToComposite = new OptionTreeToComposite(mappingContext);
	  // Replaces the composite's options with a new list converted in source order, using a
	  // converter built per call.
	  composite.setOptions(tree.getOptions().stream()
        .map((OptionTree option) -> optionTreeToComposite.convertTree(option))
        .collect(Collectors.toList()));
	  
	  ModelExecutionStack.getStack().stopTrace("EaAttributeTreeToComposite.mapTree");
	}
	
	@Override
	public void resolveOptions(EaAttributeComposite composite)
	{
	  // A new enricher is built on each call, sharing this converter's mapping context.
	  new EaAttributeCompositeEnricher(mappingContext).enrich(composite);
  }

	
	private void transformValues(EaAttributeTree tree, EaAttributeComposite composite)
    {
		composite.setId(tree.getId());
		composite.setName(tree.getName());
		composite.setType(tree.getType());
		composite.setLowerBound(tree.getLowerBound());
		composite.setUpperBound(tree.getUpperBound());
		composite.setGuid(tree.getGuid());
		composite.setNotes(tree.getNotes());
		composite.setIsHidden(tree.getIsHidden());
    }
	
	private EaElementComposite getEaElementRef(DataRef eaElementRef){
		// An undefined reference returns null before any trace is started.
		if ( !DataRefValidation.isDataRefDefined(eaElementRef)){
			return null;
		}
	  ModelExecutionStack.getStack().startTrace("EaAttributeTreeToComposite.getEaElementRef")
      .with("dataRef", eaElementRef);
		
		final BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		
		Options.Option<EaElementComposite> maybeEaElement = compMappingContext.findEaElement(eaElementRef);
		
		if (maybeEaElement.isEmpty())
		{
		  // The exception carries the reference that could not be found.
		  throw new ElementNotFoundException(eaElementRef);
		}
		
	  ModelExecutionStack.getStack().stopTrace("EaAttributeTreeToComposite.getEaElementRef");  
		  
      return maybeEaElement.getValue();
	}

	/**
	 * A null tag tree yields a null entry, which the list version still adds so positions stay
	 * aligned with the tree's tags.
	 */
	private TagComposite registerTags(EaAttributeTree tree, TagTree tagTree)
       {
          if (tagTree == null)
          {
            return null;
          }

          ModelExecutionStack.getStack().startTrace("EaAttributeTreeToComposite.registerTags")
            .with("tag", tagTree);

          TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(mappingContext);
          TagComposite tagComposite = tagTreeToComposite.registerTree(tagTree);
          ModelExecutionStack.getStack().stopTrace("EaAttributeTreeToComposite.registerTags");

          return tagComposite;
       }

       private List<TagComposite> registerTags(EaAttributeTree tree, List<TagTree> tagTreeList)
       {
          List<TagComposite> tagCompositeList = new ArrayList<>();

          for (TagTree tag : tagTreeList)
          {
             tagCompositeList.add(registerTags(tree, tag));
          }

          return tagCompositeList;
       }       
       
       /**
        * A null tag tree leaves the composite at that position untouched.
        */
       private void mapTag(EaAttributeTree tree, TagTree tagTree, TagComposite tagComposite)
       {
          if (tagTree == null)
          {
             return;
          }

          ModelExecutionStack.getStack().startTrace("EaAttributeTreeToComposite.mapTag")
             .with("tag", tagTree);

          TagTreeToComposite tagTreeToComposite = new TagTreeToComposite(mappingContext);
          tagTreeToComposite.mapTree(tagTree, tagComposite);
          ModelExecutionStack.getStack().stopTrace("EaAttributeTreeToComposite.mapTag");
       }

       private void mapTags(EaAttributeTree tree, List<TagTree> tagTreeList, List<TagComposite> tagCompositeList)
       {
          // Both lists are read at the same index, so the composite list must be at least as long
          // as the tree list, as registerTags makes it; a shorter list throws
          // IndexOutOfBoundsException.
          for (int i = 0; i < tagTreeList.size(); i+=1)
          {
             TagTree tagTree = tagTreeList.get(i);
             TagComposite tagComposite = tagCompositeList.get(i);
             mapTag(tree, tagTree, tagComposite);
          }
       }
	
}
