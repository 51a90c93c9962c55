package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

/**
 * A converter between String and {@link DataRef} citing org.nortemex.brileVik.model.DiagramConnector records.
 * This converter uses the <code>name</code> field to identify org.nortemex.brileVik.model.DiagramConnector records.
 * Alternatives that could be used include:
 *   <li> a numeric id
 *   <li> a composite field like: name+"::"+id or name+"::"+parent-name
 *   <li> the XPath to the record within the yaml or xml file that defines the record
 *   <li> etc.
 */
public class DiagramConnectorDataRefConverter implements IConverter<DataRef> {
	public Result<DataRef> fromString(String value) {
		try {
			Result<DataRef> result;
			// Null and empty input both give the shared empty reference as a success, not an
			// error, so a blank field reads as "no connector".
			if (value == null || value.isEmpty()) {
				result = Result.success(NullDataRef.EMPTY_DATA_REF);
			} else {
				// The id is left at 0, so this reference identifies the record by name alone.
				result = Result.success(new DataRef(0L, value, "brileVik", "org.nortemex.brileVik.model", "DiagramConnector"));
			}
			return result;
		} catch (final Exception e) {
			return Result.error(e.getMessage());
		}
	}

	@Override
	public Result<String> asString(DataRef dataRef) {
		try {
			// Writes back only the name, the inverse of fromString. A null dataRef throws inside
			// the try and is returned as an error result.
			return Result.success(dataRef.getName());
		} catch (final Exception e) {
			return Result.error(e.getMessage());
		}
	}

	public String getDescription() {
		return "name";
	}
}
