/*
 * Serializable tree form of a tag: id, name, value, notes and OptionTree entries, with the DataRef
 * rebuilt from id and name on each call. The constructor sets the id to 0 and the strings to
 * empty.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.projection.TreeProjection;
import net.democritus.sys.DataRef;

public class TagTree implements TreeProjection, Serializable {

	private static final long serialVersionUID = 1L;
	private Long mId = null;
	private String mName = null;
	private String mValue = null;
	private String mNotes = null;
	/**
	 * An immutable empty list until setOptions replaces it.
	 */
	private List<OptionTree> options = Collections.emptyList();

	public TagTree() {
		mId = 0L;
		mName = "";
		mValue = "";
		mNotes = "";
	}

	@Override
	public DataRef getDataRef() {
		return new DataRef(mId, mName, "brileVik", "org.nortemex.brileVik.model", "Tag");
	}

	public Long getId() {
		return mId;
	}

	public void setId(Long id) {
		mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		mValue = value;
	}

	public String getNotes() { return mNotes; }

	public void setNotes(String notes) {
		mNotes = notes;
	}

	public List<OptionTree> getOptions() {
		return options;
	}

	public void setOptions(List<OptionTree> options) {
		this.options = options;
	}

	@Override
	public String toString() {
		return "TagTree{" +
						(mId != 0 ? mId + "," : "") +
						"'" + getDataRef().toString() + "'" +
						"}";
	}

	public String getStringDisplay() {
		// For name "color" and value "red", this gives "color: red".
		return mName.concat(": ").concat(mValue);
	}
}
