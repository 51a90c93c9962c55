/*
 * Supplies the framework with the connector role's building blocks. These are empty tree and
 * composite instances, mappers in both directions, a data resource loader, and registration of a
 * composite in the brileVik mapping context. Both mappers receive the same
 * TreeToCompositeMappingContext. Reading from XML is unsupported and throws a RuntimeException,
 * and no option converter is offered.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class ConnectorRoleCompositeFactory implements CompositeFactory<ConnectorRoleTree, ConnectorRoleComposite>
{
	@Override
	public ConnectorRoleTree newTree()
	{
		return new ConnectorRoleTree();
	}

	@Override
	public ConnectorRoleComposite newComposite()
	{
		return new ConnectorRoleComposite();
	}

	public XmlReader< ConnectorRoleTree > newXmlReader()
	{
		throw new RuntimeException("not implemented");
	}

	@Override
    public ConnectorRoleTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext)
	{
		return new ConnectorRoleTreeToComposite(mappingContext);
	}

	@Override
	public ConnectorRoleCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext)
	{
    	return new ConnectorRoleCompositeToTree(mappingContext);
	}

	/**
	 * Registers the composite under its data reference in the brileVik-specific mapping context.
	 */
	@Override
	public void addToMapping( ConnectorRoleComposite composite, TreeToCompositeMappingContext mappingContext)
	{
		// The key is the data ref built at this call from the composite's current id and name.
		BrileVikTreeToCompositeMappingContext brileVikMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        brileVikMappingContext.addConnectorRole(composite.getDataRef(), composite);
	}

	@Override
	public ConnectorRoleDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext)
	{
		return new ConnectorRoleDataResourceLoader(mappingContext);
	}


    public Optional<OptionCompositeToElementOption<ConnectorRoleComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
        // Returns an empty Optional: this type offers no converter from option composites to
        // element options.
        return Optional.empty();
    }


}
