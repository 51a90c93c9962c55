package brileVik.model;

/**
 * Version information for the model/project.
 *
 */
public class BrileVikModelInfo {
   /**
    * Version of the model, as one fixed string for the project.
    */
   public static final String VERSION = "1.0.0-SNAPSHOT";
}
