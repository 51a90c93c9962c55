/*
 * Finds an attribute composite from a string or a reference, relative to an ancestor in the
 * composite tree. A string is parsed by the attribute reference converter first. An attribute
 * reference is resolved by finding the owning element through the element finder and then matching
 * that element's attributes by the string form of their references. Each failure ends in
 * IllegalArgumentException.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class EaAttributeCompositeFinder implements CompositeFinder<EaAttributeComposite> {

	@Override
	public EaAttributeComposite find(String reference, CompositeProjection ancestor) {
		// The reference value represents some reference to an EaAttributeComposite.
		Result<DataRef> result = new EaAttributeDataRefConverter().fromString(reference);
		if (result.isError()) {
			throw new IllegalArgumentException(result.getMessage());
		}
		return find(result.getValue(), ancestor);
	}

	@Override
	public EaAttributeComposite find(DataRef dataRef, CompositeProjection ancestor) {
		// Only an EaAttributeDataRef carries the element reference the search needs, so any other
		// reference type is rejected.
		if (dataRef instanceof EaAttributeDataRef) {
			return find((EaAttributeDataRef) dataRef, ancestor);
		}
		throw new IllegalArgumentException("Cannot find EaAttribute with dataRef " + dataRef + " in " + ancestor);
	}

	public EaAttributeComposite find(EaAttributeDataRef dataRef, CompositeProjection ancestor) {
		// When the ancestor is itself an attribute, it is returned only if its reference prints
		// the same as the one sought; otherwise the call fails instead of searching.
		if (ancestor instanceof EaAttributeComposite) {
			// The ancestor is the thing we are looking for; there is nothing to do.
			if (!ancestor.getDataRef().toString().equals(dataRef.toString())) {
				throw new IllegalArgumentException("Given ancestor " + ancestor + " does not match expected ancestor " + dataRef);
			}
			return (EaAttributeComposite) ancestor;
		}

		// We need to search all eaAttributes related to this element ref.
		EaElementComposite eaElement = new EaElementCompositeFinder().find(dataRef.getElement(), ancestor);

		for (EaAttributeComposite composite : eaElement.getAttributes()) {
			if (composite.getDataRef().toString().equals(dataRef.toString())) {
				return composite;
			}
		}

		throw new IllegalArgumentException("Cannot find EaAttribute with dataRef " + dataRef + " in " + ancestor);
	}
}
