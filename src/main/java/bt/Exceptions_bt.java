/*
 * Handles a method's or constructor's declared exception list. Reading adds each listed class to
 * the shape's throwz. When writing, the list is not kept in this object: size, prepareWriteMember
 * and writeMember each look the member up by key in the class's new type shape through throwz_bt.
 * Fields, and members with an empty list, get no attribute.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Init;
import shape.Key;
import shape.Throwz;

public class Exceptions_bt extends Attr {
    protected int size(final plf.Class bt, final shape.Base shape) {
        // Two bytes for the count plus two per class index; three classes give 2+3*2 = 8.
        return 2 + throwz_bt(bt, ((shape.Member) shape).key()).members().size() * 2;
    }

    public Attr readMember(final int predictedLength,
                           final DataInputStream in,
                           final plf.Class bt,
                           final Member member,
                           final shape.Member shape) throws IOException {
        final Attr a = super.readMember(predictedLength, in, bt, member, shape);
        final int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            final type.Class t = (type.Class) bt.body().pool().get(in.readUnsignedShort()).clazz();
            // add returns a throwz value that is set back on the shape.
            shape.set(shape.throwz().add(t));
        }
        return a;
    }

    protected boolean isClass() {
        return false;
    }

    public boolean isDerived() {
        return true;
    }

    protected Throwz throwz_bt(final plf.Class bt, final Key key) {
        final shape.Member member = bt.newType().shape().actual(key);
        // Constructor shapes are Init; any other member is cast to a method shape.
        if (member instanceof Init) return ((Init) member).throwz();
        return ((shape.Method) member).throwz();
    }

    public boolean prepareWriteMember(final plf.Class bt, final Key key) {
        // Fields never carry this attribute, and neither do members whose exception list is empty.
        if (bt.newType().shape().actual(key) instanceof shape.Field) return false;
        final Throwz t = throwz_bt(bt, key);
        if (t.members().isEmpty()) return false;
        for (type.Class o : t.members()) {
            bt.body().pool().allocClass(o);
        }
        return super.prepareWriteMember(bt, key);
    }

    public String name() {
        return "Exceptions";
    }

    public void writeMember(final DataOutputStream out, final plf.Class bt, final Key key)
            throws IOException {
        super.writeMember(out, bt, key);
        final Throwz t = throwz_bt(bt, key);
        out.writeShort(t.members().size());
        for (type.Class o : t.members()) {
            out.writeShort(bt.body().pool().allocClass(o));
        }
    }
}
