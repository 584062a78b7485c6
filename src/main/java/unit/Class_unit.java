/*
 * Prints a class unit as Java stub source and fills in its inherited shape. print writes the
 * package line and hands off to print_unit. print_unit emits the header, each method, the
 * constructors, the fields, and recursively every class in the package whose outer class is this
 * one. A constructor gets a super call when there is a superclass, and a concrete method's body
 * throws an Error carrying the message. resolve_unit supplies java.lang.Object as a missing
 * superclass and gathers interfaces from superclasses and superinterfaces. For a concrete class it
 * also adds a CONCRETE-marked copy() of each inherited method that is not yet concrete.
 */
package unit;

import flag.Constants_meta;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import shape.Arg;
import shape.Field;
import shape.Key;
import shape.Member_meta;
import shape.Method;
import shape.Type_meta;

import type.Class_meta;

public class Class_unit extends Class_unit0
	{
	private static final boolean dbg = false;
	
	///////////////////////////////
	// Lifecycle
	///////////////////////////////
	public Class_unit(Package pkg, name.Class name)
		{
		super(pkg, name);
		}
	
	public String toString()
		{
		return pkg().preface_unit() + "class " + name();
		}
	
	///////////////////////////////
	// Main
	///////////////////////////////
	public void print_unit(String pre, PrintStream out, String msg)
		{
		// The INTERFACE flag selects the keyword. An interface prints no superclass clause and
		// lists its own interfaces after extends rather than implements.
		boolean isInterface = shape().binaries().contains(Constants_meta.INTERFACE);
		
		out.print(pre + shape().javaSource());
		
		if (isInterface)
			out.print("interface ");
		else
			out.print("class ");
		out.print(name().base().javaSource().toString());
		// The superclass, interfaces, methods, inits and fields all come from the shape of a
		// freshly made type, not from shape().
		Type_meta raw = ((Type) this.newType()).shape();
		if (!isInterface)
			{
			if (raw.zuper() != null)
				out.print(" extends " + raw.zuper().javaSource());
			}
		if (!raw.interfaces().isEmpty())
			{
			if (isInterface)
				out.print(" extends ");
			else
				out.print(" implements ");
			Iterator it = raw.interfaces().iterator();
			while (it.hasNext())
				{
				out.print(((type.Class) it.next()).javaSource());
				if (it.hasNext())
					out.print(", ");
				}
			}
		out.println(" {");
		for (Iterator it = raw.methods().iterator(); it.hasNext(); /* */)
			{
			Method method = raw.actualMethod((Key) it.next());
			out.print("  " + pre + method.javaSource(null));
			// Only concrete methods get a body, which throws an Error with msg; every other method
			// ends in a semicolon.
			if (method.virtual().isa(Constants_meta.CONCRETE))
				{
				out.println(" {");
				out.println("    " + pre + "throw new Error(\"" + msg + "\");");
				out.println("  " + pre + "}");
				}
			else
				{
				out.println(";");
				}
			}
		for (Iterator it = raw.inits().iterator(); it.hasNext(); /* */)
			{
			Member_meta init = raw.actualInit((Key) it.next());
			// Passing the base name makes each constructor print under the simple class name.
			out.println("  " + pre + init.javaSource(name().base().javaSource().toString()) + " {");
			// With no superclass, the constructor body holds no super call.
			if (raw.zuper() != null)
				{
				out.print("    " + pre + "super(");
				// If the superclass has an init with the same key, the call forwards this init's
				// own argument names; for example, args a and b print super(a, b).
				if (raw.zuper().shape().inits().contains(init.key()))
					{
					// Ask my superclass to create the same thing
					Iterator jt = init.procedure().args().iterator();
					while (jt.hasNext())
						{
						Arg nextArg = (Arg) jt.next();
						out.print(nextArg.name());
						if (jt.hasNext())
							out.print(", ");
						}
					}
				else
					{
					// Make up arguments for the superclass's first constructor
					if (!raw.zuper().shape().inits().iterator().hasNext())
						throw new Error(raw.zuper() + " does not have constructors!");
					// Otherwise the superclass's first listed init is used, and each of its
					// arguments is filled with its type's default value. Two arguments give two
					// default values separated by a comma.
					Key superInitId = raw.zuper().shape().inits().iterator().next();
					if (superInitId == null)
						throw new Error(newType() + " " + raw.zuper() + " "
								+ raw.zuper().shape().inits());
					Member_meta superInit = raw.zuper().shape().actualInit(superInitId);
					if (superInit == null)
						throw new Error();
					if (superInit.procedure() == null)
						throw new Error();
					Iterator jt = superInit.procedure().args().iterator();
					while (jt.hasNext())
						{
						Arg nextArg = (Arg) jt.next();
						out
								.print(nextArg.type().defaultValue());
						if (jt.hasNext())
							out.print(", ");
						}
					}
				out.println(");");
				}
			out.println("  " + pre + "}");
			}
		for (Iterator it = raw.fields().iterator(); it.hasNext(); /* */)
			{
			Field field = raw.actualField((Key) it.next());
			out.print("  " + pre + field.javaSource(null));
			// Only IMMUTABLE fields get an initializer, the default value of the field's type.
			if (field.binaries().contains(Constants_meta.IMMUTABLE))
				out
						.print(" = "
								+ field.nameType().type().defaultValue());
			out.println(";");
			}
		// Nested classes are found by scanning the whole package for classes whose outer() is this
		// one. Each is printed with two more spaces of indentation.
		for (Iterator it = pkg().classes().values().iterator(); it.hasNext(); /* */)
			{
			Class nextClass = (Class) it.next();
			if (nextClass.outer() == this)
				nextClass.print_unit("  " + pre, out, msg);
			}
		out.println(pre + "}");
		}
	
	/**
	 * Print this top-level class.
	 */
	public void print(PrintStream out, String msg)
		{
		// Only top-level classes print here; nested ones are printed inside their outer class by
		// print_unit.
		if (outer() != null)
			throw new Error();
		out.println("package " + pkg().name().javaSource() + ";");
		out.println();
		print_unit("", out, msg);
		}
	
	public void resolve_unit(Environment env)
		{
		Type_meta meta = newType().shape();
		
		// A class without a superclass gets java.lang.Object from the platform environment.
		if (meta.zuper() == null)
			{
			shape().setZuper(env.platform().findClass(new name.Class("java.lang.Object")));
			}
	
		Class_meta next = meta.zuper();
		// Walks up the superclass chain and adds each superclass's direct interfaces to this
		// shape.
		while (next != null)
			{
			Iterator it = next.shape().interfaces().iterator();
			while (it.hasNext())
				shape().addInterface((type.Class) it.next());
			next = next.shape().zuper();
			}
	
		Set done = new HashSet();
	
		// Each pass marks one interface that is not yet done, adds its superinterfaces, and then
		// restarts the scan with a new iterator. The loop stops once done covers the interface
		// set. If done is already as large as the set without covering it, an Error is raised.
		while (!done.containsAll(meta.interfaces()))
			{
			if (done.size() >= meta.interfaces().size())
				throw new Error();
	
			Iterator it = meta.interfaces().iterator();
	
			while (it.hasNext())
				{
				Class_meta item = (type.Class) it.next();
				if (!done.contains(item))
					{
					done.add(item);
					Iterator itt = item.shape().interfaces().iterator();
					while (itt.hasNext())
						shape().addInterface((type.Class) itt.next());
					break;
					}
				}
			}
	
		// Make sure concrete classes know of every possible method!
	
		if (shape().virtual().isa(Constants_meta.CONCRETE))
			{
			Iterator it = meta.interfaces().iterator();
			Class_meta jt = meta.zuper();
			// Visits all interfaces first, then the superclass chain from the direct superclass
			// upward.
			while (it.hasNext() || jt != null)
				{
				Class_meta cm;
				if (it.hasNext())
					cm = (type.Class) it.next();
				else
					{
					cm = jt;
					jt = jt.shape().zuper();
					}
				Iterator kt = cm.shape().methods().iterator();
				while (kt.hasNext())
					{
					Method method = cm.shape().actualMethod((Key) kt.next());
					// When lookupMethod finds a class for the key, that class's version of the
					// method is checked instead of the inherited one.
					Class_meta hasThisMethod = meta.lookupMethod(method.key());
					if (hasThisMethod != null)
						{
						method = hasThisMethod.shape().actualMethod(method.key());
						}
					if (!method.virtual().isa(Constants_meta.CONCRETE))
						{
						// The copy(), not the looked-up method, is marked CONCRETE and added to
						// this shape.
						method = (Method) method.copy();
						method.set(Constants_meta.CONCRETE);
						shape().add(method);
						}
					}
				}
			}
		}
	}
