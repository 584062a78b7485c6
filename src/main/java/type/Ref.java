/*
 * Marks reference types with REFERENCE local info and provides a shared ANY wildcard reference.
 */
package type;

import ins.Machine;
import ins.TypeInfo;

public class Ref extends Ref_bt{	  
  public TypeInfo localTypeInfo_ins(){return TypeInfo.REFERENCE;}
  public Type merge_ins(final Type that, final Machine m){
	// Any two reference types merge to java.lang.Object, which is looked up in the machine's
	// context.
	if(that instanceof Ref) return m.context.findPackage(new name.Package("java.lang")).findClass(new name.Class("Object"));
	else return super.merge_ins(that, m);
  }  
  public static Ref ANY = new RefAny_ins();
}
