package shape;

/**
        Decides whether a member is selected.
*/
interface Selector extends Selector_bt {
}
