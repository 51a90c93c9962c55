// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.expansion;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Everything registered while models are loaded, trees and composites alike.
 */
public class DataRegistryComposite {
    private final List<Object> registered = new ArrayList<>();

    public void register(Object treeOrComposite) {
        registered.add(treeOrComposite);
    }

    public <T> List<T> getComposites(Class<T> compositeClass) {
        return registered.stream().filter(compositeClass::isInstance).map(compositeClass::cast).collect(Collectors.toList());
    }
}
