/*
 * Copies tagged values of connector ends onto the role nodes of the loaded connectors. Two queries
 * join t_taggedvalue to t_connector on the connector's ea_guid. Rows with base class
 * ASSOCIATION_SOURCE go to each connector's source role, and then ASSOCIATION_TARGET rows go to
 * its destination role. Tags for connectors missing from the map, or lacking that role, are logged
 * and dropped, so the roles must be built before this runs.
 */
package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.Optional;

import net.palver.logging.Logger;
import net.palver.logging.LoggerFactory;

import org.nortemex.brileVik.helpers.EaConnectorHelper;
import org.nortemex.brileVik.helpers.StringHelper;
import org.nortemex.brileVik.model.ConnectorRoleTree;
import org.nortemex.brileVik.model.EaConnectorTree;
import org.nortemex.brileVik.model.TagTree;

public class RoleTagAugmenter {
		private static final Logger logger = LoggerFactory.getLogger(RoleTagAugmenter.class);

		public void augment(Connection connection, Map<Long,EaConnectorTree> connectors) throws SQLException {
			try (Statement s = connection.createStatement()) {
				ResultSet rs = s.executeQuery(
						"SELECT tag.PropertyID, tag.TagValue, tag.Notes, connector.Connector_ID "
						+ "from "
						+ "( t_taggedvalue as tag "
						+ "inner join "
						+ "t_connector as connector "
						+ "on tag.ElementId = connector.ea_guid "
						+ ") "
						+ "where tag.BaseClass = \"ASSOCIATION_SOURCE\"");
				
				while (rs.next()) {
					// TagValue becomes the tag name and the sanitized Notes become its value;
					// PropertyID is selected but not read.
					String key = rs.getString("TagValue");
					long connectorId = rs.getLong("Connector_ID");
					String value = rs.getString("Notes");
					
					TagTree newTag = new TagTree();
					newTag.setName(key);
					newTag.setValue(StringHelper.sanitize(value));
					
					// An unknown Connector_ID is logged and skipped. One example is a connector
					// whose ends fall outside the object types loaded by ElementConnectorLoader.
					EaConnectorTree connector = connectors.get(connectorId);
					if (connector != null ) {
						Optional<ConnectorRoleTree> sourceRoleOption = EaConnectorHelper.getSourceRole(connector);
						// Connectors from ElementConnectorLoader get a source role only when their
						// source role name was non-empty, so tags on unnamed ends are dropped
						// here.
						if (sourceRoleOption.isEmpty()){
							logger.warn("Cannot find sourcerole for connector with ID "+connectorId+" when assigning roleTag "+newTag.getStringDisplay());
							continue;
						}
						ConnectorRoleTree sourceRole = sourceRoleOption.get();
						sourceRole.getTags().add(newTag);
					} else {
						logger.warn("Cannot find connector with ID "+connectorId + " when assigning roleTag "+newTag.getStringDisplay());
						continue;
					}
				}
			}
			
			// The second pass repeats the first for ASSOCIATION_TARGET rows and the destination
			// role. The same connector can receive tags in both passes.
			try (Statement s = connection.createStatement()) {
				ResultSet rs = s.executeQuery(
						"SELECT tag.PropertyID, tag.TagValue, tag.Notes, connector.Connector_ID "
						+ "from "
						+ "( t_taggedvalue as tag "
						+ "inner join "
						+ "t_connector as connector "
						+ "on tag.ElementId = connector.ea_guid "
						+ ") "
						+ "where tag.BaseClass = \"ASSOCIATION_TARGET\"");
				
				while (rs.next()) {
					String key = rs.getString("TagValue");
					long connectorId = rs.getLong("Connector_ID");
					String value = rs.getString("Notes");
					
					TagTree newTag = new TagTree();
					newTag.setName(key);
					newTag.setValue(StringHelper.sanitize(value));
					
					EaConnectorTree connector = connectors.get(connectorId);
					if (connector != null ) {
						Optional<ConnectorRoleTree> destinationRoleOption = EaConnectorHelper.getDestinationRole(connector);
						if (destinationRoleOption.isEmpty()){
							logger.warn("Cannot find destinationRole for connector with ID "+connectorId+" when assigning roleTag "+newTag.getStringDisplay());
							continue;
						}
						ConnectorRoleTree destinationRole = destinationRoleOption.get();
						destinationRole.getTags().add(newTag);
					} else {
						logger.warn("Cannot find connector with ID "+connectorId + " when assigning roleTag "+newTag.getStringDisplay());
						continue;
					}
				}
			}
		}
	}
