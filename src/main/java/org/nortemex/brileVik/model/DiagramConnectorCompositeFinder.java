/*
 * Resolves diagram connector references by first parsing a string form into a data ref. The
 * DataRef overload throws for every input, so both find methods end in IllegalArgumentException.
 * The message carries the parser's error when parsing fails, and otherwise names the ref and the
 * ancestor.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class DiagramConnectorCompositeFinder implements CompositeFinder<DiagramConnectorComposite> {

    @Override
    public DiagramConnectorComposite find(String reference, CompositeProjection ancestor) {
        Result<DataRef> dataRefResult = new DiagramConnectorDataRefConverter().fromString(reference);
        // Parse failures are reported before any lookup is attempted.
        if (dataRefResult.isError()) throw new IllegalArgumentException(dataRefResult.getMessage());

        return find(dataRefResult.getValue(), ancestor);
    }

    @Override
    public DiagramConnectorComposite find(DataRef dataRef, CompositeProjection ancestor) {
        // DiagramConnectors cannot be looked up by reference
        throw new IllegalArgumentException("Cannot find DiagramConnector with dataRef " + dataRef + " in " + ancestor);
    }
}
