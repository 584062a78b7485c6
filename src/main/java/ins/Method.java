/*
 * Base for method-call instructions that refer to a MethodRef through a two-byte constant-pool
 * index. execute pops the arguments and, for all but Method$Static, the receiver, and records them
 * in args(). Unless the return type is void, it then pushes the instruction itself as the call's
 * result value. setMethod and replace produce copies that carry a new reference.
 */
package ins;

import bt.MemberRef;
import bt.MethodRef;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import shape.Arg;
import shape.Key;

import type.Constants_meta;
import type.Environment;
import type.Type;

public abstract class Method extends Ref implements Instruction$Imperative, Cloneable
{
	protected MethodRef mref;

	public Method setMethod(MethodRef ref) 
	{
		Method m = (Method) this.copy();
		m.mref = ref;
		return m;
	}

	public MemberRef member() {
		return this.method();
	}

	public Instruction prepareWrite(int pc, plf.Class parent, Key key)
	{
		// Allocates the pool entry ahead of write, which calls allocMethod again and writes the
		// index it returns.
		parent.body().pool().allocMethod(this.mref);
		return super.prepareWrite(pc, parent, key);
	}

	public void write(int pc, DataOutputStream out, plf.Class parent, Key key) throws IOException
	{
		super.write(pc, out, parent, key);
		out.writeShort(parent.body().pool().allocMethod(this.mref));
	}

	public int argCount() {
		return this.mref.member().procedure().args().size() 
		     + (this instanceof Method$Static ? 0 : 1);
	}

	public Instruction replace(Replace replace_class) 
	{
		Instruction inst = super.replace(replace_class);
		// A replacement found by the superclass wins; otherwise only the method reference is
		// rewritten.
		if (inst != this) return inst;

		MethodRef ref = this.mref.replace(replace_class);
		return this.setMethod(ref);
	}

	static void activate() 
	{
		(new Method$Virtual()).put00_ins();
		(new Method$Static()).put00_ins();
		(new Method$Special()).put00_ins();
		(new Method$Interface()).put00_ins();
		(new Method$Dynamic()).put00_ins();
	}

	public void execute(Machine m) 
	{
		List<Arg> arg_types = this.mref.member().procedure().args();
		Value[] arg_values = new Value[arg_types.size()];
		// Arguments are popped last first into their declared positions. For receiver r and
		// arguments (int a, long b), b is checked against long, then a against int, then r; args()
		// ends as [r, a, b].
		for (int i = 0; i < arg_types.size(); i += 1) 
		{
			int j = arg_values.length - i - 1;
		  arg_values[j] = m.pop();
			Type a = arg_types.get(arg_types.size() - i - 1).type();
			m.check(arg_values[j].type(m.context).isa(a), a + "");
		}

		if (!(this instanceof Method$Static)) 
		{
			Value receiver = m.pop();
			m.check(receiver.type(m.context).isa(this.mref.clazz()));
			this.args().add(receiver);
		}
		for (int i = 0; i < arg_values.length; i += 1) 
		{
			this.args().add(arg_values[i]);
		}

		// Non-void calls leave this instruction on the stack as the value of the result.
		if (this.mref.member().nameType().type() != Constants_meta.VOID) m.push(this);
	}

	public boolean baseEquals(Instruction inst) 
	{
		if (!super.baseEquals(inst)) return false;
		Method m = (Method) inst;

		// Two null references compare equal; one null and one set do not.
		if (m.mref == null || this.mref == null) 
		{
			return m.mref == this.mref;
		}
		return m.mref.equals(this.mref);
	}

	public Instruction read(int pc, DataInputStream in, plf.Class parent, Key key) throws IOException
	{
		Method m = (Method) super.read(pc, in, parent, key);
		MethodRef mref = parent.body().pool().get(in.readUnsignedShort()).mref();
		m = m.setMethod(mref);
		return m;
	}

	public int baseHashCode() {
		return super.baseHashCode() + (this.mref == null ? 0 : this.mref.hashCode());
	}

	public Type type(Environment env) {
		return this.mref.member().nameType().type();
	}

	public String toString() {
		return super.toString() + " " + this.mref;
	}

	public MethodRef method() {
		return this.mref;
	}
}
