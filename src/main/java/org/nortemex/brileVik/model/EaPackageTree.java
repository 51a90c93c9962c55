/*
 * Serializable holder for one EaPackage's values, its eap file and parent references, its options
 * and its nested tag, element, diagram and connector trees. The constructor gives every scalar and
 * reference a non-null default. getDataRef derives the package's DataRef from the current id, name
 * and eap file, and toString renders that DataRef. Setters store the given object itself, lists
 * included, without copying.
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
 * tree projection for model element EaPackage
 */
public class EaPackageTree implements TreeProjection, Serializable {

    private static final long serialVersionUID = 1L;

    private Long mId;
    private String mName;
    private DataRef mEapFile;
    private String mStereoType;
    private String mGuid;
    private String mNotes;
    private String mObjectId;
    private String mPackageId;
    private DataRef mParent;

    /**
     * options is the only list the constructor leaves as Collections.emptyList(), which is
     * immutable. Adding to getOptions() therefore throws UnsupportedOperationException until
     * setOptions supplies a list.
     */
    private List<OptionTree> options = Collections.emptyList();
    private List<TagTree> mTags = Collections.emptyList();
    private List<EaElementTree> mEaElements = Collections.emptyList();
    private List<EaDiagramTree> mEaDiagrams = Collections.emptyList();
    private List<EaConnectorTree> mEaConnectors = Collections.emptyList();

    public EaPackageTree() {
        // Defaults are 0, empty strings and fresh DataRefs, so getDataRef and toString get
        // non-null inputs on a tree that was never filled.
        this.mId = 0L;
        this.mName = "";
        this.mEapFile = new DataRef();
        this.mStereoType = "";
        this.mGuid = "";
        this.mNotes = "";
        this.mObjectId = "";
        this.mPackageId = "";
        this.mParent = new DataRef();
        // The four child lists are replaced by fresh mutable ArrayLists, so children can be added
        // directly to what the getters return.
        this.mEaElements = new ArrayList<>();
        this.mEaDiagrams = new ArrayList<>();
        this.mEaConnectors = new ArrayList<>();
        this.mTags = new ArrayList<>();
    }

    @Override
    public EaPackageDataRef getDataRef() {
        // A new DataRef is built on each call from the values at that moment, so a DataRef
        // returned earlier does not follow later setName or setEapFile calls.
        return new EaPackageDataRef(this.mId, this.mName, this.mEapFile);
    }

    public Long getId() {
        return this.mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public DataRef getEapFile() {
        return this.mEapFile;
    }

    public void setEapFile(DataRef eapFile) {
        this.mEapFile = eapFile;
    }

    public String getStereoType() {
        return this.mStereoType;
    }

    public void setStereoType(String stereoType) {
        this.mStereoType = stereoType;
    }

    public String getGuid() {
        return this.mGuid;
    }

    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    public String getNotes() {
        return this.mNotes;
    }

    public void setNotes(String notes) {
        this.mNotes = notes;
    }

    public String getObjectId() {
        return this.mObjectId;
    }

    public void setObjectId(String objectId) {
        this.mObjectId = objectId;
    }

    public String getPackageId() {
        return this.mPackageId;
    }

    public void setPackageId(String packageId) {
        this.mPackageId = packageId;
    }

    public DataRef getParent() {
        return mParent;
    }

    public void setParent(DataRef parent) {
        this.mParent = parent;
    }

    public List<OptionTree> getOptions() {
        return options;
    }

    public void setOptions(List<OptionTree> options) {
        this.options = options;
    }

    public List<TagTree> getTags() {
        return this.mTags;
    }

    public void setTags(List<TagTree> tags) {
        this.mTags = tags;
    }

    public List<EaElementTree> getEaElements() {
        return this.mEaElements;
    }

    public void setEaElements(List<EaElementTree> eaElements) {
        this.mEaElements = eaElements;
    }

    public List<EaDiagramTree> getEaDiagrams() {
        return this.mEaDiagrams;
    }

    public void setEaDiagrams(List<EaDiagramTree> eaDiagrams) {
        this.mEaDiagrams = eaDiagrams;
    }

    public List<EaConnectorTree> getEaConnectors() {
        return this.mEaConnectors;
    }

    public void setEaConnectors(List<EaConnectorTree> eaConnectors) {
        this.mEaConnectors = eaConnectors;
    }

    @Override
    public String toString() {
        // The id prefix appears only when the id is non-zero. Id 42 gives
        // EaPackageTree{42,'<key>'} and id 0 gives EaPackageTree{'<key>'}, where the key is the
        // DataRef's functional key string.
        return "EaPackageTree{" +
                (this.mId != 0 ? mId + "," : "") +
                "'" + this.getDataRef().toString() +
                "'}";
    }
}
