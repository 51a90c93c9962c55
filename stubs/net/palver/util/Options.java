// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.palver.util;

/**
 * A value that may be absent; some(null) is present, holding null.
 */
public class Options {

    public static <T> Option<T> none() {
        return new Option<>(false, null);
    }

    public static <T> Option<T> some(T value) {
        return new Option<>(true, value);
    }

    public static class Option<T> {
        private final boolean present;
        private final T value;

        private Option(boolean present, T value) {
            this.present = present;
            this.value = value;
        }

        public boolean isEmpty() {
            return !present;
        }

        public T getValue() {
            return value;
        }
    }
}
