/*
 * Extends the rename mapping with a table from ArgVar to Procedure; the copy constructor copies
 * those entries too, so later map_unit calls on either object stay separate.
 */
package shape;

import java.util.HashMap;
import java.util.Map;

import unit.ArgVar;

public class Replace extends Replace_bt {
        public Replace(Replace orig) { super(orig); argVars.putAll(orig.argVars); }
        public Replace(type.Replace orig) { super(orig); }
        public Replace() { super(); }
        public final Map<ArgVar, Procedure> argVars = new HashMap();
        public void map_unit(ArgVar argVar, Procedure procedure) {
                argVars.put(argVar, procedure);
        }
}
