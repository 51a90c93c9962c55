/*
 * Read access to a connector drawn on a diagram, with ends, label direction and visibility.
 */
package org.nortemex.brileVik.ea.interfaces;

public interface DiagramConnector {
	EAConnector getReferencedConnector();
	DiagramElement getSource();
	DiagramElement getDestination();
	DiagramElement getAssociationElement();
	EAConnector.Direction getLabelDirection();
	boolean isHidden();
}
