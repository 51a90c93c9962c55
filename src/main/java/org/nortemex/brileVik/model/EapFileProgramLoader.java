/*
 * Turns a tree into a program. The tree is converted into a composite with an
 * EapFileTreeToComposite built on the loading context's mapping context. That composite is then
 * wrapped in a ProgramComposite, named by its ref string and typed with the program type given at
 * construction.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.ProgramTypeComposite;
import net.democritus.expansion.ProgramComposite;
import net.democritus.expansion.ProgramLoader;
import net.democritus.model.common.ModelLoadingContext;

public class EapFileProgramLoader implements ProgramLoader<EapFileTree> {

    private ModelLoadingContext modelLoadingContext;
    private ProgramTypeComposite programType;

    public EapFileProgramLoader(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
        this.modelLoadingContext = modelLoadingContext;
        this.programType = programType;
    }

    @Override
    public ProgramComposite loadProgram(EapFileTree tree) {
        EapFileComposite composite = transformToComposite(tree);
        return compositeToProgram(composite);
    }

    private EapFileComposite transformToComposite(EapFileTree tree) {
        // A new converter is built for each tree.
        return new EapFileTreeToComposite(modelLoadingContext.getMappingContext()).convertTree(tree);
    }

    private ProgramComposite compositeToProgram(EapFileComposite composite) {
        ProgramComposite program = new ProgramComposite();
        // The program name is the composite's ref in string form.
        program.setName(composite.getDataRef().toString());
        program.setType(this.programType);
        // The composite itself becomes the program element, which EapFileProgramEnricher later
        // casts back to EapFileComposite.
        program.setProgramElement(composite);

        return program;
    }
}
