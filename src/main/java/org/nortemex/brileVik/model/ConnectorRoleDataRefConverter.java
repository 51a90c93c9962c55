/*
 * Converts connector role references to and from text whose form is just the role name. fromString
 * maps null or empty input to NullDataRef.EMPTY_DATA_REF. Any other value becomes a
 * ConnectorRoleDataRef with id 0, and values containing "::" are rejected. Failures come back as
 * error Results instead of exceptions. asString formats a ConnectorRoleDataRef as its name, with
 * null becoming empty, and any other DataRef as its getName().
 */
package org.nortemex.brileVik.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.democritus.mapping.StringConversionException;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;
import net.democritus.validation.IConverter;
import net.democritus.validation.Result;

public class ConnectorRoleDataRefConverter implements IConverter<DataRef> {

   /**
    * Matches a whole non-empty string with no "::" anywhere. For example, owner and a:b match but
    * a::b does not, and since "." skips line terminators, multi-line names fail too.
    */
   private static Pattern keyPattern = Pattern.compile("^((?:(?!::).)+)$");
   private static String keyDefinition = "name";

   public Result<DataRef> fromString(String value) {
       try
       {
           Result<DataRef> result = Result.success( null == value || value.isEmpty() ? NullDataRef.EMPTY_DATA_REF : new DataRef(0L, value, "brileVik", "org.nortemex.brileVik.model", "ConnectorRole"));
           // For non-empty input the result is the parsed, name-only reference.
           if (value != null && !value.isEmpty())
           {
               result = Result.success(parseDataRef(value));
           }
           return result;
       }
       catch( Exception e )
       {
           // A pattern mismatch throws IllegalArgumentException in parseDataRef and surfaces here
           // as an error Result carrying its message.
           return Result.error(e.getMessage());
       }
   }

   @Override
   public Result<String> asString(DataRef ref) {
       try
       {
           // Other DataRef types, NullDataRef included, fall back to their plain name.
           Result<String> result = Result.success( ref.getName() );
           if( ref instanceof ConnectorRoleDataRef )
           {
               ConnectorRoleDataRef dataRef = (ConnectorRoleDataRef) ref;
               result = Result.success( formatDataRef( dataRef ));
           }
           return result;
       }
       catch( Exception e )
       {
           return Result.error( e.getMessage() );
       }
   }

   public String getDescription() {
       return keyDefinition;
   }

    private ConnectorRoleDataRef parseDataRef(String value) throws StringConversionException
    {
        final Matcher matcher = keyPattern.matcher(value);
        if (matcher.matches()){
            String name = parseName(matcher.group(1));
            return ConnectorRoleDataRef.withFunctionalKey(name);
        }
        throw new IllegalArgumentException("Value '" + value + "' does not match expected pattern (" + keyDefinition + ") for ConnectorRole dataRefs");
    }
    
    private String parseName(String value) throws StringConversionException
    {
        // Returns the captured text unchanged; the name needs no unescaping because the pattern
        // already excludes "::".
        return value;
    }

    private String formatDataRef(ConnectorRoleDataRef dataRef) {
        StringBuilder sb = new StringBuilder();

        sb.append(formatName(dataRef.getName()));

        return sb.toString();
    }

    private String formatName(String name) {
        String result = "";
        // A null name formats as an empty string, so a reference without a name prints as "".
        if (name != null) {
            result = name;
        }
        return result;
    }
}
