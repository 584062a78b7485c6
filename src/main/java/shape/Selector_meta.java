package shape;

/**
        Decides whether a member is selected.
*/
public interface Selector_meta {
        /**
         * Selects every member; ClassMemberSet compares with it by identity to know its size.
         */
        Selector ACCEPT_ALL = new Selector$AcceptAll_meta();

        /**
         * True if member is selected; ACCEPT_ALL answers true for every member.
         */
        boolean accept(Member member);
}
