/*
 * Builds string keys for elements and connectors by joining the file name, the owning package name
 * and the item's own name with "::". For example, file a.eap, package P and element E give
 * a.eap::P::E.
 */
package org.nortemex.brileVik.helpers;

import org.nortemex.brileVik.model.EaConnectorTree;
import org.nortemex.brileVik.model.EaElementTree;

public class FunctionalKeyHelper
{
    public static String buildElementFunctionalKey(
            String eapFileName,
            EaElementTree element)
    {
        return String.join(
                "::",
                eapFileName,
                element.getEaPackage().getName(),
                element.getName());
    }

    public static String buildConnectorFunctionalKey(
            String eapFileName,
            EaConnectorTree connector)
    {
        return String.join(
                "::",
                eapFileName,
                connector.getEaPackage().getName(),
                connector.getName());
    }    
}
