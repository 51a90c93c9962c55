/*
 * Supplies the framework with new EaPackage trees and composites, plus converters and a data
 * resource loader that each receive the given mapping context. addToMapping stores a composite in
 * the BrileVik context under its DataRef, where findEaPackage lookups by DataRef can find it.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class EaPackageCompositeFactory implements CompositeFactory<EaPackageTree, EaPackageComposite> {
    @Override
    public EaPackageTree newTree() {
        return new EaPackageTree();
    }

    @Override
    public EaPackageComposite newComposite() {
        return new EaPackageComposite();
    }

	public XmlReader<EaPackageTree> newXmlReader() {
		// Any call throws RuntimeException; no XML reader is provided.
		throw new RuntimeException("not implemented");
	}

	@Override
	public EaPackageTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
		return new EaPackageTreeToComposite(mappingContext);
	}

	@Override
	public EaPackageCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		return new EaPackageCompositeToTree(mappingContext);
	}

    @Override
    public void addToMapping(EaPackageComposite composite, TreeToCompositeMappingContext mappingContext) {
        // The key is the DataRef computed at call time from id, name and eap file, so these should
        // be set before registering.
        mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEaPackage(composite.getDataRef(), composite);
    }

	@Override
	public EaPackageDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
		return new EaPackageDataResourceLoader(mappingContext);
	}

	public Optional<OptionCompositeToElementOption<EaPackageComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
		// Always empty, so no option converter is supplied for packages.
		return Optional.empty();
	}
}
