package flag;

/**
 * The flags that have no meta class, used when class files are read and written. Constants_meta
 * initialises this interface along with itself.
 */
public interface Constants extends Constants_meta {
	/**
	 * Constructed in this order, which is the order they get in the sets.
	 */
	Deprecated DEPRECATED = new Deprecated();
	Synthetic SYNTHETIC = new Synthetic();
	Native NATIVE = new Native();
	Strict STRICT = new Strict();
	Synchronized SYNCHRONIZED = new Synchronized();
	Transient TRANSIENT = new Transient();
	Volatile VOLATILE = new Volatile();
}
