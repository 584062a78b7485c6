package shape;

import java.util.HashSet;
import java.util.Set;

import unit.ArgVar;

/**
        A procedure whose argument list may end in an argument variable, a placeholder that a
        binding fills in with further arguments.
*/
public class Procedure extends Procedure_bt implements Cloneable {
        /**
         * Null when the argument list is complete.
         */
        protected ArgVar argVar;
        public ArgVar argVar() { return argVar; }

        /**
         * Copy-on-write, like addArg: the copy ends in v.
         */
        public Procedure set(ArgVar v) {
                Procedure result = (Procedure) copy();
                result.argVar = v;
                return result;
        }

        /**
         * Replaces the explicit arguments, then resolves the argument variable through the
         * argVars of a shape.Replace: the bound procedure's arguments are appended, and its own
         * argument variable, if any, takes the place of this one. An unbound variable stays as it
         * is. An appended argument whose name is already taken gets a free "aN" name.
         */
        public Element replace(type.Replace replace) {
                Procedure result = (Procedure) super.replace(replace);
                // Without an argument variable, or with a plain type.Replace, only the explicit
                // arguments change.
                if (argVar == null || !(replace instanceof Replace)) return result;
                Procedure bound = argVar.replace_unit((Replace) replace);
                // An unbound variable comes back as itself with no arguments, so the result keeps
                // this argVar.
                if (bound.argVar == argVar && bound.args.isEmpty()) return result;
                // Copies when super.replace returned this object, since the arguments are appended
                // in place below.
                if (result == this) result = (Procedure) copy();
                Set<String> names = new HashSet<String>();
                for (Arg arg : result.args) names.add(arg.name());
                for (Arg arg : bound.args) {
                        // E.g. with arguments a and x, a bound argument named a tries "a2", then
                        // "a3" if a2 is taken too.
                        int n = result.args.size();
                        while (names.contains(arg.name())) arg = arg.setName("a" + n++);
                        names.add(arg.name());
                        result.args.add(arg);
                }
                // The bound procedure's variable, or null, takes this one's place, so the argument
                // list may stay open.
                result.argVar = bound.argVar;
                return result;
        }

        /**
         * Besides equal arguments, both must end in the same argument variable (or none).
         */
        public boolean matches(Element element) {
                // Argument variables are compared by identity.
                return super.matches(element) && argVar == ((Procedure) element).argVar;
        }

        public String toString() {
                if (argVar == null) return super.toString();
                return super.toString() + " " + argVar;
        }
}
