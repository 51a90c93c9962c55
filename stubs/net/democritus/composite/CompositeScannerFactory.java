// Stand-in for the host framework (net.democritus / net.palver), which no registry serves:
// only what this plug-in calls, written from its call sites.
package net.democritus.composite;

/**
 * Finds the scanner of a composite class by name: the class "<Composite>Scanner" beside it.
 */
public class CompositeScannerFactory {

    @SuppressWarnings("unchecked")
    public static <T> CompositeScanner<T> getCompositeScanner(Class<T> compositeClass) {
        String scannerName = compositeClass.getName() + "Scanner";
        try {
            return (CompositeScanner<T>) Class.forName(scannerName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No scanner " + scannerName + " for " + compositeClass.getName(), e);
        }
    }
}
