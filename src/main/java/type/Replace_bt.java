/*
 * Extends a replacement table with mappings from strings to generic variables.
 */
package type;

import java.util.HashMap;
import java.util.Map;

public class Replace_bt extends Replace_meta {
	protected final Map<String, GJVariable> map = new HashMap();
	public Replace_bt(final name.Replace r){super(r);}
	public Replace_bt(final Replace r) {
		super(r);
		// Copies the source's string-to-GJVariable entries, so later map_bt calls on this copy
		// leave the source unchanged.
		map.putAll(r.map);
	}
	public Replace_bt() {}
    public void map_bt(final String s, final GJVariable v){
		map.put(s, v);
	}
	public String toString(){return super.toString()+" gjs:"+map;}
	/**
	 * Unlike the Replace_meta lookups, a missing key yields null rather than the key itself.
	 */
	protected GJVariable get_bt(final String s){
		if(map.containsKey(s)) return map.get(s);
		return null;
	}
}
