/*
 * Reads one field or method entry from a class file, then writes it back. Reading takes the access
 * flags, the name and the descriptor, and fills the given shape signature from them. It then reads
 * each attribute and keeps only the non-derived ones. prepareWrite must run before write: it puts
 * the name and descriptor strings into the pool, which write then looks up with findUtf8_bt. It
 * also adds fresh derived attributes, which write emits and then drops.
 */
package bt;

import flag.Access;
import flag.Binary;
import flag.Constants_meta;
import flag.Flag;
import flag.Virtual;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

import shape.Base_meta;
import shape.Key;
import shape.Key_meta;
import shape.NameType;
import shape.NameType_meta;
import shape.Procedure;
import shape.Procedure_meta;

public
class Member_bt
extends Base
{
    public Member replace(Replace replace)
    {
	return (Member)super.replace0_bt(replace);
    }

    public 
    void read(DataInputStream in, plf.Class c, shape.Member sig) 
	throws IOException
    {
	// Read as a signed short; only bit tests are done on it, so the sign does not matter.
	short access = in.readShort();
	int nameIndex = in.readUnsignedShort();
	int descriptorIndex = in.readUnsignedShort();

	// Fields and methods are checked against different flag sets, chosen by the runtime class.
	for (Iterator i = 
		 (this instanceof Field 
		  ? Constants_meta.FIELD_FLAGS : Constants_meta.METHOD_FLAGS)
		 .iterator(); i.hasNext();)
	{
	    Flag flag = (Flag)i.next();
	    if (flag instanceof Binary) {
		// Each binary flag whose bit is present in access is set on the signature.
		if ((access & flag.jvmcode()) != 0) {
		    sig.set((Binary)flag);
		}
	    }
	}

	// xxx ignore synthetic bit?

	sig.set(Access.parse(access)); 
	sig.set(Virtual.parse(access));

	// Starts from an empty name-type and procedure, then fills in the name and parses the
	// descriptor on top of it.
	Key key = new Key().set(new NameType()).set(new Procedure());

	String name = c.body().pool().get(nameIndex).utf8();
	key = key.set(key.nameType().setName(new name.Member(name)));

	key = key.parseJvmType_bt
	    (c.body().pool().get(descriptorIndex).utf8(),
	     c.pkg().root().env());
	// Copies only the parts the descriptor actually produced into the signature.
	if (key.nameType() != NameType_meta.EMPTY) {
	    sig.set(key.nameType());
	}
	if (key.procedure() != Procedure_meta.EMPTY) {
	    sig.set(key.procedure());
	}
	// Fails if the signature's argument count disagrees with the descriptor's.
	if (sig.procedure().args().size() != key.procedure().args().size()) throw new Error(c+" "+sig+" vs. "+key);

	int attrCount = in.readUnsignedShort();
	for (int i = 0; i < attrCount; ++i) {
	    // classify
	    String attrName = 
		c.body().pool().get(in.readUnsignedShort()).utf8();
	    // The attribute name picks the prototype, and that prototype's readMember consumes
	    // attrLength bytes.
	    Attr attr = Attr.find(attrName);

	    // read
	    int attrLength = in.readInt();
	    try {
		Attr a = attr.readMember(attrLength, in, c, (Member)this, sig);
		if (sig.procedure().args().size() != key.procedure().args().size()) throw new Error(c+" \""+sig.key()+"\" vs. \""+key+"\" "+a);
		// Derived attributes are not kept here; prepareWrite rebuilds them from Attr.derived
		// before each write.
		if (!a.isDerived()) attributes.put(a, a);
	    } catch (Error e) {
		// Prints which member and class failed, then rethrows the original error.
		System.err.println("error in "+key+" in "+c);
		throw e;
	    }
	}
    }

    public
    void write(DataOutputStream out, plf.Class c, Key key) 
    throws IOException 
    {
	// The flags come from the class's current shape for this key, not from the values read in.
	Base_meta base = c.newType().shape().actual(key);
	int access = 0;
	access |= base.access().jvmcode();
	access |= base.virtual().jvmcode();
	for (Iterator i = 
		 (this instanceof Field 
		  ? Constants_meta.FIELD_FLAGS : Constants_meta.METHOD_FLAGS)
		 .iterator(); i.hasNext();)
	{
	    Flag flag = (Flag)i.next();
	    if (flag instanceof Binary) {
		if (base.isSet((Binary)flag)) {
		    access |= flag.jvmcode();
		}
	    }
	}
	// xxx synthetic bit?
	out.writeShort(access);
	// The strings must already be in the pool from prepareWrite.
	out.writeShort(c.body().pool().findUtf8_bt(key.jvmNameString_bt()));
	out.writeShort(c.body().pool().findUtf8_bt(key.jvmTypeString_bt()));
	// This count includes the derived attributes added in prepareWrite.
	out.writeShort(attributes.size());

	// Derived attributes are dropped once written, so iterate
	// explicitly to allow removal.
	for (Iterator i = attributes.values().iterator(); i.hasNext();)
	{
	    Attr attr = (Attr)i.next();
	    attr.writeMember(out, c, key);
	    if (attr.isDerived()) i.remove();
	}
    }

    public
    void prepareWrite(plf.Class c, Key key)
    {
	// The key and the current shape must agree on the argument count.
	if (key.procedure().args().size() != c.newType().shape().actual(key).procedure().args().size()) throw new Error(key+" "+c.newType().shape().actual(key));
	// Note the Utf8's in the descriptors here.
	c.body().pool().allocUtf8(key.jvmNameString_bt());
	c.body().pool().allocUtf8(key.jvmTypeString_bt());

	try {
	    for (Iterator i = attributes.values().iterator(); i.hasNext();) {
		Attr a = (Attr)i.next();
		a.prepareWriteMember(c, key);
	    }
	} catch (Error e) {
	    System.err.println(c+" "+key);
	    throw e;
	}

	c.newType().shape().actual(key).throwz();
	// Every derived prototype is copied, and the copy is kept only if its prepareWriteMember
	// returns true.
	for (Iterator i = Attr.derived(); i.hasNext(); ) {
	    Attr a = (Attr)i.next();
	    Attr copy = a.copy();
	    if (copy.prepareWriteMember(c, key)) {
		// Stored under the prototype as key, so a repeated prepareWrite replaces the entry instead
		// of adding a second one.
		attributes.put(a, copy);
	    }
	}
    }
}
