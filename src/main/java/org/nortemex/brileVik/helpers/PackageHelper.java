/*
 * Re-indexes package trees by their object id string instead of their numeric key; packages
 * sharing an object id collapse to the one iterated last.
 */
package org.nortemex.brileVik.helpers;

import java.util.HashMap;
import java.util.Map;

import org.nortemex.brileVik.model.EaPackageTree;

public class PackageHelper
{
    public static Map<String, EaPackageTree> getPackageMapByObjectId(Map<Long, EaPackageTree> packages)
    {
        Map<String, EaPackageTree> packageMapByObjectId = new HashMap<>();
        packages.values().forEach(pack -> packageMapByObjectId.put(pack.getObjectId(), pack));
        return packageMapByObjectId;
    }
    
}
