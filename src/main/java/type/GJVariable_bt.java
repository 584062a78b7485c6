package type;

public class GJVariable_bt extends GJVariable_meta {
  public GJVariable_bt(final String n, final Class c) { super(n, c); }

  /**
   * A descriptor holds the erasure of the variable, which is its bound.
   */
  public String jvmTypeString_bt(){
	return bound().jvmTypeString_bt();
  }
  public String gjTypeString_bt(){
	return "T"+name()+";";
  }
  /**
   * A variable declared under this name in r (map_bt, filled by gjReplace_bt) takes the place of
   * this one, which parseJvmType made with java.lang.Object as its bound.
   */
  public Type replace(final Replace r){
	final GJVariable v = r.get_bt(name());
	// Leaving out v==this stops endless recursion when the map holds this very variable; the
	// variable found is itself replaced through r.
	if((v!=null)&&(v!=this)) return v.replace(r);
	return super.replace(r);
  }
}
