package shape;

import flag.Access;

/**
        Accepts data about the access of a procedure.
*/
public class Selector$Access_meta implements Selector {
        final Access acc;
        public Selector$Access_meta(Access acc) { this.acc = acc; }
        /**
         * Selected when the member's access isa the given access, not only when it equals it.
         */
        public boolean accept(Member member) { return member.access().isa(acc); }
}
