/*
 * Creates the Tag type's objects: empty trees and composites, converters in both directions and a
 * data resource loader, each given the mapping context passed in. addToMapping records a composite
 * in the BrileVik mapping context. newXmlReader throws, and no option-to-element-option converter
 * is offered.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class TagCompositeFactory implements CompositeFactory<TagTree, TagComposite> {

	@Override
	public TagTree newTree() {
		return new TagTree();
	}

	@Override
	public TagComposite newComposite() {
		return new TagComposite();
	}

	public XmlReader<TagTree> newXmlReader() {
		throw new RuntimeException("not implemented"); // STUB
	}

	@Override
	public TagTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
		return new TagTreeToComposite(mappingContext);
	}

	@Override
	public TagCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		return new TagCompositeToTree(mappingContext);
	}

	@Override
	public void addToMapping(TagComposite composite, TreeToCompositeMappingContext mappingContext) {
		BrileVikTreeToCompositeMappingContext brileVikTreeToCompositeMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		// The key is the DataRef built from the composite's current id and name; registering a
		// default composite files it under id 0 and an empty name.
		brileVikTreeToCompositeMappingContext.addTag(composite.getDataRef(), composite);
	}

	@Override
	public TagDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
		return new TagDataResourceLoader(mappingContext);
	}

	public Optional<OptionCompositeToElementOption<TagComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
		return Optional.empty();
	}

}
