/*
 * Converts EaAttribute data references to and from strings of the form "element::name". Parsing
 * splits the text with keyPattern into an element part, which is handed to
 * EaElementDataRefConverter, and a name; formatting joins the element's string form and the name
 * with "::". Both public methods catch every exception and return Result.error with its message
 * instead of throwing. A null or empty string parses to the empty data ref.
 */
package org.nortemex.brileVik.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.democritus.mapping.StringConversionException;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

public class EaAttributeDataRefConverter implements IConverter<DataRef>{

    /**
     * Group 1 is greedy and group 2 may not contain "::", so the text splits at its last "::"; for
     * example, "a::b::c" gives the element "a::b" and the name "c", while "x::" does not match
     * because the name must be non-empty.
     */
    private static Pattern keyPattern = Pattern.compile("^(.+)::((?:(?!::).)+)$");
    private static String keyDefinition = "element::name";

    private EaElementDataRefConverter eaElementDataRefConverter =  new EaElementDataRefConverter();

    public Result<DataRef> fromString(String value) {
        try { 

            Result result;
            // Null or empty input is a success carrying the empty data ref, not an error.
            if ((value == null) || value.isEmpty()) {
                result = Result.success(NullDataRef.EMPTY_DATA_REF);
            }
            else {
                // For any non-empty value the final result comes from parseDataRef below; a value
                // that fails to parse ends as Result.error with the exception's message.
                result = Result.success(new DataRef(0L, value, "brileVik", "org.nortemex.brileVik.model", "EaAttribute"));
            }
            if ((value != null) && !value.isEmpty()) {
                result = Result.success(parseDataRef(value));
            }
            return result;
        }
        catch (Exception e) {
            return Result.error(e.getMessage());
        } 
    }

    @Override
    public Result<String> asString(DataRef dataRef) {
        try {
            // A plain DataRef formats as just its name; only an EaAttributeDataRef is written as
            // element::name.
            Result result = Result.success(dataRef.getName());
            if (dataRef instanceof EaAttributeDataRef) {
                result = Result.success(formatDataRef((EaAttributeDataRef) dataRef));
            }
            return result;
        }
        catch (Exception e) {
            return Result.error(e.getMessage());
        } 
    }

    /**
     * Get a description of the key pattern, which looks like:
     *          element::name
     */
    public String getDescription() {
        return keyDefinition;
    }

    /**
     * For example, "E::size" passes "E" to the element converter and takes "size" as the name,
     * giving a reference with id 0.
     */
    private EaAttributeDataRef parseDataRef(String value) throws StringConversionException {
        final Matcher matcher = keyPattern.matcher(value);
        if (matcher.matches())
        {
            // group one is element, which is a dataRef
            final DataRef element = parseElement(matcher.group(1));
            // group two is name, which is a string 
            final String name = parseName(matcher.group(2));

            return EaAttributeDataRef.withFunctionalKey(element, name);
        }

        throw new IllegalArgumentException("Value '" + value +
                "' does not match expected pattern (" + keyDefinition + ") for EaAttribute dataRefs");
    }

    private DataRef parseElement(String value) throws StringConversionException {
        // element is a dataRef
        final Result<DataRef> result = eaElementDataRefConverter.fromString(value);
        // An element the element converter rejects becomes a StringConversionException naming the
        // "element" field and that converter's pattern description, which fromString then turns
        // into an error result.
        if (result.isError()) {
            throw new StringConversionException("element", value,  eaElementDataRefConverter.getDescription());
        }
        return result.getValue();
    }

    /**
     * The name is taken verbatim, without trimming or escaping.
     */
    private String parseName(String value) throws StringConversionException {
        // name is a string 
        return value;
    }

    /**
     * For example, an element that formats as "E" and the name "size" produce "E::size".
     */
    private String formatDataRef(EaAttributeDataRef dataRef ) { 
        StringBuilder sb = new StringBuilder(); 

        sb.append( formatElement (dataRef.getElement())  );
        sb.append("::").append( formatName (dataRef.getName())  );
        return sb.toString();
    }

    private String formatElement(DataRef element) {
        final Result<String> convertResult = eaElementDataRefConverter.asString(element);
        if (convertResult.isError()) {
            // This exception propagates to asString, which catches it and returns an error result
            // with the same message.
            throw new IllegalStateException(convertResult.getMessage());
        }
        return convertResult.getValue();
    }

    private String formatName(String name) {
        // A null name formats as an empty string, so the result then ends in "::".
        String result = ""; 
        if (name != null) {
            result = name;
        }
        return result;
    }

}
