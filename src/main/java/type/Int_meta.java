/*
 * Makes int a 32-bit integral whose Java source name is int.
 */
package type;

public class Int_meta extends Integral{
  public Int_meta() { width=32;}
  public String javaSource() {
	return "int";
  }
}
