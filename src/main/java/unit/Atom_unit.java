package unit;

import java.util.Iterator;
import java.util.Set;

import shape.Replace;

/** A unit whose exported classes the user writes in Java and compiles
 * against the atom's stubs. Building it checks the compiled ("raw")
 * classes against the shapes its signatures require and copies them
 * into the built root.
 */
public class Atom_unit extends Unit {

  public Atom_unit(final String name) {
    super(name);
  }

  protected void buildInner(final Environment env) {
    // A null root means nothing was compiled, which is a failure, not an empty unit.
    final plf.Root raw = env.loadRaw((Atom)this, stub());
    if (raw == null) {
      env.err().println("no compiled classes for "+this);
      env.fail();
      return;
    }
    verify_unit(env, raw);
    // Nothing is put into built() once verification has failed.
    if (env.hasFailed()) return;

    // Every compiled package and class keeps its name in built(); exported packages exist there
    // even when they hold no class.
    final Replace r = new Replace();
    {
      final Iterator i = exports().iterator();
      while (i.hasNext()) {
        new plf.Package(built(), ((Package)i.next()).name());
      }
    }
    {
      final Iterator i = raw.packages().values().iterator();
      while (i.hasNext()) {
        final plf.Package pkg = (plf.Package)i.next();
        // A package that is both exported and compiled reuses the package made for the export, so
        // it is never made twice.
        final plf.Package out = built().containsPackage(pkg.name())
          ? built().packages().get(pkg.name())
          : new plf.Package(built(), pkg.name());
        // copyInto renames each raw class through r into its package in built().
        r.map(pkg, out);
        final Iterator classes = pkg.classes().values().iterator();
        while (classes.hasNext()) {
          // The classes are made without shapes beforehand because copyInto looks up each copy by
          // name in built().
          new plf.Class(out, ((plf.Class)classes.next()).name().nopkg());
        }
      }
    }
    env.copyInto(raw, built(), r);
  }

  /** Checks that every class of the exported packages is compiled and
   * has the shape that its signature requires.
   */
  public void verify_unit(final Environment env, final plf.Root raw) {
    {
      final Iterator i = exports().iterator();
      while (i.hasNext()) {
        final Package p = (Package)i.next();
        final Iterator classes = p.classes().values().iterator();
        while (classes.hasNext()) {
          final Class c = (Class)classes.next();
          if (!raw.containsPackage(p.name()) ||
              !raw.packages().get(p.name()).containsClass(c.name().nopkg())) {
            env.err().println("class "+c.name()+" of "+this+" is not compiled");
            env.fail();
          }
        }
      }
    }
    // The shape checks below read every exported class from raw, so they run only when none is
    // missing.
    if (env.hasFailed()) return;

    // The signatures' shapes are mapped to the compiled names: exports to raw, imports to the
    // stub, whose classes get their shapes so that the raw classes can extend them.
    newStub1_unit(env, stub(), raw);
    final Replace u2r = new Replace();
    u2r_unit(raw, stub(), u2r);
    final AtomSet_unit collapse = new AtomSet_unit(this, raw);
    final Iterator i = exports().iterator();
    while (i.hasNext()) {
      final Package p = (Package)i.next();
      final plf.Package rp = raw.packages().get(p.name());
      final Iterator classes = p.classes().values().iterator();
      while (classes.hasNext()) {
        final Class c = (Class)classes.next();
        // rp and rc are not null here: the loop above fails on any missing class, and the method
        // returns on failure.
        final plf.Class rc = rp.classes().get(c.name().nopkg());
        // Each push is matched by the pop at the end of this loop body, on both branches.
        env.pushErrorPreface("checking compiled class \""+c.name()+"\" of "+this);
        if (!rc.shape().verify(env.err())) {
          env.err().println("compiled class \""+c.name()+"\" failed verification");
          env.fail();
        }
        else {
          final shape.Class nshape = rc.shape().collapse((Set<type.Class>)(Set)collapse);
          // The required shape is rewritten through u2r into the compiled names before it is
          // compared.
          if (!nshape.matches(c.shape().replace(u2r, c.newType()), env.err())) {
            env.err().println("compiled class \""+c.name()+"\" does not match the shape required by the signature of "+p);
            env.fail();
          }
        }
        env.popErrorPreface();
      }
    }
  }

  /** The latest of the sources' and the compiled classes' times.
   */
  public long modifiedRaw_unit(final Environment env) {
    long tm = super.modifiedRaw_unit(env);
    // A throwaway stub, as in modifiedBuilt_unit: a compound asks before this atom is built.
    final plf.Root raw = env.loadRaw((Atom)this, newStub0_unit(env));
    // With no compiled classes, only the sources' time counts.
    if (raw != null && env.modified(raw) > tm) {
      tm = env.modified(raw);
    }
    return tm;
  }

  public String toString() {
    return "atom "+super.toString();
  }
}
