/*
 * Collects generic type arguments into a class while a JVM signature is parsed, then resumes the
 * outer continuation after ">;".
 */
package type;

class TypeRestParam_bt implements Type$Rest_bt {
  private final Type$Rest_bt rest;
  private final String orig;
  /**
   * Reassigned to the result of addParam for each parsed argument, so the parameters accumulate
   * across calls to this instance.
   */
  Class clazz;
  private final Class initialClazz;
  TypeRestParam_bt(final Class c, final String o, final Type$Rest_bt r){
	initialClazz = c;
	orig = o;
	rest = r;
	clazz = initialClazz;
  }
  public Object doit_bt(final Type t, String remainder, final Environment e){
    clazz = clazz.addParam((Ref)t);
	if(remainder.length()==0) throw new Error("missing >; in \""+orig+"\"");
	if(remainder.charAt(0)=='>') {
	  if(remainder.charAt(1)!=';') throw new Error(remainder+" malformed");
	  // For example, the remainder ">;V" passes the collected clazz on with "V" left to parse.
	  return rest.doit_bt(clazz, remainder.substring(2,remainder.length()), e);
	}
	// more type parameters follow; keep collecting them into clazz
	return Type_bt.parseJvmType(remainder, e, this);
  }
}
