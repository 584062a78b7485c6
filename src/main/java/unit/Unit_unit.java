/*
 * Models an executable unit with its packages, imports, exports and opens. build calls resolve,
 * creates a stub from the imports and generics, and compares the built and source modification
 * times. When out of date it links through buildInner and saves; otherwise it loads the built
 * copy, and both paths finish by filling stub shapes with newStub1_unit. resolve binds opens and
 * package signatures, moves every package through three resolution stages in order, verifies class
 * shapes and rejects final generic bounds. stub and built are set only by build.
 */
package unit;

import flag.Constants_meta;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import shape.Replace;

import type.Variable;
import type.Variable_meta;

/** An executable unit
 */
public class Unit_unit
extends Root
{ public final HashSet<Package> imports = new HashSet<>();
  public final HashSet<Package> exports = new HashSet<>();
  public final HashSet<Open> opens = new HashSet<>();

  private final Set<Package> READ_imports =
    Collections.unmodifiableSet(imports);
  private final Set<Package> READ_exports =
    Collections.unmodifiableSet(exports);
  private final Set<Open> READ_opens =
    Collections.unmodifiableSet(opens);

  /** If {@link #isResolved} then {@link #resolve(Environment) resolve}
   * has already been called.
   */
  public boolean isResolved = false;

  /** The stub root
   */
  private plf.Root stub = null;
  /** The built root
   */
  private plf.Root built = null;

  private final String name;

  /** The name of this unit
   */
  public String name() { return name; }

  /** @param name the name of this unit
   */
  public Unit_unit(String name) { this.name = name; }

  public String toString() { return name; }

  /** The packages that this Unit imports
   */
  public Set<Package> imports() { return READ_imports; }

  /** The packages that this Unit exports
   */
  public Set<Package> exports() { return READ_exports; }

  /** The Opens in this Unit
   */
  public Set<Open> opens() { return READ_opens; }

  /** Makes a package of this unit one of its imports
   */
  public void makeImport(Package p) {
    // p must already belong to this unit. Adding it twice has no effect because imports is a set.
    if (p.root() != this) throw new Error();
    imports.add(p);
  }

  /** Makes a package of this unit one of its exports
   */
  public void makeExport(Package p) {
    if (p.root() != this) throw new Error();
    exports.add(p);
  }

  /**
   * A miss for a class that its known package already holds is treated as an internal error. Any
   * other miss goes to the inherited handler.
   */
  public void missClass(name.Class cls) {
    if (packages().keySet().contains(cls.pkg())) {
      Package pkg = packages().get(cls.pkg());
      if (pkg.containsClass(cls.nopkg())) {
        throw new Error("WTF?");
      }
    }
    super.missClass(cls);
  }

  /** Resolve this unit, then link and save it if the built copy is out
   * of date, otherwise load the existing built copy.
   */
  public final void build(Environment env) {
    // Once a built root exists, further calls do nothing. After a failed link, built stays null.
    if (built != null) return;
    resolve(env);
    if (env.hasFailed()) {
      env.err().println("cannot link "+this+" with errors");
      return;
    }
    // This stub is kept for linking or loading; modifiedBuilt_unit creates its own separate stub
    // just for the date check.
    stub = newStub0_unit(env);
    // With no built copy the built time is 0, so a source time of 100 links; a built time of 200
    // skips linking and loads.
    if (modifiedBuilt_unit(env) < modifiedRaw_unit(env)) {
      System.err.println("linking "+this);
      env.pushErrorPreface("linking "+this);
      built = env.newBuilt((Unit)this);
      buildInner(env);
      if (env.hasFailed()) {
        // Both are cleared, so stub() and built() throw until a later build succeeds.
        built = null;
        stub = null;
        env.err().println("cannot link "+this+" with errors");
      } else {
        if (stub == null || built == null) throw new Error("0");
        newStub1_unit(env,stub,built);
        System.err.println("saving "+this);
        env.save((Unit)this);
      }
      env.popErrorPreface();
    } else {
      System.err.println(this+" is up to date");
      built = env.loadBuilt((Unit)this,stub);
      newStub1_unit(env,stub,built);
    }
  }

  /** @return The raw modified date, which is the latest source
   * modification date.
   */
  public long modifiedRaw_unit(Environment env) {
    return modifiedSource_unit(env);
  }

  /**
   * Newest time over the unit itself and each package that has a signature, which includes that
   * signature's supers via modified_unit. Packages without a signature are skipped.
   */
  public long modifiedSource_unit(Environment env) {
    long result = env.modified((Unit)this);
    for (Iterator/*<Package>*/i = packages().values().iterator();
         i.hasNext(); ) {
      Package_unit p = (Package_unit)i.next();
      if (p.sig() != null) {
        long di = p.sig().modified_unit(env);
        if (di > result) result = di;
      }
    }
    return result;
  }

  /**
   * Returns 0 when no built copy can be loaded, which forces linking whenever the source time is
   * positive.
   */
  public long modifiedBuilt_unit(Environment env) {
    plf.Root stub = newStub0_unit(env);
    plf.Root built = env.loadBuilt((Unit)this,stub);
    if (built == null) return 0;
    return env.modified(built);
  }

  protected void buildInner(Environment env) {
    throw new Error("abstract");
  }

  /**
   * Adds one plf package per import with the same name, holding an empty class per imported class.
   * A TVAR package with one class per generic variable is added only when generics exist.
   */
  public plf.Root newStub0_unit(Environment env) {
    plf.Root result = env.newStub((Unit)this);
    for (Iterator/*<Package>*/i = imports().iterator(); i.hasNext();) {
      Package_unit p = (Package_unit)i.next();
      plf.Package pkg = new plf.Package(result,p.name());
      for (Iterator ci = p.classes().values().iterator(); ci.hasNext(); ) {
        Class_unit cls = (Class_unit)ci.next();
        new plf.Class(pkg,cls.name().nopkg());
      }
    }
    if (!generics().isEmpty()) {
      plf.Package tvar = new plf.Package(result,Root_unit.TVAR);
      for (Iterator/*<Variable>*/i = generics().values().iterator();
           i.hasNext(); ) {
        Variable v = (Variable)i.next();
        new plf.Class(tvar,new name.Class(v.name()));
      }
    }
    return result;
  }

  /**
   * Maps exports to packages of the first root, imports to packages of the second, and each
   * generic variable to the type of its TVAR class in the second root.
   */
  protected void u2r_unit(plf.Root stub, plf.Root built, Replace map) {
    for (Iterator/*<Package>*/i = exports().iterator(); i.hasNext(); ) {
      Package_unit exp = (Package_unit)i.next();
      map.map(exp,(plf.Package)stub.packages().get(exp.name()));
    }
    for (Iterator/*<Package>*/i = imports().iterator(); i.hasNext(); ) {
      Package_unit imp = (Package_unit)i.next();
      map.map(imp,(plf.Package)built.packages().get(imp.name()));
    }
    for (Iterator/*<Variable>*/i = generics().values().iterator();
         i.hasNext(); ) {
      Variable_meta v = (Variable)i.next();
      plf.Package tv = built.packages().get(Root_unit.TVAR);
      plf.Class cls = tv.classes().get(new name.Class(v.name()));
      map.map(v,cls.newType());
    }
  }

  public plf.Root newStub1_unit(Environment env, plf.Root stub, plf.Root built) {
    Replace map = new Replace();
    // Arguments are passed as (built, stub), so imports and generics resolve against this stub,
    // whose TVAR package newStub0_unit created.
    u2r_unit(built,stub,map);
    for (Iterator/*<Package>*/i = imports().iterator(); i.hasNext();) {
      Package_unit p = (Package_unit)i.next();
      for (Iterator ci = p.classes().values().iterator(); ci.hasNext(); ) {
        Class_unit cls = (Class_unit)ci.next();
        // Each imported class's type is mapped to its stub class, which then receives the unit
        // class's shape rewritten through the same map.
        plf.Type stype = (plf.Type)cls.newType().replace(map);
        stype.clazz().setShape(cls.shape().replace(map,cls.newType()));
      }
    }
    // Each type variable's class gets the plainest shape that stands for its bound: a public
    // class that extends the bound, or implements it where the bound is an interface.
    for (Iterator/*<Variable>*/i = generics().values().iterator();
         i.hasNext(); ) {
      Variable v = (Variable)i.next();
      type.Class bound = (type.Class)v.bound().replace(map);
      shape.Class vshape = new shape.Class();
      if (v.bound().rawShape().isSet(Constants_meta.INTERFACE)) {
        vshape.setZuper(env.platform().findClass(new name.Class("java.lang.Object")));
        vshape.addInterface(bound);
      }
      else vshape.setZuper(bound);
      ((plf.Type)v.replace(map)).clazz().setShape(vshape);
    }
    // Returns the stub passed in rather than a new root.
    return stub;
  }

  /** @return The stub.
   */
  public plf.Root stub() {
    if (stub == null) throw new Error("built not created yet!");
    return stub;
  }
  /** @return The built root.
   */
  public plf.Root built() {
    if (built == null) throw new Error("built not created yet!");
    return built;
  }

  public void resolve(Environment env) {
    // The flag is set before any work, so a repeated or reentrant call returns at once, even if
    // the first run failed.
    if (isResolved) return;
    isResolved = true;
    env.pushErrorPreface("checking "+this);
    System.err.println("checking signature of "+this);
    // Each open's in, out and fixed packages that have a signature bind that signature's self to
    // the fixed package.
    for (Iterator/*<Open>*/oi = opens().iterator(); oi.hasNext(); ) {
      Open_unit op = (Open_unit)oi.next();
      if (op.in().signature != null) op.in().bind(op.in().signature.self(),op.fixed());
      if (op.out().signature != null) op.out().bind(op.out().signature.self(),op.fixed());
      if (op.fixed().signature != null) op.fixed().bind(op.fixed().signature.self(),op.fixed());
    }
    for (Iterator/*<Package>*/i = packages().values().iterator(); i.hasNext();) {
      Package_unit p = (Package_unit)i.next();
      // Binding is skipped if it was already done, for example by an open above; otherwise the
      // package binds its signature self to itself.
      if (p.signature != null && !p.isBound_unit(p.signature.self()))
	p.bind(p.signature.self(),p);
      p.setDefaults_unit(this);
    }
    // Separate loops ensure no package begins a stage until all packages have finished the
    // previous one.
    for (Iterator/*<Package>*/i = packages().values().iterator(); i.hasNext();) {
      Package_unit p = (Package_unit)i.next();
      p.resolve(env,Package_unit.CLASS_RESOLVED);
    }
    for (Iterator/*<Package>*/i = packages().values().iterator(); i.hasNext();) {
      Package_unit p = (Package_unit)i.next();
      p.resolve(env,Package_unit.SHAPE_RESOLVED);
    }
    for (Iterator/*<Package>*/i = packages().values().iterator(); i.hasNext();) {
      Package_unit p = (Package_unit)i.next();
      p.resolve(env,Package_unit.FULL_RESOLVED);
    }
    for (Iterator/*<Package>*/i = packages().values().iterator(); i.hasNext();) {
      Package_unit p = (Package_unit)i.next();
      for (Iterator/*<Class>*/ci = p.classes().values().iterator();
           ci.hasNext(); ) {
        Class_unit cls = (Class_unit)ci.next();
        env.pushErrorPreface("checking class "+cls.name()+" in unit "+name());
        // A verification failure is recorded through env.fail, but checking continues with the
        // remaining classes.
        if (!cls.shape().verify(env.err())) {
          env.err().println("failed initial verification");
          env.fail();
        }
        env.popErrorPreface();
      }
    }
    for (Iterator/*<Variable>*/gi = generics().values().iterator();
         gi.hasNext(); ) {
      Variable_meta var = (Variable)gi.next();
      // A final bound cannot be used, because newStub1_unit gives each variable's class the bound
      // as its superclass.
      if (var.bound().rawShape().isSet(Constants_meta.FINAL)) {
        env.err().println(var+" bound to final class "+var.bound());
        env.fail();
      }
    }
    env.popErrorPreface();
  }
}
