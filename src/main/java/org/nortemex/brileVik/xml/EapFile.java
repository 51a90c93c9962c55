package org.nortemex.brileVik.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://org.nortemex.brileVik/1.0.0/eapFile}name"/>
 *         &lt;element ref="{http://org.nortemex.brileVik/1.0.0/eapFile}standardType"/>
 *         &lt;element ref="{http://org.nortemex.brileVik/1.0.0/eapFile}diagramName"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "standardType",
    "diagramName"
})
@XmlRootElement(name = "eapFile")
public class EapFile {

    // Fields are bound directly as three elements in the order name, standardType, diagramName.
    // They are qualified by the package namespace. The unmarshaller is given no schema, so a
    // missing element is not rejected and its field simply stays null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String standardType;
    @XmlElement(required = true)
    protected String diagramName;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the standardType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStandardType() {
        return standardType;
    }

    /**
     * Sets the value of the standardType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStandardType(String value) {
        this.standardType = value;
    }

    /**
     * Gets the value of the diagramName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDiagramName() {
        return diagramName;
    }

    /**
     * Sets the value of the diagramName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDiagramName(String value) {
        this.diagramName = value;
    }

}
