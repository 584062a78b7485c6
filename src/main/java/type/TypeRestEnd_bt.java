package type;

class TypeRestEnd_bt implements Type$Rest_bt {
  public Object doit_bt(final Type t, final String to0, final Environment e){
	return doit_bt_2(t,to0,e);
  }
  public Type doit_bt_2(final Type t, final String to0, final Environment e){
	// Any text left unparsed means the descriptor was malformed.
	if(to0.length()!=0) throw new Error("still "+to0+" left after parsing "+t);
	return t;
  }
}
