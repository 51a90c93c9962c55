package org.nortemex.brileVik.ea;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.nortemex.brileVik.ea.loaders.AttributeLoader;
import org.nortemex.brileVik.ea.loaders.DiagramConnectorLoader;
import org.nortemex.brileVik.ea.loaders.DiagramElementLoader;
import org.nortemex.brileVik.ea.loaders.DiagramLoader;
import org.nortemex.brileVik.ea.loaders.ElementConnectorLoader;
import org.nortemex.brileVik.ea.loaders.ElementLoader;
import org.nortemex.brileVik.ea.loaders.HiddenAttributeAugmenter;
import org.nortemex.brileVik.ea.loaders.ObjectTagAugmenter;
import org.nortemex.brileVik.ea.loaders.PackageLoader;
import org.nortemex.brileVik.ea.loaders.RoleTagAugmenter;
import org.nortemex.brileVik.model.EaAttributeTree;
import org.nortemex.brileVik.model.EaConnectorTree;
import org.nortemex.brileVik.model.EaDiagramTree;
import org.nortemex.brileVik.model.EaElementTree;
import org.nortemex.brileVik.model.EaPackageTree;

/**
 * Reads one .eap file over JDBC (UCanAccess) into package trees, running every loader on one
 * connection. The loaders get the model name as their eapFileName, so the keys they build equal
 * the functional keys under which the composites are registered.
 */
public class EaConnector {

	private Path eapFile;
	private String modelName;
	private String diagramName;

	public EaConnector(Path eapFile, String modelName, String diagramName) {
		this.eapFile = eapFile;
		this.modelName = modelName;
		this.diagramName = diagramName;
	}

	/**
	 * Returns every package, roots and nested ones, as one flat list; each holds its elements,
	 * diagrams and connectors.
	 */
	public List<EaPackageTree> readPackageTrees() throws SQLException {
		try (Connection connection = DriverManager.getConnection("jdbc:ucanaccess://" + eapFile)) {
			Map<Long, EaPackageTree> packages = new PackageLoader(modelName).load(connection);
			Map<Long, EaElementTree> elements = new ElementLoader(packages).load(connection);
			Map<Long, EaAttributeTree> attributes = new AttributeLoader(elements, modelName).load(connection);
			Map<Long, EaDiagramTree> diagrams = new DiagramLoader(packages).load(connection);
			Map<Long, EaConnectorTree> connectors = new ElementConnectorLoader(elements, packages, modelName).load(connection);
			new DiagramElementLoader(diagrams, elements, modelName).load(connection);
			new DiagramConnectorLoader(modelName, diagrams, connectors).load(connection);

			new ObjectTagAugmenter().augment(connection, elements, packages);
			new RoleTagAugmenter().augment(connection, connectors);
			new HiddenAttributeAugmenter().augment(connection, diagrams, attributes, diagramName);
			return new ArrayList<>(packages.values());
		}
	}
}
