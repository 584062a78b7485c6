/*
 * Registers each primitive under its JVM code character; each subclass must override code_bt, or
 * construction throws.
 */
package type;

public class Primitive_bt extends Primitive_meta{
  public Primitive_bt(){
	Type_bt.primitives.put(new Character(code_bt()),(Primitive)this);
  } 
  protected char code_bt() { throw new Error(); }
  public String jvmTypeString_bt(){return ""+code_bt();}
}
