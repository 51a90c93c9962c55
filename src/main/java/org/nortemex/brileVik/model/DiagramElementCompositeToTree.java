/*
 * Turns a diagram element composite back into its tree form. It copies the id and name, replaces
 * the resolved diagram and element with their DataRefs, and converts each option composite into an
 * option tree. convertComposite wraps any failure in a MappingException that names the composite.
 * transformComposite gives the same result.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.OptionCompositeToTree;
import net.democritus.io.CompositeToTree;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;

/**
 * {@link CompositeToTree} implementation for creating a {@link DiagramElementTree} from a {@link DiagramElementComposite}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class DiagramElementCompositeToTree implements CompositeToTree<DiagramElementComposite, DiagramElementTree> {
	private final CompositeMappingContext mappingContext;

	public DiagramElementCompositeToTree(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	public DiagramElementCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public DiagramElementTree convertComposite(DiagramElementComposite composite) {
		// Null input gives null output, and no trace is started.
		if (composite == null) {
			return null;
		}
		net.democritus.elements.trace.ModelExecutionStack.getStack().startTrace("DiagramElementCompositeToTree.convertComposite").with("composite", composite);
		try {
			DiagramElementTree tree = new DiagramElementTree();
			mapComposite(composite, tree);
			net.democritus.elements.trace.ModelExecutionStack.getStack().stopTrace("DiagramElementCompositeToTree.convertComposite");
			return tree;
		} catch (Exception e) {
			// Any exception thrown while building the tree, including one from option conversion,
			// is wrapped with the composite in the message.
			throw new net.democritus.elements.MappingException("Failed to transform " + composite + " to DiagramElementTree", e);
		}
	}

	@Override
	public DiagramElementTree transformComposite(DiagramElementComposite composite) {
		return convertComposite(composite);
	}

	private void transformValues(DiagramElementComposite composite, DiagramElementTree tree) {
		tree.setId(composite.getId());
		tree.setName(composite.getName());
	}

	private void mapComposite(DiagramElementComposite composite, DiagramElementTree tree) {
		transformValues(composite, tree);
		// A null diagram or element becomes NullDataRef.EMPTY_DATA_REF, so the tree never holds a
		// null reference here.
		tree.setDiagram(getEaDiagramDataRef(composite.getDiagram()));
		tree.setElement(getEaElementDataRef(composite.getElement()));
		tree.setOptions(mapOptions(composite));
	}

	private List<net.democritus.elements.OptionTree> mapOptions(DiagramElementComposite composite) {
		List<net.democritus.elements.OptionTree> options = new ArrayList<>();
		// The tree gets a new list, so it never shares a list object with the composite; options
		// keep their order.
		composite.getOptions().stream()
				.map(new OptionCompositeToTree(mappingContext)::convertComposite)
				.forEach(options::add);
		return options;
	}

	private DataRef getEaDiagramDataRef(EaDiagramComposite eaDiagram) {
		if (eaDiagram == null) {
			return NullDataRef.EMPTY_DATA_REF;
		}
		return eaDiagram.getDataRef();
	}
	private DataRef getEaElementDataRef(EaElementComposite eaElement) {
		if (eaElement == null) {
			return NullDataRef.EMPTY_DATA_REF;
		}
		return eaElement.getDataRef();
	}
}
