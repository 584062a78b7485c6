/*
 * Makes short a 16-bit integral whose Java source name is short.
 */
package type;

public class Short_meta extends Integral{
  public Short_meta() {width=16;}
  public String javaSource() {
	return "short";
  }
}
