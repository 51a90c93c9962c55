package org.nortemex.brileVik.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"name",
		"standardType",
		"diagramName",
		"modelLanguage"
})
@XmlRootElement(name = "eapFile")
public class CustomEapFileXml {

	// Fields are bound directly, in the propOrder sequence. The root name "eapFile" matches
	// EapFile, and this class adds modelLanguage. The reader's JAXB context is built from this
	// class.
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String standardType;
	@XmlElement(required = true)
	protected String diagramName;
	// Optional: when the element is absent, the field stays null and the reader passes null on to
	// the tree.
	@XmlElement(required = false)
	protected String modelLanguage;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the standardType property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 * 
	 */
	public String getStandardType() {
		return standardType;
	}

	/**
	 * Sets the value of the standardType property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setStandardType(String value) {
		this.standardType = value;
	}

	/**
	 * Gets the value of the diagramName property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link String }
	 * 
	 */
	public String getDiagramName() {
		return diagramName;
	}

	/**
	 * Sets the value of the diagramName property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setDiagramName(String value) {
		this.diagramName = value;
	}

	public String getModelLanguage() {
		return modelLanguage;
	}

	public void setModelLanguage(String modelLanguage) {
		this.modelLanguage = modelLanguage;
	}

}
