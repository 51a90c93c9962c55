/*
 * Reads connectors whose two ends are objects of type Class, DataType or Enumeration and turns
 * each into an EaConnectorTree that references its end elements by functional key. Each connector
 * is appended to the connector list of one package from the given map. The result is keyed by
 * Connector_ID in a HashMap, so it has no iteration order. The element and package maps must
 * already be loaded, because ends, association classes and packages are only looked up here. A
 * role node is added to a connector for each non-empty role name.
 */
package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.democritus.sys.DataRef;

import org.nortemex.brileVik.enums.RoleType;
import org.nortemex.brileVik.helpers.FunctionalKeyHelper;
import org.nortemex.brileVik.model.ConnectorRoleTree;
import org.nortemex.brileVik.model.EaConnectorTree;
import org.nortemex.brileVik.model.EaElementTree;
import org.nortemex.brileVik.model.EaPackageTree;

public class ElementConnectorLoader {
	
	/**
	 * Elements keyed by Object_ID; each connector end and any association class is resolved here.
	 */
	private Map<Long, EaElementTree> elements;
	/**
	 * Packages keyed by package id; connectors are appended to the connector lists of these
	 * packages.
	 */
	private Map<Long, EaPackageTree> packages;
	private String eapFileName;

	public ElementConnectorLoader(Map<Long,EaElementTree> elements, Map<Long,EaPackageTree> packages, String eapFileName) {
		this.elements = elements;
		this.packages = packages;
		this.eapFileName = eapFileName;

	}

		
	public Map<Long,EaConnectorTree> load(Connection connection) throws SQLException {
		Map<Long,EaConnectorTree> connectors = new HashMap<>();
		try (Statement s = connection.createStatement()) {
			ResultSet rs = s.executeQuery(
					  "SELECT c.Connector_ID, c.Name, c.Direction, c.Notes, c.Connector_Type, c.SourceRole, c.DestRole, c.Start_Object_ID, c.End_Object_ID, c.PDATA1, c.ea_guid, c.SourceCard, c.DestCard "
					+ "FROM ((t_connector AS c INNER JOIN t_object AS src ON c.Start_Object_ID = src.Object_ID) INNER JOIN t_object AS dest ON c.End_Object_ID = dest.Object_ID) "
					+ "WHERE src.Object_Type IN ('Class', 'DataType', 'Enumeration') AND dest.Object_Type IN ('Class', 'DataType', 'Enumeration')");
			while (rs.next()) {
				long connectorId = rs.getLong("Connector_ID");
				String name = rs.getString("Name");
				String direction = rs.getString("Direction");
				String notes = rs.getString("Notes");
				String connectorType = rs.getString("Connector_Type");
				String sourceRole = rs.getString("SourceRole");
				String destRole = rs.getString("DestRole");
				String sourceCard = rs.getString("SourceCard");
				String destCard = rs.getString("DestCard");
				long startObjectId = rs.getLong("Start_Object_ID");
				long endObjectId = rs.getLong("End_Object_ID");
				String associationClassId = rs.getString("PDATA1");
				String guid = rs.getString("ea_guid");
				
				// An unnamed connector takes its ea_guid as its name, so the role references built
				// later carry the guid as the connector name.
				if (name == null) {
					name = guid;
				}

				// Both ends are expected in the element map. The query only filters on object
				// type, not on whether the objects were loaded.
				EaElementTree source = elements.get(startObjectId);
				EaElementTree destination = elements.get(endObjectId);
				
				//Transform connector into eaConnectorTree + fill
				EaConnectorTree newConnector = new EaConnectorTree();
				newConnector.setId(connectorId);
				newConnector.setName(name);
				newConnector.setDisplayName(determineDisplayName(source, destination, connectorType));
				newConnector.setDirection(direction);
				newConnector.setNotes(notes);
				newConnector.setType(connectorType);
				newConnector.setSourceRole(sourceRole);
				newConnector.setSourceCardinality(sourceCard);
				newConnector.setSource(DataRef.withIdAndName(source.getId(),FunctionalKeyHelper.buildElementFunctionalKey(eapFileName, source)));
				newConnector.setDestination(DataRef.withIdAndName(destination.getId(),FunctionalKeyHelper.buildElementFunctionalKey(eapFileName, destination)));
				newConnector.setDestinationRole(destRole);
				newConnector.setDestinationCardinality(destCard);
				newConnector.setGuid(guid);
			
				
				// The owning package must be in the package map, because its connector list is
				// appended to without a check.
				EaPackageTree eaPackage;
				// if the connectors has an associationClass we attach it to that
				// class package. Otherwise to the source package.
				if (isValidId(associationClassId)) {
					// isValidId has already parsed this id and found it in the element map, so
					// this lookup returns the association class.
					EaElementTree associationClass = elements.get(Long.parseLong(associationClassId));
					newConnector.setAssociationClass(DataRef.withIdAndName(associationClass.getId(),FunctionalKeyHelper.buildElementFunctionalKey(eapFileName, associationClass)));
					newConnector.setEaPackage(associationClass.getEaPackage());
					eaPackage = packages.get(associationClass.getEaPackage().getId());
				} else {
					newConnector.setEaPackage(source.getEaPackage());
					eaPackage = packages.get(source.getEaPackage().getId());
				}
				
				//create connectorRoles
				createConnectorRoles(newConnector, connection);
				
				//add new connector to package
				eaPackage.getEaConnectors().add(newConnector);
				
				//Add to map
				connectors.put(connectorId,newConnector);
			}
		}
		
		return connectors;
	}

