package bt;

import flag.Access;
import flag.Constants_meta;
import flag.Virtual;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import plf.Type;

/**
 * Class attribute listing this class and the classes in its package whose outer name equals its
 * own.
 */
public class InnerClasses_bt extends Attr
{

	static boolean INNER_HELL = true;

	/**
	 * Always includes c itself, so the set is never empty.
	 */
	protected Set<plf.Class> inners_bt(final plf.Class c)
	{
		final Set ret = new HashSet();
		ret.add(c);
		for (Iterator it = c.pkg().classes().values().iterator(); it.hasNext();)
		{
			plf.Class cc = (plf.Class) it.next();
			if (cc.name().outer() == null) continue;
			if (cc.name().outer().nopkg().equals(c.name().nopkg()))
				ret.add(cc);
		}
		return ret;
	}

	protected void write(final DataOutputStream out, final plf.Class bt, final shape.Base shape)
			throws IOException
	{
		super.write(out, bt, shape);
		if (!INNER_HELL)
			throw new Error("no inner class attributes!");
		final Set inners = inners_bt(bt);
		out.writeShort(inners.size());
		for (Iterator it = inners.iterator(); it.hasNext();)
		{
			plf.Class c = (plf.Class) it.next();
			int inner = bt.body().pool().allocClass(c.newType());
			// Outer index and name index are 0 when there is no outer class or the class is
			// unnamed.
			int outer = c.outer() != null ? bt.body().pool().allocClass(c.outer().newType()) : 0;
			int name = !c.isUnnamed()
					? bt.body().pool().allocUtf8(c.name().base().javaSource().toString()) : 0;
			// STATIC and INTERFACE are added separately because access and virtual codes do not
			// include them.
			int flag = c.shape().access().jvmcode() | c.shape().virtual().jvmcode();
			if (c.shape().isSet(Constants_meta.STATIC))
				flag |= Constants_meta.STATIC.jvmcode();
			if (c.shape().isSet(Constants_meta.INTERFACE))
				flag |= Constants_meta.INTERFACE.jvmcode();
			// The flags the flag model lacks (ACC_ENUM and the like); a nested class's modifiers
			// come from this entry.
			flag |= c.body().rawFlags_bt;
			out.writeShort(inner);
			out.writeShort(outer);
			out.writeShort(name);
			out.writeShort(flag);
		}
	}

	protected int size(final plf.Class bt, final shape.Base shape)
	{
		// Count plus 8 bytes per entry: inner, outer, name and flags.
		return 2 + inners_bt(bt).size() * 8;
	}

	protected boolean isMember_bt()
	{
		return false;
	}

	public boolean isDerived()
	{
		return true;
	}

	protected boolean prepareWrite(final plf.Class bt, final shape.Base shape)
	{
		if (!INNER_HELL)
			return false;
		final Set inners = inners_bt(bt);
		// A set of size 1 holds only the class itself, so no attribute is written unless the class
		// is itself nested: reflection takes its simple name and outer class from its own entry.
		if (inners.size() == 1 && bt.outer() == null) return false;
		for (Iterator it = inners.iterator(); it.hasNext();)
		{
			plf.Class c = (plf.Class) it.next();
			bt.body().pool().allocClass(c.newType());
			if (c.outer() != null) bt.body().pool().allocClass(c.outer().newType());
			if (!c.isUnnamed()) bt.body().pool().allocUtf8(c.name().base().javaSource().toString());
		}
		return super.prepareWrite(bt, shape);
	}

	public String name()
	{
		return "InnerClasses";
	}

	/**
		Reads all entries; only the entry describing this class itself is applied
		to its shape (static flag, access and virtual).
	 */
	public Attr readClass(int predictedLength, DataInputStream in, final plf.Class bt,
	                      shape.Class shape) throws java.io.IOException
	{
		final Attr a = super.readClass(predictedLength, in, bt, shape);
		int innerCount = in.readUnsignedShort();
		for (int i = 0; i < innerCount; i++)
		{
			// Indices are read as unsigned shorts; index 0 means absent.
			int innerClassInfoIndex = in.readUnsignedShort();
			int outerClassInfoIndex = in.readUnsignedShort();
			int innerNameIndex = in.readUnsignedShort();
			short innerClassAccessFlags = in.readShort();
			plf.Class innerClass = innerClassInfoIndex != 0
					? ((Type) bt.body().pool().get(innerClassInfoIndex).clazz()).clazz()
					: null;
			plf.Class outerClass = outerClassInfoIndex != 0
					? ((Type) bt.body().pool().get(outerClassInfoIndex).clazz()).clazz()
					: null;
			String innerName = innerNameIndex != 0
					? bt.body().pool().get(innerNameIndex).utf8()
					: null;
			// Other entries are read only to advance the stream.
			if (innerClass == bt)
			{
				if ((innerClassAccessFlags & Constants_meta.STATIC.jvmcode()) != 0)
					shape.set(Constants_meta.STATIC);
				Access access = Access.parse(innerClassAccessFlags);
				Virtual virtual = Virtual.parse(innerClassAccessFlags);
				shape.set(access);
				shape.set(virtual);
			}
		}
		return a;
	}
}
