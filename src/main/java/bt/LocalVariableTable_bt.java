/*
 * Holds a code attribute's local variable entries as a set, read from and written back to a class
 * file stream. Each entry's name and descriptor are resolved through the class's constant pool.
 * replace works on a copy and swaps in new entries only for those whose type changed. Writing
 * needs two steps: prepareWriteMember must run first so every name and descriptor string is in the
 * pool, and then writeMember emits the count followed by five 16-bit fields per entry.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import shape.Key;

import type.Type;
import type.Type_bt;

public
class LocalVariableTable_bt
extends Attr 
{
    protected
    Set<LocalVariableTable$Entry> entries = new HashSet<LocalVariableTable$Entry>();

    protected
    int size(plf.Class c, shape.Base s) 
    {
	// Two bytes hold the count, and each entry takes ten bytes (five unsigned shorts). For
	// example, 3 entries give 2 + 30 = 32.
	return 2 + entries.size() * 10;
    }

    public
    Attr replace(Replace r) 
    {
	// The copy owns a separate set, so removing and adding there does not disturb the iterator
	// over this set.
	LocalVariableTable_bt result = (LocalVariableTable) copy();
	for (Iterator i = entries.iterator(); i.hasNext();) {
	    LocalVariableTable$Entry_bt e = (LocalVariableTable$Entry) i.next();
	    Type type = e.type().replace(r);
	    // Identity comparison: a type that replace leaves unchanged comes back as the same object
	    // and needs no new entry.
	    if (type != e.type()) {
		// The copy must still hold an equal entry; if it does not, the method fails rather than
		// adding a duplicate.
		if (!result.entries.remove(e)) {
		    throw new Error();
		}
		result.entries.add
		    (new LocalVariableTable$Entry(e.startPC(),
						  e.length(),
						  e.name(),
						  type,
						  e.index()));
	    }
	}
	return result;
    }

    public 
    Attr readMember(int length, DataInputStream in, plf.Class c,
		    Member member, shape.Member shape) 
	throws IOException 
    {
	LocalVariableTable_bt attr = 
	    (LocalVariableTable) super.readMember(length, in, c, member, shape);
	// The field order (start pc, length, name index, descriptor index, slot index) must match
	// writeMember exactly.
	int count = in.readUnsignedShort();
	for (int i = 0; i < count; ++i) {
	    int startPC = in.readUnsignedShort();
	    int len = in.readUnsignedShort();
	    String name = 
		c.body().pool().get(in.readUnsignedShort()).utf8();
	    String type = 
		c.body().pool().get(in.readUnsignedShort()).utf8();
	    int index = in.readUnsignedShort();

	    attr.entries.add
		(new LocalVariableTable$Entry(startPC, len, name,
					      Type_bt.parseJvmType
					      (type, c.pkg().root().env()),
					      index));
	}
	return attr;
    }

    public
    boolean prepareWriteMember(plf.Class c, Key key)
    {
	// Puts both strings into the pool before anything is written; writeMember calls allocUtf8
	// again only to get their indices.
	for (Iterator i = entries.iterator(); i.hasNext();)
	{
	    LocalVariableTable$Entry_bt e = (LocalVariableTable$Entry) i.next();
	    c.body().pool().allocUtf8(e.name());
	    c.body().pool().allocUtf8(e.type().jvmTypeString_bt());
	}
	return super.prepareWriteMember(c, key);
    }
	
    public
    Attr copy()
    {
	LocalVariableTable_bt result = (LocalVariableTable)super.copy();
	// Gives the copy a separate set with the same entries, so changes to one set do not show in
	// the other.
	result.entries = new HashSet<LocalVariableTable$Entry>(result.entries);
	return result;
    }

    protected 
    boolean isClass() 
    {
	return false;
    }

    public
    Set<LocalVariableTable$Entry> entries()
    {
	return entries;
    }

    public
    void writeMember(DataOutputStream out, plf.Class c, Key k) 
	throws IOException 
    {
	super.writeMember(out, c, k);
	// The count is written as 16 bits, mirroring readUnsignedShort in readMember.
	out.writeShort(entries.size());
	for (Iterator i = entries.iterator(); i.hasNext();) {
	    LocalVariableTable$Entry_bt e = (LocalVariableTable$Entry) i.next();
	    out.writeShort(e.startPC());
	    out.writeShort(e.length());
	    out.writeShort(c.body().pool().allocUtf8(e.name()));
	    out.writeShort(c.body().pool().allocUtf8(e.type().jvmTypeString_bt()));
	    out.writeShort(e.index());
	}
    }

    public
    String name()
    {
	return "LocalVariableTable";
    }
}
