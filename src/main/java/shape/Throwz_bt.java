package shape;

/**
        The set of <tt>Throwables</tt> that this procedure may throw.
*/
public class Throwz_bt extends Throwz_meta {
}
