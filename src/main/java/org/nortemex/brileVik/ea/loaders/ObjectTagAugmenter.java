/*
 * Attaches tag rows from t_objectproperties to the loaded elements or packages they belong to.
 * Each row with a non-null Value becomes a TagTree with a sanitized value. The tag is appended to
 * its owner's tag list in PropertyID order. Rows whose Object_ID matches neither an element nor a
 * package are logged and dropped.
 */
package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import net.palver.logging.Logger;
import net.palver.logging.LoggerFactory;

import org.nortemex.brileVik.helpers.PackageHelper;
import org.nortemex.brileVik.helpers.StringHelper;
import org.nortemex.brileVik.model.EaElementTree;
import org.nortemex.brileVik.model.EaPackageTree;
import org.nortemex.brileVik.model.TagTree;

public class ObjectTagAugmenter {
		private static final Logger logger = LoggerFactory.getLogger(ObjectTagAugmenter.class);

		public void augment(Connection connection, Map<Long,EaElementTree> elements, Map<Long,EaPackageTree> packages) throws SQLException {
			Map<String, EaPackageTree> packageMapByObjectId = PackageHelper.getPackageMapByObjectId(packages);
			try (Statement s = connection.createStatement()) {
				ResultSet rs = s.executeQuery("SELECT Property, Value, Object_ID, Notes FROM t_objectproperties WHERE Value IS NOT NULL ORDER BY PropertyID ASC");
				
				while (rs.next()) {
					String key = rs.getString("Property");
					String value = rs.getString("Value");
					String notes = rs.getString("Notes");
					long objectId = rs.getLong("Object_ID");
					
					String objectIdString = String.valueOf(objectId);
					
					TagTree newTag = new TagTree();
					newTag.setName(key);
					newTag.setValue(StringHelper.sanitize(value));
					newTag.setNotes(notes);
					
					// Elements are checked first, so an Object_ID present in both maps tags only
					// the element. Packages are looked up by the object id as a string, so 42
					// becomes "42", the same String.valueOf form that PackageLoader stores.
					if (elements.containsKey(objectId)) {
						EaElementTree element = elements.get(objectId);
						element.getTags().add(newTag);
					} else if (packageMapByObjectId.containsKey(objectIdString)) {
						EaPackageTree pack = packageMapByObjectId.get(objectIdString);
						pack.getTags().add(newTag);
					} else {
						logger.warn("Could not find object with id "+ objectId + " while assigning tag "+newTag.getName()+": "+newTag.getValue()+"; Object could be already deleted.");
						continue;
					}
				}
			}
		}
	}
