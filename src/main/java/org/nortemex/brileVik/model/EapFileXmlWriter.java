/*
 * exportAsDirectory throws a RuntimeException on every call, whatever tree or flag it receives.
 */
package org.nortemex.brileVik.model;

import java.io.File;

public class EapFileXmlWriter {
	public EapFileXmlWriter(File applicationDirectory) {
	}

	public void exportAsDirectory(EapFileTree root, boolean cleanBeforeWrite) {
		throw new RuntimeException("Exporting not implemented");

	}

}
