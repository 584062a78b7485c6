/*
 * Maps code offsets to source line numbers for a method's code. Entries are kept in a HashSet, so
 * they are written in the set's iteration order, not in the order they were read. The entry
 * classes define no equals, so duplicate pairs that are read stay as separate entries.
 */
package bt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import shape.Key;

public class LineNumberTable_bt extends Attr
{
	protected Set<LineNumberTable$Entry> entries = new HashSet<LineNumberTable$Entry>();

	protected int size(final plf.Class bt, final shape.Base shape)
	{
		// Two bytes for the count plus four per entry; five entries give 2+5*4 = 22.
		return 2 + entries.size() * 4;
	}

	public Attr readMember(final int predictedLength, final DataInputStream in,
	                       final plf.Class bt, final Member member, final shape.Member shape)
			throws IOException
	{
		// The cast requires the base readMember to return a LineNumberTable instance.
		LineNumberTable attr = (LineNumberTable) super.readMember(predictedLength, in, bt, member,
				shape);
		final int count = in.readUnsignedShort();
		for (int i = 0; i < count; i++)
			attr.entries.add(new LineNumberTable$Entry(in.readUnsignedShort(), in.readUnsignedShort()));
		return attr;
	}

	public String toString()
	{
		return super.toString() + ":" + entries;
	}

	protected boolean isClass()
	{
		return false;
	}

	public Set<LineNumberTable$Entry> entries()
	{
		return entries;
	}

	public Attr copy()
	{
		final LineNumberTable c = (LineNumberTable) super.copy();
		// The copy gets its own set; the entries themselves are immutable and stay shared.
		c.entries = new HashSet<LineNumberTable$Entry>(c.entries);
		return c;
	}

	public String name()
	{
		return "LineNumberTable";
	}

	public void writeMember(final DataOutputStream out, final plf.Class bt, final Key key)
			throws IOException
	{
		super.writeMember(out, bt, key);
		out.writeShort(entries.size());
		for (LineNumberTable$Entry e : entries)
		{
			out.writeShort(e.startPC());
			out.writeShort(e.lineNumber());
		}
	}
}
