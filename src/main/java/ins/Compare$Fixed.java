/*
 * Models the float and double compare instructions, whose mnemonic and opcode also carry a flag
 * that picks the g or l variant.
 */
package ins;

/**
 * For the moment, assumes the return type is int
 */
public class Compare$Fixed extends Compare {
    final boolean isPositiveNan;

    public Compare$Fixed(TypeInfo type, boolean nan) {
	super(type);
	this.isPositiveNan = nan;
    }

    public boolean isPositiveNan() {
	return isPositiveNan;
    }

    public String mnemonic() {
	return super.mnemonic() + (isPositiveNan() ? 'g' : 'l');
    }

    /**
     * Each type step past float adds 2, and the flag adds 1, so float without the flag gives 149
     * and float with it gives 150.
     */
    public int opcode() {
	return 149 + (typeInfo().opcodeOffset() - TypeInfo.FLOAT.opcodeOffset()) * 2 + (isPositiveNan() ? 1 : 0);
    }
}
