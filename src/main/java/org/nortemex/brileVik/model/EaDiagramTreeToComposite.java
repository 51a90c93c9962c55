/*
 * Maps an EaDiagramTree to an EaDiagramComposite in two phases that must run in order.
 * registerTree creates the empty composite and records it in the BrileVik mapping context under
 * the tree's data ref. It then registers each nested element and connector tree, pointing each one
 * at this diagram first. mapTree copies the scalar fields, resolves the package ref to an already
 * registered package composite, maps each nested tree onto the composite registered for it at the
 * same index, and converts the options. Splitting the phases lets a caller register all trees
 * before any reference is resolved; convertTree runs both phases on one tree, and transformTree
 * also runs enrichment.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.democritus.elements.ElementNotFoundException;
import net.democritus.elements.OptionTreeToComposite;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.TreeToComposite;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefValidation;
import net.palver.util.Options;

public class EaDiagramTreeToComposite
    implements
      TreeToComposite<EaDiagramTree, EaDiagramComposite> {

  private final CompositeMappingContext mappingContext;

  public EaDiagramTreeToComposite(CompositeMappingContext mappingContext) {
    this.mappingContext = mappingContext;
  }

  /**
   * Accepts the tree-to-composite context as well; both constructors store into the same field.
   */
  public EaDiagramTreeToComposite(TreeToCompositeMappingContext mappingContext) {
    this.mappingContext = mappingContext;
  }

  public EaDiagramComposite convertTree(EaDiagramTree tree) {
    // Null in gives null out, without touching the mapping context.
    if (tree == null)
      return null;

    EaDiagramComposite composite = registerTree(tree);

    mapTree(tree, composite);

    return composite;
  }

  public EaDiagramComposite transformTree(EaDiagramTree tree) {
    if (tree == null)
      return null;

    EaDiagramComposite composite = convertTree(tree);

    // Adds the enrichment step on top of convertTree.
    resolveOptions(composite);

    return composite;
  }

  public EaDiagramComposite registerTree(EaDiagramTree tree) {
    ModelExecutionStack.getStack().startTrace("EaDiagramTreeToComposite.registerTree").with("tree", tree);

    DataRef dataRef = tree.getDataRef();
    
    EaDiagramComposite composite = new EaDiagramComposite();
    // The key is the ref built from the tree's id, name and package at the moment of this call.
    mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class)
      .addEaDiagram(dataRef, composite);
	
	// register nested diagram elements and connectors
    composite.setDiagramElements(registerDiagramElements(tree, tree.getDiagramElements()));
    // Connectors are registered after the elements. Both composite lists keep the order of the
    // tree lists, which mapTree relies on when it pairs them by index.
    composite.setDiagramConnectors(registerDiagramConnectors(tree, tree.getDiagramConnectors()));

    ModelExecutionStack.getStack().stopTrace("EaDiagramTreeToComposite.registerTree");
    return composite;
  }

  public void mapTree(EaDiagramTree tree, EaDiagramComposite composite) {
    ModelExecutionStack.getStack().startTrace("EaDiagramTreeToComposite.mapTree").with("tree", tree);

    // The loop below handles these names in this fixed order: package, then elements, then
    // connectors.
    List<String> defaultMapping = new ArrayList<>(
        Arrays.asList("eaPackage", "diagramElements", "diagramConnectors"));

    // map primitive values
    transformValues(tree, composite);

    for (String mappedFieldName : defaultMapping) {
      if (mappedFieldName.equals("eaPackage")) {
        composite.setEaPackage(getEaPackageRef(tree.getEaPackage()));
      } else if (mappedFieldName.equals("diagramElements")) {
        mapDiagramElements(tree, tree.getDiagramElements(), composite.getDiagramElements());
      } else if (mappedFieldName.equals("diagramConnectors")) {
        mapDiagramConnectors(tree, tree.getDiagramConnectors(), composite.getDiagramConnectors());
      }
    }

    // The method reference creates one OptionTreeToComposite for the whole stream. getOptions must
    // not return null here.
    composite.setOptions(tree.getOptions().stream()
        .map(new OptionTreeToComposite(mappingContext)::convertTree).collect(Collectors.toList()));

    ModelExecutionStack.getStack().stopTrace("EaDiagramTreeToComposite.mapTree");
  }

  /**
   * Builds a new enricher on each call around the shared mapping context.
   */
  public void resolveOptions(EaDiagramComposite composite) {
    new EaDiagramCompositeEnricher(mappingContext).enrich(composite);
  }

  private void transformValues(EaDiagramTree tree, EaDiagramComposite composite) {
	// Copies the values as they are, including a null id or name.
	composite.setId(tree.getId());
    composite.setName(tree.getName());
    composite.setGuid(tree.getGuid());
    composite.setNotes(tree.getNotes());
  }

  private EaPackageComposite getEaPackageRef(DataRef eaPackageRef) {
    // An undefined package ref leaves the composite's package null instead of failing.
    if (!DataRefValidation.isDataRefDefined(eaPackageRef)) {
      return null;
    }

    ModelExecutionStack.getStack().startTrace("EaDiagramTreeToComposite.getEaPackageRef")
        .with("dataRef", eaPackageRef);

    BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class) ;

    Options.Option<EaPackageComposite> maybeEaPackage = compMappingContext
        .findEaPackage(eaPackageRef);

    // A defined ref whose package was never registered in the context is an error. Packages must
    // therefore be registered before diagrams are mapped.
    if (maybeEaPackage.isEmpty()) {
      throw new ElementNotFoundException(eaPackageRef);
    }

    ModelExecutionStack.getStack().stopTrace("EaDiagramTreeToComposite.getEaPackageRef");

    return maybeEaPackage.getValue();
  }

  private DiagramElementComposite registerDiagramElements(EaDiagramTree tree, 
		  DiagramElementTree diagramElementTree) {
    if (diagramElementTree == null) {
      return null;
    }

    ModelExecutionStack.getStack().startTrace("EaDiagramTreeToComposite.registerDiagramElements")
    .with("diagramElement", diagramElementTree);
    // Mutates the child tree: it is given this diagram's ref before registration, overwriting any
    // diagram it held.
    diagramElementTree.setDiagram(tree.getDataRef());
	DiagramElementTreeToComposite diagramElementTreeToComposite =
			new DiagramElementTreeToComposite(mappingContext);
    DiagramElementComposite diagramElementComposite = diagramElementTreeToComposite.registerTree(diagramElementTree);
    ModelExecutionStack.getStack().stopTrace("EaDiagramTreeToComposite.registerDiagramElements");
    return diagramElementComposite;
  }

  private List<DiagramElementComposite> registerDiagramElements(EaDiagramTree tree,
      List<DiagramElementTree> diagramElementTreeList) {
    List<DiagramElementComposite> diagramElementCompositeList = new ArrayList<>();

    for (DiagramElementTree diagramElement : diagramElementTreeList) {
      // A null entry adds null, which keeps the composite list the same length and order as the
      // tree list.
      diagramElementCompositeList.add(registerDiagramElements(tree, diagramElement)); 
    }

    return diagramElementCompositeList;
  }
  
  private DiagramConnectorComposite registerDiagramConnectors(EaDiagramTree tree, 
		  DiagramConnectorTree diagramConnectorTree) {
	    if (diagramConnectorTree == null) {
	      return null;
	    }  

	    ModelExecutionStack.getStack().startTrace("EaDiagramTreeToComposite.registerDiagramConnectors")
	    .with("diagramConnector", diagramConnectorTree);
	    // As with elements, the connector tree is pointed at this diagram before its composite is
	    // registered.
	    diagramConnectorTree.setDiagram(tree.getDataRef());
	    DiagramConnectorTreeToComposite diagramConnectorTreeToComposite =
	    		new DiagramConnectorTreeToComposite(mappingContext);
	    DiagramConnectorComposite diagramConnectorComposite = diagramConnectorTreeToComposite.registerTree(diagramConnectorTree);
	    ModelExecutionStack.getStack().stopTrace("EaDiagramTreeToComposite.registerDiagramConnectors");
	    return diagramConnectorComposite;
  }
	  
  private List<DiagramConnectorComposite> registerDiagramConnectors(EaDiagramTree tree, 
		  List<DiagramConnectorTree> diagramConnectorTreeList) {
	    List<DiagramConnectorComposite> diagramConnectorCompositeList = new ArrayList<>();

	    for (DiagramConnectorTree diagramConnector : diagramConnectorTreeList) {
	      diagramConnectorCompositeList.add(registerDiagramConnectors(tree, diagramConnector)); 
	    }

	    return diagramConnectorCompositeList;
  }
  
  private void mapDiagramElement(EaDiagramTree tree, DiagramElementTree diagramElementTree,
      DiagramElementComposite diagramElementComposite) {
    // A null tree entry was registered as a null composite, so it is skipped here with nothing to
    // map.
    if (diagramElementTree == null) {
      return;
    }

    ModelExecutionStack.getStack().startTrace("EaDiagramTreeToComposite.mapDiagramElement")
        .with("diagramElement", diagramElementTree);

    DiagramElementTreeToComposite diagramElementTreeToComposite =
    		new DiagramElementTreeToComposite(mappingContext);
    // Fills the composite that registerTree created for this child rather than building a new one.
    diagramElementTreeToComposite.mapTree(diagramElementTree, diagramElementComposite);

    ModelExecutionStack.getStack().stopTrace("EaDiagramTreeToComposite.mapDiagramElement");
  }
  
  private void mapDiagramConnector(EaDiagramTree tree, DiagramConnectorTree diagramConnectorTree,
	      DiagramConnectorComposite diagramConnectorComposite) {
	    if (diagramConnectorTree == null) {
	      return;
	    }

	    ModelExecutionStack.getStack().startTrace("EaDiagramTreeToComposite.mapDiagramConnector")
	        .with("diagramConnector", diagramConnectorTree);

	    DiagramConnectorTreeToComposite diagramConnectorTreeToComposite =
	    		new DiagramConnectorTreeToComposite(mappingContext);
	    diagramConnectorTreeToComposite.mapTree(diagramConnectorTree, diagramConnectorComposite);

	    ModelExecutionStack.getStack().stopTrace("EaDiagramTreeToComposite.mapDiagramConnector");
  }

  private void mapDiagramElements(EaDiagramTree tree, List<DiagramElementTree> diagramElementTreeList,
      List<DiagramElementComposite> diagramElementCompositeList) {
    // Pairs entries by index with the list from registerTree. If the tree's list grew after
    // registration, get(i) on the composite list throws IndexOutOfBoundsException.
    for (int i = 0; i < diagramElementTreeList.size(); i++) {
      DiagramElementTree diagramElementTree = diagramElementTreeList.get(i);
      DiagramElementComposite diagramElementComposite = diagramElementCompositeList.get(i);

      mapDiagramElement(tree, diagramElementTree, diagramElementComposite);
    }
  }
  
  private void mapDiagramConnectors(EaDiagramTree tree, List<DiagramConnectorTree> diagramConnectorTreeList,
	      List<DiagramConnectorComposite> diagramConnectorCompositeList) {
	    // Uses the same index pairing as for elements, over the connector lists from registerTree.
	    for (int i = 0; i < diagramConnectorTreeList.size(); i++) {
	    	DiagramConnectorTree diagramConnectorTree = diagramConnectorTreeList.get(i);
	    	DiagramConnectorComposite diagramConnectorComposite = diagramConnectorCompositeList.get(i);

	    	mapDiagramConnector(tree, diagramConnectorTree, diagramConnectorComposite);
	    }
  }

}
