package type;

/**
 * Adds nothing and sits between Variable_meta and Variable.
 */
public class Variable_bt extends Variable_meta {
    public Variable_bt(final String n, final Class c) { super(n, c); }
}
