/*
 * Concrete method reference; its constructors pass straight through to MethodRef_bt.
 */
package bt;

public
class MethodRef
extends MethodRef_bt
{
    public MethodRef() {};
    public MethodRef(type.Class t, shape.Key k) { super(t, k); }
}
