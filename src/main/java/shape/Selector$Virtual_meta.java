package shape;

import flag.Virtual;

/**
        Accepts data about the virtual of a procedure.
*/
public class Selector$Virtual_meta implements Selector {
        final Virtual virt;
        public Selector$Virtual_meta(Virtual virt) { this.virt = virt; }
        /**
         * Selected when the member's virtual flag isa the given one.
         */
        public boolean accept(Member member) { return member.virtual().isa(virt); }
}
