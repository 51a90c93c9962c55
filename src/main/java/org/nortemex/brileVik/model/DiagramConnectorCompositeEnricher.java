/*
 * Turns a diagram connector's raw option composites into typed element options and stores them on
 * the composite, inside a start/stop trace that uses the same label at both ends. Each run
 * replaces any previously stored element options. After this step, getOption returns converted
 * values and setOption stops throwing.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class DiagramConnectorCompositeEnricher implements CompositeEnricher<DiagramConnectorComposite> {
    private final CompositeMappingContext mappingContext;

    /**
     *
     * @param mappingContext for the model
     */
    public DiagramConnectorCompositeEnricher(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void enrich(DiagramConnectorComposite diagramConnector) {
        ModelExecutionStack.getStack().startTrace("DiagramConnectorCompositeEnricher.enrich(DiagramConnector")
                .with("composite", diagramConnector);
        convertOptions(diagramConnector);
        ModelExecutionStack.getStack().stopTrace("DiagramConnectorCompositeEnricher.enrich(DiagramConnector");
    }

    private void convertOptions(DiagramConnectorComposite diagramConnector) {
        ModelExecutionStack.getStack().startTrace("DiagramConnectorCompositeEnricher.convertOptions");
        // A fresh ArrayList is used so that the composite's setOption can later insert at the
        // front.
        List<ElementOption<DiagramConnectorComposite>> options = new ArrayList<>();
        // One OptionCompositeConverter bound to this composite and context converts every option.
        // The results keep the order of the raw options, one entry per option.
        diagramConnector.getOptions().stream()
            .map(new OptionCompositeConverter(diagramConnector, mappingContext)::convertOption)
            .forEach(options::add);
        diagramConnector.setElementOptions(options);
        ModelExecutionStack.getStack().stopTrace("DiagramConnectorCompositeEnricher.convertOptions");
    }
}
