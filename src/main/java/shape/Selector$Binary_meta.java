package shape;

import flag.Binary;

/**
        Accepts members that have the binary flag set.
*/
public class Selector$Binary_meta implements Selector {
        final Binary bin;
        public Selector$Binary_meta(Binary bin) { this.bin = bin; }
        /**
         * Selected when the member has this binary flag set.
         */
        public boolean accept(Member member) { return member.isSet(bin); }
}
