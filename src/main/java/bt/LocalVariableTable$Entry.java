/*
 * Concrete local variable entry; the constructor passes straight through to
 * LocalVariableTable$Entry_bt.
 */
package bt;

import type.Type;

public class LocalVariableTable$Entry extends LocalVariableTable$Entry_bt {
    public LocalVariableTable$Entry(int startPC, int length, String name, Type type, int index) {
        super(startPC, length, name, type, index);
    }
}
