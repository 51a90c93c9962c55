package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import net.democritus.sys.DataRef;

import org.nortemex.brileVik.model.EaDiagramTree;
import org.nortemex.brileVik.model.EaPackageTree;

/**
 * Loads every diagram from t_diagram and adds each one to its package.
 */
public class DiagramLoader {

	private Map<Long, EaPackageTree> packages;

	public DiagramLoader(Map<Long, EaPackageTree> packages) {
		this.packages = packages;
	}

	/**
	 * Returns the diagrams keyed by Diagram_ID, with empty element and connector lists that the
	 * diagram placement loaders fill.
	 */
	public Map<Long, EaDiagramTree> load(Connection connection) throws SQLException {
		Map<Long, EaDiagramTree> diagrams = new LinkedHashMap<>();
		try (Statement s = connection.createStatement()) {
			ResultSet rs = s.executeQuery("SELECT Diagram_ID, Package_ID, Name, Notes, ea_guid FROM t_diagram");
			while (rs.next()) {
				long diagramId = rs.getLong("Diagram_ID");
				EaPackageTree eaPackage = packages.get(rs.getLong("Package_ID"));

				EaDiagramTree newDiagram = new EaDiagramTree();
				newDiagram.setId(diagramId);
				newDiagram.setName(rs.getString("Name"));
				newDiagram.setNotes(rs.getString("Notes"));
				newDiagram.setGuid(rs.getString("ea_guid"));
				newDiagram.setEaPackage(DataRef.withIdAndName(eaPackage.getId(), eaPackage.getName()));

				eaPackage.getEaDiagrams().add(newDiagram);
				diagrams.put(diagramId, newDiagram);
			}
		}
		return diagrams;
	}
}
