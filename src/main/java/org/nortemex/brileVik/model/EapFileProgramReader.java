/*
 * Finds and reads an EapFile model file. For each configured model directory, the program type's
 * directory template is expanded and "<name>.xml" is appended; the first path that exists is
 * parsed by EapFileXmlReader. If none exists, the error lists every path tried. An IOException
 * while reading becomes a ModelImportException.
 */
package org.nortemex.brileVik.model;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.ProgramTypeComposite;
import net.democritus.expansion.ProgramReader;
import net.democritus.io.ModelImportException;
import net.democritus.model.common.ModelLoadingContext;

import org.nortemex.brileVik.xml.EapFileXmlReader;

public class EapFileProgramReader implements ProgramReader<EapFileDataRef, EapFileTree> {

    private ModelLoadingContext modelLoadingContext;
    private ProgramTypeComposite programType;

    public EapFileProgramReader(ModelLoadingContext modelLoadingContext, ProgramTypeComposite programType) {
        this.modelLoadingContext = modelLoadingContext;
        this.programType = programType;
    }

    @Override
    public EapFileTree readTree(EapFileDataRef dataRef) {
        Path modelPath = findEapFilePath(dataRef);
        return readTree(modelPath);
    }

    @Override
    public void selectVariant(EapFileTree tree, String variant) {
        // This implementation does not support selecting a variant
    }

    private Path findEapFilePath(EapFileDataRef dataRef) {
        List<Path> failedAttempts = new ArrayList<>();
        for(String modelDirectory: modelLoadingContext.getModelDirectories()) {
            // Consider the template "$source.rootDirectory$/eap/$eapFile.name$" with root "/m" and
            // name "Main". It expands to "/m/eap/Main", and the path checked is
            // "/m/eap/Main/Main.xml".
            String programDirectory = programType.getModelDirectory().replace("$source.rootDirectory$", modelDirectory);
            programDirectory = programDirectory.replace("$eapFile.name$", dataRef.getName());
            Path path = Paths.get(programDirectory).resolve(dataRef.getName() + ".xml");
            // Directories are tried in the order the context returns them, and the first hit ends
            // the search.
            if (Files.exists(path)) return path;

            failedAttempts.add(path);
        }

        // With no model directories configured, no attempts are made and the message lists an
        // empty list.
        throw new ModelImportException("Cannot find model file EapFile " + dataRef + " in any directory matching '" + programType.getModelDirectory() +
                "'.The file does not exist in any of the attempted locations: " + failedAttempts);
    }

    private EapFileTree readTree(Path path) {
        try {
            // The resolved file path itself is what gets passed to importFromDirectory.
            return new EapFileXmlReader().importFromDirectory(path.toFile());
        }
        catch (IOException e) {
            throw new ModelImportException("Failed to read EapFile file from " + path, e);
        }
    }
}
