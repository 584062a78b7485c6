/*
 * Base of a unit package: it holds the package name, the owning root and the class map. On
 * construction it registers itself in the root's package table, throwing if the name is already
 * taken. detach removes it again and throws if the entry held a different package. Class lookups
 * strip the package part of a name before using it as a key.
 */
package unit;

import java.util.Collections;
import java.util.Map;

public class Package_unit0 extends type.Package {
	protected final name.Package packageName;
	protected final Root root;
	protected final Map<name.Class, Class> classes = new ClassMap_unit0(this); 	
	protected final Map<name.Class, Class> classesView = Collections.unmodifiableMap(classes);
	
	public Package_unit0(Root e, name.Package p) { 
		this.packageName=p;
		this.root=e;
	  if(e.packages.containsKey(p))
	  	throw new Error("package "+p+" already exists in "+e);
	  e.packages.put(p, (Package) this);
	}	
	public void detach() { 
		if(root().packages.remove(packageName) != this)
			throw new Error();
	}
	 
	public type.Root root0() { return root(); }
	 
	public Root root() { return root; }

	public Map<name.Class, Class> classes() { return classesView; }
	
	void missClass_unit0(name.Class c) { root().missClass(c.setPackage(name())); }
	
	public type.Class findClass(name.Class c) { 
		return classes.get(c.nopkg()).newType(); 
	}
	public boolean containsClass(name.Class c) { 
		return classes.containsKey(c.nopkg()); 
	}
	
	public String toString() {	
		return root.toString()+":"+name().toString();
  }	
	
	public name.Package name() { return packageName; }
}
