/*
 * Gives the framework connector-specific constructors: empty tree and composite, mappers in both
 * directions, and a data resource loader. Each is bound to the mapping context passed in. It also
 * registers a composite in the BrileVik mapping context, keyed by the composite's data ref.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class EaConnectorCompositeFactory implements CompositeFactory<EaConnectorTree, EaConnectorComposite> {

// -- methods ---------------------------------------------------------------------------------------------------------

	@Override
	public EaConnectorTree newTree() {
		return new EaConnectorTree();
	}

	@Override
	public EaConnectorComposite newComposite() {
		return new EaConnectorComposite();
	}

	public XmlReader<EaConnectorTree> newXmlReader() {
		throw new RuntimeException("not implemented");
	}

	@Override
	public EaConnectorTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
		return new EaConnectorTreeToComposite(mappingContext);
	}

	@Override
	public EaConnectorCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		return new EaConnectorCompositeToTree(mappingContext);
	}

	@Override
	public void addToMapping(EaConnectorComposite composite, TreeToCompositeMappingContext mappingContext) {
		// The key is computed now from name and package, so both must already be set. The
		// registrar uses the same keying.
		mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaConnector(composite.getDataRef(),
				composite);
	}

	@Override
	public EaConnectorDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
		return new EaConnectorDataResourceLoader(mappingContext);
	}

	public Optional<OptionCompositeToElementOption<EaConnectorComposite>> newOptionCompositeToElementOption(
			CompositeMappingContext mappingContext) {
		// No connector-specific option converter is offered.
		return Optional.empty();
	}

}
