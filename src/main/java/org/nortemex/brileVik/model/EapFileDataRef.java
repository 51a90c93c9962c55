/*
 * References an EapFile by its name, which is its only functional key field, under the fixed
 * component "brileVik", the model package and the element type "EapFile". Its string form comes
 * from EapFileDataRefConverter, so printing a ref shows the name only.
 */
package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefWithFunctionalKey;
import net.democritus.validation.Result;

public class EapFileDataRef extends DataRef implements DataRefWithFunctionalKey {
    private static final String[] functionalKeyFields = {
            "name"
    };

    /**
     * The no-argument ref has id 0 and an empty name.
     */
    public EapFileDataRef() {
        super(0L,
              "",
              "brileVik",
              "org.nortemex.brileVik.model",
              "EapFile");
    }

    public EapFileDataRef(Long id, String name) {
        super(id,
              name,
              "brileVik",
              "org.nortemex.brileVik.model",
              "EapFile");
    }

    /**
    * Creates a reference from its functional key, with id 0.
    **/
    public static EapFileDataRef withFunctionalKey(final String name) {
        return new EapFileDataRef(0L, name);
    }

    public String[] getFunctionalKeyFields() {
        return functionalKeyFields;
    }

    @Override
    public String getFunctionalKeyAsString() {
        Result<String> result = new EapFileDataRefConverter().asString(this);
        if (result.isError()) {
            // A conversion error yields an empty string instead of propagating, so toString does
            // not fail here.
            return "";
        }
        return result.getValue();
    }

    @Override
    public String toString() {
        // For example, a ref with id 5 and name "Main" prints as "Main"; the id is not shown.
        return getFunctionalKeyAsString();
    }
}
