/*
 * Reference to an EaElement, identified by its owning package reference and its name, the two
 * functional key fields. Its string form, used by toString and for the key comparisons in the
 * finder, is produced by EaElementDataRefConverter. The module and type names passed to DataRef
 * are fixed.
 */
package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefWithFunctionalKey;
import net.democritus.validation.Result;

public class EaElementDataRef extends DataRef implements DataRefWithFunctionalKey {

    private final static String[] functionalKeyFields = new String[]{
        "eaPackage", "name",
    };

    private DataRef eaPackage;

    public EaElementDataRef() {
        super(0L, "", "brileVik", "org.nortemex.brileVik.model", "EaElement");
    }

    public EaElementDataRef(Long id, String name, DataRef eaPackage) {
        super(id, name, "brileVik", "org.nortemex.brileVik.model", "EaElement");
        this.eaPackage = eaPackage;
    }

    /**
     * Key-only reference: id 0L plus package and name.
     */
    public static EaElementDataRef withFunctionalKey(DataRef eaPackage, String name) {
        return new EaElementDataRef(0L, name, eaPackage);
    }

    /**
     * Builds the package reference from the eap file name and package name first, then nests it as
     * the element's package.
     */
    public static EaElementDataRef withFunctionalKey(String eapFile_name, String eaPackage_name, String name) {
        return new EaElementDataRef(0L, name, EaPackageDataRef.withFunctionalKey(eapFile_name, eaPackage_name));
    }

    public String[] getFunctionalKeyFields() {
        return functionalKeyFields;
    }

    @Override
    public String getFunctionalKeyAsString() {
        Result<String> result = new EaElementDataRefConverter().asString(this);
        // Any conversion error, such as a package reference the package converter cannot format,
        // becomes an empty string instead of an exception.
        if(result.isError()) {
            return "";
        }
        return result.getValue();
    }

    public DataRef getEaPackage() {
        return eaPackage;
    }

    public void setEaPackage(DataRef eaPackage) {
        this.eaPackage = eaPackage;
    }

    @Override
    public String toString() {
        return getFunctionalKeyAsString();
    }
}
