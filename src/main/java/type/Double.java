/*
 * Supplies double's local type info, array code 7 and a stack width of 2.
 */
package type;

import ins.TypeInfo;

/**
        Bigger than a float.
*/
public class Double extends Double_bt {
        public TypeInfo localTypeInfo_ins() { return TypeInfo.DOUBLE; }
        public int stackWidth_ins() { return 2; }
        public int arrayCode_ins() { return 7; }
}
