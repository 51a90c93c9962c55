/*
 * Resolves an EaElement composite from a reference string or a DataRef. A string is parsed by
 * EaElementDataRefConverter, and a generic DataRef must be an EaElementDataRef. The typed lookup
 * either accepts the ancestor itself, when it is an EaElement, or searches the elements of the
 * owning package found through EaPackageCompositeFinder. Every failure surfaces as
 * IllegalArgumentException.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class EaElementCompositeFinder implements CompositeFinder<EaElementComposite> {
    @Override
    public EaElementComposite find(String reference, CompositeProjection ancestor) {
        Result<DataRef> result = new EaElementDataRefConverter().fromString(reference);
        if(result.isError()) {
            throw new IllegalArgumentException(result.getMessage());
        }
        return find(result.getValue(), ancestor);
    }

    @Override
    public EaElementComposite find(DataRef dataRef, CompositeProjection ancestor) {
        if (dataRef instanceof EaElementDataRef) {
            return find((EaElementDataRef) dataRef, ancestor);
        }
        throw new IllegalArgumentException("Cannot find EaElement with dataRef " + dataRef + " in " + ancestor);
    }

    public EaElementComposite find(EaElementDataRef dataRef, CompositeProjection ancestor) {
        // An EaElement ancestor is returned itself, but only if its functional key string equals
        // the requested one; a different element is rejected rather than searched.
        if (ancestor instanceof EaElementComposite) {
            if(!ancestor.getDataRef().toString().equals(dataRef.toString())) {
                throw new IllegalArgumentException("Given ancestor " + ancestor + " does not match expected ancestor " + dataRef);
            }
            return (EaElementComposite) ancestor;
        }
        EaPackageComposite eaPackage = new EaPackageCompositeFinder().find(dataRef.getEaPackage(), ancestor);

        // Linear scan comparing functional key strings, so a key "<package key>::Widget" matches
        // only the element named Widget in that package, and the first match wins.
        for(EaElementComposite composite : eaPackage.getEaElements()) {
            if(composite.getDataRef().toString().equals(dataRef.toString())) {
                return composite;
            }
        }
        throw new IllegalArgumentException("Cannot find EaElement with dataRef " + dataRef + " in " + ancestor);
    }
}
