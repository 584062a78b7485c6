/*
 * Views a raw class shape through a particular type.Class. Member queries read the raw shape's
 * fields, methods and inits and filter them with select_meta, using the accept-all selector unless
 * one is given, while the lookup and freshMethod calls hand the viewing type to the raw shape's
 * own methods.
 */
package shape;

import java.util.Set;

public class Type_meta {
        
        final Class raw;
        public Class shape0_meta() { return raw; }
        
        final type.Class type;
        public type.Class type() { return type;}
        
        public Type_meta(Class raw, type.Class type) {
                // The raw shape is required; the viewing type is stored without a check.
                if (raw == null) throw new Error();
                this.type = type;
                this.raw = raw;
        }
        
        public Set<Key> fields() { return shape0_meta().select_meta(shape0_meta().fields, Selector_meta.ACCEPT_ALL); }
        public Set<Key> methods() { return shape0_meta().select_meta(shape0_meta().methods, Selector_meta.ACCEPT_ALL); }
        public Set<Key> inits() { return shape0_meta().select_meta(shape0_meta().inits, Selector_meta.ACCEPT_ALL); }
        public Set<Key> fields(Selector selector) { return shape0_meta().select_meta(shape0_meta().fields, selector); }
        public Set<Key> methods(Selector selector) { return shape0_meta().select_meta(shape0_meta().methods, selector); }
        public Set<Key> inits(Selector selector) { return shape0_meta().select_meta(shape0_meta().inits, selector); }
        public Method actualMethod(Key key) { return shape0_meta().methods.get(key); }
        public Field actualField(Key key) { return shape0_meta().fields.get(key); }
        public Init actualInit(Key key) { return shape0_meta().inits.get(key); }
        /**
         * Checks fields, then methods, then inits, so a key found in several returns the field or
         * method first; a key in none throws an Error.
         */
        public Member actual(Key key) {
                if (shape0_meta().fields.containsKey(key)) return actualField(key);
                if (shape0_meta().methods.containsKey(key)) return actualMethod(key);
                if (shape0_meta().inits.containsKey(key)) return actualInit(key);
                throw new Error();
        }
        
        public type.Class zuper() { return shape0_meta().zuper; }
        public Set<type.Class> interfaces() { return shape0_meta().interfaces; }
        
        public type.Class freshMethod(Key key) {
                return shape0_meta().freshMethod_meta(type, key);
        }
        public type.Class lookupField(Key key) {
                return shape0_meta().lookupField_meta(type, key);
        }
        public type.Class lookupMethod(Key key) {
                return shape0_meta().lookupMethod_meta(type, key);
        }
}
