/*
 * Supplies the char local type info and array code 5 to the ins layer.
 */
package type;

import ins.TypeInfo;

/**
        Characters are 16 bits wide.
*/
public class Char extends Char_bt {
        public TypeInfo localTypeInfo_ins() { return TypeInfo.CHAR; }
        public int arrayCode_ins() { return 5; }
}
