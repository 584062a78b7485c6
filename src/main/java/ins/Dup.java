package ins;

public class Dup extends Instruction {

	public Dup (int width, int behind) {
		this.width  = width ;
		this.behind = behind;
		if (this.width  < 1) { throw new Error(); }
		if (this.width  > 2) { throw new Error(); }
		if (this.behind < 0) { throw new Error(); }
		if (this.behind > 2) { throw new Error(); }
	}

	final int width, behind;

	protected int size () {
		return 1;
	}

	public int width     () { return width ; }

	public String mnemonic () {
		return "dup" + (width  > 1 ? "" + width  : "")
					 + (behind > 0 ? "_x" + behind : "");
	}

	public int behind    () { return behind; }

	public int opcode () {
		// Opcode arithmetic over width 1..2 and behind 0..2, e.g. dup2_x1 = 0x59 + 3*1 + 1 = 0x5D;
		// the constructor's range checks keep results inside 0x59..0x5E.
		return 0x59 + 3 * (width-1) + behind;
	}

	static void activate () {
		for (int w = 1; w <= 2; w++) {
			for (int b = 0; b <= 2; b++) {
				// Registers all six width/behind combinations; each lands on a distinct opcode, so
				// put00_ins never sees a duplicate.
				new Dup(w, b).put00_ins();
			}
		}
	}

	public void execute (Machine m) {
		// pop the values to be skipped, counting stack slots rather than values
		Value[] skip = new Value[behind];
		int sum = 0;
		// Counts slots, not values, so a single two-slot value can fill behind = 2; sum may
		// overshoot behind, which the check below rejects.
		while (sum < behind) {
			skip[sum] = m.pop();
			sum += skip[sum].type(m.context).stackWidth_ins();
		}
		m.check(sum==behind, ""+
			(skip.length==1 ? "" + skip[0] + (
			skip.length==2 ? " " + skip[1] :
			""
			) :
			""
			)
		);
		Value value = m.pop();
		m.check(value.type(m.context).stackWidth_ins() == width, ""+value);
		m.push(value);
		// Pushes skipped values back in reverse pop order, restoring their original stack order
		// above the copied value.
		for (int j = skip.length; j > 0; j--) { 
			if (skip[j-1] != null) {
				m.push(skip[j-1]);
			}
		}
		m.push(value);
	}


}
