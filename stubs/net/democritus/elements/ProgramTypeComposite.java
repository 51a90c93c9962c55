// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements;

/**
 * A kind of program, with the template of its model directory.
 */
public class ProgramTypeComposite {
    private final String modelDirectory;

    public ProgramTypeComposite(String modelDirectory) {
        this.modelDirectory = modelDirectory;
    }

    public String getModelDirectory() {
        return modelDirectory;
    }
}
