/*
 * Holds the in-memory form of a connector role: id, name, type, tags, owning connector, raw option
 * composites and, once enriched, the converted element options. Its data ref is rebuilt from id
 * and name on each request, and equality looks only at the name. Options have two phases. Before
 * enrichment elementOptions is null, so getOption reports no option and setOption throws. After
 * enrichment, setOption prepends values that getOption then finds first.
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

public class ConnectorRoleComposite implements CompositeProjection, CompositeWithOptions<ConnectorRoleComposite>, Serializable
{
    private static final long serialVersionUID = 1L;


    private Long mId;
    private String mName;
    private String mType;

    /**
     * Starts as an immutable empty list, so tags must be supplied through setTags, because adding
     * to the default throws UnsupportedOperationException.
     */
    private List<TagComposite> mTags = Collections.emptyList();

    private EaConnectorComposite mConnector;

    private List<OptionComposite> options = Collections.emptyList();

    /**
     * Stays null until the enricher converts options; getOption and setOption test for null to
     * tell whether enrichment has run.
     */
    private List<ElementOption<ConnectorRoleComposite>> elementOptions;


    /**
     * Non-null defaults let getDataRef, toString and equals work on a fresh instance; connector
     * and element options start null.
     */
    public ConnectorRoleComposite()
    {
        mId = 0L;
        mName = "";
        mType = "";
    }

    @Override
    public ConnectorRoleDataRef getDataRef()
    {
        return new ConnectorRoleDataRef(mId, mName);
    }

    public Long getId()
    {
        return mId;
    }

    public void setId(Long id)
    {
        this.mId = id;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        this.mName = name;
    }

    public String getType()
    {
        return mType;
    }

    public void setType(String type)
    {
        this.mType = type;
    }

    public List< TagComposite > getTags()
    {
        return mTags;
    }

    public void setTags(List< TagComposite > tags)
    {
        this.mTags = tags;
    }

    public EaConnectorComposite getConnector()
    {
        return mConnector;
    }

    public void setConnector(EaConnectorComposite connector)
    {
        this.mConnector = connector;
    }

    public List<OptionComposite> getOptions() {
        return options;
    }


    public void setOptions(List<OptionComposite> options) {
        this.options = options;
    }


    public List<ElementOption<ConnectorRoleComposite>> getElementOptions() {
        return elementOptions;
    }


    public void setElementOptions(List<ElementOption<ConnectorRoleComposite>> elementOptions) {
        this.elementOptions = elementOptions;
    }


    /**
     * Returns the first option whose type name matches. Because setOption inserts at index 0, the
     * latest value set shadows earlier ones. It is synchronized with setOption on this instance.
     */
    public synchronized ElementOption<ConnectorRoleComposite> getOption(String optionTypeName) {
        if (elementOptions == null) {
            return ElementOption.none(this, optionTypeName);
        }
        for (ElementOption<ConnectorRoleComposite> option : elementOptions) {
            if (option.getOptionTypeName().equals(optionTypeName)) {
                return option;
            }
        }
        return ElementOption.none(this, optionTypeName);
    }


    public synchronized void setOption(String optionTypeName, Object value) {
        if (elementOptions == null) {
            throw new IllegalStateException(String.format("<ConnectorRole %s>: Options are not available until after the enrichment step", this.getDataRef().toString()));
        }
        // Prepending keeps older entries but makes this one the first that getOption finds.
        elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
    }


    @Override
    public String toString() {
        // The id appears only when nonzero: id 5 named r gives ConnectorRoleComposite{5,'r'}, and
        // id 0 gives ConnectorRoleComposite{'r'}.
        return "ConnectorRoleComposite{" +
            (mId != 0 ? mId + "," : "") +
            "'" + getDataRef().toString() + "'" +
            "}";
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConnectorRoleComposite that = (ConnectorRoleComposite)o;
        // Only the name counts, so roles with the same name but different ids, types or connectors
        // are equal and share a hash bucket.
        return mName.equals(that.mName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mName);
    }
}
