/*
 * Holds the resolved form of an EaAttribute: scalar fields, its owning EaElement composite, tag
 * composites and option composites. Its reference, equality and hash all derive from the owning
 * element and the name, so two attributes with the same name under the same element are equal
 * whatever their ids. Typed element options exist only once enrichment fills elementOptions;
 * before that, getOption reports none and setOption throws.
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

public class EaAttributeComposite implements CompositeProjection, CompositeWithOptions<EaAttributeComposite>, Serializable {

	private static final long serialVersionUID = 1L;
	private Long mId;
	private String mName;
	private String mType;
	private String mLowerBound;
	private String mUpperBound;
	private String mGuid;
	private String mNotes;
	private Boolean mIsHidden;
	private EaElementComposite mElement;
	private List<TagComposite> mTags = Collections.emptyList();
	private List<OptionComposite> options = Collections.emptyList();
	/**
	 * Stays null until the enricher sets it, and setOption tests that null to detect use before
	 * enrichment.
	 */
	private List<ElementOption<EaAttributeComposite>> elementOptions;

	/**
	 * Every scalar starts non-null (0, empty strings, FALSE), but the owning element stays null
	 * until it is set.
	 */
	public EaAttributeComposite() {
		mId = 0L;
		mName = "";
		mType = "";
		mLowerBound = "";
		mUpperBound = "";
		mGuid = "";
		mNotes = "";
		mIsHidden = Boolean.FALSE;
	}

	@Override
	public EaAttributeDataRef getDataRef() {
		// Without an owning element the reference uses the empty reference in its place, so
		// getDataRef and toString work before the element is set.
		return new EaAttributeDataRef(
				mId,
				mName,
				mElement == null
						? NullDataRef.EMPTY_DATA_REF
						: mElement.getDataRef());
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

	public EaElementComposite getElement() {
		return mElement;
	}

	public void setElement(EaElementComposite element) {
		mElement = element;
	}

	public List<TagComposite> getTags() {
		return mTags;
	}

	public void setTags(List<TagComposite> tags) {
		mTags = tags;
	}

	public List<OptionComposite> getOptions() {
		return options;
	}

	public void setOptions(List<OptionComposite> options) {
		this.options = options;
	}

	public List<ElementOption<EaAttributeComposite>> getElementOptions() {
		return elementOptions;
	}

	public void setElementOptions(List<ElementOption<EaAttributeComposite>> elementOptions) {
		this.elementOptions = elementOptions;
	}

	/**
	 * Returns the first option whose type name matches. Because setOption inserts at index 0, a
	 * later value shadows earlier ones: with [A=1], setOption("A", 2) gives [A=2, A=1], and
	 * getOption("A") returns 2.
	 */
	public synchronized ElementOption<EaAttributeComposite> getOption(String optionTypeName) {
		if (elementOptions == null) {
			return ElementOption.none(this, optionTypeName);
		} else {
			for (ElementOption<EaAttributeComposite> option : elementOptions) {
				if (option.getOptionTypeName().equals(optionTypeName)) {
					return option;
				}
			}
		}
		return ElementOption.none(this, optionTypeName);
	}

	@Override
	public synchronized void setOption(String optionTypeName, Object value) {
		if (elementOptions == null) {
			throw new IllegalStateException(String.format("<EaAttribute %s>: Options are not available until after the enrichment step", getDataRef().toString()));
		}
		elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
	}

	@Override
	public String toString() {
		return "EaAttributeComposite" +
		"{" +
		(mId != 0 ? mId + "," : "") +
		"'" + getDataRef().toString() + "'" +
		"}";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		EaAttributeComposite that = (EaAttributeComposite) o;
		// Calls mName.equals directly, so the name must not be null. The id plays no part in
		// equality.
		return Objects.equals(mElement, that.mElement) && mName.equals(that.mName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mElement, mName);
	}

	public String getDisplayName() {
		// Requires the owning element to be set. For an element named "Order" and an attribute
		// named "total", it returns "Order::total".
		return this.mElement.getName().concat("::").concat(this.mName);
	}
}
