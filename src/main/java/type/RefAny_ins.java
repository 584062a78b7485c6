/*
 * Wildcard reference that isa every reference; it merges to the other reference, or gives ERROR
 * for anything else.
 */
package type;

import ins.Machine;

class RefAny_ins extends Ref{
  public boolean isa(Type that) {
    return that instanceof Ref;
  }  
  public Type merge_ins(final Type that, final Machine m){
	if(that instanceof Ref) 	return that;
	return ERROR;
  }
}
