/*
 * Creates the objects used for a diagram element: trees, composites, the converters in both
 * directions, and the data resource loader. It also records a composite in the mapping context.
 * The factory keeps no state; most methods build a new object from the mapping context they are
 * given.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

/**
 * This factory knows how to create {@link DiagramElementTree}, {@link DiagramElementComposite} and other objects 
 * for a org.nortemex.brileVik.model.DiagramElement.
 */
public class DiagramElementCompositeFactory implements CompositeFactory<DiagramElementTree, DiagramElementComposite> {
	@Override
	public DiagramElementTree newTree() {
		return new DiagramElementTree();
	}
	
	@Override
	public DiagramElementComposite newComposite() {
		return new DiagramElementComposite();
	}
	
	public XmlReader<DiagramElementTree> newXmlReader() {
		throw new RuntimeException("not implemented");
	}
	
	@Override
	public DiagramElementTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
		// The converter keeps the given context for its later lookups and registrations.
		return new DiagramElementTreeToComposite(mappingContext);
	}
	
	@Override
	public DiagramElementCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		return new DiagramElementCompositeToTree(mappingContext);
	}
	
	@Override
	public void addToMapping(DiagramElementComposite composite, TreeToCompositeMappingContext mappingContext) {
		// The key is the composite's DataRef built from its current id and name, so set both
		// before calling this.
		final BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		compMappingContext.addDiagramElement(composite.getDataRef(), composite);
	}
	
	@Override
	public DiagramElementDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
		// The loader gets the same context that the converters use.
		return new DiagramElementDataResourceLoader(mappingContext);
	}
	
	public Optional<OptionCompositeToElementOption<DiagramElementComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
		return Optional.empty();
	}
}
