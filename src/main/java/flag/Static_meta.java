/*
 * Base of Static: a Binary flag for classes, methods and fields, rendered as "static ".
 */
package flag;

public class Static_meta extends Binary implements Class, Method, Field {
	public Static_meta() {}
	public String javaSource() {
		return "static ";
	}
}
