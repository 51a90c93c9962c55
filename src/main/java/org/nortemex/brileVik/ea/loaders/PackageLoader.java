/*
 * Builds one EaPackageTree per t_package row, keyed by Package_ID in result-set order, and then
 * links each package to its parent. Linking runs as a second pass over the recorded parent ids, so
 * a child may come before its parent in the rows. A non-zero parent id that is missing from the
 * loaded packages stops loading with an IllegalStateException.
 */
package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;

import net.democritus.sys.DataRef;

import org.nortemex.brileVik.model.EaPackageTree;

public class PackageLoader {

	private String eapFileName;

	public PackageLoader(String eapFileName) {
		this.eapFileName = eapFileName;
	}

	public Map<Long, EaPackageTree> load(Connection connection) throws SQLException {
		Map<Long, EaPackageTree> packages = new LinkedHashMap<>();
		Map<Long, Long> parentIds = new LinkedHashMap<>();
		try (Statement s = connection.createStatement()) {
			ResultSet rs = s.executeQuery("SELECT t_package.Package_ID, Name, Parent_ID, ea_guid, Object_ID, Stereotype, Note FROM t_package LEFT JOIN t_object ON t_package.ea_guid = t_object.ea_guid");
			while (rs.next()) {
				long packageId = rs.getLong("Package_ID");
				String name = rs.getString("Name");
				// A NULL Parent_ID is read as 0 by getLong, so that package is treated as a root.
				long parentId = rs.getLong("Parent_ID");
				String guid = rs.getString("ea_guid");
				// The LEFT JOIN leaves Object_ID NULL for packages with no matching t_object row.
				// getInt then returns 0, which is stored as "0".
				int objectId = rs.getInt("Object_ID");
				String stereotype = rs.getString("Stereotype");
				String note = rs.getString("Note");
				
				EaPackageTree newPackage = new EaPackageTree();
				newPackage.setId(packageId);
				newPackage.setPackageId(String.valueOf(packageId));
				newPackage.setName(name);
				newPackage.setGuid(guid);
				newPackage.setStereoType(stereotype);
				newPackage.setNotes(note);
				newPackage.setObjectId(String.valueOf(objectId));
				newPackage.setEapFile(DataRef.withName(eapFileName));
				
				packages.put(packageId, newPackage);
				parentIds.put(packageId, parentId);
			}
			
			// link each package to its parent; a parent id of 0 marks a root package
			parentIds.forEach((childId, parentId) -> {
				if (parentId != 0) {
					EaPackageTree childPackage = packages.get(childId);
					EaPackageTree parentPackage = packages.get(parentId);
					if (parentPackage == null) {
						throw new IllegalStateException(String.format("Package '%s' does not have a parent package.", childPackage.getName()));
					}
					// The parent reference names the parent as the file name, '::' and the package
					// name, for example "model.eap::Domain".
					childPackage.setParent(DataRef.withIdAndName(parentPackage.getId(), eapFileName + "::" + parentPackage.getName()));
				}
			});
		}
		

		return packages;
	}


}
