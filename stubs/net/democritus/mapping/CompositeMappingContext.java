// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one sub-context of each class that is asked for, made on first use.
 */
public class CompositeMappingContext {
    private final Map<Class<?>, Object> mappingContexts = new HashMap<>();

    public synchronized <T> T getMappingContext(Class<T> contextClass) {
        return contextClass.cast(mappingContexts.computeIfAbsent(contextClass, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create mapping context " + key.getName(), e);
            }
        }));
    }
}
