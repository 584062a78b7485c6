package type;

class TypeRestParam_bt implements Type$Rest_bt {
  private final Type$Rest_bt rest;
  private final String orig;
  Class clazz;
  private final Class initialClazz;
  TypeRestParam_bt(final Class c, final String o, final Type$Rest_bt r){
	initialClazz = c;
	orig = o;
	rest = r;
	clazz = initialClazz;
  }
  public Object doit_bt(final Type t, String to0, final Environment e){
    // Each parsed argument is added to the accumulated class; the field changes across repeated
    // calls.
    clazz = clazz.addParam((Ref)t);
	if(to0.length()==0) throw new Error("missing >; in \""+orig+"\"");
	if(to0.charAt(0)=='>') {
	  // A closing > must be followed immediately by ;, for example "String;>;".
	  if(to0.charAt(1)!=';') throw new Error(to0+" malformed");
	  // Drops the two characters ">;" and passes the completed parameterized class on.
	  return rest.doit_bt(clazz, to0.substring(2,to0.length()), e);
	}
	// more type parameters follow; keep collecting them into clazz
	return Type_bt.parseJvmType(to0, e, this);
  }
}
