/*
 * Holds one connector: its text fields, links to source, destination and association-class
 * elements, its owning package, its child tag and connector-role lists, and two option lists.
 * Identity comes from the package and name. getDataRef builds a key from them, and equals and
 * hashCode compare only those two fields. Options arrive as raw OptionComposite entries from
 * mapping. elementOptions stays null until the enricher converts them, and that null is what
 * getOption and setOption check. So option access beyond a "none" result needs enrichment first.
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

public class EaConnectorComposite implements CompositeProjection, CompositeWithOptions<EaConnectorComposite>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 0L. toString treats 0 as "no id" and leaves it out.
	 */
	private Long mId;
	private String mName;
	private String mDirection;
	private String mNotes;
	private String mGuid;
	private String mType;
	private String mSourceRole;
	private String mDestinationRole;
	private String mSourceCardinality;
	private String mDestinationCardinality;
	private String mDisplayName;
	private EaElementComposite mSource;
	private EaElementComposite mDestination;
	private EaElementComposite mAssociationClass;
	/**
	 * The default empty list is immutable, so adding to getTags() before setTags fails. The
	 * enricher, registrar, scanner and tree mapper all loop over this list directly, so a null
	 * here makes those loops throw NullPointerException.
	 */
	private List<TagComposite> mTags = Collections.emptyList();
	private EaPackageComposite mEaPackage;
	private List<ConnectorRoleComposite> mConnectorRoles = Collections.emptyList();
	
	/**
	 * Raw options as they came from the tree. The enricher reads these to build elementOptions,
	 * and the tree mapper writes these, not elementOptions, back out.
	 */
	private List<OptionComposite> options = Collections.emptyList();
	/**
	 * Null means not enriched yet. The enricher always replaces it with a fresh ArrayList.
	 */
	private List<ElementOption<EaConnectorComposite>> elementOptions;

