/*
 * Supplies the per-element pieces the framework uses for diagram connectors: empty trees and
 * composites, tree/composite mappers and a data-resource loader built on a given mapping context,
 * and registration of a composite in the BrileVik mapping context. Each call returns a new
 * instance.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.Optional;

import net.democritus.conversion.OptionCompositeToElementOption;
import net.democritus.io.CompositeFactory;
import net.democritus.io.XmlReader;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;

public class DiagramConnectorCompositeFactory implements CompositeFactory<DiagramConnectorTree, DiagramConnectorComposite> {
    @Override
    public DiagramConnectorTree newTree() {
        return new DiagramConnectorTree();
    }

    @Override
    public DiagramConnectorComposite newComposite() {
        return new DiagramConnectorComposite();
    }

    public XmlReader<DiagramConnectorTree> newXmlReader() {
        throw new RuntimeException("not implemented");
    }

    @Override
    public DiagramConnectorTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        // The mapper receives the same context it will register into and look up from.
        return new DiagramConnectorTreeToComposite(mappingContext);
    }

    @Override
    public DiagramConnectorCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        return new DiagramConnectorCompositeToTree(mappingContext);
    }

    @Override
    public void addToMapping(DiagramConnectorComposite composite, TreeToCompositeMappingContext mappingContext) {
        BrileVikTreeToCompositeMappingContext brileVikMappingContext =
                mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        // The composite is keyed by its own data ref, built from its id and name, so those should
        // be set before this call. This is the same step that DiagramConnectorCompositeRegistrar
        // performs.
        brileVikMappingContext.addDiagramConnector(composite.getDataRef(), composite);
    }

    @Override
    public DiagramConnectorDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
        return new DiagramConnectorDataResourceLoader(mappingContext);
    }

    public Optional<OptionCompositeToElementOption<DiagramConnectorComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
        // An empty Optional means this factory supplies no element-specific option converter.
        return Optional.empty();
    }
}
