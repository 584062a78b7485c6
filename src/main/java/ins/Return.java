/*
 * Method-return instructions, one per value type plus void. A non-void return pops a value,
 * records it in args() and checks it against its type. None has branch targets.
 */
package ins;

import java.util.HashSet;
import java.util.Iterator;

public class Return extends Branch 
{
	private final TypeInfo type;
  /**
   * One shared empty iterator serves the targets() of every Return.
   */
  private static final Iterator<Block> ZERO = new HashSet<Block>().iterator();

	public Return(TypeInfo t) {
		this.type = t;
	}
	
	protected int size() {
		return 1;
	}
	
	public int argCount() {
		return this.typeInfo() == TypeInfo.VOID ? 0 : 1;
	}
	
	public int opcode() {
		return 0xac + this.typeInfo().opcodeOffset();
	}
	
	public String mnemonic() {
		// A blank type mnemonic yields the bare return mnemonic; any other mnemonic prefixes its
		// character.
		return (this.typeInfo().mnemonic() == ' ' ? "" : this.typeInfo().mnemonic() + "") + "return";
	}

	public Iterator<Block> targets() {
		return ZERO;
	}

	static void activate()
	{
		TypeInfo[] types = new TypeInfo[] {
			TypeInfo.INT, TypeInfo.LONG, TypeInfo.FLOAT, TypeInfo.DOUBLE, TypeInfo.REFERENCE, TypeInfo.VOID
		};
		for (int i = 0; i < types.length; i += 1) 
		{
			(new Return(types[i])).put00_ins();
		}
	}

	public TypeInfo typeInfo() {
		return this.type;
	}

	public void execute(Machine m)
	{
		if (this.typeInfo() == TypeInfo.VOID) return;
		Value value = m.pop();
		this.args().add(value);
		m.check(value.type(m.context).isa_ins(this.typeInfo()), "");
	}
}
