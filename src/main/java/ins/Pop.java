/*
 * Discards one or two stack slots, encoded as pop or pop2.
 */
package ins;

public class Pop extends Instruction
{
  final int width;

	public Pop(int width) 
	{
		if (width < 1) throw new Error();
		if (width > 2) throw new Error();
		this.width = width;
	}
	
	protected int size() {
		return 1;
	}

	public int width() {
		return this.width;
	}
	

	public String mnemonic() {
		return "pop" + (this.width > 1 ? "" + this.width : "");
	}

	public int opcode() {
		return 0x57 + this.width - 1;
	}

	static void activate() 
	{
		new Pop(1).put00_ins();
		new Pop(2).put00_ins();
	}

	public void execute(Machine m)
  {
		String stack = "";
		int depth = 0;
		// Pops until width slots are covered. pop2 accepts one two-slot value or two one-slot
		// values. A two-slot value met with one slot left overshoots to depth 3 and fails the
		// check.
		while (depth < this.width) 
		{
		  Value v = m.pop();
			depth += v.type(m.context).stackWidth_ins();
			stack += " " + v;
		}
		m.check(depth == this.width, stack);
	}
}
