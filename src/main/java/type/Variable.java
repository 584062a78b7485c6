package type;

/**
 * Public concrete type variable that forwards its name and bound.
 */
public class Variable extends Variable_bt {
    public Variable(String n, Class c) { super(n, c); }
}
