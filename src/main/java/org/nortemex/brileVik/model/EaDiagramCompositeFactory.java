/*
 * Supplies the per-type building blocks used for diagrams: blank trees and composites, converters
 * in both directions, a data resource loader, and registration of a composite in the mapping
 * context. Converters and loaders are built around the caller's mapping context, and the factory
 * itself holds no state.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class EaDiagramCompositeFactory implements CompositeFactory<EaDiagramTree, EaDiagramComposite> {

	public EaDiagramCompositeFactory() {
	}

	public EaDiagramTree newTree() {
		return new EaDiagramTree();
	}

	public EaDiagramComposite newComposite() {
		return new EaDiagramComposite();
	}

	public XmlReader<EaDiagramTree> newXmlReader() {
		throw new RuntimeException("not implemented");
	}

	public EaDiagramTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
		return new EaDiagramTreeToComposite(mappingContext);
	}

	public EaDiagramCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		return new EaDiagramCompositeToTree(mappingContext);
	}

	public void addToMapping(EaDiagramComposite composite, TreeToCompositeMappingContext mappingContext) {
		// Keys the composite by its data ref, so the registration key depends on package and name,
		// not on the id.
		mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaDiagram(composite.getDataRef(), composite);
	}

	public EaDiagramDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
		return new EaDiagramDataResourceLoader(mappingContext);
	}

	public Optional<OptionCompositeToElementOption<EaDiagramComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
	  // No option converter is offered for this type, so callers receive an empty Optional.
	  return Optional.empty();
	}
}
