/*
 * Models the long compare instruction, with one fixed opcode and long operands.
 */
package ins;

public class Compare$Long extends Compare {
    public Compare$Long() {
	super(TypeInfo.LONG);
    }

    public int opcode() {
	return 148;
    }
}
