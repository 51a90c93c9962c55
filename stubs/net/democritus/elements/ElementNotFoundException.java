// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements;

import net.democritus.sys.DataRef;

public class ElementNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ElementNotFoundException(DataRef dataRef) {
        super("Element not found: " + dataRef);
    }
}
