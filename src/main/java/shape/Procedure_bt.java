package shape;

/**
        Adds the argument part of a JVM descriptor to a procedure.
*/
public class Procedure_bt extends Procedure_meta {
        /**
         * Gives "(" + the descriptor of each argument + ")", e.g. "(ILjava/lang/String;)", without
         * the return type, which the member or the reference appends.
         */
        public String jvmTypeString_bt() {
                String result = "(";
                for (Arg arg : args()) {
                        // Only each argument's type goes into the descriptor, never its name; e.g.
                        // int and String give "(ILjava/lang/String;)".
                        result += arg.type().jvmTypeString_bt();
                }
                return result + ")";
        }
}
