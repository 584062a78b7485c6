/*
 * Concrete Deprecated attribute type; all behaviour comes from Deprecated_bt.
 */
package bt;

public class Deprecated extends Deprecated_bt {
}
