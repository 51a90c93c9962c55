/*
 * Supplies the EapFile-specific pieces of program loading: an expansion-to-reference converter, a
 * reader, a loader, an enricher and a module retriever. The reader, loader and enricher are new
 * instances on each call, built from the given loading context and program type.
 */
package org.nortemex.brileVik.model;

import java.util.Collections;

import net.democritus.elements.ModuleTypeComposite;
import net.democritus.elements.ProgramTypeComposite;
import net.democritus.expansion.ProgramEnricher;
import net.democritus.expansion.ProgramLoader;
import net.democritus.expansion.ProgramModuleRetriever;
import net.democritus.expansion.ProgramReader;
import net.democritus.model.common.ModelLoadingContext;
import net.democritus.model.common.ProgramExpansionToDataRefConverter;
import net.democritus.model.common.ProgramFactory;

public class ProjectFactory implements ProgramFactory<EapFileDataRef, EapFileTree> {

	public ProgramExpansionToDataRefConverter<EapFileDataRef> getProgramExpansionConverter(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
		// The expansion's target becomes the functional key of the EapFileDataRef; the context and
		// program type are not used.
		return programExpansion -> EapFileDataRef.withFunctionalKey(programExpansion.getTarget());
	}

	public ProgramReader<EapFileDataRef, EapFileTree> getProgramReader(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
		return new EapFileProgramReader(modelLoadingContext, programType);
	}

	public ProgramLoader<EapFileTree> getProgramLoader(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
		return new EapFileProgramLoader(modelLoadingContext, programType);
	}

	public ProgramEnricher getProgramEnricher(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
		return new EapFileProgramEnricher(modelLoadingContext, programType);
	}

	public ProgramModuleRetriever<EapFileTree, ModuleTypeComposite> getModuleRetriever(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
		// Returns an empty list for every tree and module filter, so no modules are retrieved from
		// an EapFile program.
		return (EapFileTree tree, ModuleTypeComposite moduleFilter) -> Collections.emptyList();
	}

}
