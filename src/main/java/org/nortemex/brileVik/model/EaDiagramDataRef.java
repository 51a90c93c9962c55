/*
 * Identifies a diagram by a functional key of owning package ref plus name, on top of the base id
 * and name and fixed component and type labels. Its string form is the key produced by
 * EaDiagramDataRefConverter, or an empty string when conversion fails.
 */
package org.nortemex.brileVik.model;

import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefWithFunctionalKey;
import net.democritus.validation.Result;

public class EaDiagramDataRef extends DataRef implements DataRefWithFunctionalKey {

	private static final String[] functionalKeyFields = {
	"eaPackage",
	"name",
	};

	/**
	 * The parent package in which this diagram resides.
	 */
	private DataRef eaPackage;

	public EaDiagramDataRef() {
		super(0L, "", "brileVik", "org.nortemex.brileVik.model", "EaDiagram");
	}

	public EaDiagramDataRef(Long id, String name, DataRef eaPackage) {
		super(id, name, "brileVik", "org.nortemex.brileVik.model", "EaDiagram");
		this.eaPackage = eaPackage;
	}
  
  /**
   * Refs built here carry id 0, so they identify a diagram by key alone. The three-string form
   * first builds the package ref from the file and package names.
   */
  public static EaDiagramDataRef withFunctionalKey(DataRef eaPackage, String name) {
    return new EaDiagramDataRef(0L, name, eaPackage);
  }

  public static EaDiagramDataRef withFunctionalKey(String eapFile_name, String eaPackage_name, String name) {
    return new EaDiagramDataRef(0L, name, EaPackageDataRef.withFunctionalKey(eapFile_name,eaPackage_name));
  }

	public String[] getFunctionalKeyFields() {
		return functionalKeyFields;
	}

	public String getFunctionalKeyAsString() {
		Result<String> result = new EaDiagramDataRefConverter().asString(this);
		if (result.isError()) {
			return "";
		}
		return result.getValue();
	}

	public DataRef getEaPackage() {
		return this.eaPackage;
	}

	public void setEaPackage(DataRef eaPackage) {
		this.eaPackage = eaPackage;
	}

	public String toString() {
		return getFunctionalKeyAsString();
	}
}
