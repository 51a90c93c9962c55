import java.util.List;

import net.democritus.elements.ProgramTypeComposite;
import net.democritus.expansion.DataRegistryComposite;
import net.democritus.expansion.ProgramComposite;
import net.democritus.io.ModelImportException;
import net.democritus.mapping.TreeToCompositeMappingContext;
import net.democritus.model.common.ModelLoadingContext;

import org.nortemex.brileVik.model.EapFileComposite;
import org.nortemex.brileVik.model.EapFileCompositeScanner;
import org.nortemex.brileVik.model.EapFileDataRef;
import org.nortemex.brileVik.model.EapFileTree;
import org.nortemex.brileVik.model.ProjectFactory;

/**
 * Example, not part of the plug-in: does the host's part of loading one model through
 * ProjectFactory, with the host stand-in of stubs/, and prints every composite of it.
 * Arguments: the model directory and the model name, e.g. "stubs/models Sales".
 */
public class LoadEapModel {

	public static void main(String[] args) {
		ModelLoadingContext context = new ModelLoadingContext(List.of(args[0]), new TreeToCompositeMappingContext(), new DataRegistryComposite());
		ProgramTypeComposite programType = new ProgramTypeComposite("$source.rootDirectory$");
		ProjectFactory factory = new ProjectFactory();
		try {
			EapFileDataRef dataRef = factory.getProgramExpansionConverter(context, programType).convert(() -> args[1]);
			EapFileTree tree = factory.getProgramReader(context, programType).readTree(dataRef);
			ProgramComposite program = factory.getProgramLoader(context, programType).loadProgram(tree);
			factory.getProgramEnricher(context, programType).enrichPrograms(List.of(program));
			new EapFileCompositeScanner().scan((EapFileComposite) program.getProgramElement(), System.out::println, composite -> true);
		} catch (ModelImportException e) {
			System.err.println(e.getMessage());
		}
	}
}
