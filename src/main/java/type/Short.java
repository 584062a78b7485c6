/*
 * Gives short SHORT type info and array code 9.
 */
package type;

import ins.TypeInfo;

public class Short extends Short_bt{
  public TypeInfo localTypeInfo_ins(){return TypeInfo.SHORT;}
  public int arrayCode_ins(){return 9;}
}
