/*
 * Descriptor for char values: integral, so it is interchangeable with the other int-like kinds,
 * with mnemonic 'c' and opcode offset 6.
 */
package ins;

import type.Primitive;

class CharInfo extends TypeInfo$Integral_ins {
    CharInfo(Primitive p) { super(p); }

    public char mnemonic() { return 'c'; }

    public int opcodeOffset() { return 6; }
}
