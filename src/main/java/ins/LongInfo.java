/*
 * Descriptor for long values: not integral here, so an isa_ins(INT) check rejects it; its offset
 * is 1.
 */
package ins;

import type.Primitive;

class LongInfo extends TypeInfo$Primitive_ins {
    LongInfo(Primitive p) { super(p); }

    public char mnemonic() { return 'l'; }

    public int opcodeOffset() { return 1; }
}
