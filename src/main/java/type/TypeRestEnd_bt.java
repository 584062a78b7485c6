/*
 * Final parse continuation that returns the parsed type and rejects any leftover text.
 */
package type;

class TypeRestEnd_bt implements Type$Rest_bt {
  public Object doit_bt(final Type t, final String remainder, final Environment e){
	return finish_bt(t,remainder,e);
  }
  public Type finish_bt(final Type t, final String remainder, final Environment e){
	// Any nonempty remainder, even a single character, aborts with an Error that names it.
	if(remainder.length()!=0) throw new Error("still "+remainder+" left after parsing "+t);
	return t;
  }
}
