package loc;

/** A type in the local world.
**/
public class Type  extends TypeBase {
	/**
	 * Protected, so instances come only from ClassBase.newType or from subclasses.
	 */
	protected Type() {
		
	}
}
