/*
 * Runs the four ProjectFactory steps as the host does, in the order the host needs: the expansion
 * converter turns the model name into a data ref, the reader finds and reads the model's
 * descriptor in the model directories, the loader builds the program composite and the enricher
 * finishes it. One test checks that every reference in the loaded model is resolved, the other
 * that a model found in no directory ends in ModelImportException.
 */
package org.nortemex.brileVik.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.democritus.elements.ProgramTypeComposite;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.expansion.ProgramComposite;
import net.democritus.io.ModelImportException;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.model.common.ModelLoadingContext;
import net.democritus.projection.CompositeProjection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.nortemex.brileVik.EapFixture;

class ProjectFactoryTest {

	@TempDir
	Path models;

	ModelLoadingContext context() {
		// The first directory does not exist, so the model can only be found by searching on to
		// the second.
		return new ModelLoadingContext(List.of(models.resolve("missing").toString(), models.toString()), new TreeToCompositeMappingContext(), new DataRegistryComposite());
	}

	/**
	 * The program type is built from a root directory placeholder string and passed unchanged to
	 * every factory call.
	 */
	ProgramTypeComposite programType = new ProgramTypeComposite("$source.rootDirectory$");

	ProgramComposite load(ModelLoadingContext context, String name) {
		ProjectFactory factory = new ProjectFactory();
		// The lambda hands over the model name as the value to convert.
		EapFileDataRef dataRef = factory.getProgramExpansionConverter(context, programType).convert(() -> name);
		EapFileTree tree = factory.getProgramReader(context, programType).readTree(dataRef);
		ProgramComposite program = factory.getProgramLoader(context, programType).loadProgram(tree);
		factory.getProgramEnricher(context, programType).enrichPrograms(List.of(program));
		return program;
	}

	@Test
	void loadsAModelAsTheHostDoesWithEveryReferenceResolved() throws Exception {
		EapFixture.writeSales(models);
		EapFileComposite sales = (EapFileComposite) load(context(), "Sales").getProgramElement();

		List<CompositeProjection> composites = new ArrayList<>();
		new EapFileCompositeScanner().scan(sales, composites::add, composite -> true);
		List<Object> references = new ArrayList<>();
		for (CompositeProjection composite : composites) {
			if (composite instanceof EaElementComposite) {
				references.add(((EaElementComposite) composite).getEaPackage());
			} else if (composite instanceof EaAttributeComposite) {
				references.add(((EaAttributeComposite) composite).getElement());
			} else if (composite instanceof EaConnectorComposite) {
				references.add(((EaConnectorComposite) composite).getSource());
				references.add(((EaConnectorComposite) composite).getDestination());
			} else if (composite instanceof DiagramElementComposite) {
				references.add(((DiagramElementComposite) composite).getDiagram());
				references.add(((DiagramElementComposite) composite).getElement());
			}
		}
		// Five elements with a package, three attributes with an element, three connectors with
		// source and destination, and two diagram elements with diagram and element: 5 + 3 + 6 + 4
		// = 18 references.
		assertEquals(5 + 3 + 2 * 3 + 2 * 2, references.size());
		references.forEach(reference -> assertNotNull(reference));
		// Setting an option succeeds, showing the enricher has run on the loaded program.
		sales.setOption("enriched", true);
	}

	@Test
	void aModelThatNoDirectoryHoldsEndsInModelImportException() {
		ModelImportException e = assertThrows(ModelImportException.class, () -> load(context(), "Sales"));
		// The message names the descriptor path in the directory searched last, models/Sales.xml.
		assertTrue(e.getMessage().contains(models.resolve("Sales.xml").toString()), e.getMessage());
	}
}
