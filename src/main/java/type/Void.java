/*
 * Void takes zero stack slots, so Primitive registers no array code for it.
 */
package type;

import ins.TypeInfo;

public class Void extends Void_bt{
  public TypeInfo localTypeInfo_ins(){return TypeInfo.VOID;}
  public int stackWidth_ins(){return 0;}
}
