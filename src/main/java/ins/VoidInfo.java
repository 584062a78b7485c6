/*
 * Descriptor for void: a blank mnemonic, opcode offset 5 and the default width of one slot.
 */
package ins;

class VoidInfo extends TypeInfo {

    public VoidInfo() { }

    public char mnemonic() { return ' '; }

    public int opcodeOffset() { return 5; }
}
