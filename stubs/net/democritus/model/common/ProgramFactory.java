// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.model.common;

import net.democritus.elements.ModuleTypeComposite;
import net.democritus.elements.ProgramTypeComposite;
import net.democritus.expansion.ProgramEnricher;
import net.democritus.expansion.ProgramLoader;
import net.democritus.expansion.ProgramModuleRetriever;
import net.democritus.expansion.ProgramReader;

public interface ProgramFactory<D, T> {
    ProgramExpansionToDataRefConverter<D> getProgramExpansionConverter(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType);

    ProgramReader<D, T> getProgramReader(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType);

    ProgramLoader<T> getProgramLoader(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType);

    ProgramEnricher getProgramEnricher(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType);

    ProgramModuleRetriever<T, ModuleTypeComposite> getModuleRetriever(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType);
}
