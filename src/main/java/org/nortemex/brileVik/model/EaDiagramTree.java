/*
 * Serializable tree form of an EA diagram, holding its id, name, guid, notes, package ref, options
 * and nested element and connector trees behind plain accessors. getDataRef derives a new diagram
 * ref from the current id, name and package on every call, and toString is built on it.
 */
package org.nortemex.brileVik.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.democritus.elements.OptionTree;
import net.democritus.projection.TreeProjection;
import net.democritus.sys.DataRef;

public class EaDiagramTree implements TreeProjection, Serializable {
  private static final long serialVersionUID = 1L;

  private Long mId;
  private String mName;
  private String mGuid;
  private String mNotes;
  private DataRef mEaPackage;
  /**
   * Unlike the element and connector lists, the constructor leaves this as the immutable empty
   * list. Callers must replace it with setOptions rather than add to it.
   */
  private List<OptionTree> options = Collections.emptyList(); 
  private List<DiagramElementTree> mDiagramElements = Collections.emptyList();
  private List<DiagramConnectorTree> mDiagramConnectors = Collections.emptyList();


  

  /**
   * Defaults give a zero id, empty strings, an empty package ref and mutable empty child lists, so
   * a new tree can be filled in place.
   */
  public EaDiagramTree() {
    mId = 0L;
    mName = "";
    mGuid = "";
    mNotes = "";
    mEaPackage = new DataRef();
    mDiagramElements = new ArrayList<>();
    mDiagramConnectors = new ArrayList<>();
  }

  public EaDiagramDataRef getDataRef() {
    return new EaDiagramDataRef(mId, mName, mEaPackage);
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
  
  public String getGuid() {
    return mGuid;
  }

  public void setGuid(String guid) {
    this.mGuid = guid;
  }

  public String getNotes() {
    return mNotes;
  }

  public void setNotes(String notes) {
    this.mNotes = notes;
  }
  
  public DataRef getEaPackage() {
    return mEaPackage;
  }

  public void setEaPackage(DataRef eaPackage) {
    this.mEaPackage = eaPackage;
  }

  public List<OptionTree> getOptions() {
    return options;
  }

  public void setOptions(List<OptionTree> options) {
    this.options = options;
  }
  
  public List<DiagramElementTree> getDiagramElements() {
    return mDiagramElements;
  }

  public void setDiagramElements(List<DiagramElementTree> diagramElements) {
    this.mDiagramElements = diagramElements;
  }
  
  public List<DiagramConnectorTree> getDiagramConnectors() {
    return mDiagramConnectors;
  }

  public void setDiagramConnectors(List<DiagramConnectorTree> diagramConnectors) {
    this.mDiagramConnectors = diagramConnectors;
  }

  public String toString() {
    // An id of zero is left out: id 5 gives "EaDiagramTree{5,'<ref>'}", and id 0 gives
    // "EaDiagramTree{'<ref>'}".
    return "EaDiagramTree{" + ((mId != 0) ? mId + "," : "") + "'" + getDataRef().toString() + "'}";
  }
}
