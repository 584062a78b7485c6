/*
 * Abstract machine state for stepping instructions: an operand stack and local slots of Value,
 * where each two-slot value is followed by Value.SECOND. Instructions call push, pop, load, store
 * and check on it. mergeInto and init carry the state into and out of a Block's saved stack and
 * locals.
 */
package ins;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import type.Environment;

public class Machine implements Cloneable
{

	public LinkedList<Value> stack;
	public ArrayList<Value> locals;
	public final Environment context;
	public boolean isStore;

	public Machine(Environment context) {
		this.stack = new LinkedList<Value>();
		this.locals = new ArrayList<Value>();
		this.isStore = false;
		this.context = context;
	}

	public Machine copy() 
	{
		try 
		{
		  // clone shares the lists, so fresh copies of both are made; the Value objects themselves
		  // stay shared.
		  Machine m = (Machine) this.clone();
			m.stack = new LinkedList<Value>(this.stack);
			m.locals = new ArrayList<Value>(this.locals);
			return m;
		}
		catch (CloneNotSupportedException e) 
		{
			throw new Error();
		}
	}

	public void check(boolean b, String desc) 
	{
		if (!b) throw new Error(desc);
	}

	public void check(boolean b) 
	{
		if (!b) throw new Error();
	}

	public Value load(int index) 
	{
		Value v = this.locals.get(index);
		this.check(v != Value.SECOND, v + "");
		return v;
	}

	public void push(Value v) 
	{
		this.stack.add(v);
		// two-slot values are followed by a placeholder slot
		if (v.type(this.context).stackWidth_ins() == 2) this.stack.add(Value.SECOND);
	}

	public Value pop() 
	{
		Value value = this.stack.removeLast();
		// Popping a two-slot value removes its placeholder and then returns the value beneath it.
		if (value == Value.SECOND) value = this.stack.removeLast();
		return value;
	}

	public boolean mergeInto(Block pred, Block succ) 
	{
		// When the first predecessor arrives, succ takes a snapshot of this state and the call
		// reports a change.
		if (succ.stack == null)
		{
			succ.stack = new LinkedList<Value>(this.stack);
			succ.locals = new ArrayList<Value>(this.locals);
			if (! succ.phis.isEmpty() && ! succ.mergedWith.isEmpty()) 
			{
				throw new Error();
			}
			succ.mergedWith.add(pred);
			return true;
		}

		succ.mergedWith.add(pred);

		boolean changed = false;
    // Each merge runs before the ||, so both the stack and the locals are merged even after a
    // change has been found.
    changed = this.mergeValues(this.stack, succ.stack, pred, succ) || changed;
		changed = this.mergeValues(this.locals, succ.locals, pred, succ) || changed;

		return changed;
	}

  public void init(Block b) 
	{
	  this.stack.clear();
	  this.stack.addAll(b.stack);
	  this.locals.clear();
		this.locals.addAll(b.locals);
	}

	public boolean mergeValues(List<Value> vs, List<Value> cs, Block pred, Block succ) 
	{
		boolean changed = false;
		this.check(vs.size() == cs.size(), vs + " vs. " + cs);
		ListIterator<Value> cit = vs.listIterator();
		ListIterator<Value> uit = cs.listIterator();
		while (cit.hasNext()) 
		{
			Value curr = cit.next();
			Value union = uit.next();

			Value merge = curr.mergeInto(this, union, pred, succ);

			// A slot counts as changed when the merge yields a different object or one marked
			// dirty.
			if (merge != union || merge.isDirty()) 
			{
				uit.set(merge);
				changed = true;
			}
		}
		return changed;
	}

	public void store(int index, Value value) 
	{
		this.check(this.locals.get(index) != Value.SECOND, index + " " + this.locals.get(index));
		this.locals.set(index, value);

		int width = value.type(this.context).stackWidth_ins();
		// A two-slot value also claims index+1, which must hold the placeholder, an error value or
		// a one-slot value; the locals list must already reach past index+1.
		if (width == 2) 
		{
			Value second = this.locals.get(index+1);
			this.check(second == Value.SECOND || second == Value.ERROR || second.type(this.context).stackWidth_ins() == 1, second + "");
			this.locals.set(index+1, Value.SECOND);
		}
		this.isStore = true;
	}

	public String toString() {
	  return this.stack + " " + this.locals;
	}
}
