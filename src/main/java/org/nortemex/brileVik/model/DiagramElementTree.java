/*
 * Holds the raw, serializable form of a diagram element as read in: an id, a name, references to a
 * diagram and an element, and a list of option trees. Its identity reference is rebuilt on each
 * call from the current id and name under the fixed brileVik model type.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.projection.TreeProjection;
import net.democritus.sys.DataRef;

public class DiagramElementTree implements TreeProjection, Serializable {

	private static final long serialVersionUID = 1L;
	private Long mId;
	private String mName;
	private DataRef mDiagram;
	private DataRef mElement;
	private List<OptionTree> options = Collections.emptyList();

	/**
	 * Fields start as id 0, an empty name and empty-constructed references rather than nulls.
	 * Options start as an immutable empty list, so setOptions must supply a list before any
	 * options can be added.
	 */
	public DiagramElementTree() {
		mId = 0L;
		mName = "";
		mDiagram = new DataRef();
		mElement = new DataRef();

	}

	@Override
	public DataRef getDataRef() {
		return new DataRef(mId, mName, "brileVik", "org.nortemex.brileVik.model", "DiagramElement");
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

	public DataRef getDiagram() {
		return mDiagram;
	}

	public void setDiagram(DataRef diagram) {
		mDiagram = diagram;
	}

	public DataRef getElement() {
		return mElement;
	}

	public void setElement(DataRef element) {
		mElement = element;
	}

	@Override
	public List<OptionTree> getOptions() {
		return options;
	}

	public void setOptions(List<OptionTree> options) {
		this.options = options;
	}

	@Override
	public String toString() {
		// The id prefix is left out while the id is 0, so an unsaved tree prints only its quoted
		// reference.
		return "DiagramElementTree" +
		"{" +
		(mId != 0 ? mId + "," : "") +
		"'" + getDataRef().toString() + "'" +
		"}";
	}
}
