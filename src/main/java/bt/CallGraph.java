/*
 * Adds no members of its own; all behaviour comes from CallGraph_bt.
 */
package bt;

public class CallGraph extends CallGraph_bt { }
