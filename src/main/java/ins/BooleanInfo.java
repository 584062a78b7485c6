/*
 * Descriptor for boolean values: integral, mnemonic 'z', and opcode offset 5, the same offset byte
 * uses.
 */
package ins;

import type.Primitive;

class BooleanInfo extends TypeInfo$Integral_ins {
    BooleanInfo(Primitive p) { super(p); }

    public char mnemonic() { return 'z'; }

    public int opcodeOffset() { return 5; }
}
