/*
 * Serializable tree form of an EaAttribute: plain text fields, a hidden flag, the owning element
 * as a DataRef, options, and tags. The constructor gives most fields non-null defaults. getDataRef
 * builds a new EaAttributeDataRef from the id, name and element on every call, and toString prints
 * that reference's key string.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.projection.TreeProjection;
import net.democritus.sys.DataRef;

public class EaAttributeTree implements TreeProjection, Serializable
{
	private static final long serialVersionUID = 1L;

	private Long mId; 

	private String mName; 
	
	private DataRef mElement; 
	
	private String mType; 
	
	private String mLowerBound; 
	
	private String mUpperBound; 
	
	private String mGuid; 
	
	private String mNotes; 
	
	private Boolean mIsHidden; 

    /**
     * Starts as the immutable Collections.emptyList(), so adding options requires setOptions with
     * a mutable list first.
     */
    private List<OptionTree> options = Collections.emptyList();

	/**
	 * Unlike options, the constructor gives tags a mutable ArrayList.
	 */
	private List<TagTree> mTags;

	public EaAttributeTree(){
		mId = 0L;              
		mName = "";                   
		// Defaults to a blank DataRef rather than null, so getDataRef and toString have an element
		// to use.
		mElement = new DataRef();          
		mType = "";                   
		mLowerBound = "";             
		mUpperBound = "";             
		mGuid = "";                   
		mNotes = "";                  
		mIsHidden = Boolean.FALSE;              
		mTags = new ArrayList<TagTree>();
	}
	
	@Override
	public EaAttributeDataRef getDataRef() {
		// Returns a new object on each call, so changing the returned reference does not change
		// the tree.
		return new EaAttributeDataRef(mId, mName, mElement);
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

	
	public DataRef getElement() {
		return mElement;
	}
	public void setElement(DataRef element) {
		mElement = element;
	}
	
	
	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	
	public String getLowerBound() {
		return mLowerBound;
	}
	public void setLowerBound(String lowerBound) {
		mLowerBound = lowerBound;
	}
	
	
	public String getUpperBound() {
		return mUpperBound;
	}
	public void setUpperBound(String upperBound) {
		mUpperBound = upperBound;
	}
	
	
	public String getGuid() {
		return mGuid;
	}

	public void setGuid(String guid) {
		mGuid = guid;
	}

	
	public String getNotes() {
		return mNotes;
	}

	public void setNotes(String notes) {
		mNotes = notes;
	}

	
	public Boolean getIsHidden() {
		return mIsHidden;
	}
	public void setIsHidden(Boolean isHidden) {
		mIsHidden = isHidden;
	}

    public List<OptionTree> getOptions() {
        return options;
    }

    public void setOptions(List<OptionTree> options) {
        this.options = options;
    }


	public List<TagTree> getTags() {
	  return mTags;
	}
	
	public void setTags(List<TagTree> tags) {
	  mTags = tags;
	}
	
	@Override
	public String toString() {
		// The id prefix appears only when the id is not 0; for example, id 7 with the key
		// "E::size" prints "EaAttributeTree{7,'E::size'}", and id 0 prints
		// "EaAttributeTree{'E::size'}".
		return "EaAttributeTree{" 
				+  (mId != 0L ? (mId + ",") : "")
				+ "'" + this.getDataRef().toString() + "'"
				+ "}";
	}
	
	
}
