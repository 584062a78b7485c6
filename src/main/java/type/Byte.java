/*
 * Supplies the byte local type info and array code 8 to the ins layer.
 */
package type;

import ins.TypeInfo;

/**
        Bytes are 8 bits wide.
*/
public class Byte extends Byte_bt {
        public TypeInfo localTypeInfo_ins() { return TypeInfo.BYTE; }
        public int arrayCode_ins() {
                return 8;
        }
}
