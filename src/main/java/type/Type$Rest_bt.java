/*
 * Continuation that receives a parsed type, the unparsed remainder and the environment.
 */
package type;

public interface Type$Rest_bt<A> {
  public abstract A doit_bt(final Type t, final String to, final Environment e);
}
