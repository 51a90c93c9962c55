/*
 * Converts a tag composite back into a TagTree by copying the plain fields and turning each
 * OptionComposite into an OptionTree. transformComposite does exactly what convertComposite does.
 * Any exception during mapping is rethrown as a MappingException.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.MappingException;
import net.democritus.elements.OptionCompositeToTree;
import net.democritus.elements.OptionTree;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeToTree;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class TagCompositeToTree implements CompositeToTree<TagComposite, TagTree> {

	private final CompositeMappingContext mappingContext;

	public TagCompositeToTree(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	public TagCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public TagTree convertComposite(TagComposite tag) {
		// A null composite maps to null, without starting a trace.
		if (tag == null) {
			return null;
		}
		ModelExecutionStack.getStack().startTrace("TagCompositeToTree.convertComposite")
								 .with("composite", tag);

		try {
			TagTree tagTree = new TagTree();
			mapComposite(tag, tagTree);

			ModelExecutionStack.getStack().stopTrace("TagCompositeToTree.convertComposite");
			return tagTree;
		}
		catch(Exception e) {
			// The message carries the tag's toString, and the original exception is kept as the
			// cause.
			throw new MappingException("Failed to transform " + tag + " to TagTree", e);
		}
	}

	@Override
	public TagTree transformComposite(TagComposite tag) {
		return convertComposite(tag);
	}

	/**
	 * Private methods
	 */
	private void transformValues(TagComposite tag, TagTree tagTree) {
		tagTree.setId(tag.getId());
		tagTree.setName(tag.getName());
		tagTree.setValue(tag.getValue());
		tagTree.setNotes(tag.getNotes());
	}

	private void mapComposite(TagComposite tag, TagTree tagTree) {
		transformValues(tag, tagTree);
		// Only the raw option list is copied, so values added later through setOption do not reach
		// the tree.
		tagTree.setOptions(mapOptions(tag));
	}

	private List<OptionTree> mapOptions(TagComposite tag) {
		List<OptionTree> options = new ArrayList<>();
		// A new list is built, so the tree does not share the composite's list; no options give an
		// empty list.
		tag.getOptions().stream()
						.map(new OptionCompositeToTree(mappingContext)::convertComposite)
						.forEach(options::add);

		return options;
	}
}
