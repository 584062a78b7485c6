/*
 * Describes a procedure by its ordered argument list, kept immutable: copy gives a new object with
 * its own list, and addArg and replace return changed copies rather than editing this one. The
 * shared EMPTY instance stands for no procedure, and replace passes it through unchanged.
 */
package shape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import type.Type;

/**
        Regular procedure declaration.
*/
public class Procedure_meta extends Element {
        
        protected List<Arg> args = new ArrayList();
        public List<Arg> args() { return args; }
        
        public static final Procedure EMPTY = new Procedure();
        
        /**
         * The copy gets its own list, so adding or setting args on it leaves this list alone; the
         * Arg objects themselves are shared.
         */
        public Element copy() { Procedure_meta result = (Procedure) super.copy(); result.args = new ArrayList(args); return result; }
        
        /**
         * Joins each Arg's rendering with ", " inside parentheses, e.g. two args give "(x, y)" and
         * none give "()".
         */
        public String javaSource_meta() {
                String result = "(";
                for (Iterator i = args().iterator(); i.hasNext();) {
                        result += ((Arg) i.next()).javaSource_meta();
                        if (i.hasNext()) result += ", ";
                }
                result += ")";
                return result;
        }
        
        public Element replace(type.Replace replace) {
                if (this == EMPTY) return EMPTY;
                Procedure_meta result = (Procedure) super.replace(replace);
                for (int i = 0; i < args.size(); i++) {
                        Arg arg = args.get(i);
                        Arg newArg = (Arg) arg.replace(replace);
                        if (arg != newArg) {
                                if (result == this) result = (Procedure) copy();
                                // set returns the element it replaced, which must be the old arg,
                                // so the copied list has to line up with this one index by index.
                                if (result.args.set(i, newArg) != arg) throw new Error();
                        }
                }
                // Replacement must keep the number of arguments.
                if (result.args.size() != args.size()) throw new Error("was \"" + this + "\" now \"" + result + "\"");
                return result;
        }
        
        public String toString() {
                if (this == EMPTY) return "<empty>";
                return javaSource_meta();
        }
        
        public Procedure addArg(Arg arg) {
                Procedure result = (Procedure) copy();
                result.args.add(arg);
                return result;
        }
        public Procedure addArg(Type type) {
                Procedure result = (Procedure) copy();
                // The new arg is named after its position, e.g. with two args already present it
                // becomes "a2".
                result.args.add(new Arg().setName("a" + result.args.size()).setType(type));
                return result;
        }
        
        public boolean matches(Element element) {
                // EMPTY on either side matches only itself; otherwise args must be equal element
                // by element, in order.
                if (!super.matches(element)) return false;
                else if (this == EMPTY || element == EMPTY) return element == this;
                Procedure_meta other = (Procedure) element;
                if (!args.equals(other.args)) return false;
                return true;
        }
}
