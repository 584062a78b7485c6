/*
 * Records, per class, which member Key is renamed to which; map adds entries and get looks them
 * up, answering the key itself when none is recorded.
 */
package shape;

import java.util.HashMap;
import java.util.Map;

/**
        Maps, per <tt>type.Class</tt>, member keys to their replacements.
*/
public class Replace_meta extends type.Replace {
        /**
                Copies its param.
        */
        public Replace_meta(Replace orig) { super(orig);
                // Each class gets a fresh inner map, so mapping on the copy leaves the original's
                // entries untouched.
                for (type.Class i : orig.keys.keySet()) {
                        keys.put(i, new HashMap());
                        keys.get(i).putAll(orig.keys.get(i));
                }
        }
        public Replace_meta(type.Replace orig) { super(orig); }
        public Replace_meta() { super(); }
        protected final Map<type.Class, Map<Key, Key>> keys = new HashMap();
        public String toString() {
                return super.toString() + " keys:" + keys.toString();
        }
        public void map(type.Class klass, Key from, Key to) {
                // Both keys must take the same number of arguments, e.g. mapping a one-arg
                // procedure to a two-arg one throws an Error.
                if (from.procedure().args().size() != to.procedure().args().size()) {
                        throw new Error(from + " " + to);
                }
                if (!keys.containsKey(klass)) keys.put(klass, new HashMap());
                keys.get(klass).put(from, to);
        }
        protected Key get(type.Class klass, Key key) {
                if (keys.containsKey(klass)) {
                        if (keys.get(klass).containsKey(key)) {
                                return keys.get(klass).get(key);
                        }
                }
                return key;
        }
}
