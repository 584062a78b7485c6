/*
 * Concrete attribute for unrecognised names, passing its name to Unknown_bt.
 */
package bt;

public class Unknown extends Unknown_bt {
	public Unknown(String name){
	    super(name);
	}
}
