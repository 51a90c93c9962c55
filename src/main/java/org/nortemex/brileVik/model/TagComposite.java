/*
 * Holds one tag's id, name, value and notes, plus its options in two forms. The raw
 * OptionComposite list is set during mapping. The ElementOption list stays null until
 * TagCompositeEnricher converts the raw list. getOption and setOption work only on the converted
 * list, so they depend on enrichment having run.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.democritus.composite.CompositeWithOptions;
import net.democritus.elements.OptionComposite;
import net.democritus.projection.CompositeProjection;
import net.democritus.projection.ElementOption;
import net.democritus.sys.DataRef;

public class TagComposite implements CompositeProjection, CompositeWithOptions<TagComposite>, Serializable {

	private static final long serialVersionUID = 1L;
	private Long mId = null;
	private String mName = null;
	private String mValue = null;
	private String mNotes = null;
	/**
	 * Starts as an immutable empty list, so a tag whose options were never set enriches to no
	 * element options.
	 */
	private List<OptionComposite> options = Collections.emptyList();
	/**
	 * Null means not yet enriched: getOption then reports no option and setOption throws
	 * IllegalStateException.
	 */
	private List<ElementOption<TagComposite>> elementOptions = null;

	public TagComposite() {
		mId = 0L;
		mName = "";
		mValue = "";
		mNotes = "";
	}

	@Override
	public DataRef getDataRef() {
		// Built anew on each call from the current id and name, so changing either changes the
		// reference returned afterwards.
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
	public List<OptionComposite> getOptions() {
		return options;
	}

	public void setOptions(List<OptionComposite> options) {
		this.options = options;
	}

	public List<ElementOption<TagComposite>> getElementOptions() {
		return elementOptions;
	}

	public void setElementOptions(List<ElementOption<TagComposite>> elementOptions) {
		this.elementOptions = elementOptions;
	}

	/**
	 * Returns the first entry whose type name matches; because setOption inserts at index 0, the
	 * most recently set value of a type wins.
	 */
	public synchronized ElementOption<TagComposite> getOption(String optionTypeName) {
		if (elementOptions == null) {
			return ElementOption.none(this, optionTypeName);
		}
		for (ElementOption<TagComposite> option : elementOptions) {
			if (option.getOptionTypeName().equals(optionTypeName)) {
				return option;
			}
		}
		return ElementOption.none(this, optionTypeName);
	}

	public synchronized void setOption(String optionTypeName, Object value) {
		if (elementOptions == null) {
			throw new IllegalStateException(String.format("<Tag %s>: Options are not available until after the enrichment step", getDataRef().toString()));
		}

		// Prepends instead of replacing, so older entries of the same type stay in the list but
		// are shadowed in getOption.
		elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
	}

	@Override
	public String toString() {
		// An id of 0 is left out, so a freshly constructed tag prints only its DataRef.
		return "TagComposite{" +
						(mId != 0 ? mId + "," : "") +
						"'" + getDataRef().toString() + "'" +
						"}";
	}
}
