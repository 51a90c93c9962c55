/*
 * Converts between EaConnector data references and their text key: the package key, then "::",
 * then the connector name. The package part is handed to EaPackageDataRefConverter in both
 * directions. fromString splits the text with keyPattern and builds a functional-key reference,
 * while asString joins the formatted package and name. Both public conversions catch every
 * exception and return it as an error Result, so callers see failures only through the Result.
 */
package org.nortemex.brileVik.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.democritus.mapping.StringConversionException;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

/**
 * Handles conversion between DataRef and String notation.
 * 
 */
public class EaConnectorDataRefConverter implements IConverter<DataRef>
{
	/**
	 * Group 1 is greedy and group 2 may not contain "::", so the split falls at the last "::". For
	 * example, "p::q::conn" gives package "p::q" and name "conn". Text without "::", or with
	 * nothing on one side of it such as "::conn" or "p::", does not match.
	 */
	private static Pattern keyPattern = Pattern.compile("^(.+)::((?:(?!::).)+)$");
	private static String keyDefinition = "eaPackage::name";
	private EaPackageDataRefConverter eaPackageDataRefConverter = new EaPackageDataRefConverter();

	/** Converts a string defining an eaConnector to a dataRef pointing to that connector*/
	public Result<DataRef> fromString(String dataRefValue)
	{
		try
		{
			Result<DataRef> result = null;

			if (dataRefValue == null || dataRefValue.isEmpty())
			{
				result = Result.success(NullDataRef.EMPTY_DATA_REF);
			}
			else
			{
				result = Result.success(new DataRef(0L, dataRefValue, "brileVik", "org.nortemex.brileVik.model", "EaConnector"));
			}

			// Null or empty text yields the empty reference instead of a parse error.
			if (dataRefValue == null || dataRefValue.isEmpty())
			{
				result = Result.success(NullDataRef.EMPTY_DATA_REF);
			}
			else
			{
				result = Result.success(parseDataRef(dataRefValue));
			}
			return result;
		}
		catch (Exception e)
		{
			// Catches the IllegalArgumentException for a non-matching value and the
			// StringConversionException for a bad package part, and returns their message as an
			// error.
			return Result.error(e.getMessage());
		}
	}

	/** Converts a dataRef pointing to an eaConnector to a string defining the connector */
	@Override
	public Result<String> asString(DataRef dataRef)
	{
		try
		{
			// Any DataRef that is not an EaConnectorDataRef is written as its bare name. A null
			// dataRef throws NullPointerException here, which the catch turns into an error.
			Result<String> result = Result.success(dataRef.getName());
			if (dataRef instanceof EaConnectorDataRef)
			{
				result = Result.success(formatDataRef((EaConnectorDataRef) dataRef));
			}
			return result;
		}
		catch (Exception e)
		{
			return Result.error(e.getMessage());
		}
	}

	/**
	 * Returns a description of the encoding expected by this converter, as a String.
	 *
	 * @return the description
	 */
	public String getDescription()
	{
		return keyDefinition;
	}

	private EaConnectorDataRef parseDataRef(String dataRefValue) throws StringConversionException
	{
		Matcher matcher = keyPattern.matcher(dataRefValue);
		if (matcher.matches())
		{
			DataRef eaPackage = parseEaPackage(matcher.group(1));
			String name = parseName(matcher.group(2));

			return EaConnectorDataRef.withFunctionalKey(eaPackage, name);
		}
		else
		{
			throw new IllegalArgumentException("Value '" + dataRefValue + "' does not match expected pattern (" + keyDefinition + ") for EaConnector dataRefs");
		}
	}

	private DataRef parseEaPackage(String value) throws StringConversionException
	{
		Result<DataRef> result = eaPackageDataRefConverter.fromString(value);
		if (result.isError())
		{
			// A package part that fails to parse is reported together with the package converter's
			// description of its own format.
			throw new StringConversionException("eaPackage", value, eaPackageDataRefConverter.getDescription());
		}
		return result.getValue();
	}

	private String parseName(String value) throws StringConversionException
	{
		return value;
	}

	private String formatDataRef(EaConnectorDataRef dataRef)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(formatEaPackage(dataRef.getEaPackage()));
		// Mirrors the parse: a reference in package "p" with name "conn" becomes "p::conn", and a
		// null name gives "p::".
		sb.append("::").append(formatName(dataRef.getName()));
		return sb.toString();
	}

	private String formatEaPackage(DataRef value)
	{
		Result<String> convertResult = eaPackageDataRefConverter.asString(value);
		if (convertResult.isError())
		{
			// Thrown as an exception so that the catch in asString returns it as an error Result.
			throw new IllegalStateException(convertResult.getMessage());
		}
		return convertResult.getValue();
	}

	private String formatName(String value)
	{
		String result = "";
		if (value != null)
		{
			result = value;
		}
		return result;
	}
}
