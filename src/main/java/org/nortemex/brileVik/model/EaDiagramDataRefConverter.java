/*
 * Converts between strings of the form package key, "::", diagram name and EaDiagram data refs,
 * handing the package part to EaPackageDataRefConverter in both directions. fromString maps null
 * or empty input to the empty data ref; other input is split with keyPattern and rebuilt as an
 * EaDiagramDataRef from the parsed package and name. asString does the reverse. Exceptions raised
 * in either direction are caught and returned as error results, including errors from the package
 * converter.
 */
package org.nortemex.brileVik.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.democritus.mapping.StringConversionException;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

public class EaDiagramDataRefConverter implements IConverter<DataRef> {

  /**
   * Group 1 is greedy and group 2 may not contain "::", so the split falls on the last separator:
   * "a::b::Main" gives package "a::b" and name "Main". Text with no "::" does not match at all.
   */
  private static Pattern keyPattern = Pattern.compile("^(.+)::((?:(?!::).)+)$");

  /**
   * Returned as the description and quoted in the message for input that does not match.
   */
  private static String keyDefinition = "eaPackage::name";

  private EaPackageDataRefConverter eaPackageDataRefConverter = new EaPackageDataRefConverter();

  public EaDiagramDataRefConverter() {

  }

  @Override
  public Result<DataRef> fromString(String value) {
    try {
      Result<DataRef> result;
      if (value == null || value.isEmpty()) { 
        result = Result.success(NullDataRef.EMPTY_DATA_REF);
      } else {
        result = Result.success(new DataRef(0L, value, "brileVik", "org.nortemex.brileVik.model", "EaDiagram"));
      }
      // Non-empty input is parsed here. A pattern mismatch or a package failure thrown by
      // parseDataRef lands in the catch below as an error result.
      if (value == null || value.isEmpty()) {
        result = Result.success(NullDataRef.EMPTY_DATA_REF);
      } else {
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
      Result<String> result;
      // Refs of other types fall back to their bare name. Only an EaDiagramDataRef gets the full
      // package::name form.
      result = Result.success(dataRef.getName());
      if (dataRef instanceof EaDiagramDataRef) {
        result = Result.success(formatDataRef((EaDiagramDataRef) dataRef));
      }
      return result;
    } catch (Exception e) {
      return Result.error(e.getMessage());
    }

  }

  @Override
  public String getDescription() {
    return EaDiagramDataRefConverter.keyDefinition;
  }

  private EaDiagramDataRef parseDataRef(String value) throws StringConversionException {
    Matcher matcher = keyPattern.matcher(value);
    if (matcher.matches()) {
      DataRef eaPackage = parseEaPackage(matcher.group(1));
      String name = parseName(matcher.group(2));

      return EaDiagramDataRef.withFunctionalKey(eaPackage, name);

    } else {
      throw new IllegalArgumentException("Value '" + value
          + "' does not match expected pattern (" + keyDefinition + ") for EaDiagram " + "dataRefs");
    }
  }

  private DataRef parseEaPackage(String value) throws StringConversionException {
    Result<DataRef> result = eaPackageDataRefConverter.fromString(value);

    // Any package error is rethrown with this field name and the package key format, so fromString
    // reports it as an error result.
    if (result.isError()) {
      throw new StringConversionException("eaPackage", value, eaPackageDataRefConverter.getDescription());
    }

    return result.getValue();
  }

  private String parseName(String value) throws StringConversionException {
    return value;
  }

  private String formatDataRef(EaDiagramDataRef dataRef) {
    StringBuilder sb = new StringBuilder();

    sb.append(formatEaPackage(dataRef.getEaPackage()));

    sb.append("::").append(formatName(dataRef.getName()));

    return sb.toString();
  }

  private String formatEaPackage(DataRef eaPackage) {
    Result<String> convertResult = eaPackageDataRefConverter.asString(eaPackage);
    if (convertResult.isError()) {
      // Thrown out of formatDataRef and turned into an error result by asString.
      throw new IllegalStateException(convertResult.getMessage());
    }

    return convertResult.getValue();
  }

  private String formatName(String name) {
    // A null name formats as empty, giving "pkg::" rather than "pkg::null".
    String result = "";

    if (name != null) {
      result = name;
    }

    return result;
  }

}
