/*
 * Abstract class type that may carry type parameters, e.g. one parameter renders as Name<P>.
 * addParam and copy give objects with their own parameter list, raw strips the parameters, replace
 * renames the class and then each parameter, and isa walks interfaces and the superclass chain
 * through the class's shape.
 */
package type;

import flag.Access;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class Class_meta extends Ref implements Constants_meta, Cloneable, Constants, Constants_bt {
        public abstract name.Class name();
        public abstract shape.Type shape();
        public abstract shape.Class rawShape();
        public abstract Package pkg0();
        public abstract Class inner(name.Class nest);
        public abstract Class setShape(shape.Class shape);
        protected List<Ref> params = new ArrayList();
        /**
         * Read-only view; parameters change only through addParam, which works on a copy.
         */
        public List<Ref> params() {
                return Collections.<Ref>unmodifiableList(params);
        }
        protected Class_meta() { super(); }
        public Class addParam(Ref param) {
                Class result = (Class) copy();
                result.params.add(param);
                return result;
        }
        
        /**
         * The superclass replacement goes first; if it changes nothing, the class is renamed
         * through its raw form when that differs from this, or else found again under its replaced
         * package and name.
         */
        public Type replace(Replace replace) {
                Class result = (Class) super.replace(replace);
                if (result == this) {
                        if (!equals(raw())) {
                                // This object's parameters are put back on a copy of the new
                                // result below.
                                result = setRaw((Class) raw().replace(replace));
                                
                        }
                        else result = pkg0().replace(replace).findClass(name().replace(replace).nopkg());
                }
                if (result != this) {
                        // A new result is a copy, which may be a class object shared by every
                        // use, that gets this object's params before each parameter is replaced.
                        result = (Class) result.copy();
                        result.params = new ArrayList(params);
                }
                // Parameters are replaced one by one; a changed one is stored into result, copying
                // this first when result is still this.
                for (int i = 0; i < params.size(); i++) {
                        Ref param = params.get(i);
                        Ref newParam = (Ref) param.replace(replace);
                        if (param != newParam) {
                                if (result == this) result = (Class) copy();
                                result.params.set(i, newParam);
                        }
                }
                return result;
        }
        public Class setRaw(Class raw) {
                return raw;
        }
        public Class raw() {
                // Without parameters this is already raw; otherwise a copy gets a fresh empty
                // list, so this object's parameters stay put.
                if (params.size() == 0) return (Class) this;
                else {
                        Class result = (Class) super.copy();
                        result.params = new ArrayList();
                        return result;
                }
        }
        /**
         * Answers PUBLIC for any package argument.
         */
        public Access scope(Class pkg) { return  flag.Constants_meta.PUBLIC; }
        /**
         * Interfaces are checked with their own superinterfaces, then isa recurses up the
         * superclass chain; a null superclass ends the search.
         */
        public boolean isa(Type type) {
                if (super.isa(type)) return true;
                if (!(type instanceof Class)) return false;
                Class klass = (Class) type;
                for (Class face : shape().interfaces()) if (face.isa(klass)) return true;
                if (shape().zuper() == null) return false;
                if (shape().zuper().isa(klass)) return true;
                return false;
        }
        
        /**
         * Appends parameters in angle brackets separated by ", ", e.g. two give Name<P0, P1>; none
         * give the bare name.
         */
        public String javaSource() {
                String result = name().javaSource();
                if (params.isEmpty()) {
                         return result;
                }
                else {
                        result += '<';
                        for (Iterator i = params.iterator(); i.hasNext();) {
                                result += ((Ref) i.next()).javaSource();
                                if (i.hasNext()) result += ", ";
                        }
                        result += '>';
                        return result;
                }
        }
        
        /**
         * The copy gets its own parameter list, so adding to it leaves this one unchanged.
         */
        public Type copy() {
                Class_meta result = (Class) super.copy();
                result.params = new ArrayList(params);
                return result;
        }
}
