/*
 * An attribute object tied to its element, with type and bound strings.
 */
package org.nortemex.brileVik.ea.interfaces;

public interface EAAttribute extends EAObject {
	EAElement getElement();
	String getType();
	String getLowerBound();
	String getUpperBound();
}
