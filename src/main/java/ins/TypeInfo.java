/*
 * Operand kinds for bytecode instructions, with one shared instance per kind held in the constants
 * below. Each kind supplies a mnemonic letter and an opcode offset. isa_ins compares by identity
 * unless a subclass widens it, and the stack width defaults to one slot.
 */
package ins;

import type.Constants_meta;

public abstract class TypeInfo 
{
    protected TypeInfo() { }

    public abstract char mnemonic();

    public int stackWidth_ins() { return 1; }

    public boolean isa_ins(TypeInfo t) {
        return this==t;
    }

    /**
     * The integral kinds (char, short, int, byte, boolean) accept each other in isa_ins; long,
     * float, double, reference and void match only themselves.
     */
    public static final TypeInfo CHAR = new CharInfo(Constants_meta.CHAR);
    public static final TypeInfo SHORT = new ShortInfo(Constants_meta.SHORT);
    public static final TypeInfo INT = new IntInfo(Constants_meta.INT);
    public static final TypeInfo LONG = new LongInfo(Constants_meta.LONG);
    public static final TypeInfo FLOAT = new FloatInfo(Constants_meta.FLOAT);
    public static final TypeInfo DOUBLE = new DoubleInfo(Constants_meta.DOUBLE);
    public static final TypeInfo BYTE = new ByteInfo(Constants_meta.BYTE);
    public static final TypeInfo BOOLEAN = new BooleanInfo(Constants_meta.BOOLEAN);
    public static final TypeInfo REFERENCE = new ReferenceInfo();
    public static final TypeInfo VOID = new VoidInfo();

    /**
     * The kind's position within a family of typed opcodes, for example 0 for int and 1 for long.
     */
    public abstract int opcodeOffset();
}
