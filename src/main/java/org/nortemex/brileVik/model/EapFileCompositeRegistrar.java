/*
 * Records an EapFile composite in the BrileVik tree-to-composite mapping context, keyed by its
 * data ref. It then hands each of its packages to a new EaPackageCompositeRegistrar that shares
 * the same context.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.List;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class EapFileCompositeRegistrar implements CompositeRegistrar<EapFileComposite> {

    private final CompositeMappingContext mappingContext;

    public EapFileCompositeRegistrar(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void registerComposite(EapFileComposite composite) {
        DataRef dataRef = composite.getDataRef();
        // The BrileVik-specific context is looked up by class on every call, so the context passed
        // to the constructor must be able to supply it.
        mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class).addEapFile(dataRef, composite);
        registerEaPackages(composite.getEaPackages());
    }

    private void registerEaPackages(EaPackageComposite eaPackageComposite) {
        // Null entries in the package list are skipped instead of failing.
        if (eaPackageComposite == null) return;
        EaPackageCompositeRegistrar eaPackageCompositeRegistrar = new EaPackageCompositeRegistrar(mappingContext);
        eaPackageCompositeRegistrar.registerComposite(eaPackageComposite);
    }

    private void registerEaPackages(List<EaPackageComposite> eaPackageCompositeList) {
        // The package list itself must not be null, because a for-each loop over null throws
        // NullPointerException.
        for (EaPackageComposite eaPackage: eaPackageCompositeList) {
            registerEaPackages(eaPackage);
        }
    }
}
