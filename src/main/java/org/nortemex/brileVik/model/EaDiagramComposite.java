/*
 * Holds one diagram as an in-memory composite: its scalar fields, its owning package, its child
 * element and connector composites, raw option composites, and the typed element options built
 * from them. Equality, hashing and the data ref rest on package plus name, not on the id. Typed
 * options exist only once enrichment assigns elementOptions. Before that, getOption yields an
 * empty option and setOption throws.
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

public class EaDiagramComposite implements CompositeProjection, CompositeWithOptions<EaDiagramComposite>, Serializable {

	private static final long serialVersionUID = 1L;
	private Long mId;
	private String mName;
	private String mGuid;
	private String mNotes;
	private EaPackageComposite mEaPackage;
	/**
	 * The lists start as immutable empty lists, so iterating a fresh composite yields nothing
	 * rather than failing. Setters replace each list wholesale.
	 */
	private List<DiagramElementComposite> mDiagramElements = Collections.emptyList();
	private List<DiagramConnectorComposite> mDiagramConnectors = Collections.emptyList();
	private List<OptionComposite> options = Collections.emptyList();
	/**
	 * Stays null until enrichment assigns it, and getOption and setOption test for that null.
	 */
	private List<ElementOption<EaDiagramComposite>> elementOptions;

	public EaDiagramComposite() {
		this.mId = 0L;
		this.mName = "";
		this.mGuid = "";
		this.mNotes = "";
	}

	public EaDiagramDataRef getDataRef() {
		// A missing package yields the shared empty ref, so a diagram without a package still
		// produces a data ref.
		return new EaDiagramDataRef(this.mId, this.mName, this.mEaPackage == null ? NullDataRef.EMPTY_DATA_REF : this.mEaPackage.getDataRef());
	}

	public Long getId() { 
		return this.mId;
	}

	public void setId(Long pId) { 
		this.mId = pId;
	}

	public String getName() { 
		return this.mName;
	}

	public void setName(String pName) { 
		this.mName = pName;
	}

	public String getGuid() { 
		return this.mGuid;
	}

	public void setGuid(String pGuid) { 
		this.mGuid = pGuid;
	}

	public String getNotes() { 
		return this.mNotes;
	}

	public void setNotes(String pNotes) { 
		this.mNotes = pNotes;
	}

	public EaPackageComposite getEaPackage() { 
		return this.mEaPackage;
	}

	public void setEaPackage(EaPackageComposite pEaPackage) { 
		this.mEaPackage = pEaPackage;
	}

	public List<DiagramElementComposite> getDiagramElements() { 
		return this.mDiagramElements;
	}

	public void setDiagramElements(List<DiagramElementComposite> pDiagramElements) { 
		this.mDiagramElements = pDiagramElements;
	}

	public List<DiagramConnectorComposite> getDiagramConnectors() { 
		return this.mDiagramConnectors;
	}

	public void setDiagramConnectors(List<DiagramConnectorComposite> pDiagramConnectors) { 
		this.mDiagramConnectors = pDiagramConnectors;
	}

	public List<OptionComposite> getOptions() {
		return options;
	}

	public void setOptions(List<OptionComposite> options) {
		this.options = options;
	}

	public List<ElementOption<EaDiagramComposite>> getElementOptions() {
		return elementOptions;
	}

	public void setElementOptions(List<ElementOption<EaDiagramComposite>> elementOptions) {
		this.elementOptions = elementOptions;
	}

	/**
	 * Scans in list order and returns the first option whose type name matches, so an option
	 * prepended by setOption shadows older ones with that name. No match, or no enrichment yet,
	 * gives an empty option carrying the requested name.
	 */
	public synchronized ElementOption<EaDiagramComposite> getOption(String optionTypeName) {
		if (elementOptions == null) {
			return ElementOption.none(this, optionTypeName);
		}

		for (ElementOption<EaDiagramComposite> option : elementOptions) {
			if (option.getOptionTypeName().equals(optionTypeName)) {
				return option;
			}
		}

		return ElementOption.none(this, optionTypeName);
	}

	public synchronized void setOption(String optionTypeName, Object value) {
		if (elementOptions == null) {
			throw new IllegalStateException(String.format("<EaDiagram %s>: Options are not available until after the enrichment step", this.getDataRef().toString()));
		}

		// Index 0 makes this value the one getOption finds first. Earlier entries with the same
		// name stay in the list.
		elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
	}

	public String toString() {
		// The id appears only when non-zero. For example, id 7 gives EaDiagramComposite{7,'key'}
		// and a fresh instance gives EaDiagramComposite{'key'}, where key is the data ref string.
		return "EaDiagramComposite{" + (mId != 0 ? mId + "," : "") + "'" + this.getDataRef().toString() + "'}";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		EaDiagramComposite that = (EaDiagramComposite) o;
		// Id, guid, notes and children are ignored, matching the functional key. hashCode uses the
		// same two fields.
		return Objects.equals(mEaPackage, that.mEaPackage) && mName.equals(that.mName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mEaPackage, mName);
	}
}
