/*
 * Wraps the parsed type in a one-dimensional array before passing it on.
 */
package type;

class TypeRestUp_bt implements Type$Rest_bt {
  private final Type$Rest_bt rest;
  TypeRestUp_bt(final Type$Rest_bt r) {
	rest = r;
  }
  public Object doit_bt(final Type t, final String remainder, final Environment e){
	return rest.doit_bt(t.up(), remainder, e);
  }
}
