/*
 * Resolves a connector role reference against an ancestor composite. A string is first parsed into
 * a data ref, the ref must be a ConnectorRoleDataRef, and the ancestor must itself be that role.
 * No children are searched: a match returns the ancestor, and anything else throws
 * IllegalArgumentException.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class ConnectorRoleCompositeFinder implements CompositeFinder<ConnectorRoleComposite> {
	@Override
	public ConnectorRoleComposite find(String reference, CompositeProjection ancestor) {
		Result<DataRef> result = new ConnectorRoleDataRefConverter().fromString(reference);
		if (result.isError()) {
			throw new IllegalArgumentException(result.getMessage());
        }
		// A null or empty string parses to NullDataRef.EMPTY_DATA_REF, which is not a
		// ConnectorRoleDataRef, so the next overload rejects it.
		return find(result.getValue(), ancestor);
	}

	@Override
	public ConnectorRoleComposite find(DataRef dataRef, CompositeProjection ancestor) {
		if (dataRef instanceof ConnectorRoleDataRef) {
			return find((ConnectorRoleDataRef) dataRef, ancestor);
		}
		throw new IllegalArgumentException("Cannot find ConnectorRole with dataRef " +  dataRef + " in " + ancestor);
	}

	public ConnectorRoleComposite find(ConnectorRoleDataRef dataRef, CompositeProjection ancestor) {
		if (ancestor instanceof ConnectorRoleComposite) {
			// String forms hold only the name, so ids are ignored: an ancestor named r with id 7
			// matches a reference parsed from "r".
			if (!ancestor.getDataRef().toString().equals(dataRef.toString())) {
				throw new IllegalArgumentException("Given ancestor " + ancestor + " does not match expected ancestor " + dataRef);
			}
			return (ConnectorRoleComposite) ancestor;
		}
		throw new IllegalArgumentException("Cannot find ConnectorRole with dataRef " + dataRef + " in " + ancestor);
	}
}
