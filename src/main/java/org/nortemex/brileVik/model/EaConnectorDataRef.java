/*
 * Identifies a connector by id plus a functional key made of its package's ref and its name. The
 * string form of that key comes from EaConnectorDataRefConverter, and toString returns it. The
 * finder compares these strings to match connectors.
 */
package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefWithFunctionalKey;
import net.democritus.validation.Result;

public class EaConnectorDataRef extends DataRef implements DataRefWithFunctionalKey {

	/**
	 * Field names of the functional key, in order: package first, then name.
	 */
	private static final String[] functionalKeyFields = new String[] { "eaPackage", "name" };

	private DataRef eaPackage;

	public EaConnectorDataRef() {
		super(0L, "", "brileVik", "org.nortemex.brileVik.model", "EaConnector");
	}

	public EaConnectorDataRef(Long id, String name, DataRef eaPackage) {
		super(id, name, "brileVik", "org.nortemex.brileVik.model", "EaConnector");

		this.eaPackage = eaPackage;
	}

	/**
	 * Returns an instance with a 0 id and the provided functional key.
	 */
	public static EaConnectorDataRef withFunctionalKey(DataRef eaPackage, String name) {
		// An id of 0 marks a reference meant to be resolved by key, not by id.
		return new EaConnectorDataRef(0L, name, eaPackage);
	}

	/**
	 * Returns an instance with a 0 id and the provided functional key.
	 */
	public static EaConnectorDataRef withFunctionalKey(String eapFile_name, String eaPackage_name, String name) {
		// The package part is itself built by key from the file name and package name.
		return new EaConnectorDataRef(0L, name, EaPackageDataRef.withFunctionalKey(eapFile_name, eaPackage_name));
	}

	public String[] getFunctionalKeyFields() {
		return functionalKeyFields;
	}

	@Override
	public String getFunctionalKeyAsString() {
		Result<String> result = new EaConnectorDataRefConverter().asString(this);
		if (result.isError()) {
			// A conversion error yields "" instead of throwing. Every unconvertible ref then has
			// the same string, so key comparisons cannot tell them apart.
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
