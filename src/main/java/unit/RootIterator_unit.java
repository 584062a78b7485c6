/*
 * Iterates a compound's roots: first every root from the wrapped iterator, then the owner's self()
 * root once at the end. remove is unsupported and throws an Error.
 */
package unit;

import java.util.Iterator;

import loc.Root;

class RootIterator_unit implements Iterator
	{
	private final Compound_unit owner;
	private final Iterator iterator;
	/**
	 * Stays true until self() has been returned, so hasNext remains true after the wrapped
	 * iterator runs out.
	 */
	boolean selfPending;
	
	RootIterator_unit(Compound_unit owner, Iterator iterator)
		{
		this.owner = owner;
		this.iterator = iterator;
		this.selfPending = true;
		}
	
	public void remove()
		{
		throw new Error();
		}
	
	public boolean hasNext()
		{
		return iterator.hasNext() || selfPending;
		}
	
	public Root next_unit()
		{
		// Calling next after both sources are used up raises an Error.
		if (iterator.hasNext())
			return (Root) iterator.next();
		else if (selfPending)
			{
			selfPending = false;
			return owner.self();
			}
		else
			throw new Error();
		}
	
	public Object next()
		{
		return next_unit();
		}
	}
