package ins;

import bt.Code$ExceptionEntry;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import type.Environment;
import type.Type;

/**
 * A basic block: straight-line instructions ending in one branch. Besides the code it holds
 * the edges of the control flow graph (successors, predecessors, exception handlers), the
 * immediate dominator, and the data-flow state at its entry. Blocks are compared by identity.
 */
public class Block {

	/**
	 * While reading the byte offset of the first instruction, after building the block number,
	 * while writing the byte offset again.
	 */
	private int pc;

	/**
	 * The branch is kept apart from this list.
	 */
	private final List<Instruction> instructions = new ArrayList<Instruction>();
	private Branch branch;
	private final List<Code$ExceptionEntry> exceptions = new ArrayList<Code$ExceptionEntry>();
	/**
	 * LinkedHashSet keeps edges in the order they were added, so printing is stable.
	 */
	private final Set<Block> predecessors = new LinkedHashSet<Block>();
	private Block dominator;

	/** stack at entry; null until the data-flow analysis reaches the block */
	public LinkedList<Value> stack;
	/** locals at entry; null until the data-flow analysis reaches the block */
	public ArrayList<Value> locals;
	/** the values created where the states of several predecessors meet */
	public final List<Value> phis = new ArrayList<Value>();
	/** the predecessors whose state has been merged into the entry state */
	public final Set<Block> mergedWith = new HashSet<Block>();
	/** the phis made so far, which numbers them */
	int phiCount;

	public Block (int pc) {
		this.pc = pc;
	}

	public int getPC () {
		return pc;
	}

	public void setPC (int pc) {
		this.pc = pc;
	}

	/**
	 * The instructions of the block in order, without the branch.
	 */
	public List<Instruction> instructions () {
		return instructions;
	}

	public Branch branch () {
		return branch;
	}

	/**
	 * Sets the branch that ends the block and moves the predecessor edges from the old targets
	 * to the new ones.
	 */
	public void setBranch_ins (Branch branch) {
		// The old branch's edges are dropped first; a target the new branch keeps is added back
		// below.
		for (Block b : branches()) {
			b.predecessors.remove(this);
		}
		this.branch = branch;
		for (Block b : branches()) {
			b.predecessors.add(this);
		}
	}

	/**
	 * The exception table entries whose range covers this block.
	 */
	public List<Code$ExceptionEntry> exceptions () {
		return exceptions;
	}

	/**
	 * The successors by normal control flow, in the order of the branch's targets; none for a
	 * block without a branch and for ret, whose target is not known statically.
	 */
	public Set<Block> branches () {
		// A new set on each call; a target listed twice, as in a switch, appears once.
		Set<Block> ret = new LinkedHashSet<Block>();
		if (branch != null) {
			Iterator<Block> i = branch.targets();
			// targets may be null, as for ret.
			if (i != null) {
				while (i.hasNext()) {
					ret.add(i.next());
				}
			}
		}
		return ret;
	}

	/**
	 * The blocks whose branch may go to this block.
	 */
	public Set<Block> predecessors () {
		return predecessors;
	}

	public void setDominator (Block dominator) {
		this.dominator = dominator;
	}

	/**
	 * The immediate dominator, null for the entry block.
	 */
	public Block dominator () {
		return dominator;
	}

