/*
 * One-byte monitor instructions that take one operand: execute pops it, records it in args() and
 * requires it to have a reference type.
 */
package ins;

abstract class Monitor extends Instruction implements Instruction$Imperative, Cloneable 
{
  protected int size() {
		return 1;
	}

	public String mnemonic() {
		return "monitor";
	}

	public int argCount() {
		return 1;
	}

	static void activate() 
	{
		new Monitor$Enter().put00_ins();
		new Monitor$Exit().put00_ins();
	}

	public void execute(Machine m) 
	{
	  Value v = m.pop();
		this.args().add(v);
		m.check(v.type(m.context) instanceof type.Ref);		
	}
}
