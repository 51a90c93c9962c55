/*
 * Mutable, serializable holder for one diagram connector record in its tree form, where the
 * diagram and connector are kept as DataRefs rather than resolved objects. The constructor sets
 * non-null defaults: id 0, empty name and direction, not hidden, and blank DataRefs. getDataRef
 * builds a fresh DataRef from the current id and name on every call.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.democritus.projection.TreeProjection;
import net.democritus.sys.DataRef;

/**
 * The internal representation of a org.nortemex.brileVik.model.DiagramConnector in which the DataRef's 
 * point directly to other records (instead of being defined with a yaml/xml foreign key / xpath).
 */
@SuppressWarnings("unused")
public class DiagramConnectorTree implements TreeProjection, Serializable {
	private static final long serialVersionUID = 1L;
	private Long mId;
	private String mName;
	private DataRef mDiagram;
	private DataRef mConnector;
	private Boolean mIsHidden;
	private String mDirection;
	/**
	 * Defaults to an immutable empty list, so callers must replace the list with setOptions rather
	 * than add to it.
	 */
	private List<net.democritus.elements.OptionTree> options = Collections.emptyList();

	public DiagramConnectorTree() {
		mId = 0L;
		mName = "";
		mDiagram = new DataRef();
		mConnector = new DataRef();
		mIsHidden = false;
		mDirection = "";
	}

	@Override
	public DataRef getDataRef() {
		// A new DataRef is built on each call, so changing the id or name later also changes what
		// this returns.
		return new DataRef(mId, mName, "brileVik", "org.nortemex.brileVik.model", "DiagramConnector");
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

	public DataRef getConnector() {
		return mConnector;
	}

	public void setConnector(DataRef connector) {
		mConnector = connector;
	}

	public Boolean getIsHidden() {
		return mIsHidden;
	}

	public void setIsHidden(Boolean isHidden) {
		mIsHidden = isHidden;
	}

	public String getDirection() {
		return mDirection;
	}

	public void setDirection(String direction) {
		mDirection = direction;
	}

	public List<net.democritus.elements.OptionTree> getOptions() {
		return options;
	}

	public void setOptions(List<net.democritus.elements.OptionTree> options) {
		this.options = options;
	}

	/**
	 * @return a string representation of this element with id (for debug traces)
	 */
	public String toString() {
		// An id of 0 is left out: with id 7 the output begins "DiagramConnectorTree{7,'" and with
		// id 0 it begins "DiagramConnectorTree{'".
		return "DiagramConnectorTree{" +
				(mId != 0 ? mId + "," : "") +
				"'" + getDataRef().toString() + "'}";
	}
}
