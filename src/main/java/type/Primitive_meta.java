/*
 * Primitives are equal only to the same instance; every other case defers to the other type's
 * reverseEquals. hashCode mixes in the class hash.
 */
package type;

public class Primitive_meta extends Type {
	public int hashCode(){return super.hashCode()+getClass().hashCode();}
	public boolean equals(final Type that){
		if(!(that instanceof Primitive)){ return that.reverseEquals(this);}
		final Primitive p=(Primitive)that;
		if(!(super.equals(p))) return that.reverseEquals(this);
		if(this!=p){
			return that.reverseEquals(this);
		}
		return true;
	}
}
