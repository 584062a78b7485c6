/*
 * Public constructors for Replace that forward to Replace_bt.
 */
package type;

public class Replace extends Replace_bt{
	public Replace(final name.Replace n) {
		super(n);
	}
	public Replace(final Replace r) { super(r);}
	public Replace(){}
}
