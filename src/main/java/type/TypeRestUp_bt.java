package type;

class TypeRestUp_bt implements TypeRest_bt {
  private final TypeRest_bt rest;
  TypeRestUp_bt(final TypeRest_bt r) {
	rest = r;
  }
  public Object doit_bt(final Type t, final String to0, final Environment e){
	// Wraps the parsed type in a one-dimensional array before passing it on.
	return rest.doit_bt(t.up(), to0, e);
  }
}
