/*
 * Marker flag valid on every member kind; its jvmcode stays the inherited 0.
 */
package flag;

public class Deprecated extends Binary implements All {
}
