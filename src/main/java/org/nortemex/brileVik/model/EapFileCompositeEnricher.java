/*
 * Enriches an eap file composite. It first runs the package enricher on each of its packages, then
 * converts the file's option composites into element options. Once enrich returns, the composite's
 * element options are set, so getOption can find them and setOption stops throwing.
 */
package org.nortemex.brileVik.model;

import java.util.ArrayList;
import java.util.List;

import net.democritus.conversion.OptionCompositeConverter;
import net.democritus.elements.trace.ModelExecutionStack;
import net.democritus.io.CompositeEnricher;
import net.democritus.mapping.CompositeMappingContext;
import net.democritus.projection.ElementOption;

public class EapFileCompositeEnricher implements CompositeEnricher<EapFileComposite> {

    private final CompositeMappingContext mappingContext;

    public EapFileCompositeEnricher(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void enrich(EapFileComposite composite) {
        ModelExecutionStack.getStack().startTrace("EapFileCompositeEnricher.enrich(EapFile")
                .with("composite", composite);
        // Packages are enriched before the file's own options are converted.
        enrichEaPackages(composite.getEaPackages());
        this.convertOptions(composite);
        ModelExecutionStack.getStack().stopTrace("EapFileCompositeEnricher.enrich(EapFile");
    }
    
    // Options

    private void convertOptions(EapFileComposite eapFile) {
        ModelExecutionStack.getStack().startTrace("EapFileCompositeEnricher.convertOptions");
        // A mutable list, so EapFileComposite.setOption can later prepend runtime options to it.
        List<ElementOption<EapFileComposite>> options = new ArrayList<>();
        eapFile.getOptions().stream()
            .map(new OptionCompositeConverter(eapFile, this.mappingContext)::convertOption)
            .forEach(options::add);
        eapFile.setElementOptions(options);
        ModelExecutionStack.getStack().stopTrace("EapFileCompositeEnricher.convertOptions");
    }

    // EaPackage

    private void enrichEaPackage(EaPackageComposite eaPackageComposite){
        // Null package entries are skipped.
        if(eaPackageComposite == null){
            return;
        }
        EaPackageCompositeEnricher eaPackageCompositeEnricher = new EaPackageCompositeEnricher(this.mappingContext);
        eaPackageCompositeEnricher.enrich(eaPackageComposite);
    }

    private void enrichEaPackages(List<EaPackageComposite> eaPackageCompositeList) {
        for (EaPackageComposite eaPackage : eaPackageCompositeList) {
            enrichEaPackage(eaPackage);
        }
    }

}
