/*
 * Holds an ordered list of roots and looks packages and classes up by scanning them front to back,
 * so an earlier root wins. addRoot and prependRoot return clones with their own list, leaving this
 * environment unchanged; prepending gives a root precedence over all others.
 */
package type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Environment_meta implements Cloneable {
        public String toString() { return roots.toString(); }
        protected List<Root> roots = new ArrayList();
        public Environment addRoot(Root root) {
                // The class is Cloneable, so clone succeeds; the catch only satisfies the checked
                // exception.
                try {
                        Environment result = (Environment) clone();
                        result.roots = new ArrayList(roots);
                        result.roots.add(root);
                        return result;
                }
                catch (CloneNotSupportedException e) {
                        throw new Error("" + e);
                }
        }
        public Environment prependRoot(Root root) {
                try {
                        Environment result = (Environment) clone();
                        result.roots = new ArrayList(roots);
                        result.roots.add(0, root);
                        return result;
                }
                catch (CloneNotSupportedException e) {
                        throw new Error("" + e);
                }
        }
        /**
         * A root that has the package but not the class does not stop the search; the next root is
         * tried, and an Error follows when none has both.
         */
        public Class findClass(name.Class name) {
                for (Iterator i = roots.iterator(); i.hasNext();) {
                        Root root = (Root) i.next();
                        if (root.containsPackage(name.pkg())) {
                                Package pkg = root.findPackage(name.pkg());
                                if (pkg.containsClass(name.nopkg())) {
                                        return pkg.findClass(name.nopkg());
                                }
                        }
                }
                throw new Error("cannot find class " + name + " in " + this);
        }
        /**
         * Returns the package from the first root that contains it, even if a later root holds a
         * package of the same name.
         */
        public Package findPackage(name.Package p) {
                for (Iterator i = roots.iterator(); i.hasNext();) {
                        Root root = (Root) i.next();
                        if (root.containsPackage(p)) {
                                return root.findPackage(p);
                        }
                }
                throw new Error("cannot find package " + p + " in " + this);
        }
        public boolean containsPackage(name.Package p) {
                for (Iterator i = roots.iterator(); i.hasNext();) {
                        Root root = (Root) i.next();
                        if (root.containsPackage(p)) {
                                return true;
                        }
                }
                return false;
        }
}
