/*
 * Extends shape.Replace with method-reference and field-reference substitution maps; get returns
 * the mapped reference, or the argument itself when none is mapped.
 */
package bt;

import java.util.HashMap;
import java.util.Map;

public class Replace_bt extends shape.Replace {
	protected final Map<MethodRef,MethodRef> methods = new HashMap<MethodRef,MethodRef>();
	protected final Map<FieldRef,FieldRef> fields;
	
	public Replace_bt(shape.Replace rep) {
		super(rep);
		fields = new HashMap<FieldRef,FieldRef>();
	}
	/**
	 * Copies both maps' mappings from r into new maps, so later map calls on either object leave
	 * the other's maps alone.
	 */
	public Replace_bt(Replace r){
		super(r);
		fields = new HashMap<FieldRef,FieldRef>();
		methods.putAll(r.methods);
		fields.putAll(r.fields);
	}
	public Replace_bt() {
		super();
		fields = new HashMap<FieldRef,FieldRef>();
	}
	public void map( FieldRef from, FieldRef to ){
		fields.put(from,to);
	}
	public String toString(){
		return super.toString()+" mrefs:"+methods+" frefs:"+fields;
	}
	/**
	 * Single lookup, not chained: with a→b and b→c, get(a) returns b.
	 */
	protected MethodRef get(MethodRef mref) {
		return methods.containsKey(mref) ? methods.get(mref) : mref;
	}
	public void map( MethodRef from, MethodRef to ){
		methods.put(from,to);
	}
	protected FieldRef get(FieldRef f) {
		return fields.containsKey(f) ? fields.get(f) : f;
	}
}
