/*
 * Supplies the boolean local type info and array code 4 to the ins layer.
 */
package type;

import ins.TypeInfo;

/**
        <tt>true</tt> or <tt>false</tt>.
*/
public class Boolean extends Boolean_bt {
        public TypeInfo localTypeInfo_ins() { return TypeInfo.BOOLEAN; }
        public int arrayCode_ins() { return 4; }
}
