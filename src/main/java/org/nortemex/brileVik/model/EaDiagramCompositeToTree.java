/*
 * Converts a diagram composite into its tree form. Scalar fields are copied, the owning package
 * becomes a data ref, child elements and connectors go through their own converters, and option
 * composites become option trees. Any exception during mapping is rethrown as a MappingException
 * naming the composite. The work is recorded as a trace on the model execution stack.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.MappingException;
import net.democritus.elements.OptionCompositeToTree;
import net.democritus.elements.OptionTree;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeToTree;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;
import net.democritus.sys.NullDataRef;

public class EaDiagramCompositeToTree implements CompositeToTree<EaDiagramComposite, EaDiagramTree> {

	private final CompositeMappingContext mappingContext;

	public EaDiagramCompositeToTree(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	/**
	 * The value lands in the same field as the other constructor's, so both constructors yield
	 * identical converters.
	 */
	public EaDiagramCompositeToTree(TreeToCompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	public EaDiagramTree convertComposite(EaDiagramComposite composite) {
		// A null composite maps to null without starting a trace.
		if (composite == null) {
			return null;
		}

		ModelExecutionStack.getStack().startTrace("EaDiagramCompositeToTree.convertComposite").with("composite", composite);
		try {
			EaDiagramTree tree = new EaDiagramTree();
			mapComposite(composite, tree);
			ModelExecutionStack.getStack().stopTrace("EaDiagramCompositeToTree.convertComposite");
			return tree;
		}
		catch(Exception e) {
			// The original exception is kept as the cause. The message uses the composite's
			// toString, which includes its functional key.
			throw new MappingException("Failed to transform " + composite + " to EaDiagramTree", e);
		}
	}

	/**
	 * Delegates unchanged to convertComposite, including its null and exception handling.
	 */
	public EaDiagramTree transformComposite(EaDiagramComposite composite) {
		return convertComposite(composite);
	}

	private void transformValues(EaDiagramComposite composite, EaDiagramTree tree) {
		tree.setId(composite.getId());
		tree.setName(composite.getName());
		tree.setGuid(composite.getGuid());
		tree.setNotes(composite.getNotes());
	}

	private void mapComposite(EaDiagramComposite composite, EaDiagramTree tree) {
		transformValues(composite, tree);

		// The package is written as a reference, not a nested tree, so converting a diagram never
		// converts its package.
		tree.setEaPackage(getEaPackageDataRef(composite.getEaPackage()));
		tree.setDiagramElements(mapDiagramElements(composite.getDiagramElements()));
		tree.setDiagramConnectors(mapDiagramConnectors(composite.getDiagramConnectors()));

		tree.setOptions(mapOptions(composite));
	}

	/**
	 * Each option composite becomes one option tree in the same order, using a converter built per
	 * call on this mapping context.
	 */
	private List<OptionTree> mapOptions(EaDiagramComposite composite) {
		List<OptionTree> options = new ArrayList<>();
		composite.getOptions().stream()
			.map(new OptionCompositeToTree(this.mappingContext)::convertComposite)
			.forEach(options::add);
		return options;
	}

  private DataRef getEaPackageDataRef(EaPackageComposite eaPackage) {
    if (eaPackage == null) {
      // A diagram without a package gets the shared empty ref rather than null, as getDataRef on
      // the composite does.
      return NullDataRef.EMPTY_DATA_REF;
    }
		return eaPackage.getDataRef();
	}

	private List<DiagramElementTree> mapDiagramElements(List<DiagramElementComposite> diagramElementCompositeList) {
		// Null entries, and any child whose converter returns null, are dropped, so the result can
		// be shorter than the input. An empty input gives an empty list.
		List<DiagramElementTree> trees = new ArrayList<DiagramElementTree>();
		for (DiagramElementComposite diagramElementComposite : diagramElementCompositeList) {
			DiagramElementTree diagramElementTree = mapDiagramElement(diagramElementComposite);
			if (diagramElementTree != null) {
				trees.add(diagramElementTree);
			}
		}
		return trees;
	}

	private List<DiagramConnectorTree> mapDiagramConnectors(List<DiagramConnectorComposite> diagramConnectorCompositeList) {
		List<DiagramConnectorTree> trees = new ArrayList<DiagramConnectorTree>();
		for (DiagramConnectorComposite diagramConnectorComposite : diagramConnectorCompositeList) {
			DiagramConnectorTree diagramConnectorTree = mapDiagramConnector(diagramConnectorComposite);
			if (diagramConnectorTree != null) {
				trees.add(diagramConnectorTree);
			}
		}
		return trees;
	}

	private DiagramElementTree mapDiagramElement(DiagramElementComposite diagramElementComposite) {
		if (diagramElementComposite == null) {
			return null;
		}

		DiagramElementCompositeToTree diagramElementCompositeToTree = new DiagramElementCompositeToTree(this.mappingContext);
		return diagramElementCompositeToTree.convertComposite(diagramElementComposite);
	}

	private DiagramConnectorTree mapDiagramConnector(DiagramConnectorComposite diagramConnectorComposite) {
		if (diagramConnectorComposite == null) {
			return null;
		}

		DiagramConnectorCompositeToTree diagramConnectorCompositeToTree = new DiagramConnectorCompositeToTree(this.mappingContext);
		return diagramConnectorCompositeToTree.convertComposite(diagramConnectorComposite);
	}
}
