/*
 * A tag returned by model objects, read as key, value and notes.
 */
package org.nortemex.brileVik.ea.interfaces;

public interface EATag {
	String getNotes();
	String getValue();
	String getKey();
}
