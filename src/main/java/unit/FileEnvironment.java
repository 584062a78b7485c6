package unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;

import shape.Replace;

/**
 * An environment over the files of one working directory:
 * <pre>
 *   NAME.unit          the source of unit NAME (an atom or a compound)
 *   NAME.sig           the source of signature NAME
 *   NAME/stubs/        the classes that atom NAME's Java sources compile against (written by stubs)
 *   NAME/src/          the Java skeletons of atom NAME's exported classes (written by stubs when missing)
 *   NAME/classes/      atom NAME's classes as compiled by the user's javac
 *   NAME/built/        the built (linked) classes of unit NAME (written by build)
 * </pre>
 * A name with dots, such as a.b, names the files a.b.unit and a.b/.
 */
public class FileEnvironment extends Environment
	{
	private final File dir;
	private final PrintStream err;
	
	public FileEnvironment(File dir, PrintStream err)
		{
		this.dir = dir;
		this.err = err;
		}
	
	/**
	 * NAME/what, e.g. what = "stubs", "src", "classes" or "built".
	 */
	public File unitDir(Unit unit, String what)
		{
		// Unit "a.b" and "built" give DIR/a.b/built.
		return new File(new File(dir, unit.name()), what);
		}
	
	///////////////////////////////
	// Modification tracking
	///////////////////////////////
	public long modified(Unit unit)
		{
		// File.lastModified gives 0 for a missing file, which is older than any real time.
		return new File(dir, unit.name() + ".unit").lastModified();
		}
	
	public long modified(Signature signature)
		{
		return new File(dir, signature.name() + ".sig").lastModified();
		}
	
	/**
	 * The newest time of the root's directory and of everything in it, so that a class added,
	 * changed or removed counts as a change.
	 */
	public long modified(plf.Root root)
		{
		// Only a root backed by a directory has a time; any other gives 0 and never counts as
		// newer.
		if (root instanceof plf.DirRoot && ((plf.DirRoot) root).file() != null)
			return newest(((plf.DirRoot) root).file());
		return 0;
		}
	
	private static long newest(File file)
		{
		long result = file.lastModified();
		// listFiles is null for a plain file, which ends the recursion.
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				result = Math.max(result, newest(f));
		return result;
		}
	
	///////////////////////////////
	// Loading
	///////////////////////////////
	/**
	 * An empty root in memory, resolving names in env and then in itself.
	 */
	private plf.Root newRoot(type.Environment env)
		{
		plf.Root result = new plf.Root();
		result.setEnvironment(env.addRoot(result));
		return result;
		}
	
	/**
	 * All the classes under dir, resolving names in env and then in itself; null without dir.
	 */
	private plf.Root load(File dir, type.Environment env)
		{
		if (!dir.isDirectory())
			return null;
		plf.Root result = new plf.DirRoot(dir);
		// The environment must be set before loadAll, because loading resolves the names the
		// classes refer to.
		result.setEnvironment(env.addRoot(result));
		result.loadAll();
		return result;
		}
	
	public plf.Root newStub(Unit unit)
		{
		// A stub sees only the platform classes.
		return newRoot(platform());
		}
	
	public plf.Root newBuilt(Unit unit)
		{
		// A built root sees the platform and then the unit's stub, so built classes may refer to
		// stub classes.
		return newRoot(platform().addRoot(unit.stub()));
		}
	
	public plf.Root loadRaw(Atom atom, plf.Root stub)
		{
		return load(unitDir(atom, "classes"), platform().addRoot(stub));
		}
	
	public plf.Root loadBuilt(Unit unit, plf.Root stub)
		{
		return load(unitDir(unit, "built"), platform().addRoot(stub));
		}
	
	/**
	 * Copies every class of src into dest under the names that replace gives, with its shape and
	 * body rewritten through replace; the classes must already exist in dest.
	 */
	public void copyInto(plf.Root src, plf.Root dest, Replace replace)
		{
		bt.Replace r = new bt.Replace(replace);
		for (Iterator i = src.packages().values().iterator(); i.hasNext(); /* */)
			{
			plf.Package pkg = (plf.Package) i.next();
			for (Iterator ci = pkg.classes().values().iterator(); ci.hasNext(); /* */)
				{
				plf.Class cl = (plf.Class) ci.next();
				type.Class me = cl.newType();
				// The copy is the class that the replaced type points to, so replace decides both
				// package and name.
				plf.Class copy = ((plf.Type) me.replace(r)).clazz();
				if (copy.pkg().root() != dest)
					throw new Error(cl + " is copied to " + copy + " outside the destination");
				// The shape is replaced first because the body is rewritten against the new shape.
				shape.Class shape = cl.shape().replace(r, me);
				copy.setShape(shape);
				copy.setBody(cl.body().replace(shape, r, me));
				}
			}
		}
	
	/**
	 * Writes the classes of the atom's stub root into NAME/stubs, and the Java skeleton of each
	 * exported top-level class into NAME/src unless its file is there already.
	 */
	public void stubs(Atom atom)
		{
		plf.Root stub = atom.newStub0_unit(this);
		// The stub's shapes name the exported classes, so these get classes (without shapes) too.
		plf.Root exports = newRoot(platform().addRoot(stub));
		for (Iterator i = atom.exports().iterator(); i.hasNext(); /* */)
			{
			Package p = (Package) i.next();
			plf.Package pkg = new plf.Package(exports, p.name());
			for (Iterator ci = p.classes().values().iterator(); ci.hasNext(); /* */)
				new plf.Class(pkg, ((Class) ci.next()).name().nopkg());
			}
		atom.newStub1_unit(this, stub, exports);
		File out = unitDir(atom, "stubs");
		// Deleting first keeps classes dropped from the stub from lingering in NAME/stubs.
		delete(out);
		out.mkdirs();
		for (Iterator i = stub.packages().values().iterator(); i.hasNext(); /* */)
			{
			plf.Package pkg = (plf.Package) i.next();
			// Package a.b is written to NAME/stubs/a/b.
			File pdir = new File(out, pkg.name().javaSource().replace('.', File.separatorChar));
			pdir.mkdirs();
			for (Iterator ci = pkg.classes().values().iterator(); ci.hasNext(); /* */)
				{
				plf.Class cl = (plf.Class) ci.next();
				File file = new File(pdir, cl.name0_clazz() + ".class");
				try
					{
					cl.writeTo(file);
					}
				catch (IOException e)
					{
					throw new Error("cannot write " + file + ": " + e.getMessage());
					}
				}
			}
		for (Iterator i = atom.exports().iterator(); i.hasNext(); /* */)
			{
			Package p = (Package) i.next();
			for (Iterator ci = p.classes().values().iterator(); ci.hasNext(); /* */)
				{
				Class c = (Class) ci.next();
				// Nested classes get no file of their own, and an existing skeleton is never
				// overwritten.
				if (c.outer() == null && !skeletonFile(c).exists())
					{
					PrintStream skeleton = skeleton(c);
					c.print(skeleton, "not implemented");
					skeleton.close();
					}
				}
			}
		}
	
	///////////////////////////////
	// Publishing
	///////////////////////////////
	public PrintStream err()
		{
		return err;
		}
	
	private File skeletonFile(Class clazz)
		{
		File pkg = new File(unitDir((Unit) clazz.pkg().root(), "src"),
				clazz.pkg().name().javaSource().replace('.', File.separatorChar));
		// Class p.q.C gives NAME/src/p/q/C.java; the caller must close the stream returned for it.
		return new File(pkg, clazz.name().base().javaSource() + ".java");
		}
	
	public PrintStream skeleton(Class clazz)
		{
		File file = skeletonFile(clazz);
		file.getParentFile().mkdirs();
		try
			{
			// FileOutputStream truncates an existing file.
			return new PrintStream(new FileOutputStream(file));
			}
		catch (IOException e)
			{
			throw new Error("cannot write " + file + ": " + e.getMessage());
			}
		}
	
	/**
	 * Writes unit.built() into NAME/built, in place of what was there.
	 */
	public void save(Unit unit)
		{
		File out = unitDir(unit, "built");
		// Deleting first keeps classes that are no longer built from remaining in NAME/built.
		delete(out);
		try
			{
			unit.built().writeTo(out);
			}
		catch (IOException e)
			{
			throw new Error("cannot write " + out + ": " + e.getMessage());
			}
		}
	
	private static void delete(File file)
		{
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				delete(f);
		// Children go first because File.delete fails on a non-empty directory; a missing file is
		// ignored.
		file.delete();
		}
	
	///////////////////////////////
	// Main
	///////////////////////////////
	/**
	 * The running JDK's classes.
	 */
	public type.Environment platform()
		{
		return plf.Root.CLASSPATH;
		}
	
	/**
	 * Parses NAME.unit.
	 */
	protected Unit missUnit(String name)
		{
		File file = new File(dir, name + ".unit");
		// The file is named only when this parse caused the first failure, not when an earlier one
		// had failed.
		boolean failed = hasFailed();
		try (InputStream in = new FileInputStream(file))
			{
			Unit result = new Parser_parser(this, in).unit_r(this);
			if (!failed && hasFailed())
				err().println("in " + file);
			return result;
			}
		catch (IOException e)
			{
			err().println("cannot read unit " + name + ": " + e.getMessage());
			fail();
			// An unreadable unit gives null after fail(); an unreadable signature throws an Error
			// instead.
			return null;
			}
		}
	
	/**
	 * Parses NAME.sig.
	 */
	protected Signature missSignature(String name)
		{
		File file = new File(dir, name + ".sig");
		boolean failed = hasFailed();
		try (InputStream in = new FileInputStream(file))
			{
			Signature result = new Parser_parser(this, in).signature_r(this);
			if (result == null)
				throw new Error("cannot parse signature " + name + " in " + file);
			if (!failed && hasFailed())
				err().println("in " + file);
			return result;
			}
		catch (IOException e)
			{
			throw new Error("cannot read signature " + name + ": " + e.getMessage());
			}
		}
	}