	/**
	 * Adds a source role and then a destination role, each only when that role name is non-null
	 * and non-empty. A connector with neither name gets no role added.
	 */
	private void createConnectorRoles(EaConnectorTree connector, Connection connection) {
		//Source
		if (connector.getSourceRole() != null && !connector.getSourceRole().isEmpty()) {
			ConnectorRoleTree connectorRole = createConnectorRole(connector, RoleType.SOURCEROLE, connector.getSourceRole(), connection);
			connector.getConnectorRoles().add(connectorRole);
		}
		
		//Destination
		if (connector.getDestinationRole() != null && !connector.getDestinationRole().isEmpty()) {
			ConnectorRoleTree connectorRole = createConnectorRole(connector, RoleType.DESTINATIONROLE, connector.getDestinationRole(), connection);
			connector.getConnectorRoles().add(connectorRole);
		}
	}
	
	/**
	 * The role takes its type from RoleType and its name from the connector's role name. Its
	 * back-reference holds the connector's id and plain name rather than a functional key.
	 */
	private ConnectorRoleTree createConnectorRole(EaConnectorTree connector, RoleType type, String name, Connection connection) {
		ConnectorRoleTree newRole = new ConnectorRoleTree();
		newRole.setType(type.getName());
		newRole.setName(name);
		newRole.setConnector(DataRef.withIdAndName(connector.getId(), connector.getName()));
		return newRole;
	}
	
	private String determineRoleName(EaConnectorTree connector, RoleType type) {
		return type.getName()+" "+ connector.getDisplayName();
	}

	/**
	 * Joins the end names with '->' and appends the first character of the connector type in
	 * brackets. For example, source Order, destination Line and type Aggregation give "Order->Line
	 * (A)". The type must be at least one character long.
	 */
	private String determineDisplayName(EaElementTree source, EaElementTree destination, String connectorType) {
		return source.getName()
				.concat("->")
				.concat(destination.getName())
				.concat(" (" + connectorType.substring(0, 1) + ")");
	}
	
	/**
	 * Returns true only for a value that is non-null, is not "" or "0", and parses to the id of a
	 * loaded element. For example, "0" means there is no association class, and "57" counts only
	 * if element 57 is in the map.
	 */
	private boolean isValidId(String associationClassId) {
		return associationClassId!=null &&
				!Arrays.asList("","0").contains(associationClassId) &&
				elements.get(Long.parseLong(associationClassId))!=null;
	}

}
