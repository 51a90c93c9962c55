package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefWithFunctionalKey;
import net.democritus.validation.Result;

/**
 * Reference to an EaPackage that is identified functionally by its eapFile and name, in that
 * order. This matches the converter's "eapFile::name" form.
 */
public class EaPackageDataRef extends DataRef implements DataRefWithFunctionalKey {

    private static final String[] functionalKeyFields = new String[] {
        "eapFile",
        "name"
    };

    private DataRef eapFile;

    public EaPackageDataRef() {
        super(0L, "", "brileVik", "org.nortemex.brileVik.model", "EaPackage");
    }

    public EaPackageDataRef(Long id, String name, DataRef eapFile) {
        super(id, name, "brileVik", "org.nortemex.brileVik.model", "EaPackage");
        this.eapFile = eapFile;
    }

    /**
     * Creates a functional DataRef for an EaPackage
     *
     * @param eapFile the functional DataRef pointing to the EapFile this package belongs to
     * @param name    the name of this EaPackage
     * @return the functional dataref
     */
    public static EaPackageDataRef withFunctionalKey(DataRef eapFile, String name) {
        // The id is 0 here, so the reference carries identity only through eapFile and name.
        return new EaPackageDataRef(0L, name, eapFile);
    }

    /**
     * Create a functional DataRef for an EaPackage
     *
     * @param eapFile_name defines the functional reference for the EapFile this package belongs to
     * @param name         the name of this EaPackage
     * @return the functional DataRef
     */
    public static EaPackageDataRef withFunctionalKey(String eapFile_name, String name) {
        return new EaPackageDataRef(0L, name, EapFileDataRef.withFunctionalKey(eapFile_name));
    }

    public String[] getFunctionalKeyFields() {
        return EaPackageDataRef.functionalKeyFields;
    }

    @Override
    public String getFunctionalKeyAsString() {
        // A conversion error yields an empty string rather than an exception, and toString shows
        // the same result.
        Result<String> result = new EaPackageDataRefConverter().asString(this);
        if (result.isError()) {
            return "";
        }

        return result.getValue();
    }

    public DataRef getEapFile() {
        return eapFile;
    }

    public void setEapFile(DataRef eapFile) {
        this.eapFile = eapFile;
    }

    @Override
    public String toString() {
        return this.getFunctionalKeyAsString();
    }

}
