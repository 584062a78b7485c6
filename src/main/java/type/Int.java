/*
 * Gives int its INT local type info and array code 10.
 */
package type;

import ins.TypeInfo;

public class Int extends Int_bt{
  public TypeInfo localTypeInfo_ins(){return TypeInfo.INT;}
  public int arrayCode_ins(){return 10;}
}
