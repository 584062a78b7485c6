/*
 * Int-like kinds that are interchangeable in type checks: isa_ins accepts any integral target, so
 * BYTE.isa_ins(INT) is true, while INT.isa_ins(LONG) falls back to identity and is false.
 */
package ins;

import type.Primitive;

public abstract class TypeInfo$Integral_ins extends TypeInfo$Primitive_ins {
    TypeInfo$Integral_ins(Primitive p) { super(p); }

    public boolean isa_ins(TypeInfo t) {
	return (t instanceof TypeInfo$Integral_ins) ||  super.isa_ins(t);
    }
}
