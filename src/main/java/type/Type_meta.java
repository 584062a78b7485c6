/*
 * Root defaults for every type. equals(Object) routes to equals(Type), which subclasses override
 * and use reverseEquals as the fallback; toString prints javaSource.
 */
package type;

public class Type_meta implements Cloneable, Constants{
    public Array up(){
        return new Array((Type)this, 1);
    }
    /**
     * Base equality accepts any type, and a constant hashCode of 0 stays consistent with that.
     */
    public boolean equals(final Type that){
        return true;
    }
    public boolean reverseEquals(final Type that){
        return false;
    }
    public Type copy(){
        try{return (Type)this.clone();} catch(Throwable t) { t.printStackTrace();throw new Error();}
    }
    /**
     * The default substitution is the Replace type-table lookup, which returns this when the type
     * is unmapped.
     */
    public Type replace(final Replace r){ return r.get((Type)this); }
    public String defaultValue(){throw new Error();}
    public boolean isa(final Type that) { return (this == that) || equals(that); }
    public String dbgString_meta() { return toString(); }
    public int hashCode() { return 0; }
    public boolean equals(final Object o){
        if(!(o instanceof Type)) return false;
        return equals((Type)o);
    }
    public String javaSource(){return "<error>";}
    public String toString() { return this.javaSource(); }
}
