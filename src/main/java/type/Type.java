/*
 * Base instruction-level defaults: one stack slot, and a merge that returns the type only when
 * both are the same instance, otherwise ERROR.
 */
package type;

import ins.Machine;
import ins.TypeInfo;

public class Type extends Type_bt{
  public TypeInfo localTypeInfo_ins(){throw new Error();}
  public int stackWidth_ins(){return 1;} 	 
  public Type merge_ins(final Type that, final Machine m){
    if(this==that) return that;
    else return ERROR;
  }
  /**
   * Delegates to the local TypeInfo, so any type that does not override localTypeInfo_ins throws.
   */
  public boolean isa_ins(final TypeInfo that) { return localTypeInfo_ins().isa_ins(that); }
}
