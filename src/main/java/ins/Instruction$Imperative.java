/*
 * Marker for instructions that compare and hash by identity, not by operands.
 */
package ins;



public interface Instruction$Imperative {
}
