package ins;

import java.util.LinkedList;
import java.util.List;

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

	/**
	 * The top width slots are copied below the behind slots under them, e.g. dup_x1 turns
	 * ..., v2, v1 into ..., v1, v2, v1. Slots are counted, not values: a width of 2 is one long
	 * or double or two one-slot values.
	 */
	public void execute (Machine m) {
		List<Value> value = pop(m, width);
		List<Value> skip = pop(m, behind);
		push(m, value);
		push(m, skip);
		push(m, value);
	}

	// pops values filling the given number of slots, bottom value first in the list
	private static List<Value> pop (Machine m, int slots) {
		LinkedList<Value> values = new LinkedList<Value>();
		int sum = 0;
		while (sum < slots) {
			Value v = m.pop();
			values.addFirst(v);
			sum += v.type(m.context).stackWidth_ins();
		}
		// a two-slot value may not be split
		m.check(sum == slots, "" + values);
		return values;
	}

	private static void push (Machine m, List<Value> values) {
		for (Value v : values) {
			m.push(v);
		}
	}


}
