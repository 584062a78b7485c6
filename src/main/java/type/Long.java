/*
 * Gives long LONG type info, two stack slots and array code 11.
 */
package type;

import ins.TypeInfo;

public class Long extends Long_bt{
  public TypeInfo localTypeInfo_ins(){return TypeInfo.LONG;}
  public int stackWidth_ins(){return 2;}
  public int arrayCode_ins(){return 11;}
}
