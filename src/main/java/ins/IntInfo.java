/*
 * Descriptor for int values: integral, with mnemonic 'i' and base opcode offset 0.
 */
package ins;

import type.Primitive;

class IntInfo extends TypeInfo$Integral_ins {
    IntInfo(Primitive p) { super(p); }

    public char mnemonic() { return 'i'; }

    public int opcodeOffset() { return 0; }
}
