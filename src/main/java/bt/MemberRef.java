/*
 * Concrete member reference; its constructors pass straight through to MemberRef_bt.
 */
package bt;

public
class MemberRef
extends MemberRef_bt
{
    public MemberRef() {}
    public MemberRef(type.Class clazz, shape.Key member) { super(clazz, member); }
}
