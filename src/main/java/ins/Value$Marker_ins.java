package ins;

import type.Environment;
import type.Type;

/**
 * The markers Value.SECOND and Value.ERROR: named singletons of a fixed type.
 */
class Value$Marker_ins extends Value {
	private final String name;
	private final Type type;

	/**
	 * type may be null, as for SECOND; type(env) then returns null.
	 */
	Value$Marker_ins (String name, Type type) {
		this.name = name;
		this.type = type;
	}

	public Type type (Environment env) {
		return type;
	}

	public String valueString () {
		return name;
	}
}
