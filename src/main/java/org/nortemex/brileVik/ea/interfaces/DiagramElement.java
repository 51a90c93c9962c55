/*
 * Read access to an element placed on a diagram, with its connectors.
 */
package org.nortemex.brileVik.ea.interfaces;

import java.util.List;

public interface DiagramElement {
	EAElement getReferencedElement();
	EADiagram getDiagram();
	List<DiagramConnector> getConnectors();
}
