/*
 * Converts between EaElement references and their text key "eaPackage::name". Parsing splits the
 * text at its last "::", hands the left part to EaPackageDataRefConverter and keeps the right part
 * as the name; formatting does the reverse. Both directions return a Result and turn any exception
 * into an error Result carrying the exception message, rather than throwing.
 */
package org.nortemex.brileVik.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.democritus.mapping.StringConversionException;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

public class EaElementDataRefConverter implements IConverter<DataRef> {
    /**
     * Group 1 is greedy and group 2 may contain no "::", so "A::B::Widget" yields package text
     * "A::B" and name "Widget", while "Widget" alone or "A::" does not match.
     */
    private static Pattern keyPattern = Pattern.compile("^(.+)::((?:(?!::).)+)$");
    private static String keyDefinition = "eaPackage::name";
    private EaPackageDataRefConverter eaPackageDataRefConverter = new EaPackageDataRefConverter();

    public Result<DataRef> fromString(String value) {
        try {
            Result<DataRef> result = Result.success(new DataRef(
                0L,
                value,
                "brileVik",
                "org.nortemex.brileVik.model",
                "EaElement"
            ));
            // Null or empty text maps to NullDataRef.EMPTY_DATA_REF; any other text must be a full
            // key.
            if (value == null || value.isEmpty()) {
                result = Result.success(NullDataRef.EMPTY_DATA_REF);
            }
            if (value != null && !value.isEmpty()) {
                result = Result.success(parseDataRef(value));
            }
            return result;
        } catch (Exception e) {
            return Result.error(e.getMessage());
        }
    }

    @Override
    public Result<String> asString(DataRef dataRef) {
        try {
            // A DataRef of another type falls back to its plain name; only an EaElementDataRef
            // gets the package::name form. A null dataRef throws inside the try and becomes an
            // error Result.
            Result<String> result = Result.success(dataRef.getName());
            if (dataRef instanceof EaElementDataRef) {
                result = Result.success(formatDataRef((EaElementDataRef) dataRef));
            }
            return result;
        } catch (Exception e) {
            return Result.error(e.getMessage());
        }
    }

    public String getDescription() {
        return keyDefinition;
    }

    private EaElementDataRef parseDataRef(String value) throws StringConversionException {
        Matcher matcher = keyPattern.matcher(value);
        if(matcher.matches()) {
            DataRef eaPackage = parseEaPackage(matcher.group(1));
            String name = parseName(matcher.group(2));
            return EaElementDataRef.withFunctionalKey(eaPackage, name);
        }
        // Caught in fromString and reported as an error Result carrying this message.
        throw new IllegalArgumentException("Value '" + value + "' does not match expected pattern (" + keyDefinition + ") for EaElement dataRefs");
    }

    private DataRef parseEaPackage(String value) throws StringConversionException {
        Result<DataRef> result = eaPackageDataRefConverter.fromString(value);
        if(result.isError()) {
            // The package converter's own message is dropped; instead the exception names the
            // field, the value and the expected package key format.
            throw new StringConversionException("eaPackage", value, eaPackageDataRefConverter.getDescription());
        }
        return result.getValue();
    }

    private String parseName(String value) throws StringConversionException {
        return value;
    }

    private String formatDataRef(EaElementDataRef dataRef) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatEaPackage(dataRef.getEaPackage()));
        sb.append("::").append(formatName(dataRef.getName()));
        return sb.toString();
    }

    private String formatEaPackage(DataRef eaPackage) {
        Result<String> convertResult = eaPackageDataRefConverter.asString(eaPackage);
        // Thrown so that the catch in asString turns the package failure into an error Result.
        if(convertResult.isError()) throw new IllegalStateException(convertResult.getMessage());
        return convertResult.getValue();
    }

    private String formatName(String name) {
        // A null name formats as an empty string.
        String result = "";
        if(name != null) {
            result = name;
        }
        return result;
    }
}
