/*
 * Resolved form of a diagram element, where the diagram and element are composites rather than
 * DataRefs. It holds two option lists: options holds the raw option composites, and elementOptions
 * holds the typed options built from them. elementOptions stays null until the enrichment step
 * sets it, and getOption and setOption depend on that. Both methods synchronize on the instance,
 * so lookups and inserts on one element do not interleave.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.democritus.composite.CompositeWithOptions;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;

/** The internal representation of a org.nortemex.brileVik.model.DiagramElement in which the DataRef's 
 * will point directly to other records (instead of being defined with a yaml/xml foreign key / xpath).
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class DiagramElementComposite
		implements CompositeProjection, CompositeWithOptions<DiagramElementComposite>, Serializable {
	private static final long serialVersionUID = 1L;
	private Long mId;
	private String mName;
	private EaDiagramComposite mDiagram;
	private EaElementComposite mElement;
	
	// Defaults to an immutable empty list; it is replaced with setOptions, not added to.
	private List<net.democritus.elements.OptionComposite> options = Collections.emptyList();
	
	// Null marks "not yet enriched": getOption then returns none and setOption throws.
	private List<net.democritus.projection.ElementOption<DiagramElementComposite>> elementOptions; 
	
	// Diagram and element start as null until the mapping step sets them.
	public DiagramElementComposite() {
		mId = 0L;
		mName = "";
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

	public EaDiagramComposite getDiagram() {
		return mDiagram;
	}

	public void setDiagram(EaDiagramComposite diagram) {
		mDiagram = diagram;
	}

	public EaElementComposite getElement() {
		return mElement;
	}

	public void setElement(EaElementComposite element) {
		mElement = element;
	}

	public List<net.democritus.elements.OptionComposite> getOptions() {
		return options;
	}

	public void setOptions(List<net.democritus.elements.OptionComposite> options) {
		this.options = options;
	}
	
	public List<net.democritus.projection.ElementOption<DiagramElementComposite>> getElementOptions() {
		return elementOptions;
	}

	public void setElementOptions(List<net.democritus.projection.ElementOption<DiagramElementComposite>> elementOptions) {
		this.elementOptions = elementOptions;
	}

	// Returns the first option whose type name matches. Because setOption inserts at index 0, the
	// most recent value for a name shadows older and enriched ones. When no option matches, or
	// before enrichment, it returns ElementOption.none for that name.
	public synchronized net.democritus.projection.ElementOption<DiagramElementComposite> getOption(String optionTypeName) {
		if (elementOptions == null) {
			return net.democritus.projection.ElementOption.none(this, optionTypeName);
		}
		for (net.democritus.projection.ElementOption<DiagramElementComposite> option: elementOptions) {
			if (option.getOptionTypeName().equals(optionTypeName)) {
				return option;
			}
		}
		return net.democritus.projection.ElementOption.none(this, optionTypeName);
	}

	// The new option goes at the front and earlier ones are kept. For example, setting "x" to 1
	// and then to 2 leaves two entries, and getOption("x") finds 2. The list must be mutable.
	public synchronized void setOption(String optionTypeName, Object value) {
		if (elementOptions == null) {
			throw new IllegalStateException(String.format("<DiagramElement %s>: Options are not available until after the enrichment step", getDataRef().toString()));
		}
		elementOptions.add(0, net.democritus.projection.ElementOption.some(this, optionTypeName, value));
	}

	/**
	 * @return a string representation of this element with id (for debug traces)
	 */
	public String toString() {
		// An id of 0 is left out of the text, as in the other toString methods of this model.
		return "DiagramElementComposite{" +
				(mId != 0 ? mId + "," : "") +
				"'" + getDataRef().toString() + "'}";
	}
}
