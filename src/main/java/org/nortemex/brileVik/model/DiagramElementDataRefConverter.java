/*
 * Converts between a diagram element's reference and its name string. A null or empty string
 * becomes the shared empty reference, and any other string becomes a reference with id 0 and that
 * name under the fixed brileVik model type. Going back yields only the name, and thrown
 * exceptions, including a null reference, become error results.
 */
package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

public class DiagramElementDataRefConverter implements IConverter<DataRef> {

	@Override
	public Result<DataRef> fromString(String value) {
		try {
			Result<DataRef> result;
			if (value == null || value.isEmpty()) {
				result = Result.success(NullDataRef.EMPTY_DATA_REF); 
			} else {
				result = Result.success(new DataRef(0L, value, 
					"brileVik",
					"org.nortemex.brileVik.model",
					"DiagramElement"));
			}
			return result;
		} catch (Exception exception) {
			return Result.error(exception.getMessage());
		}
	}

	@Override
	public Result<String> asString(DataRef value) {
		try { 
			return Result.success(value.getName());
		} catch (Exception exception) { 
			return Result.error(exception.getMessage());
		}
	}

	@Override
	public String getDescription() {
		return "name";
	}
}
