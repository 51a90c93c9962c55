package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.democritus.sys.DataRef;

import org.nortemex.brileVik.ea.interfaces.EAConnector;
import org.nortemex.brileVik.helpers.FunctionalKeyHelper;
import org.nortemex.brileVik.model.DiagramConnectorTree;
import org.nortemex.brileVik.model.EaConnectorTree;
import org.nortemex.brileVik.model.EaDiagramTree;

/**
 * Builds the placements of connectors on diagrams from t_diagramlinks, linking each one to the
 * diagram and connector trees passed in.
 */
public class DiagramConnectorLoader {

	private Map<Long, EaDiagramTree> diagrams;
	private Map<Long, EaConnectorTree> elementConnectors;
	private String eapFileName;

	public DiagramConnectorLoader(String eapFileName, Map<Long, EaDiagramTree> diagrams, Map<Long, EaConnectorTree> elementConnectors) {
		this.diagrams = diagrams;
		this.elementConnectors = elementConnectors;
		this.eapFileName = eapFileName;
	}
	
	
		
	/**
	 * Returns the placements keyed by Instance_ID, in result-set order. Each placement is also
	 * appended to its diagram's connector list.
	 */
	public  Map<Long,DiagramConnectorTree> load(Connection connection) throws SQLException {
		Map<Long,DiagramConnectorTree> diagramConnectors = new LinkedHashMap<>();
		try (Statement s = connection.createStatement()) {
			ResultSet rs = s.executeQuery("SELECT DiagramID, ConnectorID, Geometry, Hidden, Instance_ID FROM t_diagramlinks");
			while (rs.next()) {
				long diagramId = rs.getLong("DiagramID");
				long connectorId = rs.getLong("ConnectorID");
				long instanceId = rs.getLong("Instance_ID");
				String labelStyling = rs.getString("Geometry");
				boolean hidden = rs.getBoolean("Hidden");
				
				String direction = getConnectorDirection(labelStyling);
		
				EaDiagramTree diagram = diagrams.get(diagramId);
				EaConnectorTree connector = elementConnectors.get(connectorId);
				
				// Links whose diagram or connector is absent from the given maps are skipped. They
				// appear neither on the diagram nor in the result.
				if (diagram == null || connector == null) {
					continue;
				}
				
				//Transform object into diagramconnector + filling
				DiagramConnectorTree diagramConnector = new DiagramConnectorTree();
				diagramConnector.setId(instanceId);
				diagramConnector.setName(connector.getName());
				diagramConnector.setConnector(DataRef.withIdAndName(connector.getId(), FunctionalKeyHelper.buildConnectorFunctionalKey(eapFileName, connector)));
				diagramConnector.setDiagram(DataRef.withIdAndName(diagram.getId(), diagram.getName()));
				diagramConnector.setIsHidden(hidden);
				diagramConnector.setDirection(direction);
				
				//Add diagramconnector to diagram
				diagram.getDiagramConnectors().add(diagramConnector);
				
				//Add to map
				diagramConnectors.put(instanceId, diagramConnector);
			}
		}
		
		return diagramConnectors;
	}

	/**
	 * Reads the direction from the LMT part of the Geometry string. For example,
	 * "LMT=CX=30:DIR=-1;" gives DEST_TO_SOURCE. Without an LMT part, or without DIR inside it
	 * before the next ';', or with no Geometry at all, the result is UNSPECIFIED.
	 */
	private String getConnectorDirection(String labelStyling) {
		Pattern labelPattern = Pattern.compile("LMT=[^;]+"); // selects LMT=contents
		Pattern directionPattern = Pattern.compile("DIR=(-?[01])"); // selects DIR=[-1|0|1]
		EAConnector.Direction labelDirection = EAConnector.Direction.UNSPECIFIED;
		
		Matcher labelMatcher = labelPattern.matcher(labelStyling == null ? "" : labelStyling);
		if (labelMatcher.find()) {
		
			Matcher directionMatcher = directionPattern.matcher(labelMatcher.group(0));
		
			if (directionMatcher.find()) {
				// The regex also admits "-0", which falls to the default branch and throws.
				switch (directionMatcher.group(1)) {
					case "-1":
						labelDirection = EAConnector.Direction.DEST_TO_SOURCE;
						break;
					case "0":
						labelDirection = EAConnector.Direction.UNSPECIFIED;
						break;
					case "1":
						labelDirection = EAConnector.Direction.SOURCE_TO_DEST;	
						break;
					default:
						throw new IllegalStateException("Invalid direction: " + directionMatcher.group(1));
				}
			}
		}
		// The enum constant name is stored as text, for example "SOURCE_TO_DEST".
		return labelDirection.name();
	}

}
