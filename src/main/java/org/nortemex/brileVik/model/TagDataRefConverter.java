/*
 * Converts between tag reference strings and DataRefs using the name alone. fromString builds a
 * Tag reference with id 0 and the given name, and asString returns a reference's name. Failures
 * come back as error Results.
 */
package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

public class TagDataRefConverter implements IConverter<DataRef> {

	public net.democritus.validation.Result<DataRef> fromString(String value) {
		try {
			// Null or empty input succeeds with the shared empty reference, not a Tag reference.
			if (value == null || value.isEmpty()) {
				return net.democritus.validation.Result.success(NullDataRef.EMPTY_DATA_REF);
			}
			return net.democritus.validation.Result.success(new DataRef(0L, value, "brileVik", "org.nortemex.brileVik.model", "Tag"));
		}
		catch(Exception e) {
			return net.democritus.validation.Result.error(e.getMessage());
		}

	}

	@Override
	public net.democritus.validation.Result<String> asString(DataRef value) {
		try {
			return net.democritus.validation.Result.success(value.getName());
		}
		catch(Exception e) {
			return net.democritus.validation.Result.error(e.getMessage());
		}
	}

	public String getDescription() {
		return "name";
	}
}
