/*
 * Accepts a member only when both selectors do; s1 is skipped once s0 rejects.
 */
package shape;

public class Selector$And_meta implements Selector {
        final Selector s0, s1;
        public Selector$And_meta(Selector s0, Selector s1) { this.s0 = s0; this.s1 = s1; }
        public boolean accept(Member member) { return s0.accept(member) && s1.accept(member);}
}
