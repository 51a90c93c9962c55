/*
 * Supplies the attribute-specific pieces a generic loader needs: empty tree and composite
 * instances, converters and a data resource loader bound to a given mapping context, and
 * registration of a composite under its own reference. Asking for an XML reader throws, and the
 * option-to-element-option converter is reported as an empty Optional.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class EaAttributeCompositeFactory implements CompositeFactory<EaAttributeTree, EaAttributeComposite> {

	@Override
	public EaAttributeTree newTree() {
		return new EaAttributeTree();
	}

	@Override
	public EaAttributeComposite newComposite() {
		return new EaAttributeComposite();
	}

	@Override
	public XmlReader<EaAttributeTree> newXmlReader() {
		throw new RuntimeException("not implemented");
	}

	@Override
	public EaAttributeTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
		return new EaAttributeTreeToComposite(mappingContext);
	}

	@Override
	public EaAttributeCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		return new EaAttributeCompositeToTree(mappingContext);
	}

	@Override
	public void addToMapping(EaAttributeComposite composite, TreeToCompositeMappingContext mappingContext) {
		// The key is the composite's reference, which depends on its owning element and name, so
		// both must be set before this call.
		mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class)
				.addEaAttribute(composite.getDataRef(), composite);
	}

	@Override
	public EaAttributeDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
		return new EaAttributeDataResourceLoader(mappingContext);
	}

	@Override
	public Optional<OptionCompositeToElementOption<EaAttributeComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
		return Optional.empty();
	}
}
