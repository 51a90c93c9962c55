/*
 * A diagram's name, identifiers, notes, owning package and placed elements.
 */
package org.nortemex.brileVik.ea.interfaces;

import java.util.List;

public interface EADiagram {
	String getName();
	String getGuid();
	String getNotes();
	EAPackage getPackage();

	List<? extends DiagramElement> getElements();
}
