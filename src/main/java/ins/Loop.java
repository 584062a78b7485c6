package ins;

import java.io.PrintStream;

/**
 * Control region for a loop entered at head; exit is derived in process().
 */
public class Loop extends Control 
{	
	final Block head;
	Block exit;

	public Loop(Control parent, Block head) {
		super(parent);
		this.head = head;
	}
	
	public Block head() {
		return this.head;
	}

	public void process() 
	{
		// The exit must be found before super.process() runs.
		for (Block b : this.head().branches()) 
		{
			this.processRecurse(b, this.head());
		}

		try 
		{
			super.process();
		} 
		catch (Error e) 
		{
			System.err.println("loop " + this + " " + this.exit());
			throw e;
		}
	}

	public String toString() {
		return "loop-" + this.head();
	}

	public Block entrance() {
		return this.head();
	}

	public void print(PrintStream pstr) {
		super.print(pstr);
	}

	public Block exit() {
		return this.exit;
	}

	/**
	 * Walks forward from block. The first block that cannot reach the loop head again is taken as
	 * an exit candidate.
	 */
	private void processRecurse(Block block, Block previous) 
	{
		// If block dominates the previous block, the edge goes back to an already visited block, so
		// the walk stops there.
		boolean back_edge = block.dominates(previous);
		Block parent_exit = this.parent().exit();

		// A block that can still reach the loop head is inside the loop.
		if (!block.reaches(this.head(), false)) {
			if (parent_exit != null) 
			{
				// Inside an enclosing region, only blocks that lead to the parent's exit count as
				// exits. Two such candidates that never meet are an error.
				if (block.reaches(parent_exit, false)) 
				{
					if (this.exit == null) 
					{
						this.exit = block;
					} 
					else 
					{
						Block meet = this.mergesWith(block, false, this.exit);
						if (meet != null) 
						{
							this.exit = meet;
						} 
						else 
						{
							throw new Error(this + " " + block + " " + this.exit);
						}
					}
				}
			} 
			else 
			{
				if (this.exit == null) 
				{
					this.exit = block;
				} 
				else 
				{
					// At top level, candidates that do not meet are resolved by taking the one
					// with the larger pc.
					Block meet = this.mergesWith(block, false, this.exit);
					if (meet != null) this.exit = meet;
					else if (this.exit.getPC() < block.getPC()) this.exit = block;
				}
			}

		} 
		else if (!back_edge) 
		{
			for (Block b : block.branches()) 
			{
				processRecurse(b, block);
			}
		}
	}

	/**
	 * Finds the block where start's paths reach other. Branches that disagree on that block throw an
	 * error.
	 */
	public Block mergesWith(Block start, boolean strict, Block other) 
	{
		if (other.reaches(start, strict)) return start;
		// In strict mode only a direct reach counts.
		if (strict) return null;

		Block b = null;
		for (Block i : start.branches()) 
		{
			// Branches that dominate start are back edges and are searched strictly, which keeps
			// the search from looping.
			Block m = this.mergesWith(i, i.dominates(start), other);
			if (m != null) 
			{
				if (b != null && b != m) 
				{  
					throw new Error();
				}
				b = m;
			}
		}
		return b;
	}
}
