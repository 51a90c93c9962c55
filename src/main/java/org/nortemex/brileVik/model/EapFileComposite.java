/*
 * Serializable composite for an eap file, holding scalar fields, its package composites, the raw
 * option composites, and the element options built from them. Equality and hash depend only on the
 * name, while getDataRef combines id and name. Element options stay null until they are set; until
 * then getOption answers "none" and setOption throws. Both option methods synchronize on the
 * instance.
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

public class EapFileComposite implements CompositeProjection, CompositeWithOptions<EapFileComposite>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long mId;
    private String mName;
    private String mStandardType;
    private String mDiagramName;
    private String mModelLanguage;

    /**
     * Defaults to an immutable empty list, so replace it through setEaPackages rather than adding
     * to it.
     */
    private List<EaPackageComposite> mEaPackages = Collections.emptyList();

    private List<OptionComposite> options = Collections.emptyList();
    /**
     * Null means "not yet enriched"; getOption and setOption both branch on that.
     */
    private List<ElementOption<EapFileComposite>> elementOptions;

    /**
     * Id starts at 0 and strings start empty, so getDataRef, toString and equals work on a fresh
     * composite.
     */
    public EapFileComposite() {
        this.mId = 0L;
        this.mName = "";
        this.mStandardType = "";
        this.mDiagramName = "";
        this.mModelLanguage = "";
    }

    /**
     * Builds a new reference on each call from the current id and name. Changing either field
     * changes the reference produced afterwards.
     */
    public EapFileDataRef getDataRef() {
        return new EapFileDataRef(mId, mName);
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

    public String getStandardType() {
        return mStandardType;
    }

    public void setStandardType(String standardType) {
        this.mStandardType = standardType;
    }

    public String getDiagramName() {
        return mDiagramName;
    }

    public void setDiagramName(String diagramName) {
        this.mDiagramName = diagramName;
    }

    public String getModelLanguage() {
        return mModelLanguage;
    }

    public void setModelLanguage(String modelLanguage) {
        this.mModelLanguage = modelLanguage;
    }

    public List<EaPackageComposite> getEaPackages() {
        return mEaPackages;
    }

    public void setEaPackages(List<EaPackageComposite> eaPackages) {
        this.mEaPackages = eaPackages;
    }

    public List<OptionComposite> getOptions() {
        return this.options;
    }

    public void setOptions(List<OptionComposite> options) {
        this.options = options;
    }

    public List<ElementOption<EapFileComposite>> getElementOptions() {
        return this.elementOptions;
    }

    public void setElementOptions(List<ElementOption<EapFileComposite>> elementOptions) {
        this.elementOptions = elementOptions;
    }

    /**
     * Scans in list order and returns the first option whose type name matches. If no option
     * matches, it returns a "none" option for the requested name instead of null.
     */
    public synchronized ElementOption<EapFileComposite> getOption(String optionTypeName) {
        if (this.elementOptions == null) {
            // options may be requested before they have been converted
            return ElementOption.none(this, optionTypeName);
        }

        for (ElementOption<EapFileComposite> option : this.elementOptions) {
            if (option.getOptionTypeName().equals(optionTypeName)) {
                return option;
            }
        }
        return ElementOption.none(this, optionTypeName);
    }

    /**
     * The list must be mutable. Prepending makes the new value shadow earlier ones: with [x=1],
     * setOption("x", 2) gives [x=2, x=1], and getOption("x") then returns x=2.
     */
    public synchronized void setOption(String optionTypeName, Object value) {
        if (this.elementOptions == null) {
            throw new IllegalStateException(
                    String.format("<EapFile %s>: Options are not available until after the enrichment step",
                            this.getDataRef().toString())
            );
        }
        // Options are evaluated in order, so prepend option that is added during runtime
        this.elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
    }

    /**
     * The id is shown only when nonzero. Id 5 gives "EapFileComposite{5,'ref'}", while id 0 gives
     * "EapFileComposite{'ref'}".
     */
    public String toString() {
        return "EapFileComposite{" +
                (mId!=0?(mId+","):"") +
                "'" + getDataRef().toString() + "'" +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        EapFileComposite that = (EapFileComposite) o;

        // Only the name is compared. Two composites with the same name but different ids are
        // equal, which matches hashCode.
        return mName.equals(that.mName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mName);
    }

}
