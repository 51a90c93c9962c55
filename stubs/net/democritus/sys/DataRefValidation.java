// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.sys;

public class DataRefValidation {

    /**
     * A reference is defined when it has a name or a non-zero id.
     */
    public static boolean isDataRefDefined(DataRef dataRef) {
        if (dataRef == null || dataRef == NullDataRef.EMPTY_DATA_REF) {
            return false;
        }
        boolean hasName = dataRef.getName() != null && !dataRef.getName().isEmpty();
        boolean hasId = dataRef.getId() != null && dataRef.getId() != 0L;
        return hasName || hasId;
    }
}
