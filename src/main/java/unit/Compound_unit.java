/*
 * Builds a compound unit by linking, checking and merging the units instantiated inside it as
 * locals. buildInner runs fixed phases over the roots from allLocals(): it resolves inits, threads
 * packages through the opens of self and of each local in creation order, resolves and links
 * signatures, and checks that every sink package is connected. It then verifies if the built
 * output is older than any source, builds every local, and records in one Replace per local which
 * packages, classes and members move or get renamed. The last step of buildInner hands each
 * Replace to env.copyInto, which copies that local's built output into this unit's built output.
 * Locals come only from the newLocal overloads, which fill both the name map and the
 * creation-ordered list; the modification times take the maximum over all locals.
 */
package unit;

import flag.Binary;
import flag.Constants_meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import loc.ClassBase;
import loc.Local;
import loc.PackageBase;
import loc.Root;
import loc.Self;

import name.Name;

import plf.Class_clazz;
import plf.Package_clazz;
import plf.Type_clazz;

import shape.Class_meta;
import shape.Init;
import shape.Key;
import shape.Key_meta;
import shape.Replace;

import type.Array;
import type.Primitive;
import type.Ref;
import type.Replace_meta;
import type.Type_meta;
import type.Variable;
import type.Variable_meta;

public class Compound_unit extends Unit {

  /**
   * Locals in creation order. The open-threading pass in buildInner walks this list, so the order
   * of newLocal calls decides which local's out package feeds the next local's in package.
   */
  public final List<Local> order = new ArrayList<Local>();

  /**
   * When true, buildInner prints SCAN traces of the package chain walk and REPLACE dumps of each
   * local's mapping to System.err.
   */
  private static boolean dbg = false;

  public Compound_unit(final String name) {
    super(name);
    // A read-only view over locals, so locals added later by newLocal show up in locals() and
    // allLocals() without callers being able to change the map.
    READ_locals = Collections.unmodifiableMap(locals);
  }

  protected void buildInner(final Environment env) {
    {
      // Every root's init is resolved before any package linking, because the passes below read
      // each root's packages and pkgLinkage.
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        r.resolveInit(env);
      }
    }

    // fix maps an open's unit-side name to the package that currently stands for it. It is seeded
    // with self's in packages, and each local in order overwrites it with its own out package, so
    // opens chain through the locals. Example: for open A, local $$0's in package is linked to
    // self's in package, then fix[A] holds $$0's out package, which $$1's in package is linked to
    // next.
    final Map fix = new HashMap();
    {
      final Iterator i = opens().iterator();
      while (i.hasNext()) {
        final Open_unit o = (Open)i.next();
        final loc.Package pkg = self().packages().get(o.in().name());
        fix.put(o.name_unit(), pkg);
      }
    }

    for (Local l : order) {
      final Iterator i = l.unit().opens().iterator();
      while (i.hasNext()) {
        final Open_unit o = (Open)i.next();
        final loc.Package lpkg = l.packages().get(o.in().name());
        // Links only an in package that has no link yet and only when a value for the name exists.
        // The put that follows always re-adds the key with this local's out package.
        if (!l.pkgLinkage().keySet().contains(lpkg) &&
        		fix.containsKey(o.name_unit())) {
          l.link(lpkg, (loc.Package)fix.get(o.name_unit()));
          fix.remove(o.name_unit());
        }
        fix.put(o.name_unit(), l.packages().get(o.out().name()));
      }
    }

    {
      // Self's out package takes whatever the last local left in fix. After that, fix holds self's
      // fixed package under the name for the sink pass below.
      final Iterator i = opens().iterator();
      while (i.hasNext()) {
        final Open_unit o = (Open)i.next();
        final loc.Package pkg = self().packages().get(o.out().name());
        if (!self().pkgLinkage().keySet().contains(pkg) &&
        		fix.containsKey(o.name_unit())) {
          self().link(pkg, (loc.Package)fix.get(o.name_unit()));
          fix.remove(o.name_unit());
        }
        final loc.Package ppkg = self().packages().get(o.fixed().name());
        fix.put(o.name_unit(), ppkg);
      }
    }

