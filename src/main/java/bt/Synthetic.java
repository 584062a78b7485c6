/*
 * Concrete Synthetic attribute; all behaviour comes from Synthetic_bt.
 */
package bt;

public class Synthetic extends Synthetic_bt {}
