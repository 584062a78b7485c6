/*
 * Replacement first asks the Replace for a mapped method reference. Only when there is none does
 * it rebuild the class and member through MemberRef_bt.
 */
package bt;

public
class MethodRef_bt
    extends MemberRef
{
    public MethodRef_bt() {}
    public MethodRef_bt(type.Class t, shape.Key k) { super(t, k); }

    public MethodRef setClass(type.Class c) { return (MethodRef)setClass0_bt(c); }

    public MemberRef replace0_bt(Replace replace) {return replace(replace);}
    public MethodRef replace(Replace replace) 
    {
	MethodRef v = replace.get((MethodRef)this);
	// A result different from this means a mapping exists, and it is returned unchanged.
	if (v != this) return v;
	return (MethodRef)(super.replace0_bt(replace));
    }
    public MethodRef setMember(shape.Key m) { return (MethodRef)setMember0_bt(m); }
}
