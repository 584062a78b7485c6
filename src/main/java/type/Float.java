/*
 * Supplies the float local type info and array code 6 to the ins layer.
 */
package type;

import ins.TypeInfo;

/**
        Smaller than a double.
*/
public class Float extends Float_bt {
        public TypeInfo localTypeInfo_ins() { return TypeInfo.FLOAT; }
        public int arrayCode_ins() { return 6; }
}
