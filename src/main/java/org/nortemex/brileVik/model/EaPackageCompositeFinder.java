package org.nortemex.brileVik.model;

import net.democritus.elements.CompositeFinder;
import net.democritus.projection.CompositeProjection;
import net.democritus.sys.DataRef;
import net.democritus.validation.Result;

/**
 * Finds the EaPackage composite matching a DataRef, or the String
 * representation of one, starting from the given ancestor.
 */
public class EaPackageCompositeFinder implements CompositeFinder<EaPackageComposite> {
	@Override
	public EaPackageComposite find(String reference, CompositeProjection ancestor) {
		// A reference string that does not parse as an EaPackage DataRef becomes an
		// IllegalArgumentException.
		Result<DataRef> result = new EaPackageDataRefConverter().fromString(reference);
		if (result.isError()) {
			throw new IllegalArgumentException(result.getMessage());
		}
		return find(result.getValue(), ancestor);
	}

	@Override
	public EaPackageComposite find(DataRef dataRef, CompositeProjection ancestor) {
		// Any other kind of DataRef is rejected.
		if (dataRef instanceof EaPackageDataRef) {
			return find((EaPackageDataRef) dataRef, ancestor);
		}
		throw new IllegalArgumentException("Cannot find EaPackage with dataRef " + dataRef + " in " + ancestor);
	}

	/**
	 * If the ancestor is itself an EaPackage it must match the dataRef and is returned;
	 * otherwise the package is looked up among the packages of its EapFile.
	 */
	public EaPackageComposite find(EaPackageDataRef dataRef, CompositeProjection ancestor) {
		if (ancestor instanceof EaPackageComposite) {
			// DataRefs are matched by their string forms, not by equals.
			if (!ancestor.getDataRef().toString().equals(dataRef.toString())) {
				throw new IllegalArgumentException("Given ancestor " + ancestor + " does not match expected ancestor " + dataRef);
			}
			return (EaPackageComposite) ancestor;
		}
		// The EapFile is resolved from the ancestor first. Its packages are then scanned in order
		// and the first match is returned.
		EapFileComposite eapFile = new EapFileCompositeFinder().find(dataRef.getEapFile(), ancestor);
		for (EaPackageComposite composite : eapFile.getEaPackages()) {
			if (composite.getDataRef().toString().equals(dataRef.toString())) {
				return composite;
			}
		}
		throw new IllegalArgumentException("Cannot find EaPackage with dataRef " + dataRef + " in " + ancestor);
	}
}
