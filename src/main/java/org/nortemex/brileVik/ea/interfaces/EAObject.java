/*
 * Shared read access for model objects: name, notes, identifier, tags, path.
 */
package org.nortemex.brileVik.ea.interfaces;

import java.util.List;

public interface EAObject {
	String getName();
	String getNotes();
	String getGuid();
	List<EATag> getTags();
	String getPath();
}
