/*
 * Flat, serializable composite for an EA element. It holds scalar fields, its resolved package
 * composite, tags, attributes, options and a per-element list of resolved element options. The
 * element-option list starts null; until something sets it, getOption answers "none" and setOption
 * throws. Once the list is set, setOption prepends, so getOption, which returns the first match,
 * sees the latest value. Equality and hash code depend only on the package and the name.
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

public class EaElementComposite implements CompositeProjection, CompositeWithOptions<EaElementComposite>, Serializable {
  private static final long serialVersionUID = 1L;

  private Long mId;
  private String mName;
  private String mNotes;
  private String mGuid;
  private String mStereotype;
  private String mElementType;
  private EaPackageComposite mEaPackage;
  private List<TagComposite> mTags = Collections.emptyList(); 
  private List<EaAttributeComposite> mAttributes = Collections.emptyList();
  private List<OptionComposite> options = Collections.emptyList();
  /**
   * Null means enrichment has not run yet; setOption relies on this to refuse writes.
   */
  private List<ElementOption<EaElementComposite>> elementOptions;
  

  public EaElementComposite() {
    mId = 0L;
    mName = "";
    mNotes = "";
    mGuid = "";
    mStereotype = "";
    mElementType = "";
  }

  public EaElementDataRef getDataRef() {
    // With no package, the ref carries the empty data ref in its package slot.
    return new EaElementDataRef(mId, mName, mEaPackage == null ? NullDataRef.EMPTY_DATA_REF : mEaPackage.getDataRef());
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

  public String getStereotype() {
    return mStereotype;
  }

  public void setStereotype(String stereotype) {
    this.mStereotype = stereotype;
  }
  
  public String getElementType() {
    return mElementType;
  }

  public void setElementType(String elementType) {
    this.mElementType = elementType;
  }

  public EaPackageComposite getEaPackage() {
    return mEaPackage;
  }

  public void setEaPackage(EaPackageComposite eaPackage) {
    this.mEaPackage = eaPackage;
  }

  public List<TagComposite> getTags() {
    return mTags;
  }

  public void setTags(List<TagComposite> tags) {
    this.mTags = tags;
  }
  
  public List<EaAttributeComposite> getAttributes() {
    return mAttributes;
  }

  public void setAttributes(List<EaAttributeComposite> attributes) {
    this.mAttributes = attributes;
  }
  
  public List<OptionComposite> getOptions() {
    return options;
  }

  public void setOptions(List<OptionComposite> options) {
    this.options = options;
  }
  
  public List<ElementOption<EaElementComposite>> getElementOptions() {
    return elementOptions;
  }

  public void setElementOptions(
      List<ElementOption<EaElementComposite>> elementOptions) {
    this.elementOptions = elementOptions;
  }
  
  /**
   * Synchronized on the instance together with setOption, so a scan never runs while an entry is
   * being inserted.
   */
  public synchronized ElementOption<EaElementComposite> getOption(String optionTypeName) {
    if (elementOptions == null) {
      return ElementOption.none(this, optionTypeName);
    }

    for (ElementOption<EaElementComposite> option : elementOptions) {
      // The first match wins, so an entry added by setOption shadows older ones with the same type
      // name.
      if (option.getOptionTypeName().equals(optionTypeName)) {
        return option;
      }
    }

    return ElementOption.none(this, optionTypeName);
  }

  public synchronized void setOption(String optionTypeName, Object value) {
    if (elementOptions == null) { throw new IllegalStateException(String.format(
        "<EaElement %s>: Options are not available until after the " + "enrichment step",
        this.getDataRef().toString())); }

    // Prepending makes this value shadow earlier ones: with [A=1], setOption("A", 2) gives [A=2,
    // A=1] and getOption("A") returns 2. The list must accept add, so an immutable list set
    // earlier would throw here.
    elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
  }

  public String toString() {
    // Omits a zero id, as EaDiagramTree.toString does; id 7 gives "EaElementComposite{7,'<ref>'}".
    return "EaElementComposite{" + ((mId != 0) ? mId + "," : "")
        + "'" + getDataRef().toString() + "'" + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    EaElementComposite that = (EaElementComposite) o;
    // Id, guid and the other fields are ignored, so two composites with the same package and name
    // are equal even when their ids differ. Two null packages also compare equal.
    return Objects.equals(mEaPackage, that.mEaPackage) && mName.equals(that.mName);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, which keeps the two methods consistent.
    return Objects.hash(mEaPackage, mName);
  }
}
