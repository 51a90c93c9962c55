/*
 * Parses a reference string with TagDataRefConverter; a parse error becomes an
 * IllegalArgumentException carrying the converter's message. The resulting DataRef goes to the
 * second find, which throws an IllegalArgumentException naming the reference and ancestor.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class TagCompositeFinder implements CompositeFinder<TagComposite> {

	@Override
	public TagComposite find(String dataRefString, CompositeProjection ancestor) {
		Result<DataRef> result = new TagDataRefConverter().fromString(dataRefString);
		if (result.isError()) {
			throw new IllegalArgumentException(result.getMessage());
		}
		return find(result.getValue(), ancestor);
	}

	@Override
	public TagComposite find(DataRef dataRef, CompositeProjection ancestor) {
		throw new IllegalArgumentException("Cannot find Tag with dataRef " + dataRef + " in " + ancestor);
	}


}
