/*
 * Converts EaPackage DataRefs to and from the text key 'eapFile::name'. In both directions the eap
 * file part is delegated to EapFileDataRefConverter, and the package name is the text after the
 * last '::'. Failures in either direction are caught and returned as error Results rather than
 * thrown.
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
 * Used to convert EaPackageDataRef to and from String
 */
public class EaPackageDataRefConverter implements IConverter<DataRef> {

    /**
     * Group 1 is greedy and group 2 may not contain '::', so the split falls at the last '::'. For
     * example, 'a::b::pkg' gives eap file text 'a::b' and name 'pkg'. A value with no '::' does
     * not match.
     */
    private static Pattern keyPattern = Pattern.compile("^(.+)::((?:(?!::).)+)$");
    private static String keyDefinition = "eapFile::name";

    private EapFileDataRefConverter eapFileDataRefConverter = new EapFileDataRefConverter();

    public Result<DataRef> fromString(String value) {
        try {
            Result<DataRef> result;
            // Null or empty input is not an error; it gives a success holding the empty DataRef.
            if (value != null && !value.isEmpty()) {
                result = Result.success(new DataRef(0L, value, "brileVik", "org.nortemex.brileVik.model", "EaPackage"));
            } else {
                result = Result.success(NullDataRef.EMPTY_DATA_REF);
            }

            if (value != null && !value.isEmpty()) {
                // Parsed results carry id 0 through withFunctionalKey, so only the functional key
                // identifies the package.
                result = Result.success(this.parseDataRef(value));
            }

            return result;
        } catch (Exception e) {
            return Result.error(e.getMessage());
        }
    }

    @Override
    public Result<String> asString(DataRef dataRef) {
        try {
            Result<String> result = Result.success(dataRef.getName());
            // Plain DataRefs format as just their name; only an EaPackageDataRef gets the full
            // key, the eap file key plus '::' plus the name.
            if (dataRef instanceof EaPackageDataRef) {
                result = Result.success(this.formatDataRef((EaPackageDataRef) dataRef));
            }
            return result;
        } catch (Exception e) {
            return Result.error(e.getMessage());
        }
    }

    public String getDescription() {
        return keyDefinition;
    }

    private EaPackageDataRef parseDataRef(String value) throws StringConversionException {
        Matcher matcher = keyPattern.matcher(value);
        if (matcher.matches()) {
            DataRef eapFile = this.parseEapFile(matcher.group(1));
            String name = this.parseName(matcher.group(2));

            return EaPackageDataRef.withFunctionalKey(eapFile, name);
        }

        // fromString catches this exception, and its message becomes the error Result.
        throw new IllegalArgumentException("Value '" + value + "' does not match expected pattern (" + keyDefinition + ") for EaPackage dataRefs");
    }

    private DataRef parseEapFile(String value) throws StringConversionException {
        Result<DataRef> result = this.eapFileDataRefConverter.fromString(value);
        if (result.isError()) {
            // Reports the field name and the eap file converter's expected format instead of that
            // converter's own error message.
            throw new StringConversionException("eapFile", value, eapFileDataRefConverter.getDescription());
        }

        return result.getValue();
    }

    private String parseName(String value) throws StringConversionException {
        return value;
    }

    private String formatDataRef(EaPackageDataRef dataRef) {
        StringBuilder sb = new StringBuilder();

        sb.append(this.formatEapFile(dataRef.getEapFile()));
        sb.append("::").append(this.formatName(dataRef.getName()));

        return sb.toString();
    }

    private String formatEapFile(DataRef eapFile) {
        Result<String> convertResult = this.eapFileDataRefConverter.asString(eapFile);
        if (convertResult.isError()) {
            throw new IllegalStateException(convertResult.getMessage());
        }

        return convertResult.getValue();
    }

    private String formatName(String name) {
        String result = "";
        // A null name formats as an empty string, so asString then yields the eap file key
        // followed by a bare '::'.
        if (name != null) {
            result = name;
        }

        return result;
    }
}
