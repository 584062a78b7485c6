/*
 * Sentinel type held in Constants.JAL; prints as "jal".
 */
package type;

class Constants$Jal_ins extends Type {
        public String toString() { return "jal"; }
}
