package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import net.democritus.sys.DataRef;

import org.nortemex.brileVik.helpers.FunctionalKeyHelper;
import org.nortemex.brileVik.model.DiagramElementTree;
import org.nortemex.brileVik.model.EaDiagramTree;
import org.nortemex.brileVik.model.EaElementTree;

/**
 * Builds the placements of Class, DataType and Enumeration objects on diagrams from
 * t_diagramobjects.
 */
public class DiagramElementLoader {

	private Map<Long, EaDiagramTree> diagrams;
	private Map<Long, EaElementTree> elements;
	private String eapFileName;

	public DiagramElementLoader(Map<Long, EaDiagramTree> diagrams, Map<Long, EaElementTree> elements, String eapFileName) {
		this.elements = elements;
		this.diagrams = diagrams;
		this.eapFileName = eapFileName;
	}

	/**
	 * Returns the placements keyed by Instance_ID, in result-set order, and appends each one to
	 * its diagram's element list. Placements on a diagram absent from the given map are skipped;
	 * every Object_ID in the result is expected in the element map.
	 */
	public Map<Long, DiagramElementTree> load(Connection connection) throws SQLException {
		Map<Long, DiagramElementTree> diagramElements = new LinkedHashMap<>();
		try (Statement s = connection.createStatement()) {
			// Uses the same Object_Type filter as the connector query, so placements of other
			// object kinds are never loaded.
			ResultSet rs = s.executeQuery("SELECT Instance_ID, Diagram_ID, Object_ID, RectTop, RectLeft, RectRight, RectBottom FROM t_diagramobjects INNER JOIN t_object ON t_diagramobjects.Object_ID = t_object.Object_ID WHERE t_object.Object_Type IN ('Class', 'DataType', 'Enumeration')");
			while (rs.next()) {
				long id = rs.getLong("Instance_ID");
				long diagramId = rs.getLong("Diagram_ID");
				long objectId = rs.getLong("Object_ID");

				EaDiagramTree diagram = diagrams.get(diagramId);
				EaElementTree element = elements.get(objectId);
				if (diagram == null) {
					continue;
				}
				
				//Transform into diagramElement + fill
				DiagramElementTree diagramElement = new DiagramElementTree();
				diagramElement.setId(id);
				diagramElement.setDiagram(DataRef.withIdAndName(diagram.getId(), diagram.getName()));
				diagramElement.setElement(DataRef.withIdAndName(element.getId(), FunctionalKeyHelper.buildElementFunctionalKey(eapFileName, element)));
				// The placement takes the element's plain name, while the element reference
				// carries the functional key.
				diagramElement.setName(element.getName());
				
				
				//Add diagramelement to diagram
				diagram.getDiagramElements().add(diagramElement);
				
				//Add to map
				diagramElements.put(id,diagramElement);
			}
		}
		
		return diagramElements;
	}
}
