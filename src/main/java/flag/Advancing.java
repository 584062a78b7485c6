/*
 * Package-private base that joins Advancing_meta with the Constants interfaces for chained flags.
 */
package flag;

abstract class Advancing extends Advancing_meta implements Constants, Constants_meta {
	Advancing() {}
}
