/*
 * Base for an environment that loads units and signatures by name, keeps a failure flag, and keeps
 * a stack of error prefaces. findUnit and findSignature cache what they resolve and use a reading
 * set to catch a load that asks for itself. A cache miss goes to the missUnit or missSignature
 * hook, which throws unless a subclass overrides it. Most loading, publishing and platform methods
 * here throw an Error unless overridden, and the modified methods report 0.
 */
package unit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import shape.Replace;

public abstract class Environment_unit
	{
	///////////////////////////////
	// Internal grammar stuff
	///////////////////////////////
	final Set<String> unitsReading;
	/**
	 * Resolved units by name; findUnit adds an entry only after resolve returns.
	 */
	final Map<String, Unit> units;
	/**
	 * Names of signatures being loaded; a request for one of them during its own load raises an
	 * Error.
	 */
	final Set<String> sigsReading;
	final Map<String, Signature> sigs;
	
	///////////////////////////////
	// Status
	///////////////////////////////
	private boolean failed;
	/**
	 * Used as a stack: push appends, pop removes the last entry, and errorPreface reads the last
	 * entry.
	 */
	private final ArrayList<String> errorPrefaces;
	
	public Environment_unit()
		{
		this.units = new HashMap<String, Unit>();
		this.unitsReading = new HashSet<String>();
		this.sigsReading = new HashSet<String>();
		this.sigs = new HashMap<String, Signature>();
		this.failed = false;
		this.errorPrefaces = new ArrayList<String>();
		}
	
	///////////////////////////////
	// Modification tracking
	///////////////////////////////
	public long modified(Unit unit)
		{
		// Returns 0 for every unit unless overridden.
		return 0;
		}

	public long modified(Signature signature)
		{
		return 0;
		}
	
	public long modified(plf.Root root)
		{
		return 0;
		}
	
	///////////////////////////////
	// Loading
	///////////////////////////////
	public plf.Root newStub(Unit unit)
		{
		throw new Error();
		}
	
	public abstract void stubs(Atom atom);
	
	public void copyInto(plf.Root src, plf.Root dest, Replace replace)
		{
		throw new Error();
		}
	
	public plf.Root newBuilt(Unit unit)
		{
		throw new Error();
		}
	
	public plf.Root loadRaw(Atom atom, plf.Root root)
		{
		throw new Error();
		}
	
	public plf.Root loadBuilt(Unit unit, plf.Root root)
		{
		throw new Error();
		}
	
	public void resetFailed()
		{
		failed = false;
		}
	
	///////////////////////////////
	// Publishing
	///////////////////////////////
	public PrintStream err()
		{
		throw new Error();
		}
	
	public abstract PrintStream skeleton(Class clazz);

	public void setSource(plf.Class clazz, String source)
		{
		}
	
	public String getSource(plf.Class clazz)
		{
		return "";
		}
	
	public void save(Unit unit)
		{
		throw new Error();
		}

	///////////////////////////////
	// Main
	///////////////////////////////
	public type.Environment platform()
		{
		throw new Error();
		} 
	
	protected Unit missUnit(String name)
		{
		throw new Error("cannot find unit " + name);
		}
	
	protected Signature missSignature(String name)
		{
		throw new Error("cannot find signature " + name);
		}
	
	public Unit findUnit(String name)
		{
		if (units.containsKey(name))
			return units.get(name);
		else
			{
			// A name still in unitsReading means the unit's resolution asked for itself, directly
			// or through other units.
			if (unitsReading.contains(name))
				throw new Error("already trying to read unit " + name);
			unitsReading.add(name);
			Unit unit = missUnit(name);
			// hasFailed reflects any failure since the last resetFailed, not only one from this
			// load. On failure the unit is neither resolved nor cached, and its name stays in
			// unitsReading.
			if (hasFailed())
				{
				return null;
				}
			// Resolving before caching means a unit that refers back to itself hits the reading
			// check instead of finding a half-resolved entry.
			unit.resolve((Environment) this);
			units.put(name, unit);
			unitsReading.remove(name);
			return unit;
			}
		}
		
	public Signature findSignature(String name)
		{
		if (sigs.containsKey(name))
			return sigs.get(name);
		else
			{
			if (sigsReading.contains(name))
				throw new Error("already trying to read signature " + name);
			sigsReading.add(name);
			Signature sig = missSignature(name);
			// Unlike findUnit, this path makes no failure check before resolving.
			sig.resolve_unit((Environment) this);
			sigs.put(name, sig);
			sigsReading.remove(name);
			return sig;
			}
		}
	
	///////////////////////////////
	// Error handling
	///////////////////////////////
	public boolean hasFailed()
		{
		return failed;
		}
	
	public void fail()
		{
		failed = true;
		}
	
	public String errorPreface()
		{
		// With an empty stack, the preface is the literal string "null".
		if (errorPrefaces.isEmpty())
			return "null";
		else
			return errorPrefaces.get(errorPrefaces.size() - 1);
		}
	
	public void pushErrorPreface(String preface)
		{
		errorPrefaces.add(preface);
		}
	
	public void popErrorPreface()
		{
		// Popping an empty stack throws IndexOutOfBoundsException from ArrayList.remove(-1).
		errorPrefaces.remove(errorPrefaces.size() - 1);
		}
	}
