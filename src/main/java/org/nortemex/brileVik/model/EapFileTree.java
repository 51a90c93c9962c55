/*
 * Mutable, serializable holder of an EapFile's id, name, type fields, options and packages. The
 * constructor sets id 0 and empty strings. Both lists start as the shared immutable empty list, so
 * contents must be supplied through the setters. The data ref is rebuilt from the current id and
 * name on every call.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.projection.TreeProjection;

public class EapFileTree implements TreeProjection, Serializable {
    private static final long serialVersionUID = 1L;

    private Long mId;
    private String mName;
    private String mStandardType;
    private String mDiagramName;
    private String mModelLanguage;
    /**
     * Collections.emptyList is immutable: adding to either default list throws
     * UnsupportedOperationException until a setter replaces it.
     */
    private List<OptionTree> options = Collections.emptyList();
    private List<EaPackageTree> mEaPackages = Collections.emptyList();

    public EapFileTree() {
        mId = 0L;
        mName = "";
        mStandardType = "";
        mDiagramName = "";
        mModelLanguage = "";
    }

    @Override
    public EapFileDataRef getDataRef() {
        // A new ref is built per call, so it always reflects the latest id and name.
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
        mStandardType = standardType;
    }

    public String getDiagramName() {
        return mDiagramName;
    }

    public void setDiagramName(String diagramName) {
        mDiagramName = diagramName;
    }

    public String getModelLanguage() {
        return mModelLanguage;
    }

    public void setModelLanguage(String modelLanguage) {
        mModelLanguage = modelLanguage;
    }

    public List<OptionTree> getOptions() {
        return options;
    }

    public void setOptions(List<OptionTree> options) {
        this.options = options;
    }

    public List<EaPackageTree> getEaPackages() {
        return mEaPackages;
    }

    public void setEaPackages(List<EaPackageTree> eaPackages) {
        mEaPackages = eaPackages;
    }

    @Override
    public String toString() {
        // With id 0 and name "Main" this gives "EapFileTree{'Main'}"; with id 7 it gives
        // "EapFileTree{7,'Main'}".
        return "EapFileTree{" +
                ((mId == 0) ? "" : (mId + ",")) +
                "'" + getDataRef().toString() + "'" +
                '}';
    }
}
