// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.sys;

import java.io.Serializable;

/**
 * A reference to a model element by id and name.
 */
public class DataRef implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String name;
    private final String component;
    private final String packageName;
    private final String elementName;

    public DataRef() {
        this(0L, "", "", "", "");
    }

    public DataRef(Long id, String name, String component, String packageName, String elementName) {
        this.id = id;
        this.name = name;
        this.component = component;
        this.packageName = packageName;
        this.elementName = elementName;
    }

    public static DataRef withIdAndName(Long id, String name) {
        return new DataRef(id, name, "", "", "");
    }

    public static DataRef withName(String name) {
        return withIdAndName(0L, name);
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
