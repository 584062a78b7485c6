/*
 * Descriptor for float values: primitive but not integral, so isa_ins matches only FLOAT itself;
 * its offset is 2.
 */
package ins;

import type.Primitive;

class FloatInfo extends TypeInfo$Primitive_ins {
    FloatInfo(Primitive p) { super(p); }

    public char mnemonic() { return 'f'; }

    public int opcodeOffset() { return 2; }
}
