/*
 * Registers a diagram connector composite in the BrileVik mapping context under its own data ref,
 * made from its id and name plus fixed type strings. It performs the same registration as
 * DiagramConnectorCompositeFactory.addToMapping.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class DiagramConnectorCompositeRegistrar implements CompositeRegistrar<DiagramConnectorComposite> {
    private final CompositeMappingContext mappingContext;

    /**
     * Constructor of a registrar
     *
     * @param mappingContext for the model
     */
    public DiagramConnectorCompositeRegistrar(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void registerComposite(DiagramConnectorComposite composite) {
        DataRef dataRef = composite.getDataRef();
        BrileVikTreeToCompositeMappingContext brileVikMappingContext =
                mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        brileVikMappingContext.addDiagramConnector(dataRef, composite);
    }
}
