/*
 * Registers an EaPackage composite together with every nested tag, element, diagram and connector
 * composite. registerComposite first records the package in the BrileVik tree-to-composite mapping
 * context under the package's own DataRef. It then walks the four child lists in that order and
 * hands each non-null child to a newly built registrar of that child's type. All of those
 * registrars receive the one mapping context given to this constructor, so everything reached from
 * one package is registered into the same context.
 */
package org.nortemex.brileVik.model;

import brileVik.mapping.BrileVikTreeToCompositeMappingContext;

import java.util.List;

import net.democritus.io.CompositeRegistrar;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.sys.DataRef;

public class EaPackageCompositeRegistrar implements CompositeRegistrar<EaPackageComposite> {

    /**
     * Passed on unchanged to every child registrar built below; its BrileVik sub-context is where
     * this package is recorded.
     */
    private final CompositeMappingContext mappingContext;

    public EaPackageCompositeRegistrar(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void registerComposite(EaPackageComposite composite) {
        DataRef dataRef = composite.getDataRef();

        BrileVikTreeToCompositeMappingContext elementsTreeToCompositeMappingContext =
            this.mappingContext.getMappingContext(BrileVikTreeToCompositeMappingContext.class);
        // The package is recorded under its DataRef before any child registrar runs.
        elementsTreeToCompositeMappingContext.addEaPackage(dataRef, composite);

        this.registerTags(composite.getTags());
        this.registerEaElements(composite.getEaElements());
        this.registerEaDiagrams(composite.getEaDiagrams());
        this.registerEaConnectors(composite.getEaConnectors());
    }

    private void registerTags(TagComposite tagComposite) {
        if (tagComposite == null) {
            // nothing to register
            return;
        }

        // Each child gets a new registrar built with the same mapping context, so the child is
        // registered into the same context as this package.
        TagCompositeRegistrar tagCompositeRegistrar = new TagCompositeRegistrar(this.mappingContext);
        tagCompositeRegistrar.registerComposite(tagComposite);
    }

    /**
     * The list overloads iterate the list directly, so the list itself must not be null. Null
     * entries inside it go to the single-item overload, which skips them.
     */
    private void registerTags(List<TagComposite> tagCompositeList) {
        for (TagComposite tag : tagCompositeList) {
            this.registerTags(tag);
        }
    }

    private void registerEaElements(EaElementComposite eaElementComposite) {
        if (eaElementComposite == null) {
            // nothing to register
            return;
        }

        EaElementCompositeRegistrar eaElementCompositeRegistrar = new EaElementCompositeRegistrar(this.mappingContext);
        eaElementCompositeRegistrar.registerComposite(eaElementComposite);
    }

    private void registerEaElements(List<EaElementComposite> eaElementCompositeList) {
        for (EaElementComposite eaElement : eaElementCompositeList) {
            this.registerEaElements(eaElement);
        }
    }

    private void registerEaDiagrams(EaDiagramComposite eaDiagramComposite) {
        if (eaDiagramComposite == null) {
            // nothing to register
            return;
        }

        EaDiagramCompositeRegistrar eaDiagramCompositeRegistrar = new EaDiagramCompositeRegistrar(this.mappingContext);
        eaDiagramCompositeRegistrar.registerComposite(eaDiagramComposite);
    }

    private void registerEaDiagrams(List<EaDiagramComposite> eaDiagramCompositeList) {
        for (EaDiagramComposite eaDiagram : eaDiagramCompositeList) {
            this.registerEaDiagrams(eaDiagram);
        }
    }

    private void registerEaConnectors(EaConnectorComposite eaConnectorComposite) {
        if (eaConnectorComposite == null) {
            // nothing to register
            return;
        }

        EaConnectorCompositeRegistrar eaConnectorCompositeRegistrar = new EaConnectorCompositeRegistrar(this.mappingContext);
        eaConnectorCompositeRegistrar.registerComposite(eaConnectorComposite);
    }

    private void registerEaConnectors(List<EaConnectorComposite> eaConnectorCompositeList) {
        for (EaConnectorComposite eaConnector : eaConnectorCompositeList) {
            this.registerEaConnectors(eaConnector);
        }
    }
}
