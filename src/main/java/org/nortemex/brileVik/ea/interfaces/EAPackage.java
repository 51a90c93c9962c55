/*
 * A package object, navigable up through its parent and down through child packages, elements and
 * diagrams.
 */
package org.nortemex.brileVik.ea.interfaces;

import java.util.List;

public interface EAPackage extends EAObject {
	String getStereoType();
	List<? extends EAPackage> getPackages();
	EAPackage getParent();
	List<? extends EAElement> getElements();

	List<? extends EADiagram> getDiagrams();
}