// -- methods ---------------------------------------------------------------------------------------------------------

	public EaConnectorComposite() {

		// Scalar fields start as 0 and empty strings rather than null. Element and package
		// references, and elementOptions, stay null.
		this.mId = 0L;

		this.mName = "";

		this.mDirection = "";

		this.mNotes = "";

		this.mGuid = "";

		this.mType = "";

		this.mSourceRole = "";

		this.mDestinationRole = "";

		this.mSourceCardinality = "";

		this.mDestinationCardinality = "";

		this.mDisplayName = "";

	}

	public EaConnectorDataRef getDataRef() {
		// A new key object is built on every call from id, name and the package's own key. A
		// connector with no package gets NullDataRef.EMPTY_DATA_REF in that slot, so it stays
		// keyable before its package is set.
		return new EaConnectorDataRef(mId, mName,
				mEaPackage == null ? NullDataRef.EMPTY_DATA_REF : mEaPackage.getDataRef());
	}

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

	public String getDirection() {
		return mDirection;
	}

	public void setDirection(String direction) {
		this.mDirection = direction;
	}

	public String getNotes() {
		return mNotes;
	}

	public void setNotes(String notes) {
		this.mNotes = notes;
	}

	public String getGuid() {
		return mGuid;
	}

	public void setGuid(String guid) {
		this.mGuid = guid;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public String getSourceRole() {
		return mSourceRole;
	}

	public void setSourceRole(String sourceRole) {
		this.mSourceRole = sourceRole;
	}

	public String getDestinationRole() {
		return mDestinationRole;
	}

	public void setDestinationRole(String destinationRole) {
		this.mDestinationRole = destinationRole;
	}

	public String getSourceCardinality() {
		return mSourceCardinality;
	}

	public void setSourceCardinality(String sourceCardinality) {
		this.mSourceCardinality = sourceCardinality;
	}

	public String getDestinationCardinality() {
		return mDestinationCardinality;
	}

	public void setDestinationCardinality(String destinationCardinality) {
		this.mDestinationCardinality = destinationCardinality;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public void setDisplayName(String displayName) {
		this.mDisplayName = displayName;
	}

	public EaElementComposite getSource() {
		return mSource;
	}

	public void setSource(EaElementComposite source) {
		this.mSource = source;
	}

	public EaElementComposite getDestination() {
		return mDestination;
	}

	public void setDestination(EaElementComposite destination) {
		this.mDestination = destination;
	}

	public EaElementComposite getAssociationClass() {
		return mAssociationClass;
	}

	public void setAssociationClass(EaElementComposite associationClass) {
		this.mAssociationClass = associationClass;
	}

	public List<TagComposite> getTags() {
		return mTags;
	}

	public void setTags(List<TagComposite> tags) {
		this.mTags = tags;
	}

	public EaPackageComposite getEaPackage() {
		return mEaPackage;
	}

	public void setEaPackage(EaPackageComposite eaPackage) {
		this.mEaPackage = eaPackage;
	}

	public List<ConnectorRoleComposite> getConnectorRoles() {
		return mConnectorRoles;
	}

	public void setConnectorRoles(List<ConnectorRoleComposite> connectorRoles) {
		this.mConnectorRoles = connectorRoles;
	}

	public List<OptionComposite> getOptions() {
		return options;
	}

	public void setOptions(List<OptionComposite> options) {
		this.options = options;
	}

	/**
	 * Returns a list of ElementOptionComposites for this composite if optionsEnricher has been called on a tree. Otherwise,
	 * this will return null.
	 * @return list of ElementOptionComposite objects.
	 */
	public List<ElementOption<EaConnectorComposite>> getElementOptions() {
		return elementOptions;
	}

	/**
	 * This should only be used by the system.
	 * This sets the list of ElementOptions that can be used to access additional tree-specific information (like display = tree)
	 * that is not part of the domain model.
	 * @param elementOptions
	 */
	public void setElementOptions(List<ElementOption<EaConnectorComposite>> elementOptions) {
		this.elementOptions = elementOptions;
	}

	public synchronized ElementOption<EaConnectorComposite> getOption(String optionTypeName) {
		// Before enrichment this returns a "none" option instead of throwing, unlike setOption.
		if (elementOptions == null) return ElementOption.none(this, optionTypeName);

		// The first match wins. Because setOption inserts at the front, the latest value shadows
		// older ones. For example, setOption("display","tree") then setOption("display","list")
		// makes getOption("display") return the "list" entry.
		for (ElementOption<EaConnectorComposite> elementOption : elementOptions) {
			if (elementOption.getOptionTypeName().equals(optionTypeName))
				return elementOption;
		}

		return ElementOption.none(this, optionTypeName);
	}

	/**
	 * Fails before enrichment. The list must accept adds; the enricher supplies an ArrayList.
	 * Synchronization orders concurrent setOption calls and getOption readers.
	 */
	public synchronized void setOption(String optionTypeName, Object value) {
		if (elementOptions == null)
			throw new IllegalStateException(
					String.format("<EaConnector %s>: Options are not available until after the enrichment step", getDataRef()
							.toString()));

		// Prepending instead of replacing keeps earlier entries in the list but hides them from
		// getOption.
		elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
	}

	@Override
	public String toString() {
		// An id of 5 gives "EaConnectorComposite{5,'<key>'}", and an id of 0 gives
		// "EaConnectorComposite{'<key>'}". The key is the data ref's functional-key string.
		return "EaConnectorComposite{" +
				(this.mId == 0 ? "" : (this.mId + ","))
				+ "'" + getDataRef().toString()+ "'}";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		EaConnectorComposite that = (EaConnectorComposite) o;
		// Only package and name count, matching the functional key. Two connectors with different
		// ids, notes or roles but the same name in an equal package are equal.
		return Objects.equals(mEaPackage, that.mEaPackage) && Objects.equals(mName, that.mName);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields as equals so equal connectors share a hash.
		return Objects.hash(mEaPackage, mName);
	}
}
