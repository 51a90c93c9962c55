// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.model.common;

import java.util.List;

import net.democritus.expansion.DataRegistryComposite;
import net.democritus.mapping.TreeToCompositeMappingContext;

/**
 * What the host hands to a plug-in that loads models.
 */
public class ModelLoadingContext {
    private final List<String> modelDirectories;
    private final TreeToCompositeMappingContext mappingContext;
    private final DataRegistryComposite dataRegistry;

    public ModelLoadingContext(List<String> modelDirectories, TreeToCompositeMappingContext mappingContext, DataRegistryComposite dataRegistry) {
        this.modelDirectories = modelDirectories;
        this.mappingContext = mappingContext;
        this.dataRegistry = dataRegistry;
    }

    public TreeToCompositeMappingContext getMappingContext() {
        return mappingContext;
    }

    public List<String> getModelDirectories() {
        return modelDirectories;
    }

    public DataRegistryComposite getDataRegistry() {
        return dataRegistry;
    }
}
