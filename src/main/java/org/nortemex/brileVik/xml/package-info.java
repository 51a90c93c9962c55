/**
 * Binds this package's XML elements to the eapFile namespace, namespace-qualified.
 */
@XmlSchema(namespace = "http://org.nortemex.brileVik/1.0.0/eapFile", elementFormDefault = XmlNsForm.QUALIFIED)
package org.nortemex.brileVik.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
