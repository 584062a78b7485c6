/*
 * Concrete member class; all of its behaviour comes from Member_bt.
 */
package bt;

public
class Member
extends Member_bt
{
}
