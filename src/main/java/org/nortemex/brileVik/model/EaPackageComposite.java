/*
 * Holds one EA package as a serializable projection: scalar fields, links to its file and parent
 * package, and child tags, elements, diagrams and connectors. Raw option composites live in
 * options; elementOptions stays null until the enricher fills it, and getOption and setOption only
 * work once it exists. The DataRef and toString are built from id, name and the file's DataRef,
 * while equality and hashing use only the file and the name.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.democritus.composite.CompositeWithOptions;
import net.democritus.elements.OptionComposite;
import net.democritus.projection.CompositeProjection;
import net.democritus.projection.ElementOption;
import net.democritus.sys.NullDataRef;

public class EaPackageComposite implements CompositeProjection, CompositeWithOptions<EaPackageComposite>, Serializable {
    private static final long serialVersionUID = 1L;

    // ENTITY PROPERTIES
    private Long mId;
    private String mName;
    private String mStereoType;
    private String mGuid;
    private String mNotes;
    private String mObjectId;
    private String mPackageId;

    // RELATIONSHIPS
    private EapFileComposite mEapFile;
    private EaPackageComposite mParent;
    private List<TagComposite> mTags;
    private List<EaElementComposite> mEaElements;
    private List<EaDiagramComposite> mEaDiagrams;
    private List<EaConnectorComposite> mEaConnectors;
    
    private List<OptionComposite> options;
    /**
     * Not set by the constructor, so it stays null until the enrichment step assigns a list.
     */
    private List<ElementOption<EaPackageComposite>> elementOptions;

    public EaPackageComposite() {
        // The id defaults to 0 and the strings to empty. The lists are immutable empty lists, so
        // callers replace them through the setters instead of adding to them. The eap file, parent
        // and elementOptions stay null.
        mId = 0L;
    	mName = "";
    	mStereoType = "";
    	mGuid = "";
    	mNotes = "";
    	mObjectId = "";
    	mPackageId = "";
    	mTags = Collections.emptyList();
		mEaElements = Collections.emptyList();
		mEaDiagrams = Collections.emptyList();
		mEaConnectors = Collections.emptyList();
		options = Collections.emptyList();
    }

    @Override
    public EaPackageDataRef getDataRef() {
        // With no eap file the DataRef uses NullDataRef.EMPTY_DATA_REF for its file part, so a
        // package can be referenced before its file is set.
        return new EaPackageDataRef(mId, mName, mEapFile == null ? NullDataRef.EMPTY_DATA_REF : mEapFile.getDataRef());
    }

    // GETTERS AND SETTERS
    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getStereoType() {
		return mStereoType;
	}

	public void setStereoType(String stereoType) {
		this.mStereoType = stereoType;
	}

	public String getGuid() {
		return mGuid;
	}

	public void setGuid(String guid) {
		this.mGuid = guid;
	}

	public String getNotes() {
		return mNotes;
	}

	public void setNotes(String notes) {
		this.mNotes = notes;
	}

	public String getObjectId() {
		return mObjectId;
	}

	public void setObjectId(String objectId) {
		this.mObjectId = objectId;
	}

	public String getPackageId() {
		return mPackageId;
	}

	public void setPackageId(String packageId) {
		this.mPackageId = packageId;
	}

	public EapFileComposite getEapFile() {
		return mEapFile;
	}

	public void setEapFile(EapFileComposite eapFile) {
    	mEapFile = eapFile;
	}

	public EaPackageComposite getParent() {
		return mParent;
	}

	public void setParent(EaPackageComposite parent) {
		mParent = parent;
	}

	public List<TagComposite> getTags() {
		return mTags;
	}

	public void setTags(List<TagComposite> tags) {
		mTags = tags;
	}

	public List<EaElementComposite> getEaElements() {
		return mEaElements;
	}

	public void setEaElements(List<EaElementComposite> eaElements) {
		mEaElements = eaElements;
	}

	public List<EaDiagramComposite> getEaDiagrams() {
		return mEaDiagrams;
	}

	public void setEaDiagrams(List<EaDiagramComposite> eaDiagrams) {
		mEaDiagrams = eaDiagrams;
	}

	public List<EaConnectorComposite> getEaConnectors() {
		return mEaConnectors;
	}

	public void setEaConnectors(List<EaConnectorComposite> eaConnectors) {
		mEaConnectors = eaConnectors;
	}

	public List<OptionComposite> getOptions() {
		return options;
	}

	public void setOptions(List<OptionComposite> options) {
		this.options = options;
	}

	public List<ElementOption<EaPackageComposite>> getElementOptions() {
		return elementOptions;
	}

	public void setElementOptions(List<ElementOption<EaPackageComposite>> elementOptions) {
		this.elementOptions = elementOptions;
	}

	/**
	 * This is the way a consumer will read metadata that was generated for them
	 * and added into their element.
	 */
	public synchronized ElementOption<EaPackageComposite> getOption(String optionTypeName) {
		// Before enrichment every lookup reports no value rather than failing.
		if (elementOptions == null) {
			return ElementOption.none(this, optionTypeName);
		}
		// A linear scan that returns the first option whose type name matches exactly.
		for (ElementOption<EaPackageComposite> option : elementOptions) {
			if (option.getOptionTypeName().equals(optionTypeName)) {
				return option;
			}
		}
		return ElementOption.none(this, optionTypeName);
	}

	/**
	 * Adds metadata to the element; only available after the enrichment step.
	 * The newest value is put first so it takes precedence in getOption.
	 */
	public synchronized void setOption(String optionTypeName, Object value) {
		if (this.elementOptions == null) {
			throw new IllegalStateException(String.format("<EaPackage %s>: Options are not available until after the enrichment step", this.getDataRef().toString()));
		}
		// Insertion needs a mutable list; the enricher supplies an ArrayList.
		this.elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
	}

    // UTILITY METHODS
	@Override
    public String toString() {
        // Example: an id of 7 gives "EaPackageComposite{7,'…'}" with the DataRef text inside the
        // quotes; an id of 0 leaves the id prefix out.
        return "EaPackageComposite{"  + ((mId != 0) ? (mId + ",") : "") + "'" + this.getDataRef().toString() + "'}";
    }

	// equality is based on the business key: eapFile and name
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		EaPackageComposite that = (EaPackageComposite) o;
		return Objects.equals(mEapFile, that.mEapFile) && Objects.equals(mName, that.mName);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so the two stay consistent; the id is
		// ignored by both.
		return Objects.hash(mEapFile, mName);
	}
}
