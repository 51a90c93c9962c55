/*
 * Data reference to an EaAttribute whose functional key is its owning element's reference plus its
 * name. Both constructors pass a fixed component, package and type string to DataRef alongside the
 * id and name. The factory methods build references with id 0 from the key alone, either from an
 * element ref or from the three names that key an EaElement. The string form of the key comes from
 * EaAttributeDataRefConverter, and toString returns that same string.
 */
package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefWithFunctionalKey;
import net.democritus.validation.Result;

public class EaAttributeDataRef extends DataRef implements DataRefWithFunctionalKey {

    // fields that combined act as a functional key
    private static final String[] functionalKeyFields = new String[]{ "element","name" };

    // the functional key fields
    private DataRef element; // the owner of the attribute

    /**
     * Default reference: id 0, empty name, and the element left null.
     */
    public EaAttributeDataRef() {
        super(0L, "", "brileVik", "org.nortemex.brileVik.model", "EaAttribute");
    }

    public EaAttributeDataRef(Long id, String name, DataRef element) {
        super(id, name, "brileVik", "org.nortemex.brileVik.model", "EaAttribute");
        this.element = element; 
    }

    /**
     * Builds a reference with id 0, so the reference carries only the element and the name.
     */
    public static EaAttributeDataRef withFunctionalKey(DataRef element,  String name) { 
        return  new EaAttributeDataRef(0L, name, element);
    }

    /**
     * The element reference is built from the file, package and element names by
     * EaElementDataRef.withFunctionalKey, so the full key here is four names deep.
     */
    public static EaAttributeDataRef withFunctionalKey(String eapFile_name, String eaPackage_name, String eaElement_name, String name) { 
        return  new EaAttributeDataRef(0L, name, EaElementDataRef.withFunctionalKey(eapFile_name, eaPackage_name, eaElement_name));
    }

    public String[] getFunctionalKeyFields() {
        // Returns the shared static array itself, so a caller that changes it changes it for every
        // instance.
        return functionalKeyFields;
    }

    @Override
    public String getFunctionalKeyAsString() {
        // A conversion error yields an empty string instead of an exception; an element the
        // element converter cannot format therefore makes both this method and toString return "".
        Result<String> result = new EaAttributeDataRefConverter().asString(this);
        if (result.isError()) {
            return "";
        }
        return result.getValue();
    }

    public DataRef getElement() {
        return element;
    }

    public void setElement(DataRef element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return getFunctionalKeyAsString();
    }

}
