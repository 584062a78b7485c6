package ins;

import type.Environment;
import type.Type;

/**
 * The array instructions: element load and store, the three ways to create an array, and
 * arraylength. Within ins the name Array is this class; the array type is type.Array.
 */
public abstract class Array extends Instruction implements Cloneable {

	protected int size () {
		// Element loads and stores and arraylength are just the opcode byte, with no operands.
		return 1;
	}

	static void activate () {
		// byte and boolean arrays share baload/bastore, so BOOLEAN is not registered
		TypeInfo[] types = {
			TypeInfo.INT, TypeInfo.LONG, TypeInfo.FLOAT, TypeInfo.DOUBLE,
			TypeInfo.REFERENCE, TypeInfo.BYTE, TypeInfo.CHAR, TypeInfo.SHORT
		};
		for (int i = 0; i < types.length; i++) {
			// A load and a store for each of the eight types, sixteen instructions in all.
			new Array$Load(types[i]).put00_ins();
			new Array$Store(types[i]).put00_ins();
		}
		new Array$New().put00_ins();
		new Array$NewRef().put00_ins();
		new Array$Length().put00_ins();
		new Array$MultiNew().put00_ins();
	}

	/**
	 * Pops an array reference (or null) and records it as an argument.
	 */
	protected Value popArray (Machine m) {
		Value a = m.pop();
		// Any reference passes, null included, so the element type is not checked here.
		m.check(a.type(m.context) instanceof type.Ref, "not an array: " + a);
		args().add(a);
		return a;
	}

	/**
	 * Pops an int (a count or an index) and records it as an argument.
	 */
	protected Value popInt (Machine m) {
		Value a = m.pop();
		m.check(a.type(m.context).isa_ins(TypeInfo.INT), "not an int: " + a);
		args().add(a);
		return a;
	}

	/**
	 * The type of the array an element instruction works on: that of its first argument, or
	 * null before the data-flow analysis has run.
	 */
	protected Type arrayType (Environment env) {
		// Empty until execute records the arguments.
		if (args().isEmpty()) {
			return null;
		}
		return args().get(0).type(env);
	}
}
