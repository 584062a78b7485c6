/*
 * Descriptor for byte values: integral, mnemonic 'b', and opcode offset 5, the same offset boolean
 * uses.
 */
package ins;

import type.Primitive;

class ByteInfo extends TypeInfo$Integral_ins {
    ByteInfo(Primitive p) { super(p); }

    public char mnemonic() { return 'b'; }

    public int opcodeOffset() { return 5; }
}
