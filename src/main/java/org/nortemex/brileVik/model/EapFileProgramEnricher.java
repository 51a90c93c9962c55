/*
 * Enriches EapFile programs in place. Each program's element must be an EapFileComposite. Its
 * technologies are set to every TechnologyComposite in the data registry, and then one enricher,
 * shared by the whole loop, enriches the composite.
 */
package org.nortemex.brileVik.model;

import java.util.List;

import net.democritus.elements.ProgramTypeComposite;
import net.democritus.expansion.ProgramComposite;
import net.democritus.expansion.ProgramEnricher;
import net.democritus.model.common.ModelLoadingContext;
import net.democritus.settings.TechnologyComposite;

public class EapFileProgramEnricher implements ProgramEnricher {

    private ModelLoadingContext modelLoadingContext;

    private ProgramTypeComposite programType;

    public EapFileProgramEnricher(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
        this.modelLoadingContext = modelLoadingContext;
        this.programType = programType;
    }

    public void enrichPrograms(List<ProgramComposite> programs) {

        EapFileCompositeEnricher enricher = new EapFileCompositeEnricher(modelLoadingContext.getMappingContext());

        for (ProgramComposite program: programs) {
            // The cast throws ClassCastException when a program holds some other kind of element.
            EapFileComposite composite = (EapFileComposite) program.getProgramElement();

            // The registry query runs once per program, and each program receives the list the
            // registry returns.
            program.setTechnologies(modelLoadingContext.getDataRegistry().getComposites(TechnologyComposite.class));

            enricher.enrich(composite);
        }
    }
}
