/*
 * Makes long a primitive printed as long, with default literal 0l.
 */
package type;

public class Long_meta extends Primitive {
  public String defaultValue(){return "0l";}
  public String javaSource() {
	return "long";
  }
}
