/*
 * Holds a method's code attribute: its operand stack and local limits, raw instruction bytes,
 * exception handler table and nested attributes, and moves them between a class file stream and
 * this object. readMember parses the body after the shared header, resolving catch types and
 * nested attribute names through the class's constant pool. prepareWriteMember allocates pool
 * entries for catch types and nested attributes ahead of writeMember, which writes their indices.
 * size gives the body length that goes into the attribute length field. copy and replace return
 * copies whose handler list, attribute map and byte array can change without touching the source.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import shape.Key;

public class Code_bt extends Attr {
    /**
     * Handlers in table order; a null catch type is written as pool index 0, which the JVM treats
     * as catching any exception.
     */
    protected List<Code$ExceptionEntry> etable = new ArrayList<Code$ExceptionEntry>();
    /**
     * Each attribute is both key and value, so putting an attribute equal to an existing key
     * replaces the earlier one.
     */
    protected Map<Attr, Attr> attributes = new HashMap<Attr, Attr>();
    int maxStack;
    protected int maxLocal;
    /**
     * Starts empty, so size and writeMember work before any code is set.
     */
    protected byte[] b = new byte[0];

    public void setMaxStack(final int maxStack) {
        this.maxStack = maxStack;
    }

    public void writeMember(final DataOutputStream out, final plf.Class bt, final Key key)
            throws IOException {
        super.writeMember(out, bt, key);
        // writeShort keeps only the low 16 bits of each limit.
        out.writeShort(maxStack());
        out.writeShort(maxLocal());
        final int length = b.length;
        // Lengths above 65536 end the write with an Error that names the member key.
        if (length > 65536)
            throw new Error("code for " + key + " is too long at " + length + " bytes");
        out.writeInt(length);
        out.write(b);
        out.writeShort(etable.size());
        for (Code$ExceptionEntry e : etable) {
            out.writeShort(e.startPC());
            out.writeShort(e.endPC());
            out.writeShort(e.handlerPC());
            // A catch type becomes its class pool index, or 0 when it is null.
            out.writeShort(e.catchType() == null
                    ? 0
                    : bt.body().pool().allocClass(e.catchType()));
        }
        out.writeShort(attributes.keySet().size());
        // Each nested attribute writes its own header and body.
        for (Attr attr : attributes.values())
            attr.writeMember(out, bt, key);
    }

    public Map<Attr, Attr> attributes() {
        return attributes;
    }

    public int maxLocal() {
        return maxLocal;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through here.
     */
    protected void setCodeBytes(final byte[] b) {
        this.b = b;
    }

    public String toString() {
        return super.toString() + ":" + maxStack + ":" + maxLocal + ":" + etable + ":"
                + attributes.values();
    }

    // hex digits of i without leading zeros
    String toHex_bt(int i) {
        String ret = null;
        // Walks the eight nibbles from the most significant; ret stays null until the first
        // non-zero digit, which drops leading zeros. For example, 0x1a0 gives "1a0", and -1 gives
        // "ffffffff".
        for (int j = 0; j < 8; j++) {
            int shift = 4 * (8 - j - 1);
            int digit = (i >> shift) & 0x0f;
            if (digit != 0 || ret != null) {
                if (ret == null) ret = "";
                if (digit <= 9)
                    ret += "" + digit;
                else
                    ret += "" + (char) ('a' + digit - 10);
            }
        }
        // Zero has no non-zero nibble, so ret is still null here.
        if (ret == null) ret = "0";
        return ret;
    }

    public void setMaxLocal(final int maxLocal) {
        this.maxLocal = maxLocal;
    }

    public String name() {
        return "Code";
    }

    /**
     * Returns the internal array, not a copy.
     */
    protected byte[] getCodeBytes() {
        return b;
    }

    public Attr readMember(final int predictedLength,
                           final DataInputStream in,
                           final plf.Class bt,
                           final Member member,
                           final shape.Member shape) throws IOException {
        // The cast requires the base readMember to return a Code instance.
        final Code_bt a = (Code) super.readMember(predictedLength, in, bt, member, shape);
        final int stack = in.readUnsignedShort();
        final int local = in.readUnsignedShort();
        a.setMaxStack(stack);
        a.setMaxLocal(local);
        int codeLength = in.readInt();
        // An over-long length is reported on stderr and cut to its low 16 bits before reading:
        // 0x10005 becomes 5, and 5 code bytes are then read.
        if (codeLength > 65536) {
            System.err.println("code for " + shape.javaSource("") + " is too long at " + codeLength
                    + " bytes " + toHex_bt(codeLength) + " stack=" + toHex_bt(stack) + " local="
                    + toHex_bt(local) + " size=" + predictedLength);
            codeLength &= 0xffff;
            System.err.println(codeLength);
        }
        a.b = new byte[codeLength];
        // readFully fills the whole array or throws EOFException if the stream ends early.
        in.readFully(a.b);
        final int excount = in.readUnsignedShort();
        for (int i = 0; i < excount; i++) {
            int startPC = in.readUnsignedShort();
            int endPC = in.readUnsignedShort();
            int handler = in.readUnsignedShort();
            int catchType = in.readUnsignedShort();
            try {
                // Index 0 becomes a null catch type; any other index is resolved to a class type
                // through the pool.
                a.etable.add(new Code$ExceptionEntry(startPC, endPC, handler,
                        catchType == 0 ? null : (type.Class) bt.body().pool().get(catchType)
                                .clazz()));
            }
            catch (RuntimeException e) {
                // On a failed pool lookup the raw handler values are printed in hex, and then the
                // same exception is rethrown.
                System.err.println(toHex_bt(excount) + " " + toHex_bt(startPC) + " "
                        + toHex_bt(endPC) + " " + toHex_bt(handler) + " " + toHex_bt(catchType));
                throw e;
            }
        }
        final int attrCount = in.readUnsignedShort();
        for (int i = 0; i < attrCount; i++) {
            // The name index is resolved to a UTF8 string, and Attr_bt.find picks the attribute
            // type for that name.
            final Attr_bt attr = Attr_bt.find(bt.body().pool().get(in.readUnsignedShort()).utf8());
            final Attr nested = attr.readMember(in.readInt(), in, bt, member, shape);
            // Derived nested attributes are refused with an Error.
            if (nested.isDerived()) throw new Error("derived attribtues not supported for code "
                    + member + " " + shape);
            a.attributes.put(nested, nested);
        }
        return a;
    }

    protected int size(final plf.Class bt, final shape.Base shape) {
        // 8 covers max_stack (2), max_locals (2) and code_length (4); then 2 for the handler
        // count, 8 per handler and 2 for the attribute count. For example, 10 code bytes and one
        // handler with no attributes give 8+10+2+8+2 = 30.
        int sz = 8 + b.length + 2 + etable.size() * 8 + 2;
        for (Attr attr : attributes.values()) {
            // Each nested attribute adds 6 for its name index and length header; get(attr) returns
            // attr itself.
            sz += 6 + attributes.get(attr).size(bt, shape);
        }
        return sz;
    }

    public Attr copy() {
        Code_bt c = (Code) super.copy();
        // The list and map are rebuilt so that adding or removing on the copy leaves the source
        // unchanged; the entry and attribute objects in them are the same objects.
        c.etable = new ArrayList<Code$ExceptionEntry>(c.etable);
        c.attributes = new HashMap<Attr, Attr>(c.attributes);
        // The code bytes are taken from this object's array, not from whatever super.copy left in
        // c.
        c.b = new byte[b.length];
        System.arraycopy(b, 0, c.b, 0, b.length);
        return c;
    }

    public List<Code$ExceptionEntry> etable() {
        return etable;
    }

    public boolean prepareWriteMember(final plf.Class bt, final Key key) {
        for (Code$ExceptionEntry e : etable) {
            // Only non-null catch types need a class pool entry.
            if (e.catchType() != null) bt.body().pool().allocClass(e.catchType());
        }
        for (Attr attr : attributes.values()) {
            attr.prepareWriteMember(bt, key);
        }
        // After the nested work, the result comes from the base class.
        return super.prepareWriteMember(bt, key);
    }

    public int maxStack() {
        return maxStack;
    }

    protected boolean isClass() {
        return false;
    }

    /**
     * Works on a copy; a handler is swapped only when r yields a different catch type object.
     */
    public Attr replace(final Replace r) {
        final Code_bt a = (Code) copy();
        for (final ListIterator it = a.etable.listIterator(); it.hasNext();) {
            final Code$ExceptionEntry e = (Code$ExceptionEntry) it.next();
            if (e.catchType() != null) {
                final type.Class t = (type.Class) e.catchType().replace(r);
                // The check is by identity, so a type that replace returns unchanged keeps the
                // original entry.
                if (t != e.catchType()) {
                    final Code$ExceptionEntry_bt copy = e.copy_bt();
                    copy.catchType = t;
                    // set replaces the entry in place and keeps handler order, which the JVM
                    // searches from first to last.
                    it.set(copy);
                }
            }
        }
        for (Attr attr : attributes.values()) {
            // Attributes are equal by name, so each replaced attribute takes the place of its
            // original in the copy's map.
            final Attr replaced = attr.replace(r);
            a.attributes.put(replaced, replaced);
        }
        return a;
    }
}
