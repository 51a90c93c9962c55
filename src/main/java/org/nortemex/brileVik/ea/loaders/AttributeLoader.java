/*
 * Turns attribute rows whose owner is a Class, DataType or Enumeration object into EaAttributeTree
 * objects, appends each to its owning element's attribute list and returns them all keyed by
 * attribute ID. It needs the element map that ElementLoader built on the same connection, and the
 * map it returns is the one HiddenAttributeAugmenter later reads to mark attributes hidden.
 */
package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import net.democritus.sys.DataRef;

import org.nortemex.brileVik.helpers.FunctionalKeyHelper;
import org.nortemex.brileVik.model.EaAttributeTree;
import org.nortemex.brileVik.model.EaElementTree;

/**
 * Loads the attributes of Class, DataType and Enumeration objects from t_attribute and adds each
 * one to its element.
 */
public class AttributeLoader {

	/**
	 * Elements keyed by Object_ID; each row's owner is looked up here, so the map must already
	 * hold every object the query can return.
	 */
	private Map<Long, EaElementTree> elements;
	/**
	 * The model name, used as the first part of the element's functional key.
	 */
	private String eapFileName;

	public AttributeLoader(Map<Long, EaElementTree> elements, String eapFileName) {
		this.elements = elements;
		this.eapFileName = eapFileName;
	}

	/**
	 * Returns the attributes keyed by ID. The guid keeps its braces, which HiddenAttributeAugmenter
	 * expects.
	 */
	public Map<Long, EaAttributeTree> load(Connection connection) throws SQLException {
		Map<Long, EaAttributeTree> attributes = new LinkedHashMap<>();
		try (Statement s = connection.createStatement()) {
			// The subquery uses the same Object_Type filter as ElementLoader, so every Object_ID
			// returned here is expected to be in elements.
			ResultSet rs = s.executeQuery("SELECT ID, Object_ID, Name, Type, LowerBound, UpperBound, Notes, ea_guid FROM t_attribute WHERE Object_ID IN (SELECT Object_ID FROM t_object WHERE Object_Type IN ('Class', 'DataType', 'Enumeration'))");
			while (rs.next()) {
				long id = rs.getLong("ID");
				EaElementTree element = elements.get(rs.getLong("Object_ID"));

				EaAttributeTree newAttribute = new EaAttributeTree();
				newAttribute.setId(id);
				newAttribute.setName(rs.getString("Name"));
				newAttribute.setType(rs.getString("Type"));
				newAttribute.setLowerBound(rs.getString("LowerBound"));
				newAttribute.setUpperBound(rs.getString("UpperBound"));
				newAttribute.setNotes(rs.getString("Notes"));
				newAttribute.setGuid(rs.getString("ea_guid"));
				// The reference pairs the element's ID with its full functional key; for model
				// "Sales", an attribute of Customer in package Core gets "Sales::Core::Customer".
				newAttribute.setElement(DataRef.withIdAndName(element.getId(), FunctionalKeyHelper.buildElementFunctionalKey(eapFileName, element)));

				element.getAttributes().add(newAttribute);
				attributes.put(id, newAttribute);
			}
		}
		return attributes;
	}
}
