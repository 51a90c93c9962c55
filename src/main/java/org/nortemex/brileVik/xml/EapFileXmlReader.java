/*
 * Reads EapFileTree models from XML descriptor files. Each XML file is unmarshalled into
 * CustomEapFileXml, and its name locates a sibling "eap-files/<name>.eap" file. EaConnector reads
 * package trees from that file, and wrapInTree joins them with the descriptor's fields.
 * importAllFromDirectory repeats this for every directory entry except the eap-files folder. A
 * single Unmarshaller is built in the constructor and reused by every readXml call.
 */
package org.nortemex.brileVik.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import net.democritus.io.ModelReader;

import org.nortemex.brileVik.ea.EaConnector;
import org.nortemex.brileVik.model.EaPackageTree;
import org.nortemex.brileVik.model.EapFileTree;

public class EapFileXmlReader implements ModelReader<EapFileTree> {

	private final Unmarshaller unmarshaller;

	public EapFileXmlReader() {
		try {
			// The context binds only CustomEapFileXml, so readXml can cast every unmarshalled root
			// to that class.
			JAXBContext context = JAXBContext.newInstance(CustomEapFileXml.class);
			this.unmarshaller = context.createUnmarshaller();
		} catch (JAXBException ex) {
			throw new IllegalStateException("Failed to read initialize Xml reader for EapFile", ex);
		}
	}

	@Override
	public String getModelSubDirectory() {
		return "eapFile";
	}

	@Override
	public List<EapFileTree> importFromGroupFile(InputStream inputStream) {
		// Group files are always rejected.
		throw new RuntimeException("GroupFile not supported");
	}

	@Override
	public List<EapFileTree> importAllFromDirectory(File rootDir) throws IOException {
		List<Path> xmlPaths;
		// Files.list is not recursive, and closing the stream in the try releases the directory
		// handle. Every other entry, XML or not, is attempted.
		try (Stream<Path> entries = Files.list(rootDir.toPath())) {
			xmlPaths = entries
					.filter(this::omitEapDirectory)
					.collect(Collectors.toList());
		}

		List<EapFileTree> result = new ArrayList<>();
		for (Path xmlPath : xmlPaths) {
			try {
				EapFileTree eapFileTree = importSingleFromPath(xmlPath);
				result.add(eapFileTree);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	private boolean omitEapDirectory(Path path) {
		// Path.endsWith compares whole name elements, so ".../eap-files" matches but
		// ".../my-eap-files" does not.
		boolean isEapDirectory = path.endsWith("eap-files");
		return !isEapDirectory;
	}

	@Override
	public EapFileTree importFromDirectory(File rootFile) throws IOException {
		Path xmlPath = rootFile.toPath();
		return importSingleFromPath(xmlPath);
	}

	EapFileTree importSingleFromPath(Path xmlPath) throws IOException {
		CustomEapFileXml eapFile = readXml(xmlPath);
		String modelName = eapFile.getName();
		// For example, ".../eapFile/a.xml" whose name is "Shop" resolves to
		// ".../eapFile/eap-files/Shop.eap".
		Path eapFilePath = determineEapFilePathFromXmlPath(xmlPath, modelName);
		List<EaPackageTree> eaPackageTrees = readEaPackageTreesFromEapFile(eapFilePath, modelName, eapFile.getDiagramName());

		return wrapInTree(eapFile, eaPackageTrees);
	}

	Path determineEapFilePathFromXmlPath(Path xmlPath, String modelName) {
		Path baseDir = xmlPath.getParent();
		Path eapDir = baseDir.resolve("eap-files");
		return eapDir.resolve(modelName + ".eap");
	}

	List<EaPackageTree> readEaPackageTreesFromEapFile(Path eapFilePath, String modelName, String diagramName) throws IOException {
		EaConnector eaConnector = new EaConnector(
				eapFilePath,
				modelName,
				diagramName);
		try {
			return eaConnector.readPackageTrees();
		} catch (SQLException ex) {
			// SQL errors are wrapped so that callers handle a single checked IOException.
			throw new IOException(ex);
		}
	}

	EapFileTree wrapInTree(CustomEapFileXml eapFile, List<EaPackageTree> eaPackageTrees) {
		EapFileTree tree = new EapFileTree();

		tree.setName(eapFile.getName());
		tree.setDiagramName(eapFile.getDiagramName());
		tree.setStandardType(eapFile.getStandardType());
		// modelLanguage is an optional element and may be null.
		tree.setModelLanguage(eapFile.getModelLanguage());
		tree.setEaPackages(eaPackageTrees);

		return tree;
	}

	CustomEapFileXml readXml(Path path) {
		try {
			try (Reader reader = Files.newBufferedReader(path)) {
				return (CustomEapFileXml) unmarshaller.unmarshal(reader);
			}
		} catch (IOException | JAXBException ex) {
			// Both I/O and JAXB errors become unchecked. importAllFromDirectory skips them, while
			// importFromDirectory propagates them.
			throw new IllegalStateException("Failed to read EapFile xml " + path, ex);
		}
	}

}
