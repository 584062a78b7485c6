/*
 * Holds substitution tables for types, packages and roots. map registers a pair, and each get
 * returns the mapped value, or the argument itself when it is unmapped. Callers' replace methods
 * compare that result with the original by identity to detect a change.
 */
package type;

import java.util.HashMap;
import java.util.Map;

public class Replace_meta extends name.Replace {
	protected final Map<Type, Type> types = new HashMap();
	protected final Map<Package, Package> packages = new HashMap();
	protected final Map<Root, Root> roots;
	public Replace_meta(final name.Replace r) {
		super(r);
		roots=new HashMap<Root, Root>();
	}
	public Replace_meta(final Replace r) {
		super(r);
		roots=new HashMap<Root, Root>();
		// Copies the entries of all three tables, so later map calls on either object do not
		// affect the other.
		types.putAll(r.types);
		packages.putAll(r.packages);
		roots.putAll(r.roots);
	}
	public Replace_meta(){
		roots=new HashMap<Root, Root>();
	}
    public void map(final Package p1, final Package p2){
		packages.put(p1,p2);
	}
	protected Package get(final Package p){
		if(packages.containsKey(p)) return packages.get(p);
		return p;
	}
    public void map(final Type t1, final Type t2){
		types.put(t1,t2);
	}
	protected Root get(final Root r){
		if(roots.containsKey(r)) return roots.get(r);
		return r;
	}
	public String toString(){return super.toString()+" types:"+types+" pkgs:"+packages+" roots:"+roots;}
    /**
     * The lookup matches keys by Type equals and hashCode, not by identity.
     */
    protected Type get(final Type t){
		if(types.containsKey(t)) return types.get(t);
		return t;
	}
	public void map(final Root r0, final Root r1){
		roots.put(r0,r1);
	}	
}
