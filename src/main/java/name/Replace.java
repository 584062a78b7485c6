/*
 * Collects renaming rules for packages, classes, members grouped by declaring class, and
 * variables, and the name classes query it during replace. When no rule exists, each lookup
 * returns its argument, or an identity expansion for variables, which lets callers detect a hit by
 * comparing references.
 */
package name;

import java.util.HashMap;
import java.util.Map;

public class Replace {
	protected final Map<Variable, Expanded> variables;
	protected final Map<Class, Map<Member, Member>> members = new HashMap<Class, Map<Member, Member>>();
	protected final Map<Class, Class> classes = new HashMap<Class, Class>();
	protected final Map<Package, Package> packages = new HashMap<Package, Package>();

	/**
	 * Copies each per-class member map, so members added to the copy stay out of the source.
	 */
	public Replace(Replace map) {
		variables = new HashMap<Variable, Expanded>();
		classes.putAll(map.classes);
		packages.putAll(map.packages);
		variables.putAll(map.variables);
		for (Class clazz : map.members.keySet()) {
			members.put(clazz, new HashMap<Member, Member>());
			members.get(clazz).putAll(map.members.get(clazz));
		}
	}

	public Replace() {
		variables = new HashMap<Variable, Expanded>();
	}

	protected Member get(Class base, Member member) {
		if (members.containsKey(base) && members.get(base).containsKey(member))
			return members.get(base).get(member);
		return member;
	}

	public void map(Package from, Package to) {
		packages.put(from, to);
	}

	protected Expanded get(Variable var) {
		if (variables.containsKey(var)) {
			return variables.get(var);
		}
		// The identity expansion leaves a name's text unchanged when it is spliced in by
		// setExpanded or Expanded.replace.
		return new Expanded("", var, "");
	}

	protected Class get(Class name) {
		if (classes.containsKey(name))
			return classes.get(name);
		return name;
	}

	protected Package get(Package pkg) {
		if (packages.containsKey(pkg))
			return packages.get(pkg);
		return pkg;
	}

	public void map(Class base, Member from, Member to) {
		if (!members.containsKey(base)) {
			members.put(base, new HashMap<Member, Member>());
		}
		members.get(base).put(from, to);
	}

	public void map(Class from, Class to) {
		// Only a class with a package can be mapped, and only to a class without one.
		if (from.pkg() == null)
			throw new Error("" + from);
		if (to.pkg() != null)
			throw new Error("" + to);
		classes.put(from, to);
	}

	public void map(Variable var, Expanded exp) {
		variables.put(var, exp);
	}

	@Override
	public String toString() {
		return classes + " " + packages + " " + members + " " + variables;
	}
}
