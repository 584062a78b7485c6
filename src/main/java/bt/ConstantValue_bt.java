/*
 * Represents a field's constant value attribute, whose body is one two-byte constant pool index.
 * Reading resolves the index to a constant, keeps it here and also records it on the field shape.
 * Writing allocates a pool entry for the stored value and writes its index.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

public class ConstantValue_bt extends Attr {
    protected Object value;

    protected int size(final plf.Class bt, final shape.Base shape) {
        // The body is a single two-byte pool index.
        return 2;
    }

    public Attr readMember(final int predictedLength,
                           final DataInputStream in,
                           final plf.Class bt,
                           final Member member,
                           final shape.Member shape) throws IOException {
        final ConstantValue_bt a = (ConstantValue) super.readMember(predictedLength, in, bt,
                member, shape);
        // The shape must be a field shape, because the constant is copied onto it as well.
        a.value = bt.body().pool().get(in.readUnsignedShort()).constant();
        ((shape.Field) shape).setConstant(a.value);
        return a;
    }

    public boolean prepareWriteMember(final plf.Class bt, final Key key) {
        // Allocates the constant's pool slot during preparation; writeMember calls allocConstant
        // again to get the index it writes.
        bt.body().pool().allocConstant(value);
        return super.prepareWriteMember(bt, key);
    }

    protected boolean isClass() {
        return false;
    }

    public Object constant() {
        return value;
    }

    public void setConstant_bt(Object value) {
        this.value = value;
    }

    public void writeMember(final DataOutputStream out, final plf.Class bt, final Key key)
            throws IOException {
        super.writeMember(out, bt, key);
        out.writeShort(bt.body().pool().allocConstant(value));
    }

    public String name() {
        return "ConstantValue";
    }

    public String toString() {
        return super.toString() + ":" + value;
    }
}
