/*
 * Descriptor for double values: primitive but not integral, so isa_ins matches only DOUBLE itself;
 * its offset is 3.
 */
package ins;

import type.Primitive;

class DoubleInfo extends TypeInfo$Primitive_ins {
    DoubleInfo(Primitive p) { super(p); }

    public char mnemonic() { return 'd'; }

    public int opcodeOffset() { return 3; }
}
