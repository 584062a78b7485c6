package plf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class of a plf package: its shape and its bytecode body. A class whose root has a class file
 * for it reads that file on the first use of shape() or body(); a class created in memory gets
 * its shape through setShape and a body built from that shape.
 */
public class Class_clazz
	{
	protected final Package pkg;
	protected final name.Class name;
	protected shape.Class shape;
	protected bt.Class body;

	/**
	 * Registers itself in pkg at construction; a duplicate name in the same package is an Error.
	 */
	public Class_clazz(Package pkg, name.Class name)
		{
		// The name should not be fully qualified!
		if (name.pkg() != null)
			throw new Error();
		// Made canonical before registering, so "Outer$Inner" and Inner nested in Outer are one
		// key.
		this.name = canonical_clazz(name);
		this.pkg = pkg;
		// Checked before registering, so a rejected duplicate leaves the package as it was.
		if (pkg.classes.containsKey(this.name))
			throw new Error("class " + name + " already exists in " + pkg);
		pkg.classes.put(this.name, (Class) this);
		}

	/**
	 * The key of a class in its package: the name without its package, where a base name
	 * "Outer$Inner" (the form of a JVM internal name and of a class file name) becomes Inner nested
	 * in Outer, so both forms name the same class. A '$' at either end or doubled is kept in the
	 * base name, as is a name with a variable part.
	 */
	public static name.Class canonical_clazz(name.Class c)
		{
		c = c.nopkg();
		// An already nested name is taken as it is.
		if (c.outer() != null)
			return c;
		final String s = c.toString();
		// A '[' marks a variable part; such names are never split.
		if (s.indexOf('$') == -1 || s.indexOf('[') != -1)
			return c;
		// Limit -1 keeps trailing empty parts, so "A$" gives ["A", ""] and is left whole.
		final String[] parts = s.split("\\$", -1);
		for (int i = 0; i < parts.length; i++)
			if (parts[i].length() == 0)
				return c;
		// E.g. "A$B$C" becomes C nested in B nested in A.
		name.Class result = new name.Class(parts[0]);
		for (int i = 1; i < parts.length; i++)
			result = new name.Class(parts[i]).setOuter(result);
		return result;
		}

	/**
	 * Whether this class has its shape, set or read from its file.
	 */
	public boolean isShapeSet()
		{
		return shape != null;
		}

	/**
	 * Whether this is an anonymous class, e.g. Outer$1, whose name begins with a digit.
	 */
	public boolean isUnnamed()
		{
		final String base = name.base().toString();
		// An empty base name does not count as unnamed.
		return base.length() > 0 && Character.isDigit(base.charAt(0));
		}

	/**
	 * Retrieve the class that contains this class or null if it is not enclosed in another class.
	 * A name like A$B whose part A is no class of the package is not enclosed.
	 */
	public Class outer()
		{
		// containsClass is checked first, so get, which loads or throws, is never asked for an
		// absent outer class.
		if (name.outer() == null || !pkg().containsClass(name.outer()))
			return null;
		else
			return pkg().classes().get(name.outer());
		}

	/**
	 * Set the shape of this class.
	 * @param shape The shape of the class.
	 */
	public void setShape(shape.Class shape)
		{
		this.shape = shape;
		}

	/**
	 * Set the bytecode body of this class, e.g. a body copied from another class.
	 */
	public void setBody(bt.Class body)
		{
		this.body = body;
		}

	/**
	 * @return the containing package.
	 */
	public Package pkg()
		{
		return pkg;
		}

	/**
	 * @return the name without its package
	 */
	public name.Class name0_clazz()
		{
		return name;
		}

	/**
	 * Retrieve a new type of this class.
	 */
	public type.Class newType()
		{
		return new Type((Class) this);
		}

	public String toString()
		{
		return pkg + "." + name;
		}

	public name.Class name()
		{
		// Returns the simple name qualified with this package's name.
		return name.setPackage(pkg.name());
		}

	/**
	 * Retrieve the shape of this class, reading the class file first if there is one.
	 * @return The shape of this class.
	 */
	public shape.Class shape()
		{
		// Reads the class file on first use; a class with neither a shape nor a file is an Error.
		if (shape == null && !read_clazz())
			throw new Error("shape not set for " + this);
		return shape;
		}

	/**
	 * Retrieve the bytecode body: read from the class file if there is one, otherwise built from
	 * the shape.
	 */
	public bt.Class body()
		{
		// With a shape set, no file is read. Otherwise the file is tried, and a body is built in
		// memory only when there is no file.
		if (body == null && (shape != null || !read_clazz()))
			body = new bt.Class((Class) this);
		return body;
		}

	/**
	 * Reads the class file of this class, if its root has one. Body and shape are set before
	 * reading, because resolving the pool goes through body().pool() and a class referred to while
	 * reading may refer back to this one.
	 */
	protected boolean read_clazz()
		{
		final InputStream in;
		try
			{
			in = pkg.root().openClass_clazz(pkg.name(), name);
			}
		catch (IOException e)
			{
			throw new Error("cannot open " + this + ": " + e);
			}
		// Without a file, shape and body stay as they were and the caller decides.
		if (in == null)
			return false;
		final shape.Class s = new shape.Class();
		final bt.Class b = new bt.Class();
		shape = s;
		body = b;
		boolean done = false;
		try
			{
			b.read(new DataInputStream(new BufferedInputStream(in)), (Class) this, s);
			// Type variables are read bounded by java.lang.Object, since the class Signature comes
			// last in the file; their declared bounds are put into shape and body now, so that keys
			// match the erased descriptors of member refs (e.g. T extends Enum against Enum).
			final Type me = (Type) newType();
			final bt.Replace r = new bt.Replace();
			b.gjReplace_bt(me, s, r);
			shape = s.replace(r, me);
			body = b.replace(shape, r, me);
			// Set only once reading and replacing have finished. Any other exit, including an
			// Error from the reader, resets shape and body to null, so a later call tries again.
			done = true;
			}
		catch (IOException e)
			{
			throw new Error("cannot read " + this + ": " + e);
			}
		finally
			{
			if (!done)
				{
				shape = null;
				body = null;
				}
			try
				{
				// A failure to close is ignored, since the class has already been read or has
				// failed.
				in.close();
				}
			catch (IOException e)
				{
				}
			}
		return true;
		}

	/**
	 * Prepares the body for writing and writes it as the class file f.
	 */
	public void writeTo(File f) throws IOException
		{
		// Prepared first, so the pool entries that instructions reserve exist before any byte is
		// written.
		body().prepareWrite((Class) this);
		final DataOutputStream out =
			new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
		try
			{
			body().write(out, (Class) this);
			}
		finally
			{
			// Closed even when writing throws.
			out.close();
			}
		}
	}
