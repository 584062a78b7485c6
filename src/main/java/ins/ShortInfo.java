/*
 * Descriptor for short values: integral, with mnemonic 's' and opcode offset 7.
 */
package ins;

import type.Primitive;

class ShortInfo extends TypeInfo$Integral_ins {
    ShortInfo(Primitive p) { super(p); }

    public char mnemonic() { return 's'; }

    public int opcodeOffset() { return 7; }
}
