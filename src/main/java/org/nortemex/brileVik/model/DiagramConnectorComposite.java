/*
 * Object form of a diagram connector: id, name, hidden flag, direction, links to its diagram and
 * connector composites, raw option composites, and the typed element options that an enricher
 * derives from them. getOption and setOption work only on the element options, which stay null
 * until setElementOptions is called. Because setOption prepends and getOption returns the first
 * match, the most recently set value for a type name wins.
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

public class DiagramConnectorComposite implements CompositeProjection, CompositeWithOptions<DiagramConnectorComposite>, Serializable {
    private static final long serialVersionUID = 1L;
    private Long mId;
    private String mName;
    private Boolean mIsHidden;
    private String mDirection;
    private EaDiagramComposite mDiagram;
    private EaConnectorComposite mConnector;
    /**
     * This starts as the immutable empty list; the enricher reads it to build the element options.
     */
    private List<OptionComposite> options = Collections.emptyList();
    /**
     * Null means "not yet enriched". getOption tolerates that state, while setOption throws in it.
     */
    private List<ElementOption<DiagramConnectorComposite>> elementOptions;

    /**
    * Constructor
    */
    public DiagramConnectorComposite() {
        // Diagram and connector are left null here; only the plain values get defaults.
        mId = 0L;
        this.mName = "";
        this.mIsHidden = Boolean.FALSE;
        this.mDirection = "";
    }

    @Override
    public DataRef getDataRef() {
        // The reference combines the id and name with fixed component, package and element-type
        // strings. Registrars and factories use it as the key in the mapping context.
        return new DataRef(mId, this.mName, "brileVik", "org.nortemex.brileVik.model", "DiagramConnector");
    }

    public Long getId() { return this.mId; }

    public void setId(Long id) { this.mId = id; }

    public String getName() { return this.mName; }

    public void setName(String name) { this.mName = name; }

    public Boolean getIsHidden() { return this.mIsHidden; }

    public void setIsHidden(Boolean isHidden) { this.mIsHidden = isHidden; }

    public String getDirection() { return this.mDirection; }

    public void setDirection(String direction) { this.mDirection = direction; }

    public EaDiagramComposite getDiagram() { return this.mDiagram; }

    public void setDiagram(EaDiagramComposite diagram) { this.mDiagram = diagram; }

    public EaConnectorComposite getConnector() { return this.mConnector; }

    public void setConnector(EaConnectorComposite connector) { this.mConnector = connector; }

    /**
     * Return a list of options
     */
    public List<OptionComposite> getOptions() { return options; }

    /**
     * Set a list of options
     */
    public void setOptions(List<OptionComposite> options) { this.options = options; }

    /**
     * Return the element options
     */
    public List<ElementOption<DiagramConnectorComposite>> getElementOptions() {
        return elementOptions;
    }

    /**
     * Set the element options
     */
    public void setElementOptions(List<ElementOption<DiagramConnectorComposite>> elementOptions) {
        this.elementOptions = elementOptions;
    }

    /**
     * Return the element option with the indicated option type name
     */
    public synchronized ElementOption<DiagramConnectorComposite> getOption(String optionTypeName) {
        // Before enrichment, every lookup returns an empty option for the requested name instead
        // of failing.
        if (elementOptions == null) return ElementOption.none(this, optionTypeName);
        for (ElementOption<DiagramConnectorComposite> elementOption : elementOptions) {
            // The first match wins. For example, with element options [x=1], calling
            // setOption("x", 2) gives [x=2, x=1], and getOption("x") then returns x=2.
            if (elementOption.getOptionTypeName().equals(optionTypeName)) return elementOption;
        }
        return ElementOption.none(this, optionTypeName);
    }

    /**
     * Set the value of the option type.
     */
    public synchronized void setOption(String optionTypeName, Object value) {
        // Options can be set only after enrichment has installed the element option list.
        if (elementOptions == null) throw new IllegalStateException(
            String.format("<DiagramConnector %s>: Options are not available until after the enrichment step", getDataRef().toString()));
        // Inserting at index 0 requires a modifiable list. The enricher supplies an ArrayList; a
        // list passed directly to setElementOptions must also support insertion. Both methods
        // synchronize on this object, so one get and one set on the same instance never
        // interleave.
        elementOptions.add(0, ElementOption.some(this, optionTypeName, value));    // insert at beginning
    }

    @Override
    public String toString() {
        // Uses the same rule as ConnectorRoleTree.toString: the id prefix is omitted when the id
        // is 0.
        return "DiagramConnectorComposite{"
            + ( mId != 0 ? mId + "," : "" )
            + "'" + getDataRef().toString() + "'"
            + "}" ;
    }
}
