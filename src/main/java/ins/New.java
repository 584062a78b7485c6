/*
 * Object-creation instruction that names a class through a two-byte constant-pool index, three
 * bytes in all. Executing it pushes the instruction itself as the new value, whose type is the
 * named class. setClassRef and replace give a copy only when the class object actually changes.
 */
package ins;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import shape.Key;

import type.Environment;
import type.Type;

public class New extends Instruction
{
  protected type.Class type;
	
	protected int size() {
		return 3;
	}

	public Instruction prepareWrite(int pc, plf.Class parent, Key key)
	{
		// The class entry is allocated before write, which calls allocClass again and writes the
		// index it returns.
		parent.body().pool().allocClass(this.type);
		return super.prepareWrite(pc, parent, key);
	}

	public void write(int pc, DataOutputStream out, plf.Class parent, Key key) throws IOException
	{
		super.write(pc, out, parent, key);
		out.writeShort(parent.body().pool().allocClass(this.type));
	}
	
	public int opcode() {
		return 0xbb;
	}

	public Instruction replace(Replace replace_class) 
	{
		New inst = (New) super.replace(replace_class);
		if (inst != this) return inst;

	  type.Class c = (type.Class) this.type.replace(replace_class);
		return this.setClassRef(c);
	}
	
	public String mnemonic() {
		return "new";
	}
	
	static void activate()
	{
		(new New()).put00_ins();
	}
	
	public Instruction read(int pc, DataInputStream in, plf.Class parent, Key key) throws IOException
	{
		New n = (New) super.read(pc, in, parent, key);		
		type.Class cref = (type.Class) parent.body().pool().get(in.readUnsignedShort()).clazz();
		return n.setClassRef(cref);
	}

	public void execute(Machine m) 
	{
		m.push(this);
	}

	public boolean baseEquals(Instruction anew) 
	{
		if (!super.baseEquals(anew)) return false;

		// A null class equals only another null class.
		if (this.type == null) return ((New) anew).type == null;
		return this.type.equals(((New) anew).type);
	}

	public int baseHashCode() {
		return super.baseHashCode() + (this.type == null ? 0 : this.type.hashCode());
	}

	public Type type(Environment env) {
		return this.type;
	}

	public type.Class cref() {
		return this.type;
	}

	public String toString() {
		return super.toString() + " " + this.type.javaSource();
	}

	public New setClassRef(type.Class r)
	{
		// The same class object means no copy is made, so replace returns this when nothing was
		// rewritten.
		if (r == this.type) return this;
		New n = (New) this.copy();
		n.type = r;
		return n;
	}
}
