package shape;

class Selector$2_meta implements Selector {
        /**
         * Accepts every member with no condition.
         */
        public boolean accept(Member member) { return true; }
}