	/**
	 * True if every path from the entry to b passes through this block; a block dominates itself.
	 */
	public boolean dominates (Block b) {
		// Walks up the dominator chain from b, ending at null past the entry block.
		for (Block d = b; d != null; d = d.dominator) {
			if (d == this) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if every path from b to an exit of the method passes through this block; a block
	 * post-dominates itself. Strictly, every exit counts; otherwise paths that leave by throwing
	 * are ignored.
	 */
	public boolean postDominates (Block b, boolean strict) {
		Set<Block> seen = new HashSet<Block>();
		LinkedList<Block> todo = new LinkedList<Block>();
		todo.add(b);
		while (! todo.isEmpty()) {
			Block cur = todo.removeFirst();
			// A path stops on reaching this block; seen keeps loops from running forever.
			if (cur == this || ! seen.add(cur)) {
				continue;
			}
			Set<Block> succ = cur.branches();
			// A block with no successors is an exit, ret and a missing branch included; a throw
			// counts only when strict.
			if (succ.isEmpty() && (strict || ! (cur.branch instanceof Throw))) {
				// an exit that avoids this block
				return false;
			}
			// Exception handler edges are not followed.
			todo.addAll(succ);
		}
		// Every path from b either met this block or looped back.
		return true;
	}

	/**
	 * True if b can be reached from this block over normal control flow; a block reaches itself.
	 * Strictly only the block itself and its direct successors count.
	 */
	public boolean reaches (Block b, boolean strict) {
		if (strict) {
			// Strict looks only one edge ahead.
			return b == this || branches().contains(b);
		}
		Set<Block> seen = new HashSet<Block>();
		LinkedList<Block> todo = new LinkedList<Block>();
		todo.add(this);
		while (! todo.isEmpty()) {
			Block cur = todo.removeFirst();
			// Checked before seen, so the start block reaches itself.
			if (cur == b) {
				return true;
			}
			if (seen.add(cur)) {
				todo.addAll(cur.branches());
			}
		}
		return false;
	}

	/**
	 * Forgets the data-flow state, before the analysis runs again.
	 */
	public void clearDFAState () {
		// null marks the block as unreached again.
		stack = null;
		locals = null;
		phis.clear();
		mergedWith.clear();
		// Phis are numbered from zero again.
		phiCount = 0;
	}

	/**
	 * The entry state, e.g. "b2 stack=[v3] locals=[this, arg0, error]".
	 */
	public String dfaString_ins () {
		return this + " stack=" + valueStrings(stack) + " locals=" + valueStrings(locals);
	}

	private static String valueStrings (List<Value> values) {
		// A block the analysis has not reached has no state.
		if (values == null) {
			return "unreached";
		}
		List<String> s = new ArrayList<String>();
		for (Value v : values) {
			s.add(v.valueString());
		}
		return s.toString();
	}

	/**
	 * Prints the block: a header with its edges, its phis, then one line per instruction as
	 * "v4 = iadd(v2, v3) : int", the branch last.
	 *
	 * @param e environment to find library types in, may be null
	 */
	public void print (Environment e, PrintStream out) {
		String header = this + ":";
		if (! predecessors.isEmpty()) {
			// The set prints as a list of names, e.g. "from [b0, b7]".
			header += " from " + predecessors;
		}
		if (dominator != null) {
			header += " idom " + dominator;
		}
		for (Code$ExceptionEntry exc : exceptions) {
			// A null catch type catches everything, as a finally handler does.
			header += " catch " + (exc.catchType() == null ? "any" : exc.catchType().javaSource()) + " -> " + exc.handler;
		}
		out.println(header);
		for (Value phi : phis) {
			out.println("    " + phi + typeString(phi, e));
		}
		for (Instruction ins : instructions) {
			out.println("    " + instructionString(ins, e));
		}
		if (branch != null) {
			out.println("    " + instructionString(branch, e));
		}
	}

	private static String instructionString (Instruction ins, Environment e) {
		String type = typeString(ins, e);
		// Instructions without a type print with no value name.
		return (type.length() == 0 ? "" : ins.valueString() + " = ")
			+ ins + (ins.args().isEmpty() ? "" : "(" + ins.argString() + ")") + type;
	}

	// " : type", or nothing for a value without a type
	private static String typeString (Value v, Environment e) {
		Type t;
		try {
			t = v.type(e);
		} catch (RuntimeException ex) {
			// the type of some instructions comes from their arguments, which only the
			// data-flow analysis fills in
			return " : ?";
		}
		// Void and untyped values print no type.
		if (t == null || t == Constants.VOID) {
			return "";
		}
		// the wildcard reference is the type of null
		return " : " + (t == type.Ref.ANY ? "null" : t.javaSource());
	}

	/**
	 * A short name, "b" and the pc, e.g. "b3".
	 */
	public String toString () {
		// pc holds a byte offset or a block number depending on the phase, so the name changes
		// with it.
		return "b" + pc;
	}
}
