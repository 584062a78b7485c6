/*
 * Sentinel type held in Constants.ERROR, which callers compare by identity; prints as "error".
 */
package type;

class Constants$Error_ins extends Type {
        public String toString() { return "error"; }
}
