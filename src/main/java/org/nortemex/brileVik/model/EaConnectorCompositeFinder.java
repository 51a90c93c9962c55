/*
 * Resolves a connector relative to an ancestor composite. A string reference is parsed into a
 * connector data ref. If the ancestor is itself a connector it must carry that key. Otherwise the
 * owning package is found through the package finder and its connectors are searched. Every
 * failure throws IllegalArgumentException.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class EaConnectorCompositeFinder implements CompositeFinder<EaConnectorComposite> {

	@Override
	public EaConnectorComposite find(String reference, CompositeProjection ancestor) {
		Result<DataRef> result = new EaConnectorDataRefConverter().fromString(reference);
		if (result.isError()) {
			throw new IllegalArgumentException(result.getMessage());
		}
		return find(result.getValue(), ancestor);
	}

	@Override
	public EaConnectorComposite find(DataRef dataRef, CompositeProjection ancestor) {
		if (dataRef instanceof EaConnectorDataRef) {
			return find((EaConnectorDataRef) dataRef, ancestor);
		} else {
			throw new IllegalArgumentException("Cannot find EaConnector with dataRef " + dataRef + " in " + ancestor);
		}
	}

	public EaConnectorComposite find(EaConnectorDataRef dataRef, CompositeProjection ancestor) {
		if (ancestor instanceof EaConnectorComposite) {
			// Matching uses functional-key strings from toString, not ids, so a connector with id
			// 0 still matches by package and name.
			if (!ancestor.getDataRef().toString().equals(dataRef.toString())) {
				throw new IllegalArgumentException("Given ancestor " + ancestor + " does not match expected ancestor " + dataRef);
			}
			return (EaConnectorComposite) ancestor;
		}

		// Recursively resolves the package from the ref's package part against the same ancestor,
		// then returns the first connector whose key string equals the requested one.
		EaPackageComposite eaPackage = new EaPackageCompositeFinder().find(dataRef.getEaPackage(), ancestor);
		for (EaConnectorComposite composite : eaPackage.getEaConnectors()) {
			if (composite.getDataRef().toString().equals(dataRef.toString())) {
				return composite;
			}
		}

		throw new IllegalArgumentException("Cannot find EaConnector with dataRef " + dataRef + " in " + ancestor);
	}
}
