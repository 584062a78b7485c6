/*
 * Immutable pair of a code offset and a source line number; toString prints them as
 * "startPC:lineNumber".
 */
package bt;

public class LineNumberTable$Entry_bt
{
    final int startPC;
    final int lineNumber;

    public LineNumberTable$Entry_bt(final int startPC, final int lineNumber)
    {
        this.startPC = startPC;
        this.lineNumber = lineNumber;
    }

    public int startPC()
    {
        return startPC;
    }

    public String toString()
    {
        return startPC + ":" + lineNumber;
    }

    public int lineNumber()
    {
        return lineNumber;
    }
}
