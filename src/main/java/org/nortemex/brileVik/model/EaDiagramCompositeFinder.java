/*
 * Locates a diagram composite from a reference string or a data ref, relative to an ancestor
 * composite. String references are first parsed into an EaDiagramDataRef. The search then either
 * accepts the ancestor itself or resolves the owning package and scans its diagrams. Failures
 * surface as IllegalArgumentException.
 */
package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

public class EaDiagramCompositeFinder implements CompositeFinder<EaDiagramComposite> {

	@Override
	public EaDiagramComposite find(String reference, CompositeProjection ancestor) {
		Result<DataRef> result = new EaDiagramDataRefConverter().fromString(reference);
		if (result.isError()) {
			throw new IllegalArgumentException(result.getMessage());
		}
		return find(result.getValue(), ancestor);
	}

	@Override
	public EaDiagramComposite find(DataRef dataRef, CompositeProjection ancestor) {
		// Only diagram refs are accepted, and the cast routes to the typed overload below.
		if (dataRef instanceof EaDiagramDataRef) {
			return find((EaDiagramDataRef)dataRef, ancestor);
		}
		throw new IllegalArgumentException("Cannot find EaDiagram with dataRef " + dataRef + " in " + ancestor);
	}

	public EaDiagramComposite find(EaDiagramDataRef dataRef, CompositeProjection ancestor) {

		if (ancestor instanceof EaDiagramComposite) {
			// Both checks compare string forms, which are the functional keys, so ids on either
			// side do not affect the match.
			if (!ancestor.getDataRef().toString().equals(dataRef.toString())) {
				throw new IllegalArgumentException("Given ancestor " + ancestor + " does not match expected ancestor " + dataRef);
			}
			return (EaDiagramComposite)ancestor;
		}

		EaPackageComposite eaPackage = new EaPackageCompositeFinder().find(dataRef.getEaPackage(), ancestor);
		for (EaDiagramComposite composite : eaPackage.getEaDiagrams()) {
			if (composite.getDataRef().toString().equals(dataRef.toString())) {
				return composite;
			}
		}
		throw new IllegalArgumentException("Cannot find EaDiagram with dataRef " + dataRef + " in " + ancestor);
	}
}
