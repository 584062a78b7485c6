/*
 * Merges class types by subtyping: if this isa other the result is other, if other isa this it is
 * this, and otherwise the superclass is merged with other, climbing until one side is a supertype.
 * Non-class types use the superclass merge.
 */
package type;

import ins.Machine;

public abstract class Class extends Class_bt implements Constants_meta, Cloneable, Constants, Constants_bt {
        protected Class() { super(); }
        
        public Type merge_ins(Type other, Machine machine) {
                if (other instanceof Class) {
                        if (isa(other)) {
                                return other;
                        }
                        else if (other.isa(this)) {
                                return this;
                        }
                        else {
                                return shape().zuper().merge_ins(other, machine);
                        }
                }
                return super.merge_ins(other, machine);
        }
}
