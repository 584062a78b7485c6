package bt;

/**
 * Concrete EnclosingMethod attribute; it adds nothing to EnclosingMethod_bt.
 */
public class EnclosingMethod extends EnclosingMethod_bt {}
