package shape;

/**
        Decides whether a member is selected.
*/
public interface Selector_bt extends Selector_meta {
}
