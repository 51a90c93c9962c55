// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.model.common;

public interface ProgramExpansionToDataRefConverter<D> {
    D convert(ProgramExpansion programExpansion);

    /**
     * The expansion asked for: its target names the program.
     */
    interface ProgramExpansion {
        String getTarget();
    }
}
