/*
 * Converts EapFile data refs to and from their string key, which is just the name. Parsing
 * requires the whole value to contain no "::" and builds a ref with id 0. Formatting writes the
 * name, turning null into an empty string. Both directions catch exceptions and return them as
 * error Results instead of throwing.
 */
package org.nortemex.brileVik.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.democritus.mapping.StringConversionException;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

public class EapFileDataRefConverter implements IConverter<DataRef> {
    /**
     * Matches one or more characters where no position starts "::". For example, "Main" passes and
     * "a::b" fails. Because `.` excludes line terminators by default, a value containing a newline
     * also fails.
     */
    private static Pattern keyPattern = Pattern.compile("^((?:(?!::).)+)$");
    private static String keyDefinition = "name";

    public Result<DataRef> fromString(String value) {
        try {
            Result<DataRef> result;
            // Null or empty input succeeds with the shared empty ref rather than an error.
            if ((value == null) || (value.isEmpty())) {
                result = Result.success(NullDataRef.EMPTY_DATA_REF);
            }
            else {
                result = Result.success(new DataRef(0L, value,
                    "brileVik",
                    "org.nortemex.brileVik.model",
                    "EapFile"));
            }
            if ((value != null) && (!value.isEmpty())) {
                    // For a non-empty value the parsed EapFileDataRef is the result. A pattern
                    // mismatch throws, and the catch turns it into an error Result carrying the
                    // message.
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
            // A ref that is not an EapFileDataRef is rendered as its plain name, unchanged.
            Result<String> result = Result.success(dataRef.getName());

            if (dataRef instanceof EapFileDataRef) {
                    // EapFile refs are formatted so that a null name becomes "".
                    result = Result.success(formatDataRef((EapFileDataRef) dataRef));
            }

            return result;

        } catch (Exception e) {
            return Result.error(e.getMessage());
        }
    }

    public String getDescription() {
        // The same "name" definition also appears in the pattern-mismatch message.
        return keyDefinition;
    }

    private EapFileDataRef parseDataRef(String value) throws StringConversionException {
        Matcher matcher = keyPattern.matcher(value);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Value '" + value + "' does not match expected pattern " + "(" + keyDefinition + ") for EapFile dataRefs");
        }

        // Group 1 spans the whole value, and parseName returns it as is.
        String name = parseName(matcher.group(1));

        return EapFileDataRef.withFunctionalKey(name);
    }

        private String parseName(String value) throws StringConversionException {
            return value;
        }

    private String formatDataRef(EapFileDataRef dataRef) {
        StringBuilder sb = new StringBuilder();

        sb.append(formatName(dataRef.getName()));

        return sb.toString();
    }

        private String formatName(String name) {
            String result = "";
            if (name != null) {
                result = name;
            }
            return result;
        }

}
