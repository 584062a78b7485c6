/*
 * A root that also owns generic type variables keyed by name. They are created through newGeneric,
 * which throws an Error if the name is already in use, and the table is exposed read-only.
 */
package unit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import type.Variable;

public class Root_unit extends Root_unit0 {
	public final Map<String,Variable> generics = new HashMap();
	private Map<String,Variable> _genericsView = Collections.unmodifiableMap(generics);
	public static final name.Package TVAR = new name.Package("var");
	public Root_unit() { }
	public Variable newGeneric(String name, type.Class bound) {
		if(generics().keySet().contains(name)) throw new Error();
		Variable r = new Variable(name, bound);
		generics.put(name,r);
		return r;
  }	
	public Map<String,Variable> generics() { return _genericsView; }
}
