/*
 * Turns a diagram element tree into its composite in steps that callers can run separately.
 * registerTree creates an empty composite and records it in the brileVik mapping context under the
 * tree's reference. mapTree copies id and name, resolves the diagram and element references to
 * composites already in that context, and converts the option trees. resolveOptions enriches the
 * result. convertTree runs registration and mapping, and transformTree adds enrichment.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import net.democritus.elements.ElementNotFoundException;
import net.democritus.elements.OptionTreeToComposite;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.TreeToComposite;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.DataRefValidation;

public class DiagramElementTreeToComposite implements TreeToComposite<DiagramElementTree, DiagramElementComposite> {

	private final CompositeMappingContext mappingContext;


	public DiagramElementTreeToComposite(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	/**
	 * The assignment compiles only because a TreeToCompositeMappingContext is a
	 * CompositeMappingContext, so both constructors behave alike.
	 */
	public DiagramElementTreeToComposite(TreeToCompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public DiagramElementComposite convertTree(DiagramElementTree tree) {
		if (tree == null) { return null; }
		DiagramElementComposite composite = registerTree(tree);
		mapTree(tree, composite);
		return composite;
	}

	@Override
	public DiagramElementComposite transformTree(DiagramElementTree tree) {
		if (tree == null) { return null; }
		DiagramElementComposite composite = convertTree(tree);
		resolveOptions(composite);
		return composite;
	}

	@Override
	public DiagramElementComposite registerTree(DiagramElementTree tree) {
		ModelExecutionStack.getStack().startTrace("DiagramElementTreeToComposite.registerTree").with("tree", tree);
		DataRef dataRef = tree.getDataRef();
		// The composite is recorded while still empty, so lookups made by other trees' mapping can
		// resolve to it before its own mapping runs.
		var composite = new DiagramElementComposite();
		mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class)
			.addDiagramElement(dataRef, composite);
		ModelExecutionStack.getStack().stopTrace("DiagramElementTreeToComposite.registerTree"); 
		return composite;
	}

	@Override
	public void mapTree(DiagramElementTree tree, DiagramElementComposite composite) {
		ModelExecutionStack.getStack().startTrace("DiagramElementTreeToComposite.mapTree").with("tree", tree); 
		// The list fixes the order in which reference fields are resolved, diagram first and then
		// element; a name matched by neither branch is skipped.
		var mappedFields = new ArrayList<>(Arrays.asList("diagram", "element"));
		transformValues(tree, composite);
		for (var mappedFieldName : mappedFields) {
			if (mappedFieldName.equals("diagram")) {
				composite.setDiagram(getEaDiagramRef(tree.getDiagram()));
			} else if (mappedFieldName.equals("element")) {
				composite.setElement(getEaElementRef(tree.getElement()));
			}
		}
		// Each option tree is converted on its own by a converter built on the same mapping
		// context, and the resulting list keeps the trees' order.
		var optionConverter = new OptionTreeToComposite(mappingContext);
		composite.setOptions(
				tree.getOptions()
						.stream()
						.map(optionTree -> optionConverter.convertTree(optionTree))
						.collect(Collectors.toList())
		);
		ModelExecutionStack.getStack().stopTrace("DiagramElementTreeToComposite.mapTree"); 
	}

	@Override
	public void resolveOptions(DiagramElementComposite composite) {
		new DiagramElementCompositeEnricher(mappingContext).enrich(composite);
	}

	private void transformValues(DiagramElementTree tree, DiagramElementComposite composite) {
		composite.setId(tree.getId());
		composite.setName(tree.getName());
	}
	private EaDiagramComposite getEaDiagramRef(DataRef eaDiagramRef) {		
		// An undefined reference gives a null diagram rather than an error. A defined reference
		// with no registered diagram throws ElementNotFoundException, so referenced diagrams must
		// be registered before this tree is mapped.
		if (!DataRefValidation.isDataRefDefined(eaDiagramRef)) {
			return null;
		} else {
			ModelExecutionStack.getStack().startTrace("DiagramElementTreeToComposite.getEaDiagramRef").with("dataRef", eaDiagramRef);
			var compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
			var maybeEaDiagram = compMappingContext.findEaDiagram(eaDiagramRef);
			if (maybeEaDiagram.isEmpty()) {
				throw new ElementNotFoundException(eaDiagramRef); 
			}
			ModelExecutionStack.getStack().stopTrace("DiagramElementTreeToComposite.getEaDiagramRef");
			return maybeEaDiagram.getValue();
		}
	}

	private EaElementComposite getEaElementRef(DataRef eaElementRef) {		
		// Follows the same rule as the diagram lookup: undefined gives null, and defined but
		// unregistered throws ElementNotFoundException.
		if (!DataRefValidation.isDataRefDefined(eaElementRef)) {
			return null;
		} else {
			ModelExecutionStack.getStack().startTrace("DiagramElementTreeToComposite.getEaElementRef").with("dataRef", eaElementRef);
			var compMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
			var maybeEaElement = compMappingContext.findEaElement(eaElementRef);
			if (maybeEaElement.isEmpty()) {
				throw new ElementNotFoundException(eaElementRef); 
			}
			ModelExecutionStack.getStack().stopTrace("DiagramElementTreeToComposite.getEaElementRef");
			return maybeEaElement.getValue();
		}
	}
}
