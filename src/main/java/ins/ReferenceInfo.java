/*
 * One descriptor serves every reference type: mnemonic 'a', opcode offset 4 and the default width
 * of one stack slot.
 */
package ins;

class ReferenceInfo extends TypeInfo {

    public char mnemonic() { return 'a'; }

    public int opcodeOffset() { return 4; }
}
