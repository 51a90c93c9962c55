/*
 * Resolves an EapFile composite from a reference, but only by checking the ancestor passed in;
 * nothing is searched. A reference string is parsed by EapFileDataRefConverter. The resulting ref
 * is then routed by its runtime type to the typed overload, which accepts the ancestor only when
 * it is an EapFileComposite whose ref string equals the wanted one. Every other case throws
 * IllegalArgumentException.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class EapFileCompositeFinder implements CompositeFinder<EapFileComposite> {

    @Override
    public EapFileComposite find(String reference, CompositeProjection ancestor) {
        // An empty or null string parses successfully to the shared empty ref. That ref is not an
        // EapFileDataRef, so it is rejected by the overload below.
        Result<DataRef> result = new EapFileDataRefConverter().fromString(reference);
        if (result.isError()) {
            throw new IllegalArgumentException(result.getMessage());
        }
        return find(result.getValue(), ancestor);
    }

    @Override
    public EapFileComposite find(DataRef dataRef, CompositeProjection ancestor) {
        if (dataRef instanceof EapFileDataRef) {
            return find((EapFileDataRef) dataRef, ancestor);
        }
        throw new IllegalArgumentException("Cannot find EapFile with dataRef " + dataRef + " in " + ancestor);
    }

    public EapFileComposite find(EapFileDataRef dataRef, CompositeProjection ancestor) {
        if (ancestor instanceof EapFileComposite) {
            // The two refs are compared as strings. For the wanted EapFileDataRef that string is
            // the name alone, so its id takes no part in the match.
            if (!ancestor.getDataRef().toString().equals(dataRef.toString())) {
                throw new IllegalArgumentException("Given ancestor " + ancestor + " does not match expected ancestor " + dataRef);
            }
            return (EapFileComposite) ancestor;
        }
        throw new IllegalArgumentException("Cannot find EapFile with dataRef " + dataRef + " in " + ancestor);
    }
}
