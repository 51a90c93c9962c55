package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import net.democritus.sys.DataRef;

import org.nortemex.brileVik.model.EaElementTree;
import org.nortemex.brileVik.model.EaPackageTree;

/**
 * Loads the Class, DataType and Enumeration objects from t_object and adds each one to its package.
 */
public class ElementLoader {

	private Map<Long, EaPackageTree> packages;

	public ElementLoader(Map<Long, EaPackageTree> packages) {
		this.packages = packages;
	}

	/**
	 * Returns the elements keyed by Object_ID. The package reference carries the plain package
	 * name; FunctionalKeyHelper adds the file name to it.
	 */
	public Map<Long, EaElementTree> load(Connection connection) throws SQLException {
		Map<Long, EaElementTree> elements = new LinkedHashMap<>();
		try (Statement s = connection.createStatement()) {
			ResultSet rs = s.executeQuery("SELECT Object_ID, Object_Type, Name, Note, Package_ID, Stereotype, ea_guid FROM t_object WHERE Object_Type IN ('Class', 'DataType', 'Enumeration')");
			while (rs.next()) {
				long objectId = rs.getLong("Object_ID");
				EaPackageTree eaPackage = packages.get(rs.getLong("Package_ID"));

				EaElementTree newElement = new EaElementTree();
				newElement.setId(objectId);
				newElement.setName(rs.getString("Name"));
				newElement.setNotes(rs.getString("Note"));
				newElement.setGuid(rs.getString("ea_guid"));
				newElement.setStereotype(rs.getString("Stereotype"));
				newElement.setElementType(rs.getString("Object_Type"));
				newElement.setEaPackage(DataRef.withIdAndName(eaPackage.getId(), eaPackage.getName()));

				eaPackage.getEaElements().add(newElement);
				elements.put(objectId, newElement);
			}
		}
		return elements;
	}
}
