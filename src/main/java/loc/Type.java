/*
 * Type of a local class, which holds the class it stands for in clazz. New types come from
 * ClassBase.newType, and variants are copies with a different clazz. Hash code, name, package and
 * raw shape all come from clazz, and setShape always throws.
 */
package loc;

import flag.Access;
import flag.Constants_meta;

/** A type in the local world.
**/
public class Type extends type.Class {
	protected Class clazz;

	protected Type() {
	}

	@Override
	public boolean equals(type.Type type) {
		// When the base check, the subclass or the class differs, the decision passes to the other
		// type's reverseEquals.
		if (!super.equals(type))
			return type.reverseEquals(this);

		if (!(type instanceof Type))
			return type.reverseEquals(this);

		if ((((Type) type).clazz != this.clazz))
			return type.reverseEquals(this);

		return true;
	}

	@Override
	public type.Class inner(name.Class inner) {
		if (inner.pkg() != null)
			throw new Error();
		Type copy = (Type) copy();
		// The package-free name is nested under this class's name and looked up in the same
		// package; an absent class throws through missClass.
		copy.clazz = clazz.pkg().classes().get(
				inner.setOuter(clazz.name()).nopkg());
		return copy;
	}

	public Class clazz() {
		return clazz;
	}

	public shape.Class rawShape() {
		return clazz.shape();
	}

	public Type setClass(Class clazz) {
		// The same class returns this unchanged; any other gives a copy.
		if (this.clazz == clazz)
			return this;
		Type copy = (Type) copy();
		copy.clazz = clazz;
		return copy;
	}

	@Override
	public Access scope(type.Class from) {
		if (from instanceof Type) {
			// Two local types in one package see each other with PACKAGE access.
			if (((Type) from).clazz.pkg() == clazz.pkg())
				return Constants_meta.PACKAGE;
		}
		return super.scope(from);
	}

	@Override
	public type.Package pkg0() {
		return clazz.pkg();
	}

	@Override
	public type.Class setShape(shape.Class shape) {
		throw new Error("???");
	}

	@Override
	public int hashCode() {
		return clazz.hashCode();
	}

	@Override
	public String toString() {
		return clazz.toString();
	}

	@Override
	public name.Class name() {
		return clazz.name();
	}

	@Override
	public shape.Type shape() {
		return new shape.Type(rawShape(), this);
	}

}
