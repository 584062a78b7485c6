package shape;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
        The set of <tt>Throwables</tt> that this procedure may throw.
*/
public class Throwz_meta extends Element {
    /**
     * Returns this when the class is already present, so it never makes a copy without a change.
     */
    public Throwz add(type.Class name) {
        if (members.contains(name)) return (Throwz) this;
         Throwz result = (Throwz) copy();
        result.members.add(name);
        return result;
    }
    public String toString() { return members.toString(); }
        
    /**
     * Copy on write as in Procedure_meta; each renamed class is taken out, and the new names are
     * put in once all are out, so a class renamed to one that is itself renamed onward still fits.
     */
    public Element replace(type.Replace replace) {
        if (this == EMPTY) return EMPTY;
        Throwz_meta result;
        result = (Throwz) super.replace(replace);
        Set<type.Class> renamed = new HashSet();
        for (Iterator i = members.iterator(); i.hasNext();) {
            type.Class name = (type.Class) i.next();
            type.Class newName = (type.Class) name.replace(replace);
            if (name != newName && result == this) {
                result = (Throwz) copy();
            }
            if (name != newName) {
                // Each step must succeed; a failure means two members were renamed to one class
                // or the set was out of step.
                if (!result.members.remove(name)) throw new Error();
                if (!renamed.add(newName)) throw new Error();
            }
        }
        for (type.Class newName : renamed) if (!result.members.add(newName)) throw new Error();
        return result;
    }
    public Element copy() { Throwz_meta result = (Throwz) super.copy(); result.members = new HashSet(members); return result; }
    public static final Throwz EMPTY = new Throwz();
    /**
     * Every class in element must be in this set or be a subclass of one of its members. Found
     * subclasses are added to this set, so the call changes its receiver.
     */
    public boolean matches(Element element) {
        Throwz_meta except = (Throwz) element;
        for (Iterator i = except.members.iterator(); i.hasNext();) {
            type.Class except_member = (type.Class) i.next();
            if (members.contains(except_member)) continue;
            boolean found = false;
            for (Iterator j = members.iterator(); j.hasNext();) {
                type.Class member = (type.Class) j.next();
                if (except_member.isa(member)) { members.add(except_member); found = true; break; }
            }
            if (found) continue;
            return false;
        }
        return true;
    }

    
    /**
     * Gives "" when there are no throws, else " throws A, B" with a leading space for appending
     * after a signature; order follows the HashSet.
     */
    public String javaSource_meta() {
        String result = "";
        if (!members.isEmpty()) {
            result += " throws ";
            for (Iterator i = members().iterator(); i.hasNext();) {
                result += ((type.Class) i.next()).javaSource();
                if (i.hasNext()) result += ", ";
            }
        };
        return result;
    }

    /**
     * Set, so a class appears only once; copy() gives each copy its own set.
     */
    protected Set<type.Class> members = new HashSet();
    public Set<type.Class> members() { return members; }
}
