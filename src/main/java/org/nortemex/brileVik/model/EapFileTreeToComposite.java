/*
 * Converts an EapFileTree into an EapFileComposite in two passes. registerTree creates the
 * composite and records it in the BrileVik mapping context under the tree's DataRef, so other
 * objects can refer to it. It also registers one package composite per child package tree. mapTree
 * then copies the plain fields, maps each package tree onto the package composite at the same list
 * position, and converts the options. convertTree runs both passes in that order, and
 * transformTree adds an enrichment step; mapTree relies on registerTree having filled the package
 * list first.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.democritus.elements.OptionTreeToComposite;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.TreeToComposite;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.sys.DataRef;

public class EapFileTreeToComposite implements TreeToComposite<EapFileTree, EapFileComposite> {

	/**
	 * Passed on to every package converter, option converter and enricher created here, so they
	 * all register into and look up from one context.
	 */
	private final CompositeMappingContext mappingContext;

	public EapFileTreeToComposite(CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	public EapFileTreeToComposite(TreeToCompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public EapFileComposite convertTree(EapFileTree eapFileTree) {
		if (eapFileTree == null) {
			return null;
		}

		// Registration must come first, because mapTree reads the package composites that
		// registerTree stored on this composite.
		EapFileComposite composite = registerTree(eapFileTree);
		mapTree(eapFileTree, composite);
		return composite;
	}

	@Override
	public EapFileComposite transformTree(EapFileTree tree) {
		if (tree == null) {
			return null;
		}

		EapFileComposite composite = convertTree(tree);
		resolveOptions(composite);
		return composite;
	}

	@Override
	public EapFileComposite registerTree(EapFileTree eapFileTree) {
		ModelExecutionStack.getStack().startTrace("EapFileTreeToComposite.registerTree")
							 .with("tree", eapFileTree);

		DataRef dataRef = eapFileTree.getDataRef();
        EapFileComposite composite = new EapFileComposite();

        // add to context list, so connected objects can refer to this object when they are processed
        BrileVikTreeToCompositeMappingContext brileVikTreeToCompositeMappingContext = mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        brileVikTreeToCompositeMappingContext.addEapFile(dataRef, composite);

		// The tree's getter yields a list, so the list overload runs, and it returns package
		// composites in the same order as the package trees.
		composite.setEaPackages(registerEaPackages(eapFileTree, eapFileTree.getEaPackages()));

		ModelExecutionStack.getStack().stopTrace("EapFileTreeToComposite.registerTree");

		return composite;
	}

	@Override
	public void mapTree(EapFileTree eapFileTree, EapFileComposite composite) {
		ModelExecutionStack.getStack().startTrace("EapFileTreeToComposite.mapTree")
							 .with("tree", eapFileTree);

		// Names the reference fields mapped after the plain values; only eaPackages is listed, and
		// the loop dispatches on that name.
		List<String> defaultMapping = new ArrayList<>(Arrays.asList(
			"eaPackages"));

		transformValues(eapFileTree, composite);

		for (String mappedField : defaultMapping) {
			if (mappedField.equals("eaPackages")) {
				mapEaPackages(eapFileTree, eapFileTree.getEaPackages(), composite.getEaPackages());
			}
		}

		// The method reference binds its OptionTreeToComposite when evaluated, so one converter
		// serves every option in this call; the options are converted here but only handed to the
		// enricher in resolveOptions.
		composite.setOptions(eapFileTree.getOptions().stream()
																	 .map(new OptionTreeToComposite(mappingContext)::convertTree)
																	 .collect(Collectors.toList()));

		ModelExecutionStack.getStack().stopTrace("EapFileTreeToComposite.mapTree");
	}

	@Override
	public void resolveOptions(EapFileComposite composite) {
					EapFileCompositeEnricher enricher = new EapFileCompositeEnricher(mappingContext);
					enricher.enrich(composite);
	}
	/**
	 * Private methods
	 */
	private void transformValues(EapFileTree eapFileTree, EapFileComposite composite) {
	    composite.setId(eapFileTree.getId());
		composite.setName(eapFileTree.getName());
		composite.setStandardType(eapFileTree.getStandardType());
		composite.setDiagramName(eapFileTree.getDiagramName());
		composite.setModelLanguage(eapFileTree.getModelLanguage());
	}

	/**
	 * A null package tree yields null, which leaves a null entry at that index of the composite
	 * list; mapEaPackage skips a null tree, so positions stay aligned.
	 */
	private EaPackageComposite registerEaPackages(EapFileTree eapFileTree, EaPackageTree eaPackageTree) {
		if (eaPackageTree == null) {
			return null;
		}

		ModelExecutionStack.getStack().startTrace("EapFileTreeToComposite.registerEaPackages")
							.with("eaPackage", eaPackageTree);

		// the eaPackage knows which file is its parent
		eaPackageTree.setEapFile(eapFileTree.getDataRef());

		EaPackageTreeToComposite eaPackageTreeToComposite = new EaPackageTreeToComposite(mappingContext);
		// Only the register pass of the child conversion runs now; its mapTree runs later from
		// mapEaPackage, with this returned composite.
		EaPackageComposite eaPackageComposite = eaPackageTreeToComposite.registerTree(eaPackageTree);

		ModelExecutionStack.getStack().stopTrace("EapFileTreeToComposite.registerEaPackages");

		return eaPackageComposite;
	}

	private List<EaPackageComposite> registerEaPackages(EapFileTree eapFileTree, List<EaPackageTree> eaPackageTreeList) {
		List<EaPackageComposite> eaPackageCompositeList = new ArrayList<>();

		for (EaPackageTree eaPackage : eaPackageTreeList) {
			eaPackageCompositeList.add(registerEaPackages(eapFileTree, eaPackage));
		}

		return eaPackageCompositeList;
	}

	private void mapEaPackage(EapFileTree eapFileTree, EaPackageTree eaPackageTree, EaPackageComposite eaPackageComposite) {
		if (eaPackageTree == null) {
			return;
		}

		ModelExecutionStack.getStack().startTrace("EapFileTreeToComposite.mapEaPackage")
							.with("eaPackage", eaPackageTree);

		EaPackageTreeToComposite eaPackageTreeToComposite = new EaPackageTreeToComposite(mappingContext);
		eaPackageTreeToComposite.mapTree(eaPackageTree, eaPackageComposite);

		ModelExecutionStack.getStack().stopTrace("EapFileTreeToComposite.mapEaPackage");
	}

	private void mapEaPackages(EapFileTree eapFileTree, List<EaPackageTree> eaPackageTreeList, List<EaPackageComposite> eaPackageCompositeList) {
		// Reads both lists at the same index; both come from registerEaPackages, so trees [A, B]
		// pair with the composites [A', B'] that were created for them.
		for (int i = 0; i < eaPackageTreeList.size(); i++) {
			EaPackageTree eaPackageTree = eaPackageTreeList.get(i);
			EaPackageComposite eaPackageComposite = eaPackageCompositeList.get(i);

			mapEaPackage(eapFileTree, eaPackageTree, eaPackageComposite);
		}
	}
}
