/*
 * Writes a tree as XML into the directory given by the program type's template. The template uses
 * the same placeholders as the reader, but the root is replaced by the given model directory. The
 * directory is created if it is missing, and the XML writer is told to clean it first.
 */
package org.nortemex.brileVik.model;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.democritus.elements.ProgramTypeComposite;
import net.democritus.expansion.ProgramWriter;
import net.democritus.io.ModelExportException;
import net.democritus.model.common.ModelLoadingContext;

public class EapFileProgramWriter implements ProgramWriter<EapFileTree> {

    private ModelLoadingContext modelLoadingContext;
    private ProgramTypeComposite programType;

    // true if the target model directory must be cleaned before the program is written
    private boolean cleanBeforeWrite = true;

    public EapFileProgramWriter(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
        this.modelLoadingContext = modelLoadingContext;
        this.programType = programType;
    }

    @Override
    public void writeTree(Path modelDirectory, EapFileTree tree) {
        try {
            Path modelRootPath = findEapFileModelRootDirectory(modelDirectory, tree);
            new EapFileXmlWriter(modelRootPath.toFile()).exportAsDirectory(tree, cleanBeforeWrite);
        }
        catch (IOException e) {
            // IOExceptions from both creating the directory and exporting the tree end up here.
            throw new ModelExportException("Failed to write " + tree + " to " + modelDirectory, e);
        }
    }

    private Path findEapFileModelRootDirectory(Path modelDirectory, EapFileTree tree) throws IOException {
        String programDirectory = programType.getModelDirectory().replace("$source.rootDirectory$", modelDirectory.toString());
        // The tree's name fills the placeholder, so a tree with the default empty name puts "" in
        // its place.
        programDirectory = programDirectory.replace("$eapFile.name$", tree.getName());

        Path path = Paths.get(programDirectory);
        // Missing parent directories are created as well, and a directory that already exists is
        // not an error.
        Files.createDirectories(path);
        return path;
    }
}
