/*
 * Picks a connector's source or destination role by comparing each role's type string with the
 * matching RoleType label. It returns the first match in list order, or an empty Optional when no
 * role carries that label.
 */
package org.nortemex.brileVik.helpers;

import java.util.Optional;

import org.nortemex.brileVik.enums.RoleType;
import org.nortemex.brileVik.model.ConnectorRoleTree;
import org.nortemex.brileVik.model.EaConnectorTree;

public class EaConnectorHelper
{
    public static Optional<ConnectorRoleTree> getSourceRole(EaConnectorTree connector) {
        return connector.getConnectorRoles()
                .stream()
                .filter(candidate -> RoleType.SOURCEROLE.getName().equals(candidate.getType()))
                .findFirst();
    }
    
    public static Optional<ConnectorRoleTree> getDestinationRole(EaConnectorTree connector) {
        return connector.getConnectorRoles()
                .stream()
                .filter(candidate -> RoleType.DESTINATIONROLE.getName().equals(candidate.getType()))
                .findFirst();
    }    
}
