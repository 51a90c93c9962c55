/*
 * Marks attributes as hidden using the SPL entry in a diagram's StyleEx. For each t_diagram row
 * with the given name, the style string is reduced to id prefixes. Each prefix sets isHidden on
 * every attribute whose guid starts with '{' followed by that prefix. Attributes are found through
 * a guid-keyed map built from the given attribute map.
 */
package org.nortemex.brileVik.ea.loaders;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.palver.logging.Logger;
import net.palver.logging.LoggerFactory;

import org.nortemex.brileVik.helpers.AttributeHelper;
import org.nortemex.brileVik.model.EaAttributeTree;
import org.nortemex.brileVik.model.EaDiagramTree;

public class HiddenAttributeAugmenter {
		private static final Logger logger = LoggerFactory.getLogger(HiddenAttributeAugmenter.class);


		/**
		 * Every row whose Name equals diagramName is processed, so all diagrams sharing that name
		 * contribute; if no row matches, nothing changes.
		 */
		public void augment(Connection connection, Map<Long,EaDiagramTree> diagrams, Map<Long,EaAttributeTree> attributes, String diagramName) throws SQLException {
			Map<String, EaAttributeTree> attributesByGuid = AttributeHelper.getAttributeMapByGuid(attributes);
			try (PreparedStatement s = connection.prepareStatement(
						"SELECT StyleEx "
						+ "FROM t_diagram "
						+ "WHERE Name = ?")) {
				s.setString(1, diagramName);
				ResultSet rs = s.executeQuery();
				
				//styleex -> get guids
				while (rs.next()) {
					String styleString = rs.getString("StyleEx");
					for ( String attributeGuid : extractHiddenAttributeGuids(styleString) ) {
						updateAttribute(attributeGuid, attributesByGuid);
					}	
				}
			}
		}
	
		/**
		 * The anchored, greedy pattern matches at most once and captures the last ';SPL=...;'
		 * segment, which needs a ';' before it. Each ':'-separated entry loses its first two
		 * characters, and the text after its first '=' (up to any further '=') is split on ','.
		 * For example, ";SPL=S_ab=11,22:S_cd=33;" yields 11, 22 and 33. A null style, or one
		 * without the segment, yields an empty list.
		 */
		List<String> extractHiddenAttributeGuids(String styleString) {
		    List<String> result = new ArrayList<>();
		    Pattern pattern = Pattern.compile("^.*;SPL=([^;]*);.*$"); // ;SPL=contents;

	        Matcher matcher = pattern.matcher(styleString == null ? "" : styleString);
	        while (matcher.find()) {
	        	String splString = matcher.group(1);
	        	String[] hiddenAtts = splString.split(":");
	        	for (int i=0; i<hiddenAtts.length; i++) {
	        		String pair = hiddenAtts[i].substring(2);
	        		String[] guids =pair.split("=");
	        		String attrGuidsCsv = guids[1];
	        		String[] attrGuids = attrGuidsCsv.split(",");
	        		for (int j=0; j<attrGuids.length; j++) {
	        			result.add(attrGuids[j]);
	        		}
	        	}
	        }
		    return result;
		}
		
		/**
		 * Prefix matching scans every key in the map. With no match, a warning is logged and the
		 * method returns. With several matches, a warning is logged but every match is still
		 * marked hidden.
		 */
		private void updateAttribute(String partialGuid, Map<String, EaAttributeTree> attributesByGuid) {  
			List<String> fullGuids = attributesByGuid.keySet().stream().filter(key -> key.startsWith("{".concat(partialGuid))).collect(Collectors.toList());		
		
			if (fullGuids.size() == 0) {
				logger.warn("No attribute found for partial guid "+ partialGuid + " when adding hidden attribute; attribute could be already deleted.");
				return;
			} else if ( fullGuids.size() > 1) {
				logger.warn("Multiple attributes found for partial guid "+ partialGuid);
			}
			
			for ( String guid : fullGuids ) {
				attributesByGuid.get(guid).setIsHidden(true);		
			}
		}
	}
