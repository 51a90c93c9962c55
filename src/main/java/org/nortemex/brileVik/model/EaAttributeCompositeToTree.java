/*
 * Converts an EaAttributeComposite into a new EaAttributeTree. convertComposite returns null for a
 * null input; otherwise it opens a trace on ModelExecutionStack, builds an empty tree and fills it
 * through mapComposite. mapComposite copies the plain values, reduces the element to its data ref,
 * and converts tags and options with their own converters, each built from the shared mapping
 * context. Any exception raised while mapping is rethrown as a MappingException that names the
 * composite, and transformComposite does exactly what convertComposite does.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.MappingException;
import net.democritus.elements.OptionComposite;
import net.democritus.elements.OptionCompositeToTree;
import net.democritus.elements.OptionTree;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeToTree;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;

public class EaAttributeCompositeToTree implements CompositeToTree<EaAttributeComposite,EaAttributeTree>
{
    /**
     * Context handed to every TagCompositeToTree and OptionCompositeToTree created during a
     * conversion.
     */
    private final CompositeMappingContext mappingContext;
    
    public EaAttributeCompositeToTree(CompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
    }
    
    /**
     * The field is typed CompositeMappingContext, so this overload compiles only because
     * TreeToCompositeMappingContext is assignable to it; both constructors store the context the
     * same way.
     */
    public EaAttributeCompositeToTree(TreeToCompositeMappingContext mappingContext)
    {
        this.mappingContext = mappingContext;
    }

    /**
     * Create an entire tree based on the composite
     * -- Parse all attributes and map them to their corresponding trees here --
     */
	@Override
	public EaAttributeTree convertComposite(EaAttributeComposite composite) 
	{
    // A null composite yields null before any trace is started.
    if (composite == null)
    {
      return null;
    }
    
    ModelExecutionStack.getStack().startTrace("EaAttributeCompositeToTree.convertComposite")
            .with("composite", composite);
    
    try { 
		EaAttributeTree tree = new EaAttributeTree();
		mapComposite(composite, tree);
        ModelExecutionStack.getStack().stopTrace("EaAttributeCompositeToTree.convertComposite");
        return tree;        
		}
		catch (Exception e){
			// Catches failures from this class and from the tag and option converters, and puts
			// the composite's toString in the message.
			throw new MappingException("Failed to transform " + composite + " to EaAttributeTree", e);
		}
		
	}
	
	@Override
	public EaAttributeTree transformComposite(EaAttributeComposite composite)
	{
	  return convertComposite(composite);
	}
	
	private void transformValues(EaAttributeComposite composite, EaAttributeTree tree)
    {
		tree.setId(composite.getId());
		tree.setName(composite.getName());
		tree.setType(composite.getType());
		tree.setLowerBound(composite.getLowerBound());
		tree.setUpperBound(composite.getUpperBound());
		tree.setGuid(composite.getGuid());
		tree.setNotes(composite.getNotes());
		tree.setIsHidden(composite.getIsHidden());
    }    
    
    /**
     * Fills the tree in a fixed order: plain values, then the element reference, then tags, then
     * options.
     */
    private void mapComposite(EaAttributeComposite composite, EaAttributeTree tree)
    {
      transformValues(composite, tree);
    	// A missing element becomes NullDataRef.EMPTY_DATA_REF instead of null, so the tree gets
    	// the library's empty reference.
    	tree.setElement(getEaElementDataRef(composite.getElement()));

        tree.setTags(mapTags(composite.getTags()));
        
        tree.setOptions(mapOptions(composite));
    }

    private List<OptionTree> mapOptions(EaAttributeComposite composite)
    {
      List<OptionTree> options = new ArrayList<>();
      // One option converter is created per call and reused for every option in the stream, which
      // keeps the source order.
      OptionCompositeToTree optionCompositeToTree = new OptionCompositeToTree(mappingContext);
      composite.getOptions().stream()
        .map((OptionComposite option) -> optionCompositeToTree.convertComposite(option))
        .forEach(options::add);
      
      return options;
    }
    
    private DataRef getEaElementDataRef(EaElementComposite eaElement){
    	if (eaElement == null){
    		return NullDataRef.EMPTY_DATA_REF;
    	}
    	return eaElement.getDataRef();
    }
    
    /**
     * Null tag composites are dropped, so the result can be shorter than the input; for example,
     * three tags with one null entry yield two trees.
     */
    private List<TagTree> mapTags(List<TagComposite> tagCompositeList)
    {
        List<TagTree> trees = new ArrayList<>();
        
        for(TagComposite tagComposite : tagCompositeList)
        {
          TagTree tagTree = mapTag(tagComposite);
          if (tagTree != null)
          {
            trees.add(tagTree);
          }
        }
        
        return trees;
    }

    private TagTree mapTag(TagComposite tagComposite)
    {
      if (tagComposite == null)
      {
        return null;
      }
      
      // A fresh tag converter is built for each tag, sharing the same mapping context.
      TagCompositeToTree tagCompositeToTree = new TagCompositeToTree(mappingContext);
      return tagCompositeToTree.convertComposite(tagComposite);
    }    
    
}
