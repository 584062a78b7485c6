/*
 * Primitive kinds backed by a type.Primitive; the stack width comes from that primitive instead of
 * the default of one slot.
 */
package ins;

import type.Primitive;

public abstract class TypeInfo$Primitive_ins extends TypeInfo {
    public final Primitive ptype;

    TypeInfo$Primitive_ins(Primitive p) { ptype = p; }

    public int stackWidth_ins() { return ptype.stackWidth_ins(); }
}
