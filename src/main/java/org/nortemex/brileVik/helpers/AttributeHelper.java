/*
 * Re-indexes attribute trees from their numeric keys to their GUIDs; when two attributes share a
 * GUID, the one iterated later in the input map replaces the earlier one.
 */
package org.nortemex.brileVik.helpers;

import java.util.HashMap;
import java.util.Map;

import org.nortemex.brileVik.model.EaAttributeTree;

public class AttributeHelper
{
    public static Map<String, EaAttributeTree> getAttributeMapByGuid(Map<Long, EaAttributeTree> attributes)
    {
        Map<String, EaAttributeTree> attributeMapByGuid = new HashMap<>();
        attributes.values().forEach(attr -> attributeMapByGuid.put(attr.getGuid(), attr));
        return attributeMapByGuid;
    }    
}
