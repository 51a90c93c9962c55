/*
 * Looks up a diagram element composite from a string reference by first turning the string into a
 * DataRef and then using the DataRef overload.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class DiagramElementCompositeFinder implements CompositeFinder<DiagramElementComposite> {
	@Override
	public DiagramElementComposite find(String reference, CompositeProjection ancestor) {
		// A conversion error becomes an IllegalArgumentException that carries the converter's
		// message.
		final Result<DataRef> result = new DiagramElementDataRefConverter().fromString(reference);
		if (result.isError()) {
			throw new IllegalArgumentException(result.getMessage());
		}
		return find(result.getValue(), ancestor);
	}

	@Override
	public DiagramElementComposite find(DataRef dataRef, CompositeProjection ancestor) {
		// No lookup is done here; every call, including calls from the string overload, throws
		// with the DataRef and the ancestor in the message.
		throw new IllegalArgumentException("Cannot find DiagramElement with dataRef " + dataRef + " in " + ancestor);
	}
}
