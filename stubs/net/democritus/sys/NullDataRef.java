// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.sys;

/**
 * The reference to nothing.
 */
public class NullDataRef extends DataRef {
    private static final long serialVersionUID = 1L;

    public static final NullDataRef EMPTY_DATA_REF = new NullDataRef();

    private NullDataRef() {
        super(0L, "", "", "", "");
    }
}
