/*
 * References a connector role whose functional key is its name alone; the id is carried but left
 * out of the text form. Text conversion goes through ConnectorRoleDataRefConverter, and toString
 * returns that key. For example, id 3 named owner prints "owner".
 */
package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefWithFunctionalKey;
import net.democritus.validation.Result;

public class ConnectorRoleDataRef extends DataRef implements DataRefWithFunctionalKey {
    
    private static final String[] functionalKeyFields = {
        "name",
    };

    public ConnectorRoleDataRef() {
        super(0L, "", "brileVik", "org.nortemex.brileVik.model", "ConnectorRole");
    }

    public ConnectorRoleDataRef(final Long id, final String name) {
        super(id, name, "brileVik", "org.nortemex.brileVik.model", "ConnectorRole");
    }

	public static ConnectorRoleDataRef withFunctionalKey(String name) {
        // Uses id 0, as the no-argument constructor does, for a reference known only by name.
        return new ConnectorRoleDataRef(0L, name);
	}

	public String[] getFunctionalKeyFields(){
		return functionalKeyFields;
    }

	@Override
	public String getFunctionalKeyAsString(){
		Result<String> result = new ConnectorRoleDataRefConverter().asString(this);
        if (result.isError()) {
            // A conversion error yields an empty string rather than an exception, so toString does
            // not throw from here.
            return "";
        }
		return result.getValue();
    }

	@Override
	public String toString() {
		return getFunctionalKeyAsString();
    }
}
