// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.elements.trace;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The stack of traces that model loading has started and not yet stopped.
 */
public class ModelExecutionStack {
    private static final ModelExecutionStack STACK = new ModelExecutionStack();

    private final Deque<Trace> traces = new ArrayDeque<>();

    public static ModelExecutionStack getStack() {
        return STACK;
    }

    public synchronized Trace startTrace(String label) {
        Trace trace = new Trace(label);
        traces.push(trace);
        return trace;
    }

    /**
     * Pops the newest trace with this label and every trace started after it.
     */
    public synchronized void stopTrace(String label) {
        if (traces.stream().noneMatch(trace -> trace.label.equals(label))) {
            throw new IllegalStateException("No trace started for " + label);
        }
        while (!traces.pop().label.equals(label)) {
            // traces left open by an exception are dropped with their parent
        }
    }

    public static class Trace {
        private final String label;

        private Trace(String label) {
            this.label = label;
        }

        public Trace with(String key, Object value) {
            return this;
        }
    }
}
