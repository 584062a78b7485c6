/*
 * Pops a value, checks its type against this instruction's type, and stores it in the local slot;
 * the opcode is BASE plus Local's opcode.
 */
package ins;

public class Local$Store extends Local  
{
	final static int BASE = 0x36;

	public Local$Store(TypeInfo t) {
	  super(t);
	}

	protected boolean isLoad() {
		return false;
	}

	public int opcode() {
		return BASE + super.opcode();
	}

	public void execute(Machine m)
  {
		super.execute(m);
		Value v = m.pop();
		m.check(v.type(m.context).isa_ins(this.typeInfo()), v + "");
		m.store(this.index, v);
	}
}
