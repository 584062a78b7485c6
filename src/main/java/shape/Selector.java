package shape;

/**
        Decides whether a member is selected.
*/
public interface Selector extends Selector_bt {
}
