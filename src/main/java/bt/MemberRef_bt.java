/*
 * Pairs a class type with a member key. The setters return a clone when the value differs and
 * return this object otherwise. Because of that, replace0_bt hands back the same instance when
 * nothing changes.
 */
package bt;

public
class MemberRef_bt
implements Cloneable
{
    protected type.Class clazz;
    protected shape.Key member;

    public MemberRef_bt() { }
    public MemberRef_bt(type.Class clazz, shape.Key member) {
	this.clazz = clazz;
	this.member = member;
    }

    public type.Class clazz() { return clazz; }
    public shape.Key member() { return member; }

    public MemberRef setMember0_bt(shape.Key member) {
	// A null current member always forces a clone holding the new value.
	if (this.member == null || !member.equals(this.member)) {
	    MemberRef r = (MemberRef)copy0_bt();
	    r.member = member;
	    return r;
	}
	return (MemberRef)this;
    }
    public MemberRef setClass0_bt(type.Class clazz) {
	if (this.clazz == null || !clazz.equals(this.clazz)) {
	    MemberRef r = (MemberRef)copy0_bt();
	    r.clazz = clazz;
	    return r;
	}
	return (MemberRef)this;
    }

    public MemberRef replace0_bt(Replace replace) {
	// The member is replaced against the raw class of this reference's original class, not the
	// class produced by the replacement.
	return
	    setClass0_bt((type.Class)clazz().replace(replace)).
	    setMember0_bt(member().replace(clazz().raw(),replace));
    }
    protected MemberRef copy0_bt() {
	try {
	    return (MemberRef)clone();
	} catch (Exception e) {
	    throw new Error();
	}
    }
    public int hashCode() {
	// The hash is the sum of both parts' hashes, and a null part adds 0.
	int r = 0;
	if (clazz != null) r += clazz.hashCode();
	if (member != null) r += member.hashCode();
	return r;
    }
    public boolean equals(Object o) {
	if (!(o instanceof MemberRef_bt)) return false;
	MemberRef_bt r = (MemberRef)o;
	return r.clazz.equals(clazz) && r.member.equals(member);
    }
    public String toString() {
	return (clazz == null ? "null" : clazz.javaSource())+":"+member;
    }
}
