/*
 * A local class, which the base constructor registers in its package.
 */
package loc;

import java.util.HashSet;
import java.util.Set;

/** A class in the local world. */
public class Class extends ClassBase {
	public Class(Package p0, name.Class n0) {
		super(p0,n0);
	}

	public String toString() { return "local class "+pkg().root().name()+"@"+pkg().name()+"."+name().nopkg(); }
	
	public void setShape(shape.Class c0) {
		super.setShape(c0);
	}

	/**
	 * Keys of the protected non-static methods that no superclass declares; Root.resolve2_unit
	 * fills this set.
	 */
	public final Set<shape.Key> fresh = new HashSet<shape.Key>();
}
