/*
 * Makes void a primitive whose Java source name is void.
 */
package type;

public class Void_meta extends Primitive {
  public String javaSource() {
	return "void";
  }
}
