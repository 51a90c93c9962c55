/*
 * Turns a diagram connector tree into a composite in two phases that share the mapping context.
 * registerTree creates an empty composite and records it in the context under the tree's DataRef.
 * mapTree then copies the plain values, swaps the diagram and connector DataRefs for composites
 * already registered in the context, and converts the options. convertTree runs both phases for a
 * single tree, and transformTree also enriches the result. A defined reference with no registered
 * target throws ElementNotFoundException, so diagrams and connectors must be registered before any
 * connector that points to them is mapped.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.democritus.elements.OptionTreeToComposite;
import net.democritus.io.TreeToComposite;
import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefValidation;
import net.palver.util.Options;

/**
 * Maps a {@link DiagramConnectorTree} into a {@link DiagramConnectorComposite}.
 * <p>
 * This mapper is not stateless. Convert a whole model (of trees) in 2 phases:
 *   Phase 1: {@link #registerTree(DiagramConnectorTree)} for each composite, then
 *   Phase 2: {@link #mapTree(DiagramConnectorTree, DiagramConnectorComposite)} and optionally {@link #resolveOptions(DiagramConnectorComposite)} for each composite
 */
@SuppressWarnings({"Duplicates", "unused"})
public class DiagramConnectorTreeToComposite implements TreeToComposite<DiagramConnectorTree, DiagramConnectorComposite> {
	// Both constructors store their argument here; each lookup fetches the project-specific
	// registry again with getMappingContext.
	private final net.democritus.mapping.CompositeMappingContext mappingContext;

	public DiagramConnectorTreeToComposite(net.democritus.mapping.CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	// Accepts a TreeToCompositeMappingContext and stores it in the CompositeMappingContext field.
	public DiagramConnectorTreeToComposite(net.democritus.mapping.TreeToCompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public DiagramConnectorComposite convertTree(DiagramConnectorTree tree) {
		// Null input gives null output and registers nothing in the context.
		if (tree == null) {
			return null;
		}
		// Registering one tree at a time means it can only resolve references to targets that were
		// registered earlier.
		DiagramConnectorComposite composite = registerTree(tree);
		mapTree(tree, composite);
		return composite;
	}

	@Override
	public DiagramConnectorComposite transformTree(DiagramConnectorTree tree) {
		if (tree == null) {
			return null;
		}
		DiagramConnectorComposite composite = convertTree(tree);
		resolveOptions(composite);
		return composite;
	}

	// The key is the DataRef built from the tree's current id and name; the returned composite
	// stays empty until mapTree fills it.
	public DiagramConnectorComposite registerTree(DiagramConnectorTree tree) {
		net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramConnectorTreeToComposite.registerTree").with("tree", tree);
		DataRef dataRef = tree.getDataRef();
		DiagramConnectorComposite composite = new DiagramConnectorComposite();
		final BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		compMappingContext.addDiagramConnector(dataRef, composite);
		net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramConnectorTreeToComposite.registerTree");
		return composite;
	}

	public void mapTree(DiagramConnectorTree tree, DiagramConnectorComposite composite) {
		net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramConnectorTreeToComposite.mapTree").with("tree", tree);
		// Holds the two reference fields to resolve; the loop sends each name to its setter, and a
		// name matching neither branch is skipped.
		List<String> defaultMapping =  new ArrayList<>(Arrays.asList("diagram", "connector"));

		transformValues(tree, composite);
		for (String mappedFieldName: defaultMapping) {
			if (mappedFieldName.equals("diagram")) {
				// An undefined diagram reference leaves null on the composite; a defined one that
				// cannot be found throws.
				composite.setDiagram(getEaDiagramRef(tree.getDiagram()));
			} else if (mappedFieldName.equals("connector")) {
				composite.setConnector(getEaConnectorRef(tree.getConnector()));
			}
		}
		// The method reference makes one OptionTreeToComposite per mapTree call, which converts
		// each option in list order; an empty options list gives an empty list.
		composite.setOptions(tree.getOptions().stream()
			.map(new OptionTreeToComposite(mappingContext)::convertTree)
			.collect(Collectors.toList()));
		net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramConnectorTreeToComposite.mapTree");
	}

	public void resolveOptions(DiagramConnectorComposite composite) {
		// A new enricher is built on each call, bound to this mapper's mapping context.
		new DiagramConnectorCompositeEnricher(mappingContext).enrich(composite);
	}

	private void transformValues(DiagramConnectorTree tree, DiagramConnectorComposite composite) {
		composite.setId(tree.getId());
		composite.setName(tree.getName());
		composite.setIsHidden(tree.getIsHidden());
		composite.setDirection(tree.getDirection());
	}

	private EaDiagramComposite getEaDiagramRef(DataRef eaDiagramRef) {
		// Reports an undefined reference as null without looking it up, so an absent diagram is
		// not an error.
		if (!DataRefValidation.isDataRefDefined(eaDiagramRef)) {
			return null;
		}
		net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramConnectorTreeToComposite.getEaDiagramRef").with("dataRef", eaDiagramRef);
		final BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		final Options.Option<EaDiagramComposite> maybeEaDiagram = compMappingContext.findEaDiagram(eaDiagramRef);
		if (maybeEaDiagram.isEmpty()) {
			// Throws with the reference that could not be resolved, which ends mapTree before the
			// connector and options are set.
			throw new net.democritus.elements.ElementNotFoundException(eaDiagramRef);
		}
		net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramConnectorTreeToComposite.getEaDiagramRef");
		return maybeEaDiagram.getValue();
	}
	// Same steps as getEaDiagramRef, but the lookup uses findEaConnector.
	private EaConnectorComposite getEaConnectorRef(DataRef eaConnectorRef) {
		if (!DataRefValidation.isDataRefDefined(eaConnectorRef)) {
			return null;
		}
		net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramConnectorTreeToComposite.getEaConnectorRef").with("dataRef", eaConnectorRef);
		final BrileVikTreeToCompositeMappingContext compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
		final Options.Option<EaConnectorComposite> maybeEaConnector = compMappingContext.findEaConnector(eaConnectorRef);
		if (maybeEaConnector.isEmpty()) {
			throw new net.democritus.elements.ElementNotFoundException(eaConnectorRef);
		}
		net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramConnectorTreeToComposite.getEaConnectorRef");
		return maybeEaConnector.getValue();
	}
}
