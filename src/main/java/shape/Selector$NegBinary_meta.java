package shape;

import flag.Binary;

/**
        Accepts members that do not have the binary flag set.
*/
public class Selector$NegBinary_meta implements Selector {
        final Binary bin;
        public Selector$NegBinary_meta(Binary bin) { this.bin = bin; }
        /**
         * Exact complement of Selector$Binary_meta for the same flag.
         */
        public boolean accept(Member member) { return !member.isSet(bin); }
}
