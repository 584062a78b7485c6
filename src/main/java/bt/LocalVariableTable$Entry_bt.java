/*
 * Immutable record of one local variable: the code offset where its range starts, the length of
 * that range, its name, its type and its local slot index. toString joins all five with colons.
 */
package bt;

import type.Type;

public class LocalVariableTable$Entry_bt
{
    final Type type;
    final int index;
    final int startPC;
    final int length;
    final String name;

    public LocalVariableTable$Entry_bt(final int startPC, final int length, final String name, final Type type, int index)
    {
        this.startPC = startPC;
        this.length = length;
        this.name = name;
        this.type = type;
        this.index = index;
    }

    public Type type()
    {
        return type;
    }

    public int index()
    {
        return index;
    }

    public int startPC()
    {
        return startPC;
    }

    public String toString()
    {
        return startPC + ":" + length + ":" + name + ":" + type + ":" + index;
    }

    public int length()
    {
        return length;
    }

    public String name()
    {
        return name;
    }
}
