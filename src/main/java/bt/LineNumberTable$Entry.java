/*
 * Concrete line number entry; the constructor passes straight through to LineNumberTable$Entry_bt.
 */
package bt;

public class LineNumberTable$Entry extends LineNumberTable$Entry_bt {
    public LineNumberTable$Entry(final int startPC, final int lineNumber) {
        super(startPC, lineNumber);
    }
}