    {
      // Any sink package of any root that is still unlinked is linked to the fix entry under its
      // own name, if one exists. The key used here is pkg.name(), whereas the passes above keyed
      // fix by o.name_unit().
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        final Iterator packages = r.packages().values().iterator();
        while (packages.hasNext()) {
          final loc.Package pkg = (loc.Package)packages.next();
          if (pkg.isSink() && !r.pkgLinkage().containsKey(pkg)) {
            if (fix.containsKey(pkg.name())) {
              r.link(pkg, (loc.Package)fix.get(pkg.name()));
            }
          }
        }
      }
    }

    {
      // resolve1_unit runs on every root before any signature link is set.
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        r.resolve1_unit(env);
      }
    }

    {
      // The first of two signature-link passes; the second runs after doDefaultLink_unit so it
      // covers the linkage as it stands after default linking.
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        r.setSigLink_unit(env);
      }
    }

    {
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        r.doDefaultLink_unit(env);
      }
    }

    {
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        r.setSigLink_unit(env);
      }
    }

    {
      // Connectivity check. Each sink package that has classes or is linked must be linked to a
      // source package, or an Error is thrown. Each of its classes must be found by unqualified
      // name in that package or one reached through extended, with the same var(); misses are
      // reported through env.err and env.fail rather than thrown.
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        final Iterator ppkg = r.packages().values().iterator();
        while (ppkg.hasNext()) {
          final loc.Package pkg = (loc.Package)ppkg.next();
          if (pkg.isSink() && (!pkg.classes().isEmpty()||r.pkgLinkage().containsKey(pkg))) {
            if (r.pkgLinkage().containsKey(pkg)) {
              final loc.Package used = r.pkgLinkage().get(pkg);
              if (!used.isSource()) {
                throw new Error();
              }
              {
                final Iterator j = pkg.classes().values().iterator();
                while (j.hasNext()) {
                  final ClassBase c = (loc.Class)j.next();
                  loc.Package p = used;
                  // Walks the extended chain from the linked package until a package declares the
                  // class name; p ends as null if none does.
                  while (p != null && !p.classes().keySet().contains(c.name().nopkg())) {
                    p = p.extended;
                  }
                  if (p == null) {
                    env.fail();
                    env.err().print("class " + c.name().nopkg() + " not found in " + used + " (with ");
                    p = used;
                    while (p != null) {
                      // Prints each package in the chain with its class names and lexemeLinkage,
                      // so the message shows every place that was searched.
                      env.err().print(p.classes().keySet() + ":" + p.lexemeLinkage());
                      p = p.extended;
                    }
                    env.err().println(")");
                  }
                  else {
                    final loc.Class c2 = p.classes().get(c.name().nopkg());
                    // var() is compared by reference, not with equals.
                    if (c2.name().var() != c.name().var()) {
                      env.err().println("name of class " + c.name().nopkg() + " does not match " + c.name());
                      env.fail();
                    }
                  }
                }
              }
            }
            else {
              env.err().println("package not connected to " + pkg);
              env.fail();
            }
          }
        }
      }
    }

    // Stops before resolve2 and the merge, since they rely on every sink being linked and every
    // class being found.
    if (env.hasFailed()) {
      env.err().println("cannot link since error in locals");
      return;
    }

    {
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        final Iterator packages = r.packages().values().iterator();
        while (packages.hasNext()) {
          final loc.Package pkg = (loc.Package)packages.next();
          pkg.resolveInit(env);
        }
      }
    }

    {
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        r.resolve2_unit(env);
      }
    }

    // modifiedSource_unit takes the maximum over the locals, so an edit to any local's source also
    // triggers verification.
    if (modifiedBuilt_unit(env) < modifiedSource_unit(env)) {
      verify_unit(env);
    }
    else {
      System.err.println("no reason to verify " + this);
    }

    // Builds iterate the HashMap values of locals, not the order list, so build order is not
    // creation order.
    for (Local l : locals().values()) {
      l.unit().build(env);
    }

    if (env.hasFailed()) {
      env.err().println("cannot link since error in locals");
      return;
    }

    {
      // An empty built package is created for each export so that the placement pass below can
      // find it by name in built().
      final Iterator i = exports().iterator();
      while (i.hasNext()) {
        final Package_unit0 p = (Package)i.next();
        new plf.Package(built(), p.name());
      }
    }

    // map holds one Replace per Local. For each package in a local's built output, the target in
    // this unit's built output is found like this: follow lp's extending chain to the first
    // package that self's pkgLinkage links to, then take the self sink linked to it and the built
    // package with that sink's name. Without such a package, a new one is made with pkg's name as
    // outer and "_" plus the local name as base, for example base "_$$0" for local $$0.
    final Map map = new HashMap();
    for (Local l : locals().values()) {
      final Replace_meta r = new Replace();
      map.put(l, r);
      final name.Replace nr = new name.Replace();
      // nr is filled by u2lName_unit and is applied to names taken from the local's unit
      // declarations.
      l.u2lName_unit(nr, env);
      final Iterator packages = l.unit().built().packages().values().iterator();
      while (packages.hasNext()) {
        final Package_clazz pkg = (plf.Package)packages.next();
        Package up = null;
        loc.Package lp = null;
        if (l.unit().packages().containsKey(pkg.name())) {
          up = l.unit().packages().get(pkg.name());
          // A built package that the local's unit also declares must be one of its exports, or an
          // Error is thrown.
          if (!up.isExport()) {
            throw new Error();
          }
          lp = l.packages().get(pkg.name());
        }
        loc.Package x = null;
        {
          loc.Package xlp = lp;
          // Every package on the extending chain must be a source package, or an Error is thrown;
          // the walk stops at the first package that self links to, and x is null if it reaches
          // the end.
          while (xlp != null) {
            if (!xlp.isSource())
              throw new Error();
            if (self().pkgLinkage().values().contains(xlp))
              break;
            if (dbg) System.err.println("SCAN: "+xlp.name().javaSource()+"\t"+xlp.root().name()+"\t"+xlp.extending);
            xlp = xlp.extending;
          }
          x = xlp;
        }
        PackageBase lpkg = null;
        plf.Package pkgo = null;
        if (x != null) {
          // A reverse lookup: it scans self's links for the sink key whose linked source is x.
          final Iterator j = self().pkgLinkage().keySet().iterator();
          while (j.hasNext()) {
            lpkg = (loc.Package)j.next();
            if (self().pkgLinkage().get(lpkg) == x) {
              break;
            }
          }
          pkgo = built().packages().get(lpkg.name());
        }
        if (pkgo == null) {
          final String pre = "_";
          name.Package addr = new name.Package().setOuter(pkg.name()).setBase(pre + l.name());
          pkgo = new plf.Package(built(), addr);
        }
        r.map(pkg, pkgo);
        final Iterator classes = pkg.classes().values().iterator();
        while (classes.hasNext()) {
          final Class_clazz c = (plf.Class)classes.next();
          name.Class addr = null;
          // A class the unit declares gets its declared name with nr applied; other built classes
          // keep their built name.
          if (up != null && up.classes().containsKey(c.name().nopkg())) {
            addr = up.classes().get(c.name().nopkg()).name().nopkg().replace(nr);
          }
          else {
            addr = c.name().nopkg();
          }
          // the class name clashes unless it is reached through the linked package chain
          boolean collision = false;
          // A collision arises when the self sink lacks the name, or when lp has it and a package
          // after lp, up to and including x, also declares it. If lp is x, nothing is scanned. A
          // collision appends "_" plus the local name, so class C in local $$1 becomes C_$$1.
          if (lpkg != null) {
            if (lpkg.classes().containsKey(addr)) {
              if (lp.classes().containsKey(addr)) {
                loc.Package un = lp;
                while (un != x) {
                  un = un.extending;
                  if (un.classes().containsKey(addr)) {
                    collision = true;
                    break;
                  }
                }
              }
              else {
                throw new Error();
              }
            }
            else {
              collision = true;
            }
          }
          if (collision) {
            addr = (name.Class)addr.setEnd(addr.end() + "_" + l.name());
          }
          final Class_clazz out = new plf.Class(pkgo, addr);
          // Only classes whose name changed get an explicit type mapping next to the package
          // mapping made by r.map(pkg, pkgo).
          if (!addr.equals(c.name().nopkg())) {
            r.map(c.newType(), out.newType());
          }
        }
      }
    }

    {
      // Second per-local pass. It adds to the local's Replace the mappings for imports, generics,
      // renamed members and non-interface methods.
      final Iterator j = locals().values().iterator();
      while (j.hasNext()) {
        final Local l = (Local)j.next();
        final Replace r = (Replace)map.get(l);
        final name.Replace nr = new name.Replace();
        l.u2lName_unit(nr, env);
        final Iterator i = l.unit().imports().iterator();
        while (i.hasNext()) {
          final Package_unit0 ip = (Package)i.next();
          // data is the local's stub package for the import. It maps to self's stub package when
          // the link ends at self. Otherwise it maps to the linking local's built package
          // rewritten by that local's Replace, which must land in this unit's built root or an
          // Error is thrown.
          final Package_clazz data = (plf.Package)l.unit().stub().packages().get(ip.name());
          final loc.Package lpkg = l.pkgLinkage().get(l.packages().get(ip.name()));
          if (lpkg != null) {
            if (lpkg.root().isSelf_unit()) {
              r.map(data, stub().packages().get(lpkg.name()));
            }
            else {
              final plf.Package lipkg = lpkg.root().unit().built().packages().get(lpkg.name());
              final Package_clazz nd = (plf.Package)lipkg.replace((type.Replace)map.get((Local)lpkg.root()));
              if (nd.root() != built()) {
                throw new Error(lpkg+" "+nd+" "+map.get((Local)lpkg.root()));
              }
              r.map(data, nd);
            }
            // For each imported class, the nr-renamed name is searched along extended from lpkg.
            // In another local, the collision name "Name_<local>" from the placement pass is
            // preferred over the plain name. The stub type is mapped when the found name differs
            // or when the class lives only in a super package of lpkg.
            final Iterator classes = ip.classes().values().iterator();
            while (classes.hasNext()) {
              final Class_unit0 ic = (Class)classes.next();
              final Class_clazz stub = (plf.Class)data.classes().get(ic.name().nopkg());
              final Name localName = ic.name().nopkg().replace(nr);
              loc.Package tpkg = lpkg;
              while (true) {
                if (tpkg.classes().containsKey(localName)) {
                  Class_clazz nstub = null;
                  if (tpkg.root().isSelf_unit()) {
                    final plf.Package tdata = stub().packages().get(tpkg.name());
                    nstub = (plf.Class)tdata.classes().get(localName);
                  }
                  else {
                    final Package_clazz ndata = (plf.Package)tpkg.rpkg_unit().replace((type.Replace)map.get((Local)tpkg.root()));
                    if (ndata.root() != built()) {
                      throw new Error();
                    }
                    name.Class clash = (name.Class)localName.setEnd(localName.end()+"_"+((Local)tpkg.root()).name());
                    if (ndata.classes().containsKey(clash)) {
                      nstub = (plf.Class)ndata.classes().get(clash);
                    }
                    else {
                      nstub = (plf.Class)ndata.classes().get(localName);
                    }
                  }
                  if (!nstub.name().nopkg().equals(ic.name().nopkg()) || !lpkg.classes().containsKey(localName)) {
                    r.map(stub.newType(), nstub.newType());
                  }
                  break;
                }
                tpkg = tpkg.extended;
              }
            }
          }
        }

        // u2r is filled by u2r_unit from the local's unit-side types to its built and stub types;
        // the later passes translate unit types through it before applying r.
        final Replace u2r = new Replace();
        l.unit().u2r_unit(l.unit().built(), l.unit().stub(), u2r);

        {
          // Each generic variable of the local unit maps, in built form, to its binding. A
          // variable binding becomes the class of that name in self's stub TVAR package. Any other
          // binding has all array layers stripped, its class mapped to self's stub or to another
          // local's built output through that local's Replace, and is rewrapped with setElement on
          // the original array; primitive and plf types are kept as they are.
          final Iterator i2 = l.unit().generics().values().iterator();
          while (i2.hasNext()) {
            final Type_meta v = (Variable)i2.next();
            final plf.Type nv = (plf.Type)v.replace(u2r);
            final Ref bv = l.genericLinkage().get(v);
            final Ref dv;
            if (bv instanceof Variable) {
              dv = stub().packages().get(Root_unit.TVAR).classes().get(new name.Class(((Variable)bv).name())).newType();
            }
            else {
              type.Type ty = bv;
              while (ty instanceof Array) {
                ty = ((Array)ty).elem();
              }
              final type.Type ty2;
              if (ty instanceof Primitive || ty instanceof plf.Type) {
                ty2 = ty;
              }
              else {
                final ClassBase c = ((loc.Type)ty).clazz();
                if (c.pkg().root().isSelf_unit()) {
                  ty2 = stub().packages().get(c.pkg().name()).classes().get(c.name().nopkg()).newType();
                }
                else {
                  ty2 = c.pkg().root().unit().built().packages().get(c.pkg().name()).classes().get(c.name().nopkg()).newType().replace((type.Replace)map.get((Local)(c.pkg().root())));
                }
              }
              if (bv instanceof Array) {
                dv = ((Array)bv).setElement(ty2);
              }
              else {
                dv = (Ref)ty2;
              }
            }
            r.map(nv, dv);
          }
        }

        {
          // For every class in the local's unit packages, a method or field gets a key rename if
          // nr changes its name. Then each method and field key is moved to the type where it is
          // found: lookupMethod for static methods, freshMethod otherwise, and lookupField for
          // fields. It is mapped there when that differs from the result of mapping it relative to
          // the class itself.
          final Iterator i2 = l.unit().packages().values().iterator();
          while (i2.hasNext()) {
            final Package p = (Package)i2.next();
            final Iterator classes = p.classes().values().iterator();
            while (classes.hasNext()) {
              final Class_unit0 c = (Class)classes.next();
              final Type ty = (Type)c.newType();
              final Type_clazz nd = (plf.Type)ty.replace(u2r);
              final Class_clazz nh = nd.clazz();
              final Iterator ms = ty.shape().methods().iterator();
              final Iterator fs = ty.shape().fields().iterator();
              // One loop drains the methods first, then the fields.
              while (ms.hasNext() || fs.hasNext()) {
                final Key_meta key = ms.hasNext() ? (Key)ms.next() : (Key)fs.next();
                final name.Member mname = key.nameType().name().replace(c.name(), nr);
                // A different reference from replace is taken as a rename.
                if (mname != key.nameType().name()) {
                  final Key k1 = key.replace(ty, u2r);
                  final Key_meta k2 = k1.replace(nd, r);
                  r.map(nd, k1, k2.set(k2.nameType().setName(mname)));
                }
              }
              {
                final Iterator j3 = ty.shape().methods().iterator();
                while (j3.hasNext()) {
                  final Key k = (Key)j3.next();
                  final Key k1 = k.replace(ty, u2r);
                  final plf.Type nty = (plf.Type)(ty.shape().actualMethod(k).isSet(Constants_meta.STATIC)
                      ? nh.newType().shape().lookupMethod(k1) : nh.newType().shape().freshMethod(k1));
                  final Key k2 = k1.replace(nh.newType(), r);
                  if (!k2.equals(k1.replace(nty, r))) {
                    r.map(nty, k1, k2);
                  }
                }
              }
              {
                final Iterator j3 = ty.shape().fields().iterator();
                while (j3.hasNext()) {
                  final Key k = (Key)j3.next();
                  final Key k1 = k.replace(ty, u2r);
                  final plf.Type nty = (plf.Type)nh.newType().shape().lookupField(k1);
                  final Key k2 = k1.replace(nh.newType(), r);
                  if (!k2.equals(k1.replace(nty, r))) {
                    r.map(nty, k1, k2);
                  }
                }
              }
            }
          }
        }

        // rec maps each non-static method key, in built terms, to the set of types that freshly
        // introduce it for the local unit's declared classes. A package-access method there throws
        // an Error.
        final Map rec = new HashMap();
        {
          final Iterator i2 = l.unit().packages().values().iterator();
          while (i2.hasNext()) {
            final Package p = (Package)i2.next();
            final Iterator classes = p.classes().values().iterator();
            while (classes.hasNext()) {
              final Class c = (Class)classes.next();
              final Type ty = (Type)c.newType();
              final Class_clazz h = ((plf.Type)ty.replace(u2r)).clazz();
              {
                final Iterator i3 = ty.shape().methods().iterator();
                while (i3.hasNext()) {
                  final Key k = (Key)i3.next();
                  if (ty.shape().actualMethod(k).isSet(Constants_meta.STATIC)) {
                    continue;
                  }
                  final Key key = k.replace(ty, u2r);
                  final Type_clazz nty = (plf.Type)h.newType().shape().freshMethod(key);
                  if (nty.shape().actualMethod(key).access() == Constants_meta.PACKAGE) {
                    throw new Error(key+" in "+nty+" cannot be package access method: "+nty.shape().actualMethod(key).javaSource(""));
                  }
                  if (!rec.containsKey(key)) {
                    rec.put(key, new HashSet());
                  }
                  ((Set)rec.get(key)).add(nty);
                }
              }
            }
          }
        }

        {
          // Any non-static, non-private method in the local's built classes that is freshly
          // introduced in that local's built or stub output, and is missing from rec for that
          // type, is renamed with "_" plus the local name. For example, method m in local $$0
          // becomes m_$$0 in the merged output.
          final Iterator i2 = l.unit().built().packages().values().iterator();
          while (i2.hasNext()) {
            final plf.Package pkg = (plf.Package)i2.next();
            final Iterator classes = pkg.classes().values().iterator();
            while (classes.hasNext()) {
              final Class_clazz c = (plf.Class)classes.next();
              final Type_clazz ty = (plf.Type)c.newType();
              final Iterator ms = ty.shape().methods().iterator();
              while (ms.hasNext()) {
                final Key k = (Key)ms.next();
                if (ty.shape().actualMethod(k).isSet(Constants_meta.STATIC)) {
                  continue;
                }
                if (ty.shape().actualMethod(k).access() == Constants_meta.PRIVATE) {
                  continue;
                }
                final Type_clazz nty = (plf.Type)c.newType().shape().freshMethod(k);
                if (nty.clazz().pkg().root() == l.unit().built() || nty.clazz().pkg().root() == l.unit().stub()) {
                  if ((!rec.containsKey(k) || !((Set)rec.get(k)).contains(nty))) {
                    final String post = "_";
                    final name.Member mname = (name.Member)k.nameType().name().setEnd(k.nameType().name().end()+post+l.name());
                    final Key_meta mk = k.replace(ty, r);
                    r.map(ty, k, mk.set(mk.nameType().setName(mname)));
                  }
                }
              }
            }
          }
        }
      }
    }
    // r maps this compound's own export packages to its built packages and its import packages to
    // its stub packages, for rewriting the constructors below.
    final Replace r = new Replace();
    {
      final Iterator i = exports().iterator();
      while (i.hasNext()) {
        final Package_unit0 p = (Package)i.next();
        r.map(p, (plf.Package)built().packages().get(p.name()));
      }
    }
    {
      final Iterator i = imports().iterator();
      while (i.hasNext()) {
        final Package_unit0 p = (Package)i.next();
        r.map(p, (plf.Package)stub().packages().get(p.name()));
      }
    }
    {
      // An exported class not yet placed in built() is created as a subclass of the first
      // same-named class along the export's extended chain. Import packages are looked up in
      // stub() and others in built(). The new class copies access, virtual, the binary flags and
      // the rewritten inits; an Error is thrown if no package on the chain has the class.
      final Iterator i = exports().iterator();
      while (i.hasNext()) {
        final Package p = (Package)i.next();
        final plf.Package pkg = built().packages().get(p.name());
        final Iterator classes = p.classes().values().iterator();
        while (classes.hasNext()) {
          final Class_unit0 u = (Class)classes.next();
          final Type_unit0 ty = (Type)u.newType();
          if (!pkg.classes().containsKey(u.name().nopkg())) {
            final Class_clazz target = new plf.Class(pkg, u.name().nopkg());
            Package t = p.extended();
            Package_clazz dat = null;
            while (t != null) {
              if (t.isImport()) {
                dat = (plf.Package)stub().packages().get(t.name());
              }
              else {
                dat = (plf.Package)built().packages().get(t.name());
              }
              if (dat.classes().containsKey(u.name().nopkg())) {
                break;
              }
              t = t.extended();
            }
            if (t == null) {
              throw new Error("class expected but not provided");
            }
            final plf.Class c = dat.classes().get(u.name().nopkg());
            final plf.Type ct = (plf.Type)c.newType();
            final shape.Class cshape = new shape.Class();
            cshape.setZuper(ct);
            cshape.set(u.shape().access());
            cshape.set(u.shape().virtual());
            {
              final Iterator flags = u.shape().binaries().iterator();
              while (flags.hasNext()) {
                final Binary b = (Binary)flags.next();
                cshape.set(b);
              }
            }
            final Iterator newMethods = ty.shape().inits().iterator();
            while (newMethods.hasNext()) {
              final Key key = (Key)newMethods.next();
              final Init nM = (Init)ty.shape().actualInit(key).replace(ty, r);
              cshape.add(nM);
            }
            target.setShape(cshape);
          }
        }
      }
    }

    {
      // Last step: each local's built output is copied into this unit's built output through the
      // Replace collected for it above.
      final Iterator i = locals().values().iterator();
      while (i.hasNext()) {
        final Local l = (Local)i.next();
        final Replace r2 = (Replace)map.get(l);
        if (dbg) System.err.println("REPLACE: "+r2);
        env.copyInto(l.unit().built(), built(), r2);
      }
    }
  }

  /**
   * The Root for this compound itself; its packages and pkgLinkage are the ones the linking passes
   * read and extend.
   */
  final Self self = new Self((Compound) this);

  public Self self() {
    return self;
  }

  /**
   * The largest raw modification time of this unit and all locals, recursing through locals whose
   * units are compounds.
   */
  public long modifiedRaw_unit(final Environment env) {
    long tm = super.modifiedRaw_unit(env);
    final Iterator i = locals.values().iterator();
    while (i.hasNext()) {
      final long t = ((Local)i.next()).unit().modifiedRaw_unit(env);
      if (t > tm) {
        tm = t;
      }
    }
    return tm;
  }

  /**
   * Checks every link from sink to source. Each sink class must be found along the source's
   * extended chain and pass shape verification. Its collapsed shape, with the found class added as
   * super or interface when both packages share a root, must match the sink shape. For local
   * roots, each generic binding must satisfy its bound. A second pass rejects a class or method
   * introduced again below a super package or super class that already introduces it.
   */
  public void verify_unit(final Environment env) {
    {
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        // recs inverts pkgLinkage, mapping each source package back to its sink. LocalRootSet_unit
        // uses it when collapsing shapes.
        final Map recs = new HashMap();
        {
          final Iterator j = r.pkgLinkage().keySet().iterator();
          while (j.hasNext()) {
            final loc.Package pkg = (loc.Package)j.next();
            recs.put(r.pkgLinkage().get(pkg), pkg);
          }
        }
        final LocalRootSet_unit collapse = new LocalRootSet_unit(this, r, recs);
        {
          final Iterator j = r.pkgLinkage().keySet().iterator();
          while (j.hasNext()) {
            final loc.Package pkg = (loc.Package)j.next();
            if (!pkg.isSink()) {
              throw new Error();
            }
            final loc.Package spkg = r.pkgLinkage().get(pkg);
            if (!spkg.isSource()) {
              throw new Error();
            }
            final Iterator classes = pkg.classes().values().iterator();
            while (classes.hasNext()) {
              final ClassBase sinkClass = (loc.Class)classes.next();
              env.pushErrorPreface("verifying link to class \"" + sinkClass.name() + "\" in " + r + " of " + this);
              loc.Package tp = spkg;
              // A sink class missing from the whole extended chain of its source throws an Error
              // instead of being reported.
              while (!tp.classes().containsKey(sinkClass.name().nopkg())) {
                if (tp.extended == null) {
                  throw new Error();
                }
                tp = tp.extended;
              }
              final loc.Class in = tp.classes().get(sinkClass.name().nopkg());
              if (in != null) {
                if (!in.shape().verify(env.err())) {
                  env.err().println("shape for \"" + in + "\" failed verification");
                  env.fail();
                }
                else {
                  final Class_meta nshape = in.shape().collapse((Set<type.Class>)(Set)collapse);
                  // When sink and source share a root, the collapsed shape inherits the source
                  // class's type and interfaces, so matching compares against a shape built from
                  // the class itself.
                  if (pkg.root() == in.pkg().root()) {
                    if (in.shape().isSet(Constants_meta.INTERFACE)) {
                      nshape.addInterface(in.newType());
                    }
                    else {
                      nshape.setZuper(in.newType());
                    }
                    final Iterator impls = in.newType().shape().interfaces().iterator();
                    while (impls.hasNext()) {
                      nshape.addInterface((type.Class)impls.next());
                    }
                  }
                  // On a mismatch, both shapes, the upkg shape and any signature shape are dumped
                  // to System.err before the failure is reported.
                  if (!nshape.matches(sinkClass.shape(), env.err())) {
                    System.err.println(in + " " + nshape);
                    System.err.println(sinkClass + " " + sinkClass.shape());
                    System.err.println(pkg.upkg().classes().get(sinkClass.name().nopkg()).shape());
                    if (pkg.upkg().signature != null) {
                      System.err.println(pkg.upkg().signature.self().classes().get(sinkClass.name().nopkg()).shape());
                    }
                    env.err().println("shape for \"" + in + "\" does not match shape required for \"" + sinkClass + "\"");
                    env.fail();
                  }
                }
              }
              env.popErrorPreface();
            }
          }
        }
        // Each generic of a local must be bound. A variable binding must be one of this compound's
        // generics, and its bound must satisfy the local's bound ub; any other binding must itself
        // satisfy ub.
        if (!r.isSelf_unit()) {
          final Local l = (Local)r;
          final Iterator i2 = l.unit().generics().values().iterator();
          while (i2.hasNext()) {
            final Variable_meta v = (Variable)i2.next();
            final Type_meta in = (Ref)l.genericLinkage().get(v);
            final type.Class ub = l.bounds.get(v.name());
            if (in == null) {
              throw new Error();
            }
            if (in instanceof Variable) {
              if (!generics().values().contains((Variable)in)) {
                throw new Error(in+" is not a type variable of the compound!");
              }
              final Type_meta supers = (type.Class)self().bounds.get(((Variable)in).name());
              if (!supers.isa(ub)) {
                env.fail();
                env.err().println("type variable " + v.name() + " cannot be bound to type variable " + ((Variable)in).name() + " with bound " + supers + " because at least " + ub + " is expected");
              }
            }
            else {
              if (!in.isa(ub)) {
                env.fail();
                env.err().println("type variable " + v.name() + " cannot be bound to " + in + " because at least " + ub + " is expected");
              }
            }
          }
        }
      }
    }

    {
      final Iterator i = allLocals();
      while (i.hasNext()) {
        final Root r = (Root)i.next();
        final Iterator j = r.packages().values().iterator();
        while (j.hasNext()) {
          final loc.Package n = (loc.Package)j.next();
          // Sink packages are skipped; only source packages are checked for re-introduced fresh
          // names.
          if (n.isSink()) {
            continue;
          }
          else {
            {
              loc.Package pkg = n.extended;
              while (pkg != null) {
                final Iterator k = pkg.fresh.iterator();
                while (k.hasNext()) {
                  final name.Class c = (name.Class)k.next();
                  if (n.fresh.contains(c)) {
                    env.err().println(n + " already introduces class " + c + " introduced by super package " + pkg);
                    env.fail();
                  }
                }
                pkg = pkg.extended;
              }
            }
            {
              final Iterator k = n.classes().values().iterator();
              while (k.hasNext()) {
                final loc.Class c = (loc.Class)k.next();
                loc.Class e = c;
                // Climbs the superclass chain while zuper is a loc.Type, and checks each
                // ancestor's fresh method keys against c's.
                while (e.newType().shape().zuper() instanceof loc.Type) {
                  e = ((loc.Type)e.newType().shape().zuper()).clazz();
                  final Iterator l = e.fresh.iterator();
                  while (l.hasNext()) {
                    final Key m = (Key)l.next();
                    if (c.fresh.contains(m)) {
                      env.err().println(c + " already introduces method " + c.newType().shape().actualMethod(m).javaSource("") + " that is introduced by super class " + e);
                      env.fail();
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Read-only view of locals, set up in the constructor.
   */
  final Map<String, Local> READ_locals;

  final Map<String, Local> locals = new HashMap<String, Local>();

  public Map<String, Local> locals() {
    return READ_locals;
  }

  /**
   * Names the local "$$" plus the current count, so the first is $$0 and the next $$1; the new
   * local is also appended to order.
   */
  public Local newLocal(final Unit u) {
    final String name = "$$"+order.size();
    final Local l = new Local(name, (Compound) this, u);
    locals.put(name, l);
    order.add(l);
    return l;
  }

  /**
   * Iterates the roots through RootIterator_unit over the values of locals; the passes above also
   * meet the self root through it, since they test isSelf_unit.
   */
  public Iterator<Root> allLocals() {
    return new RootIterator_unit(this, READ_locals.values().iterator());
  }

  /**
   * A name already in use throws an Error; otherwise the local is appended to order like an
   * automatic one.
   */
  public Local newLocal(final String name, final Unit u) {
    final Local l = new Local(name, (Compound) this, u);
    if (locals.put(name, l) != null) {
      throw new Error();
    }
    order.add(l);
    return l;
  }

  /**
   * Source modification time is the maximum over this unit and all locals; buildInner compares it
   * against modifiedBuilt_unit to decide on verification.
   */
  public long modifiedSource_unit(final Environment env) {
    long tm = super.modifiedSource_unit(env);
    final Iterator i = locals.values().iterator();
    while (i.hasNext()) {
      final long t = ((Local)i.next()).unit().modifiedSource_unit(env);
      if (t > tm) {
        tm = t;
      }
    }
    return tm;
  }

  /**
   * The "compound " prefix marks compounds in the error messages that print this unit.
   */
  public String toString() {
    return "compound "+super.toString();
  }

}
