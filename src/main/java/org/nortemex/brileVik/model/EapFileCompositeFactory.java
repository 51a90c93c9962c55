/*
 * Factory for the eap file element. It supplies empty trees and composites, the tree/composite
 * converters and a data resource loader, each built from the mapping context passed in. It also
 * registers composites in the BrileVik mapping context so references can be resolved, and provides
 * the model reader.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.ModelReader;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

import org.nortemex.brileVik.xml.EapFileXmlReader;

public class EapFileCompositeFactory implements CompositeFactory<EapFileTree, EapFileComposite> {
    
    @Override
    public EapFileTree newTree() {
        return new EapFileTree();
    }

    @Override
    public EapFileComposite newComposite() {
        return new EapFileComposite();
    }
    
    // Reader

    public XmlReader<EapFileTree> newXmlReader() {
        throw new RuntimeException("not implemented");
    }

    // Conversion

    @Override
    public EapFileTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        return new EapFileTreeToComposite(mappingContext);
    }

    @Override
    public EapFileCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        return new EapFileCompositeToTree(mappingContext);
    }

    // Mapping

    @Override
    public void addToMapping(EapFileComposite composite, TreeToCompositeMappingContext mappingContext) {
        // Keys the composite by its data ref, which is built from id and name. Set both before
        // calling, or reference lookups will not match.
        mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class)
                .addEapFile(composite.getDataRef(), composite);
    }

    // Data resource loading

    @Override
    public EapFileDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
        return new EapFileDataResourceLoader(mappingContext);
    }

    // OptionComposite

    public Optional<OptionCompositeToElementOption<EapFileComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
        // No option-to-element-option converter is provided for this type.
        return Optional.empty();
    }

    // Model Reading

    public ModelReader<EapFileTree> newModelReader() {
        // Each call returns a new XML-based model reader.
        return new EapFileXmlReader();
    }
}
