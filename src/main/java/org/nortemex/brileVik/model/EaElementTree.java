/*
 * Serializable tree form of an EaElement, holding plain field values, a package reference,
 * options, tags and attributes. The constructor fills every scalar field with a non-null default
 * and gives tags and attributes their own empty ArrayLists. getDataRef builds a reference from the
 * current id, name and package on each call. toString shows the id only when it is non-zero,
 * followed by the quoted functional key.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.projection.TreeProjection;
import net.democritus.sys.DataRef;

/**
 * Tree layer of EaElement
 */
public class EaElementTree implements TreeProjection, Serializable {
    private static final long serialVersionUID = 1L;
    private Long mId;
    private String mName;
    private DataRef mEaPackage;
    private String mNotes;
    private String mGuid;
    private String mStereotype;
    private String mElementType;
    /**
     * Unlike tags and attributes, the constructor leaves this as the shared immutable empty list,
     * so adding to it before setOptions throws UnsupportedOperationException.
     */
    private List<OptionTree> options = Collections.emptyList();
    private List<TagTree> mTags = Collections.emptyList();
    private List<EaAttributeTree> mAttributes = Collections.emptyList();

    public EaElementTree() {
        mId = 0L;
        mName = "";
        // A plain DataRef, not a package-typed reference, until setEaPackage replaces it.
        mEaPackage = new DataRef();
        mNotes = "";
        mGuid = "";
        mStereotype = "";
        mElementType = "";
        mTags = new ArrayList<TagTree>();
        mAttributes = new ArrayList<EaAttributeTree>();
    }

    @Override
    public EaElementDataRef getDataRef() {
        // A new object on each call, so it reflects later setter changes, and two calls never
        // return the same instance.
        return new EaElementDataRef(
            mId,
            mName,
            mEaPackage
        );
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

    public DataRef getEaPackage() {
        return mEaPackage;
    }

    public void setEaPackage(DataRef eaPackage) {
        mEaPackage = eaPackage;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        mNotes = notes;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    public String getStereotype() {
        return mStereotype;
    }

    public void setStereotype(String stereotype) {
        mStereotype = stereotype;
    }

    public String getElementType() {
        return mElementType;
    }

    public void setElementType(String elementType) {
        mElementType = elementType;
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

    public List<EaAttributeTree> getAttributes() {
        return mAttributes;
    }

    public void setAttributes(List<EaAttributeTree> attributes) {
        mAttributes = attributes;
    }

    @Override
    public String toString() {
        // For example, id 7 gives "EaElementTree{7,'<key>'}" and id 0 gives
        // "EaElementTree{'<key>'}", where the key is the string form of getDataRef.
        return "EaElementTree{" +
                    (mId != 0L ? mId + "," : "") +
                    "'" + getDataRef().toString() + "'" +
                    "}";
    }
}
