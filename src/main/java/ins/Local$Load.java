/*
 * Loads a local slot, checks its type against this instruction's type, and pushes it; the opcode
 * is BASE plus Local's opcode.
 */
package ins;

public class Local$Load extends Local 
{

	final static int BASE = 0x15;

	public Local$Load(TypeInfo t) {
		super(t);
	}

	protected boolean isLoad() {
	  return true;
	}

	public int opcode() {
		return BASE + super.opcode();
	}

	public void execute(Machine m) 
	{
		super.execute(m);
		Value v = m.load(index);
		m.check(v.type(m.context).isa_ins(this.typeInfo()), " " + v);
		m.push(v);
	}
}
