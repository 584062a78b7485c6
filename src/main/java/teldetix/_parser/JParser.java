/*
 * Parses textual signatures and units (atoms and compounds) and builds the model while it matches.
 * Outside syntactic predicates (inputState.guessing==0), each rule's actions create or look up
 * signatures, packages, generics, lexemes, classes and locals, and record bindings and links.
 * unit_r_parser and signature_r_parser are the entry points; the Environment and the current Root,
 * Signature or Compound are passed down as shared state. Unresolved names are printed to
 * environment.err(), counted by environment.fail(), and usually replaced by a fallback such as
 * java.lang.Object. Syntax errors go to reportError, which needs setEnvironment_parser first; the
 * rule then skips ahead and returns a partial result.
 */
package teldetix._parser;

import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.BitSet;

import java.util.Iterator;

import loc.Local;

import name.Expanded;
import name.Member;
import name.Name;

import shape.Arg;
import shape.Builder;
import shape.Field;
import shape.Init;
import shape.Method;
import shape.NameType;
import shape.Procedure;
import shape.Throwz;

import type.Package_meta;
import type.Primitive;
import type.Ref;
import type.Type;
import type.Type_meta;
import type.Variable;
import type.Variable_meta;

import unit.ArgVar;
import unit.Atom;
import unit.Compound;
import unit.Environment;
import unit.Open;
import unit.Open_unit;
import unit.Package_unit;
import unit.Root;
import unit.Signature;
import unit.Unit;

/**
 * Keyword tokens are matched by their JParserTokenTypes names: LITERAL_unit ..
 * LITERAL_empty may also be used as identifiers, LITERAL_package .. LITERAL_false
 * are the remaining keywords and BRACKETS is an array bracket pair.
 */
public class JParser extends LLkParser implements JParserTokenTypes
 {

	/**
	 * Used only by reportError to print syntax errors and count them as failures. The rules take
	 * their Environment as a parameter instead, so setEnvironment_parser has to be called before
	 * parsing, or a syntax error has nowhere to be reported.
	 */
	private Environment env;

/**
 * Defaults to three tokens of lookahead; the decisions in this class test at most LA(2) directly,
 * plus sets of possible next tokens.
 */
public JParser(TokenBuffer tokenBuf) {
  this(tokenBuf,3);
}

/**
 * Installing _tokenNames lets antlr's error messages name tokens such as "to" or SEMI instead of
 * printing their numeric types.
 */
protected JParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

/**
 * Builds the parser directly over a lexer, with the same default lookahead of three.
 */
public JParser(TokenStream lexer) {
  this(lexer,3);
}

/**
 * Shares an input state with another parser, so both read and consume the same token buffer and
 * guessing level.
 */
public JParser(ParserSharedInputState state) {
  super(state,3);
  tokenNames = _tokenNames;
}

protected JParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

	public void setEnvironment_parser(Environment env) {
		this.env = env;
	}

	public final void link_generic_r_parser(
		Environment environment, Compound compound
	) throws TokenStreamException, RecognitionException {
		
		// Owner in which a package-qualified type on the left side is looked up: the named local,
		// or the compound's self when no local prefix is written. It stays null if the named local
		// is unknown.
		loc.Root root = null; 
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case ID:
			{
				if ((_tokenSet_11.member(LA(1))) && (LA(2)==AT)) {
					root=local_r_parser(environment,compound);
					match(AT);
				}
				else if ((_tokenSet_11.member(LA(1))) && (LA(2)==LITERAL_to || LA(2)==DOT)) {
					if ( inputState.guessing==0 ) {
						root = compound.self();
					}
				}
				else {
					throw new NoViableAltException(LT(1), getFilename());
				}
				// The compound supplies the generics a bare name may refer to, and root supplies
				// the packages a dotted name is searched in.
				Ref ref=generic_bind_type_r_parser(environment,compound,root);
				match(LITERAL_to);
				switch ( LA(1)) {
				case LITERAL_unit:
				case LITERAL_atom:
				case LITERAL_compound:
				case LITERAL_signature:
				case LITERAL_bind:
				case LITERAL_link:
				case LITERAL_to:
				case LITERAL_open:
				case LITERAL_name:
				case LITERAL_arg:
				case LITERAL_lexeme:
				case LITERAL_generic:
				case LITERAL_import:
				case LITERAL_export:
				case LITERAL_local:
				case LITERAL_empty:
				case ID:
				{
					// The target local is found by name. An unknown name has already been reported
					// by local_r_parser and yields null, which the check below skips.
					Local local=local_r_parser(environment,compound);
					match(AT);
					String id=id_r_parser();
					if ( inputState.guessing==0 ) {
						
									// Example: after "String to a@T, Integer to a@T", generic T of
									// local a stays linked to String, because the second item
									// finds T already in genericLinkage. A local whose unit
									// declares no generic called id is passed over silently.
									if ( local != null && local.unit().generics().containsKey(id) ) {
										Variable generic = local.unit().generics().get(id);
										if ( !local.genericLinkage().containsKey(generic) ) {
											local.link( generic, ref );
										}
									}
								
					}
					break;
				}
				case WILD:
				{
					match(WILD);
					match(AT);
					String id=id_r_parser();
					if ( inputState.guessing==0 ) {
						
									// Wildcard target: every local of the compound whose unit
									// declares a generic named id gets the same ref, again only
									// where no linkage exists yet. If no local declares it,
									// nothing is linked and nothing is reported.
									Iterator it = compound.locals().values().iterator();
									while ( it.hasNext() ) {
										Local local = (Local)it.next();
										if ( local.unit().generics().containsKey(id) ) {
											Variable generic = local.unit().generics().get(id);
											if ( !local.genericLinkage().containsKey(generic) ) {
												local.link( generic, ref );
											}
										}
									}
								
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				break;
			}
			case WILD:
			{
				match(WILD);
				match(LITERAL_to);
				Local local=local_r_parser(environment,compound);
				match(AT);
				match(WILD);
				if ( inputState.guessing==0 && local != null ) {
					
								// Example: the local's unit declares T and U and the compound
								// declares only T. Only T is linked, to the compound's T; U keeps
								// whatever linkage it had, or stays unlinked.
								Iterator it = local.unit().generics().values().iterator();
								while ( it.hasNext() ) {
									Variable generic = (Variable)it.next();
									if ( compound.generics().containsKey(generic.name())
											&& !local.genericLinkage().containsKey(generic) ) {
										local.link( generic, compound.generics().get(generic.name()) );
									}
								}
							
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			// On a syntax error outside a predicate, the message is reported, the offending token
			// is dropped, and tokens are skipped until one in this rule's follow set, so the
			// enclosing list can carry on with the next item. Inside a predicate the exception is
			// rethrown so the guess fails. The rules below recover the same way, each with its own
			// follow set.
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_9);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses any type: a reference type via reftype0_r_parser or a primitive, then zero or more
	 * bracket pairs. Each pair raises the type one array dimension with up(). Example: "int[][]"
	 * gives INT.up().up(), and "String[]" gives the String type raised once. Returns null when the
	 * first token fits neither form.
	 */
	public final Type  type_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		Type ret;
		
		ret = null; 
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case ID:
			{
				ret=reftype0_r_parser(environment,signature);
				break;
			}
			case LITERAL_void:
			case LITERAL_boolean:
			case LITERAL_byte:
			case LITERAL_short:
			case LITERAL_char:
			case LITERAL_int:
			case LITERAL_long:
			case LITERAL_double:
			case LITERAL_float:
			{
				ret=primitive_r_parser();
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			{ // ( ... )*
			for (;;) {
				if ((LA(1)==BRACKETS)) {
					match(BRACKETS);
					if ( inputState.guessing==0 ) {
						ret = ret.up();
					}
				}
				else {
					break; }
			} // ( ... )*
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_28);
			} else {
			  throw ex;
			}
		}
		return ret;
	}
	
	/**
	 * Parses a possibly nested class name written as parts joined by $, each part built by
	 * name_r_parser from clsvar. Each later part takes the name built so far as its outer class,
	 * so "A$B$C" yields C, whose outer is B, whose outer is A. If the first part fails, the empty
	 * name.Class created here is returned.
	 */
	public final name.Class  classname_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		name.Class cls;
		
		cls = new name.Class();
		name.Class clsvar = new name.Class("");
		
		
		try { // for error handling
			Name part=name_r_parser(environment,root,clsvar);
			if ( inputState.guessing==0 ) {
				
						cls = (name.Class)part;
					
			}
			{ // ( ... )*
			for (;;) {
				if ((LA(1)==DOLLAR)) {
					match(DOLLAR);
					if ( inputState.guessing==0 ) {
					}
					part=name_r_parser(environment,root,clsvar);
					if ( inputState.guessing==0 ) {
						cls = ((name.Class)part).setOuter(cls);
					}
				}
				else {
					break; }
			} // ( ... )*
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_7);
			} else {
			  throw ex;
			}
		}
		return cls;
	}
	
	/**
	 * Parses one top-level class or interface of a signature. Its modifiers go into a fresh
	 * Builder, which class_r_parser then applies to the class shape; there is no enclosing class,
	 * so container is null.
	 */
	public final void  outerclass_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		
		Builder builder = new Builder();
		
		
		try { // for error handling
			flags_r_parser(builder);
			class_r_parser(environment,signature,builder,null);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_18);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Handles one item of a link unit clause: an optional "label:" and the dotted name of a unit,
	 * which becomes a local of the compound.
	 */
	public final void  local_decl_r_parser(
		Environment environment, Compound compound
	) throws TokenStreamException, RecognitionException {
		
		String local = null;
		
		
		try { // for error handling
			// An identifier followed by ':' is the label; one followed by ';', ',' or '.' is
			// already the start of the unit name, so the local gets no label. Example: "m:
			// lib.Math" labels the local m, while "lib.Math" leaves it unlabelled.
			if ((_tokenSet_11.member(LA(1))) && (LA(2)==COLON)) {
				local=id_r_parser();
				match(COLON);
			}
			else if ((_tokenSet_11.member(LA(1))) && (LA(2)==SEMI || LA(2)==COMMA || LA(2)==DOT)) {
				if ( inputState.guessing==0 ) {
					local = null;
				}
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			String longid=longid_r_parser();
			if ( inputState.guessing==0 ) {
				
						// Without a label the local is created unnamed; either way its init is
						// resolved at once. A unit that could not be read (null, the error is
						// reported already) makes no local.
						Unit unit = environment.findUnit(longid);
						Local var;
						if ( unit == null )
							var = null;
						else if ( local == null )
							var = compound.newLocal( unit );
						else
							var = compound.newLocal( local, unit );
						
						if ( var != null )
							var.resolveInit(environment);
					
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_9);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Resolves a class type used as a generic bound, or as the type in a bind or link generic
	 * item. A bare name (followed by 'to', ';' or ',') is looked up in java.lang first, then in
	 * root's generics. For a dotted name p1.p2.C, the package path is found in owner or on the
	 * platform, and classtype1_r_parser resolves the class and any type arguments in it. Failures
	 * are reported and replaced by java.lang.Object or the java.lang package.
	 */
	public final Ref  generic_bind_type_r_parser(
		Environment environment, Root root, type.Root owner
	) throws TokenStreamException, RecognitionException {
		Ref ref;
		
		ref=null; 
		
		// pkgname is built up one dotted segment at a time while the path is read; envpkg is the
		// package it resolves to.
		name.Package pkgname = null;
		type.Package envpkg = null;
		
		
		try { // for error handling
			String id=id_r_parser();
			switch ( LA(1)) {
			case LITERAL_to:
			case SEMI:
			case COMMA:
			{
				if ( inputState.guessing==0 ) {
					
								// java.lang package is the default when no package
								// specified for a class
								Package_meta platformpkg = environment.platform().findPackage( new name.Package("java.lang") );
								name.Class classname = new name.Class(id);
								
								// java.lang comes before the generics, so a generic named String
								// is shadowed here by java.lang.String; reftype0_r_parser checks
								// in the other order. Example: with a generic Key in root, "Key"
								// misses java.lang and resolves to that generic.
								if ( platformpkg.containsClass(classname) ) {
									ref = platformpkg.findClass(classname);
								} else if ( root.generics().containsKey(id) ) {
									// check if class is in root's generic bindings: <id,Ref>
									ref = root.generics().get(id);
								} else {
									environment.fail();
									environment.err().println(
										"cannot find "+id+" in java.lang or generics"
									);
									// fall back to Object
									ref = platformpkg.findClass( new name.Class("Object") );
								}
							
				}
				break;
			}
			case DOT:
			{
				match(DOT);
				if ( inputState.guessing==0 ) {
					
									// id is first name in package
									pkgname = new name.Package(id);
								
				}
				{
				// Only identifiers followed by another '.' belong to the package path, so the
				// final identifier is left for classtype1_r_parser. Example: "p.q.C" gives id p
				// and the first '.'; q is read here because a '.' follows it, making q with outer
				// p; C is left as the class.
				while ((_tokenSet_11.member(LA(1))) && (LA(2)==DOT)) {
					String id2=id_r_parser();
					match(DOT);
					if ( inputState.guessing==0 ) {
						pkgname=new name.Package(id2).setOuter(pkgname);
					}
				}
				}
				if ( inputState.guessing==0 ) {
					
									// check if package is in owner's packages or the platform's packages
									if ( owner.containsPackage(pkgname) ) {
										// The owner's packages take priority over the platform's.
										// A failed parameter or source check below is reported,
										// but the package is still resolved and used for the class
										// lookup.
										envpkg = owner.findPackage(pkgname);
										// A unit root holds unit packages; a local root (from
										// link generic) holds loc packages.
										if ( owner instanceof Root ) {
											// The parameter package is resolved to
											// Package_unit.CLASS_RESOLVED before
											// classtype1_r_parser searches it for the class.
											if ( !((unit.Package)envpkg).isParam() ) {
												environment.fail();
												environment.err().println( envpkg + " is not a parameter package" );
											}
											((unit.Package)envpkg).resolve(environment,Package_unit.CLASS_RESOLVED);
										} else {
											if ( !((loc.Package)envpkg).isSource() ) {
												environment.fail();
												environment.err().println( envpkg + " is not a source package" );
											}
											((loc.Package)envpkg).resolveInit(environment);
										}
									} else {
										// class of form p1.p2.C in platform
										envpkg = environment.platform().findPackage(pkgname);
										// A missing platform package is reported and java.lang is
										// searched instead, so classtype1_r_parser still receives
										// a package.
										if ( envpkg == null ) {
											environment.fail();
											environment.err().println(
												"cannot find "+pkgname+" in "+root+" or "+environment.platform()
											);
											// fall back to java.lang
											envpkg = environment.platform().findPackage( new name.Package("java.lang") );
										}
									}
								
				}
				ref=classtype1_r_parser(environment,root,envpkg);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_12);
			} else {
			  throw ex;
			}
		}
		return ref;
	}
	
	/**
	 * Parses a name text. It is either a keyword or identifier (via expanded0_r_parser) or an
	 * empty pair of double quotes, which stands for empty text with no variable, Expanded("",
	 * NULL, "").
	 */
	public final Expanded  expanded_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		Expanded expanded;
		
		expanded = null; 
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case ID:
			{
				expanded=expanded0_r_parser(environment,root);
				break;
			}
			case DQUOTE:
			{
				match(DQUOTE);
				match(DQUOTE);
				if ( inputState.guessing==0 ) {
					expanded = new Expanded("",name.Variable.NULL,"");
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
		return expanded;
	}
	
	/**
	 * Reads a dotted identifier and wraps it as a package name, so "a.b" becomes
	 * name.Package("a.b"). Returns null when the identifier fails to parse.
	 */
	public final name.Package  pkgname_r_parser() throws TokenStreamException, RecognitionException {
		name.Package pkg;
		
		pkg = null; 
		
		
		try { // for error handling
			String longid=longid_r_parser();
			if ( inputState.guessing==0 ) {
				pkg = new name.Package(longid);
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_8);
			} else {
			  throw ex;
			}
		}
		return pkg;
	}
	
	public final void  bind_pkg_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		
		type.Package envpkg = null;
		
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case ID:
			{
				name.Package pkgname=pkgname_r_parser();
				match(LITERAL_to);
				if ( inputState.guessing==0 ) {
					
									// A root package of that name is used only if it is itself a
									// parameter; any other root package is ignored and the
									// platform is searched instead.
									if ( root.packages().containsKey(pkgname) && root.packages().get(pkgname).isParam() ) {
										envpkg = root.packages().get(pkgname);
									} else {
										if ( !environment.platform().containsPackage(pkgname) ) {
											environment.err().println(
												"cannot find package "+pkgname+" in "+root+" or "+environment.platform()
											);
											environment.fail();
											envpkg = null;
										} else {
											envpkg = environment.platform().findPackage(pkgname);
										}
									}
								
				}
				switch ( LA(1)) {
				case LITERAL_unit:
				case LITERAL_atom:
				case LITERAL_compound:
				case LITERAL_signature:
				case LITERAL_bind:
				case LITERAL_link:
				case LITERAL_to:
				case LITERAL_open:
				case LITERAL_name:
				case LITERAL_arg:
				case LITERAL_lexeme:
				case LITERAL_generic:
				case LITERAL_import:
				case LITERAL_export:
				case LITERAL_local:
				case LITERAL_empty:
				case ID:
				{
					Package_unit rec=bind_upkg_r_parser(environment,root);
					match(AT);
					name.Package param=pkgname_r_parser();
					if ( inputState.guessing==0 ) {
						
										// is it open?
										if ( rec.isOpen() ) {
											// An open package carries three packages, in, out and
											// fixed. The parameter is bound in each one whose
											// signature declares it as a parameter, so one item
											// can bind up to three places; an error is reported
											// only if none does. No check for an existing binding
											// is made in this branch.
											boolean ok = false;
											unit.Package[] pkgs = new unit.Package[] {
												rec.open().in(), rec.open().out(), rec.open().fixed()
											};
											for ( int i=0; i < pkgs.length; i++ ) {
												if ( pkgs[i].sig().packages().containsKey(param) ) {
													unit.Package var = pkgs[i].sig().packages().get(param);
													if ( var.isParam() ) {
														pkgs[i].bind(var,envpkg);
														ok = true;
													}
												}
											}
											if ( !ok ) {
												environment.err().println(
													param + " is not a package parameter of "+rec.sig()+" for "+rec
												);
												environment.fail();
											}
										} else {
											// A missing parameter is reported, is not looked up, and
											// nothing is bound.
											if ( !rec.sig().packages().containsKey(param) ) {
												environment.err().println(
													param+" is not a package parameter of "+rec.sig()+" for "+rec 
												);
												environment.fail();
												envpkg = null;
											}
											unit.Package var = rec.sig().packages().containsKey(param) ? rec.sig().packages().get(param) : null;
											if ( var != null && !var.isParam() ) {
												environment.err().println(
													var+" is not a package parameter"
												);
												environment.fail();
											} else if ( !rec.pkgBindings().containsKey(var) ) {
												if ( envpkg != null ) {
													rec.bind(var,envpkg);
												}
											}
										}
									
					}
					break;
				}
				case WILD:
				{
					match(WILD);
					match(AT);
					name.Package param=pkgname_r_parser();
					if ( inputState.guessing==0 ) {
						
										// Every package of root that has a signature is tried;
										// packages without one are skipped silently, and only
										// parameters still unbound receive envpkg.
										Iterator it = root.packages().values().iterator();
										while ( it.hasNext() ) {
											Package_unit pkg1 = (unit.Package)it.next();
											if ( pkg1.sig() == null ) continue;
											if ( pkg1.sig().packages().containsKey(param) ) {
												unit.Package pm = pkg1.sig().packages().get(param);
												if ( pm.isParam() ) {
													if ( !pkg1.pkgBindings().containsKey(pm) ) {
														pkg1.bind(pm,envpkg);
													}
												}
											}
										}
									
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				break;
			}
			case WILD:
			{
				match(WILD);
				match(LITERAL_to);
				Package_unit rec=bind_upkg_r_parser(environment,root);
				match(AT);
				match(WILD);
				if ( inputState.guessing==0 ) {
					
									// Example: rec's signature has parameters io and util, io is
									// already bound, and root has a parameter package util. Only
									// util is bound, to root's util. A parameter with no
									// same-named root package, or whose root package is not a
									// parameter, is skipped without a message.
									for ( Iterator it = rec.sig().params().iterator();
										  	it.hasNext(); ) {
										unit.Package param = (unit.Package)it.next();
										// skip if already bound
										if ( rec.pkgBindings().containsKey(param) )
											continue;
										// try and bind from root
										if ( !root.packages().containsKey(param.name()) )
											continue;
										envpkg = root.packages().get(param.name());
										if ( !root.packages().get(param.name()).isParam() ) {
											continue;
										}
										rec.bind( param, envpkg );
									}
								
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_14);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses a type followed by a member name into a NameType. On a syntax error, the empty
	 * NameType created here is returned.
	 */
	public final NameType  nt_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		NameType nt;
		
		nt = new NameType(); 
		
		
		try { // for error handling
			Type type=type_r_parser(environment,signature);
			Member member=membername_r_parser(environment,signature);
			if ( inputState.guessing==0 ) {
				
						nt = nt.setType(type).setName(member);
					
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_23);
			} else {
			  throw ex;
			}
		}
		return nt;
	}
	
	/**
	 * Parses one signature binding "[var] = value". A name value (keyword, identifier or "") binds
	 * the lexeme var; a parameter list binds the argument variable var. The binding is applied in
	 * every super package whose signature declares var, and reported only when none does. Example:
	 * with supers a and b both declaring lexeme n, "[n] = size" binds n in both to the plain text
	 * size.
	 */
	public final void  sigbind_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		
		try { // for error handling
			String param=var_r_parser();
			match(EQUAL);
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case DQUOTE:
			case ID:
			{
				// The value is read against this signature, so it may itself contain one of the
				// signature's own lexemes in brackets.
				Expanded expanded=expanded_r_parser(environment,signature);
				if ( inputState.guessing==0 ) {
					
								// find all super sigs with this lexeme and bind 
								boolean matched = false;
								Iterator it = signature.supers().iterator();
								while ( it.hasNext() ) {
									Package_unit pkg = (unit.Package)it.next();
									if ( pkg.sig().lexemes().containsKey(param) ) {
										name.Variable var = pkg.sig().lexemes().get(param);
										pkg.bind( var, expanded );
										matched = true;
									}
								}
								if ( !matched ) {
									environment.err().println(
										signature + " does not have a name parameter " + param
									);
									environment.fail();
								}
							
				}
				break;
			}
			case LPAREN:
			{
				Procedure proc=proc_r_parser(environment,signature);
				if ( inputState.guessing==0 ) {
					
								// find all super sigs with this arg var and bind 
								boolean matched = false;
								Iterator it = signature.supers().iterator();
								while ( it.hasNext() ) {
									Package_unit pkg = (unit.Package)it.next();
									if ( pkg.sig().argVars().containsKey(param) ) {
										ArgVar var = pkg.sig().argVars().get(param);
										pkg.bind( var, proc );
										matched = true;
									}
								}
								if ( !matched ) {
									environment.err().println(
										signature + " does not have a argument parameter " + param
									);
									environment.fail();
								}
							
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses one name text. A keyword token becomes plain text, and an ID without '[' is plain
	 * text. An ID with a bracketed part is split around it into text before, a lexeme variable,
	 * and text after.
	 */
	public final Expanded  expanded0_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		Expanded expanded;
		
		expanded = null; 
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			{
				if ( inputState.guessing==0 ) {
					
							// keywords
							
				}
				String keyword=keyword_r_parser();
				if ( inputState.guessing==0 ) {
					expanded = new Expanded(keyword,name.Variable.NULL,"");
				}
				break;
			}
			case ID:
			{
				Token tok = LT(1);
				match(ID);
				if ( inputState.guessing==0 ) {
					
								String var = tok.getText();
								if ( var.indexOf('[') == -1 ) {
									expanded = new Expanded(var,name.Variable.NULL,"");
								} else {
									// Only the first '[' and the first ']' are used. Example:
									// "get[x]Value" gives prepend "get" (up to index 3), append
									// "Value" (after the ']' at index 5), and var "x".
									String prepend = var.substring( 0, var.indexOf('[') );
									String append = var.substring( var.indexOf(']')+1, var.length() );
									var = var.substring( var.indexOf('[')+1, var.indexOf(']') );
									// The variable is looked up only when the root is a Signature;
									// any other root, or an unknown variable, is reported and
									// leaves the text around it with no variable.
									if ( root instanceof Signature && ((Signature)root).lexemes().containsKey(var) ) {
										Signature sig = (Signature)root;
										expanded = new Expanded("",sig.lexemes().get(var),"");
										expanded = expanded.prepend(prepend).append(append);
									} else {
										environment.fail();
										environment.err().println(
											"cannot find name variable "+var+" in "+root
										);
										expanded = new Expanded(prepend,name.Variable.NULL,append);
									}
								}
							
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
		return expanded;
	}
	
	/**
	 * Joins identifiers separated by '.' into one string, so "a.b.c" gives "a.b.c". Keywords are
	 * accepted as parts through id_r_parser, so "lib.unit" is also read as one name.
	 */
	public final String  longid_r_parser() throws TokenStreamException, RecognitionException {
		String longid;
		
		longid = null; 
		
		
		try { // for error handling
			longid=id_r_parser();
			{
			while ((LA(1)==DOT)) {
				match(DOT);
				String id=id_r_parser();
				if ( inputState.guessing==0 ) {
					longid += '.' + id;
				}
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_5);
			} else {
			  throw ex;
			}
		}
		return longid;
	}
	
	/**
	 * Parses an optional throws list into a Throwz, adding each type in order. When the next token
	 * is one that may follow a member header (true, false, '=', ';' or a bracket pair), the list
	 * is absent and the empty Throwz is returned.
	 */
	public final Throwz  throwz_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		Throwz throwz;
		
		throwz = new Throwz(); 
		
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_throws:
			{
				match(LITERAL_throws);
				{
				type.Class supercls=supertype_r_parser(environment,signature);
				if ( inputState.guessing==0 ) {
					throwz = throwz.add(supercls);
				}
				{
				while ((LA(1)==COMMA)) {
					match(COMMA);
					type.Class supercls2=supertype_r_parser(environment,signature);
					if ( inputState.guessing==0 ) {
						throwz = throwz.add(supercls2);
					}
				}
				}
				}
				break;
			}
			case LITERAL_true:
			case LITERAL_false:
			case EQUAL:
			case SEMI:
			case BRACKETS:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_27);
			} else {
			  throw ex;
			}
		}
		return throwz;
	}
	
	/**
	 * Parses the body of an atom or compound. First come any number of ';'-terminated declarations
	 * in any order: an open package, a generic list, or an import or export list of packages. Then
	 * come any number of "bind generic ...;" and "bind package ...;" clauses. All declarations are
	 * made on target, so the bind clauses can refer to packages and generics declared earlier in
	 * this body.
	 */
	public final void  unitsignature_r_parser(
		Environment environment, Unit target
	) throws TokenStreamException, RecognitionException {
		
		// Open package under construction; its in and out signatures are filled in as the two
		// sides of "->" are read.
		Open_unit open = null;
		// 0 for import and 1 for export, set by the keyword that starts a list, so every package
		// in "import a, b, c" is handled the same way.
		int imp = -1;
		
		
		try { // for error handling
			{
			while ((_tokenSet_36.member(LA(1)))) {
				switch ( LA(1)) {
				case LITERAL_open:
				{
					match(LITERAL_open);
					String id=id_r_parser();
					match(COLON);
					if ( inputState.guessing==0 ) {
						// Example: "open o: In -> Out;" makes open package o of target, with In as
						// its in side's signature and Out as its out side's signature. "open o:
						// @empty -> Out;" leaves the in side's signature unset.
						open = new Open(target,id);
					}
					switch ( LA(1)) {
					case LITERAL_unit:
					case LITERAL_atom:
					case LITERAL_compound:
					case LITERAL_signature:
					case LITERAL_bind:
					case LITERAL_link:
					case LITERAL_to:
					case LITERAL_open:
					case LITERAL_name:
					case LITERAL_arg:
					case LITERAL_lexeme:
					case LITERAL_generic:
					case LITERAL_import:
					case LITERAL_export:
					case LITERAL_local:
					case LITERAL_empty:
					case ID:
					{
						String insig=longid_r_parser();
						if ( inputState.guessing==0 ) {
							open.in().setSignature( environment.findSignature(insig) );
						}
						break;
					}
					case AT:
					{
						match(AT);
						match(LITERAL_empty);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					match(MINUS);
					match(GT);
					String outsig=longid_r_parser();
					if ( inputState.guessing==0 ) {
						open.out().setSignature( environment.findSignature(outsig) );
					}
					break;
				}
				case LITERAL_generic:
				{
					match(LITERAL_generic);
					generic_decl_r_parser(environment,target);
					{
					for (;;) {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							generic_decl_r_parser(environment,target);
						}
						else {
							break; }
					} // ( ... )*
					}
					break;
				}
				case LITERAL_import:
				case LITERAL_export:
				{
					switch ( LA(1)) {
					case LITERAL_import:
					{
						match(LITERAL_import);
						if ( inputState.guessing==0 ) {
							imp = 0;
						}
						break;
					}
					case LITERAL_export:
					{
						match(LITERAL_export);
						if ( inputState.guessing==0 ) {
							imp = 1;
						}
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					unit.Package pkg=pkg_decl_r_parser(environment,target);
					if ( inputState.guessing==0 ) {
						
									switch ( imp ) {
									case 0:
										target.makeImport(pkg);
										break;
									case 1:
										target.makeExport(pkg);
										break;
									default:
										throw new Error();
									}
								
					}
					{
					for (;;) {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							pkg=pkg_decl_r_parser(environment,target);
							if ( inputState.guessing==0 ) {
								
											switch ( imp ) {
											case 0:
												target.makeImport(pkg);
												break;
											case 1:
												target.makeExport(pkg);
												break;
											default:
												throw new Error();
											}
										
							}
						}
						else {
							break; }
					} // ( ... )*
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				// Each declaration, whatever its kind, ends with ';' before the next may start.
				match(SEMI);
			}
			}
			{
			for (;;) {
				if ((LA(1)==LITERAL_bind)) {
					match(LITERAL_bind);
					switch ( LA(1)) {
					case LITERAL_generic:
					{
						match(LITERAL_generic);
						// A comma before an item is consumed if present, so items may be separated
						// by commas or simply follow one another up to the ';'.
						while ((_tokenSet_16.member(LA(1)))) {
							switch ( LA(1)) {
							case LITERAL_unit:
							case LITERAL_atom:
							case LITERAL_compound:
							case LITERAL_signature:
							case LITERAL_bind:
							case LITERAL_link:
							case LITERAL_to:
							case LITERAL_open:
							case LITERAL_name:
							case LITERAL_arg:
							case LITERAL_lexeme:
							case LITERAL_generic:
							case LITERAL_import:
							case LITERAL_export:
							case LITERAL_local:
							case LITERAL_empty:
							case WILD:
							case ID:
							{
								break;
							}
							case COMMA:
							{
								match(COMMA);
								break;
							}
							default:
							{
								throw new NoViableAltException(LT(1), getFilename());
							}
							}
							bind_generic_r_parser(environment,target);
						}
						break;
					}
					case LITERAL_package:
					{
						match(LITERAL_package);
						// Same list shape as the generic bindings above, with one
						// bind_pkg_r_parser call per item.
						while ((_tokenSet_16.member(LA(1)))) {
							switch ( LA(1)) {
							case LITERAL_unit:
							case LITERAL_atom:
							case LITERAL_compound:
							case LITERAL_signature:
							case LITERAL_bind:
							case LITERAL_link:
							case LITERAL_to:
							case LITERAL_open:
							case LITERAL_name:
							case LITERAL_arg:
							case LITERAL_lexeme:
							case LITERAL_generic:
							case LITERAL_import:
							case LITERAL_export:
							case LITERAL_local:
							case LITERAL_empty:
							case WILD:
							case ID:
							{
								break;
							}
							case COMMA:
							{
								match(COMMA);
								break;
							}
							default:
							{
								throw new NoViableAltException(LT(1), getFilename());
							}
							}
							bind_pkg_r_parser(environment,target);
						}
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					match(SEMI);
				}
				else {
					break; }
			} // ( ... )*
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_37);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses "signature Name = supers { body }" and returns the new Signature. Each super is
	 * "label: SigName +" or "SigName +", and becomes a package of the signature carrying that
	 * signature. The body holds, in order: name/lexeme, generic and package declarations;
	 * bracketed-variable bindings; bind clauses; then classes. Only lexer errors are caught here;
	 * a mismatch on this rule's own tokens propagates to the caller.
	 */
	public final Signature  signature_r_parser(
		Environment environment
	) throws TokenStreamException, RecognitionException {
		Signature sig;
		
		sig = null; 
		
		String label = null;
		// Counter for unlabelled supers; each one gets the label "$$" followed by the current
		// count, which then goes up by one.
		int anon = 0;
		Signature super_sig = null;
		
		
		try { // for error handling
			match(LITERAL_signature);
			String longid=longid_r_parser();
			if ( inputState.guessing==0 ) {
				// The Signature exists before the supers and body are read, so every declaration
				// below is attached to it.
				sig = new Signature(longid);
			}
			match(EQUAL);
			{ // ( ... )*
			for (;;) {
				if ((_tokenSet_11.member(LA(1)))) {
					// An identifier followed by ':' is a label; one followed by '+' or '.' starts
					// an unlabelled super name. Example: "= A + x: B + C +" makes package "$$0"
					// for A, x for B, and "$$1" for C.
					if ((_tokenSet_11.member(LA(1))) && (LA(2)==COLON)) {
						label=id_r_parser();
						match(COLON);
					}
					else if ((_tokenSet_11.member(LA(1))) && (LA(2)==PLUS || LA(2)==DOT)) {
						if ( inputState.guessing==0 ) {
							// anonymous super package
							label = "$$"+anon++;
						}
					}
					else {
						throw new NoViableAltException(LT(1), getFilename());
					}
					String longid2=longid_r_parser();
					if ( inputState.guessing==0 ) {
						
								super_sig = environment.findSignature(longid2);
					
								unit.Package pkg = new unit.Package(sig,new name.Package(label));
								pkg.setSignature(super_sig);
								sig.makeSuper(pkg);
							
					}
					match(PLUS);
				}
				else {
					break; }
			} // ( ... )*
			}
			match(LCURLY);
			{
			// Each declaration ends with ';'. A "name" or "lexeme" list creates lexemes, "generic"
			// creates type variables, and "package" creates parameter packages registered with
			// makeParam.
			while ((_tokenSet_15.member(LA(1)))) {
				switch ( LA(1)) {
				case LITERAL_name:
				case LITERAL_lexeme:
				{
					switch ( LA(1)) {
					case LITERAL_name:
					{
						match(LITERAL_name);
						break;
					}
					case LITERAL_lexeme:
					{
						match(LITERAL_lexeme);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					lexeme_decl_r_parser(environment,sig);
					{
					for (;;) {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							lexeme_decl_r_parser(environment,sig);
						}
						else {
							break; }
					} // ( ... )*
					}
					break;
				}
				case LITERAL_generic:
				{
					match(LITERAL_generic);
					generic_decl_r_parser(environment,sig);
					{
					for (;;) {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							generic_decl_r_parser(environment,sig);
						}
						else {
							break; }
					} // ( ... )*
					}
					break;
				}
				case LITERAL_package:
				{
					match(LITERAL_package);
					unit.Package param=pkg_decl_r_parser(environment,sig);
					if ( inputState.guessing==0 ) {
						sig.makeParam(param);
					}
					{
					for (;;) {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							param=pkg_decl_r_parser(environment,sig);
							if ( inputState.guessing==0 ) {
								sig.makeParam(param);
							}
						}
						else {
							break; }
					} // ( ... )*
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				match(SEMI);
			}
			}
			{ // ( ... )*
			for (;;) {
				// A line starting with an ID is a signature binding; var_r_parser requires that ID
				// to be a single bracketed variable such as "[n]".
				if ((LA(1)==ID)) {
					sigbind_r_parser(environment,sig);
					match(SEMI);
				}
				else {
					break; }
			} // ( ... )*
			}
			{ // ( ... )*
			for (;;) {
				if ((LA(1)==LITERAL_bind)) {
					match(LITERAL_bind);
					switch ( LA(1)) {
					case LITERAL_generic:
					{
						match(LITERAL_generic);
						while ((_tokenSet_16.member(LA(1)))) {
							switch ( LA(1)) {
							case LITERAL_unit:
							case LITERAL_atom:
							case LITERAL_compound:
							case LITERAL_signature:
							case LITERAL_bind:
							case LITERAL_link:
							case LITERAL_to:
							case LITERAL_open:
							case LITERAL_name:
							case LITERAL_arg:
							case LITERAL_lexeme:
							case LITERAL_generic:
							case LITERAL_import:
							case LITERAL_export:
							case LITERAL_local:
							case LITERAL_empty:
							case WILD:
							case ID:
							{
								break;
							}
							case COMMA:
							{
								match(COMMA);
								break;
							}
							default:
							{
								throw new NoViableAltException(LT(1), getFilename());
							}
							}
							bind_generic_r_parser(environment,sig);
						}
						break;
					}
					case LITERAL_package:
					{
						match(LITERAL_package);
						while ((_tokenSet_16.member(LA(1)))) {
							switch ( LA(1)) {
							case LITERAL_unit:
							case LITERAL_atom:
							case LITERAL_compound:
							case LITERAL_signature:
							case LITERAL_bind:
							case LITERAL_link:
							case LITERAL_to:
							case LITERAL_open:
							case LITERAL_name:
							case LITERAL_arg:
							case LITERAL_lexeme:
							case LITERAL_generic:
							case LITERAL_import:
							case LITERAL_export:
							case LITERAL_local:
							case LITERAL_empty:
							case WILD:
							case ID:
							{
								break;
							}
							case COMMA:
							{
								match(COMMA);
								break;
							}
							default:
							{
								throw new NoViableAltException(LT(1), getFilename());
							}
							}
							bind_pkg_r_parser(environment,sig);
						}
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					match(SEMI);
				}
				else {
					break; }
			} // ( ... )*
			}
			{
			for (;;) {
				// Classes come after the bind clauses. The loop runs while the next token can
				// start a class with its modifiers, and the closing '}' ends the signature.
				if ((_tokenSet_17.member(LA(1)))) {
					outerclass_r_parser(environment,sig);
				}
				else {
					break; }
			}
			}
			match(RCURLY);
		}
		catch (TokenStreamException ex) {
			// Lexer failures are printed and counted like semantic errors; the signature built so
			// far, possibly null, is still returned.
			if (inputState.guessing==0) {
				
						environment.err().println( "" + ex );
						environment.fail();
					
			} else {
			  throw ex;
			}
		}
		return sig;
	}
	
	/**
	 * Parses one member of a class and adds it to clas. A name and parameter list with no type
	 * gives an Init; a type and name without parameters gives a Field; both give a Method. builder
	 * carries the member's modifiers, and the signature is used to resolve types and names.
	 */
	public final void  member_r_parser(
		Environment environment, Signature sig, shape.Class clas, Builder builder
	) throws TokenStreamException, RecognitionException {
		
		NameType member = null;
		Procedure proc = null;
		Throwz throwz = null;
		Object constant = null;
		
		
		try { // for error handling
			if ( inputState.guessing==0 ) {
				
			}
			// The first alternative reads a single name and discards it, leaving member null, so a
			// parameter list after it makes an Init. The second reads a type and a name. The third
			// reads nothing.
			if ((_tokenSet_11.member(LA(1))) && (_tokenSet_23.member(LA(2)))) {
				expanded0_r_parser(environment,sig);
			}
			else if ((_tokenSet_25.member(LA(1))) && (_tokenSet_26.member(LA(2)))) {
				member=nt_r_parser(environment,sig);
			}
			else if ((_tokenSet_23.member(LA(1)))) {
				if ( inputState.guessing==0 ) {
					
					
				}
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
			{
			switch ( LA(1)) {
			case LPAREN:
			{
				{
				proc=proc_r_parser(environment,sig);
				throwz=throwz_r_parser(environment,sig);
				if ( inputState.guessing==0 ) {
					
				}
				}
				{
				// Bracket pairs after the parameter list and throws clause each add one array
				// dimension to the member's type, so "int f()[]" declares a method returning
				// int[].
				for (;;) {
					if ((LA(1)==BRACKETS)) {
						match(BRACKETS);
						if ( inputState.guessing==0 ) {
							
									if ( member != null )
										member = member.setType( member.type().up() );
								
						}
					}
					else {
						break; }
				}
				}
				break;
			}
			case LITERAL_true:
			case LITERAL_false:
			case EQUAL:
			case SEMI:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{
			switch ( LA(1)) {
			case LITERAL_true:
			case LITERAL_false:
			case EQUAL:
			{
				constant=constant_r_parser();
				break;
			}
			case SEMI:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			// Only the field case uses constant; a constant written after an Init or Method is
			// parsed and dropped. If neither member nor proc was parsed, nothing is added.
			if ( inputState.guessing==0 ) {
				
							if ( member == null && proc != null ) {
								Init init = new Init();
								init.add( builder );
								init.set( proc );
								init.set( throwz );
								clas.add( init );
							} else if ( proc == null && member != null ) {
								Field field = new Field();
								field.add( builder );
								field.set( member );
								// Interface fields are made static and immutable, whatever
								// modifiers were written.
								if ( clas.binaries().contains( flag.Constants_meta.INTERFACE ) ) {
									field.set( flag.Constants_meta.STATIC );
									field.set( flag.Constants_meta.IMMUTABLE );
								}
								// A constant is kept even when a check fails, and each failure is
								// reported separately. Example: "int X = 5" in an interface passes
								// all three checks, while "boolean B = 5" there fails only the
								// integer check.
								if ( constant != null ) {
									// check that the constant's type matches the member type
									if ( constant instanceof Integer && !member.type().equals( type.Constants_meta.INT ) ) {
										environment.fail();
										environment.err().println(
											"integer compile time constant cannot be added to "+field
										);
									}
									if ( constant instanceof Boolean && !member.type().equals( type.Constants_meta.BOOLEAN ) ) {
										environment.fail();
										environment.err().println(
											"boolean compile time constant cannot be added to "+field
										);
									}
									if ( !field.isSet(flag.Constants_meta.STATIC) || !field.isSet(flag.Constants_meta.IMMUTABLE) ) {
										environment.fail();
										environment.err().println(
											"compile time constant cannot be added to "+field
										);
									}
									field.setConstant( constant );
								}
								clas.add( field );
							} else if ( proc != null && member != null ) {
								Method method = new Method();
								method.add( builder );
								method.set( member );
								method.set( proc );
								method.set( throwz );
								// Interface methods are marked abstract in addition to their
								// written modifiers.
								if ( clas.binaries().contains( flag.Constants_meta.INTERFACE ) ) {
									method.set( flag.Constants_meta.ABSTRACT );
								}
								clas.add( method );
							}
						
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Looks up a local of the compound by name; an unknown name is reported and gives null.
	 */
	public final Local  local_r_parser(
		Environment environment, Compound compound
	) throws TokenStreamException, RecognitionException {
		Local local;
		
		local=null; 
		
		try { // for error handling
			String id=id_r_parser();
			if ( inputState.guessing==0 ) {
				
						if ( !compound.locals().containsKey(id) ) {
							environment.fail();
							environment.err().println(
								"cannot find local "+id+" in "+compound
							);
						} else {
							local = compound.locals().get(id);
						}
					
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_13);
			} else {
			  throw ex;
			}
		}
		return local;
	}
	
	/**
	 * Parses "( args )", optionally followed by a bracketed argument variable of the signature,
	 * building a Procedure one argument at a time. Example: "(int, String s) [rest]" adds an
	 * unnamed int, a String named s, and then the signature's argument variable rest. An unknown
	 * variable is reported and left off.
	 */
	public final Procedure  proc_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		Procedure proc;
		
		proc = new Procedure(); 
		
		
		try { // for error handling
			match(LPAREN);
			{
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case LITERAL_void:
			case LITERAL_boolean:
			case LITERAL_byte:
			case LITERAL_short:
			case LITERAL_char:
			case LITERAL_int:
			case LITERAL_long:
			case LITERAL_double:
			case LITERAL_float:
			case ID:
			{
				proc=arg_r_parser(environment,signature,proc);
				{
				for (;;) {
					if ((LA(1)==COMMA)) {
						match(COMMA);
						proc=arg_r_parser(environment,signature,proc);
					}
					else {
						break; }
				}
				}
				break;
			}
			case RPAREN:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(RPAREN);
			{
			switch ( LA(1)) {
			case LITERAL_throws:
			case LITERAL_true:
			case LITERAL_false:
			case EQUAL:
			case SEMI:
			case BRACKETS:
			{
				break;
			}
			case ID:
			{
				String var=var_r_parser();
				if ( inputState.guessing==0 ) {
					
								if ( !signature.argVars().containsKey(var) ) {
									environment.fail();
									environment.err().println(
										"cannot find arg parameter \""+var+"\" in "+signature
									);
								} else {
									proc = proc.set( signature.argVars().get(var) );
								}
							
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_1);
			} else {
			  throw ex;
			}
		}
		return proc;
	}
	
	/**
	 * Resolves a class name inside pkg, then an optional list of type arguments "<...>". A class
	 * missing from pkg is reported and replaced by java.lang.Object; when pkg is null, the
	 * replacement happens without a message.
	 */
	public final type.Class  classtype1_r_parser(
		Environment environment, Root root, type.Package pkg
	) throws TokenStreamException, RecognitionException {
		type.Class classtype;
		
		classtype = null; 
		
		
		try { // for error handling
			name.Class classname=classname_r_parser(environment,root);
			if ( inputState.guessing==0 ) {
				
						if ( pkg != null && pkg.containsClass(classname) ) {
							classtype = pkg.findClass(classname);
						} else {
							if ( pkg != null ) {
								environment.err().println(
									"cannot find "+classname+" in "+pkg
								);
								environment.fail();
							}
							// fall back to Object
							classtype = environment.platform().findClass(
								new name.Class("java.lang.Object")
							);
						}
					
			}
			{
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case LITERAL_implements:
			case LITERAL_void:
			case LITERAL_boolean:
			case LITERAL_byte:
			case LITERAL_short:
			case LITERAL_char:
			case LITERAL_int:
			case LITERAL_long:
			case LITERAL_double:
			case LITERAL_float:
			case LITERAL_true:
			case LITERAL_false:
			case GT:
			case LCURLY:
			case RPAREN:
			case EQUAL:
			case SEMI:
			case COMMA:
			case ID:
			case BRACKETS:
			{
				break;
			}
			case LT:
			{
				match(LT);
				int ntypes=0;
				{
				// Arguments are added in order with addParam, and a comma before an argument is
				// consumed if present. At least one argument is required, so "<>" fails. Example:
				// "Map<String, Integer>" adds String and then Integer, with ntypes reaching 2
				// before '>' is matched.
				while ((_tokenSet_34.member(LA(1)))) {
					{
					switch ( LA(1)) {
					case COMMA:
					{
						match(COMMA);
						break;
					}
					case LITERAL_unit:
					case LITERAL_atom:
					case LITERAL_compound:
					case LITERAL_signature:
					case LITERAL_bind:
					case LITERAL_link:
					case LITERAL_to:
					case LITERAL_open:
					case LITERAL_name:
					case LITERAL_arg:
					case LITERAL_lexeme:
					case LITERAL_generic:
					case LITERAL_import:
					case LITERAL_export:
					case LITERAL_local:
					case LITERAL_empty:
					case LITERAL_void:
					case LITERAL_boolean:
					case LITERAL_byte:
					case LITERAL_short:
					case LITERAL_char:
					case LITERAL_int:
					case LITERAL_long:
					case LITERAL_double:
					case LITERAL_float:
					case ID:
					{
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					Ref ref=reftype_r_parser(environment,root);
					if ( inputState.guessing==0 ) {
						
									classtype = classtype.addParam(ref);
								
					}
					ntypes++;
				}
				}
				if ( ntypes<1 ) {
					throw new NoViableAltException(LT(1), getFilename());
				}
				match(GT);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_33);
			} else {
			  throw ex;
			}
		}
		return classtype;
	}
	
	/**
	 * Declares a lexeme of the signature. A repeated name is reported, and the existing lexeme is
	 * returned instead of a new one.
	 */
	public final name.Variable  lexeme_decl_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		name.Variable lexeme;
		
		lexeme=null; 
		
		try { // for error handling
			String id=id_r_parser();
			if ( inputState.guessing==0 ) {
				
						if ( signature.lexemes().containsKey(id) ) {
							lexeme = signature.lexemes().get(id);
							environment.err().println(
								lexeme + " already lexeme in " + signature
							);
							environment.fail();
						} else {
							lexeme = signature.newLexeme(id);
						}
					
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_9);
			} else {
			  throw ex;
			}
		}
		return lexeme;
	}
	
	/**
	 * Parses one parameter and returns proc extended with it. A bare type is added as an unnamed
	 * argument; a type and a name become an Arg. Brackets after the name add array dimensions on
	 * top of any written after the type, so "int[] a[]" gives int raised twice.
	 */
	public final Procedure  arg_r_parser(
		Environment environment, Signature signature, Procedure proc
	) throws TokenStreamException, RecognitionException {
		Procedure ret_proc;
		
		ret_proc = proc; 
		
		
		try { // for error handling
			Type type=type_r_parser(environment,signature);
			{
			switch ( LA(1)) {
			case RPAREN:
			case COMMA:
			{
				if ( inputState.guessing==0 ) {
					ret_proc = ret_proc.addArg(type);
				}
				break;
			}
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case ID:
			{
				String id=id_r_parser();
				{
				while ((LA(1)==BRACKETS)) {
					match(BRACKETS);
					if ( inputState.guessing==0 ) {
						type = type.up();
					}
				}
				}
				if ( inputState.guessing==0 ) {
					ret_proc = ret_proc.addArg( new Arg().setType(type).setName(id) );
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_29);
			} else {
			  throw ex;
			}
		}
		return ret_proc;
	}
	
	/**
	 * Parses a class or interface header and body within the signature's own package (self).
	 * Interfaces add INTERFACE and ABSTRACT to builder. The class object is reused if self already
	 * has it, for example from a forward reference as a supertype or field type. A shape is
	 * created and given builder's flags only the first time, so a second declaration of the same
	 * class adds its members to the existing shape without applying its own modifiers.
	 */
	public final unit.Class  class_r_parser(
		Environment environment, Signature signature, Builder builder, unit.Class container
	) throws TokenStreamException, RecognitionException {
		
		name.Class classname = new name.Class("");
		unit.Class clazz = null;
		shape.Class clazzShape = null;
		Builder memberBuilder = null;
		
		memberBuilder = new Builder();
		
		
		try { // for error handling
			{
			switch ( LA(1)) {
			case LITERAL_class:
			{
				match(LITERAL_class);
				if ( inputState.guessing==0 ) {
				}
				break;
			}
			case LITERAL_interface:
			{
				match(LITERAL_interface);
				if ( inputState.guessing==0 ) {
					builder.set( flag.Constants_meta.INTERFACE );
					builder.set( flag.Constants_meta.ABSTRACT );
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			Name parsed=name_r_parser(environment,signature,classname);
			if ( inputState.guessing==0 ) {
				
						name.Class classname_class = (name.Class)parsed;
						// A nested class takes its container's name as outer, and the lookup in
						// self uses the name without its package part. Example: class B declared
						// inside A is looked up with A as its outer name.
						if ( container != null )
							classname_class = classname_class.setOuter(container.name());
						if ( signature.self().containsClass( classname_class.nopkg() ) ) 
							clazz = signature.self().classes().get( classname_class.nopkg() );
						else            
							clazz = new unit.Class( signature.self(), classname_class.nopkg() );
						
						if ( clazz.isShapeSet() )
							clazzShape = clazz.shape();
						else {
							clazzShape = new shape.Class();
							clazz.setShape(clazzShape);
							clazzShape.add(builder);
						}
					
			}
			{
			switch ( LA(1)) {
			case LITERAL_extends:
			{
				match(LITERAL_extends);
				{
				// Each supertype is resolved in turn. For an interface, every one is added as an
				// interface; for a class, each is passed to setZuper. Commas between names are
				// optional.
				while ((_tokenSet_20.member(LA(1)))) {
					{
					switch ( LA(1)) {
					case COMMA:
					{
						match(COMMA);
						break;
					}
					case LITERAL_unit:
					case LITERAL_atom:
					case LITERAL_compound:
					case LITERAL_signature:
					case LITERAL_bind:
					case LITERAL_link:
					case LITERAL_to:
					case LITERAL_open:
					case LITERAL_name:
					case LITERAL_arg:
					case LITERAL_lexeme:
					case LITERAL_generic:
					case LITERAL_import:
					case LITERAL_export:
					case LITERAL_local:
					case LITERAL_empty:
					case ID:
					{
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					type.Class supercls=supertype_r_parser(environment,signature);
					if ( inputState.guessing==0 ) {
						
									// an interface extends interfaces, a class its superclass
									if ( clazzShape.binaries().contains( flag.Constants_meta.INTERFACE ) ) {
										clazzShape.addInterface(supercls);
									} else {
										clazzShape.setZuper(supercls);
									}
								
					}
				}
				}
				break;
			}
			case LITERAL_implements:
			case LCURLY:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{
			switch ( LA(1)) {
			case LITERAL_implements:
			{
				match(LITERAL_implements);
				{
				// Implemented interfaces are added with addInterface for classes and interfaces
				// alike; commas are again optional.
				while ((_tokenSet_20.member(LA(1)))) {
					{
					switch ( LA(1)) {
					case COMMA:
					{
						match(COMMA);
						break;
					}
					case LITERAL_unit:
					case LITERAL_atom:
					case LITERAL_compound:
					case LITERAL_signature:
					case LITERAL_bind:
					case LITERAL_link:
					case LITERAL_to:
					case LITERAL_open:
					case LITERAL_name:
					case LITERAL_arg:
					case LITERAL_lexeme:
					case LITERAL_generic:
					case LITERAL_import:
					case LITERAL_export:
					case LITERAL_local:
					case LITERAL_empty:
					case ID:
					{
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					type.Class supercls=supertype_r_parser(environment,signature);
					if ( inputState.guessing==0 ) {
						
									clazzShape.addInterface(supercls);
								
					}
				}
				}
				break;
			}
			case LCURLY:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(LCURLY);
			{
			// Each member starts with a fresh Builder, so one member's modifiers do not carry into
			// the next.
			while ((_tokenSet_21.member(LA(1)))) {
				if ( inputState.guessing==0 ) {
					
					memberBuilder = new Builder();
					
				}
				flags_r_parser(memberBuilder);
				if ( inputState.guessing==0 ) {
				}
				{
				switch ( LA(1)) {
				case LITERAL_unit:
				case LITERAL_atom:
				case LITERAL_compound:
				case LITERAL_signature:
				case LITERAL_bind:
				case LITERAL_link:
				case LITERAL_to:
				case LITERAL_open:
				case LITERAL_name:
				case LITERAL_arg:
				case LITERAL_lexeme:
				case LITERAL_generic:
				case LITERAL_import:
				case LITERAL_export:
				case LITERAL_local:
				case LITERAL_empty:
				case LITERAL_void:
				case LITERAL_boolean:
				case LITERAL_byte:
				case LITERAL_short:
				case LITERAL_char:
				case LITERAL_int:
				case LITERAL_long:
				case LITERAL_double:
				case LITERAL_float:
				case LITERAL_true:
				case LITERAL_false:
				case LPAREN:
				case EQUAL:
				case SEMI:
				case ID:
				{
					member_r_parser(environment,signature,clazzShape,memberBuilder);
					match(SEMI);
					break;
				}
				case LITERAL_class:
				case LITERAL_interface:
				{
					// A nested class is parsed with the member's builder and this class as
					// container, and ends at its own '}' without a ';'.
					class_r_parser(environment,signature,memberBuilder,clazz);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
			}
			}
			match(RCURLY);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		return clazz;
	}
	
	/**
	 * Parses a name text and sets it on name, returning the result of setExpanded. On a syntax
	 * error, name is returned as passed.
	 */
	public final Name  name_r_parser(
		Environment environment, Root root, Name name
	) throws TokenStreamException, RecognitionException {
		Name ret_name;
		
		ret_name = name; 
		
		
		try { // for error handling
			Expanded expanded=expanded0_r_parser(environment,root);
			if ( inputState.guessing==0 ) {
				ret_name = ret_name.setExpanded(expanded);
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_4);
			} else {
			  throw ex;
			}
		}
		return ret_name;
	}
	
	/**
	 * Finds the package of root that a binding targets. An unknown name is reported and gives
	 * null; a package without a signature is reported but still returned.
	 */
	public final unit.Package  bind_upkg_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		unit.Package pkg;
		
		pkg = null;
		
		try { // for error handling
			name.Package upkg=pkgname_r_parser();
			if ( inputState.guessing==0 ) {
				
							if ( !root.packages().containsKey(upkg) ) {
								environment.err().println(
									"cannot find package "+upkg+" in "+root
								);
								environment.fail();
							} else {
								pkg = root.packages().get(upkg);
								if ( pkg.sig() == null ) {
									environment.err().println(
										pkg + " in " + root + " does not have signature so cannot be bound"
									);
									environment.fail();
								}
							}
						
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_13);
			} else {
			  throw ex;
			}
		}
		return pkg;
	}
	
	/**
	 * Resolves a supertype or thrown type. A bare name is looked up in java.lang, then in the
	 * signature's own package; if absent, a class of that name is created in self so it can be
	 * declared later. A name followed by '.' is taken as a package name, and classtype_r_parser
	 * resolves the class in it. Example: "Object" finds java.lang's Object, while a "Base" not yet
	 * declared creates class Base in self.
	 */
	public final type.Class  supertype_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		type.Class supercls;
		
		supercls = null; 
		
		try { // for error handling
			String id=id_r_parser();
			{
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case LITERAL_implements:
			case LITERAL_true:
			case LITERAL_false:
			case LCURLY:
			case EQUAL:
			case SEMI:
			case COMMA:
			case ID:
			case BRACKETS:
			{
				if ( inputState.guessing==0 ) {
					
						// java.lang package is the default when no package
						// specified for a class
						
						Package_meta platformpkg = environment.platform().findPackage( new name.Package("java.lang") );
						name.Class classname = new name.Class(id);
						
						
						if ( platformpkg.containsClass(classname) ) {
							// class is defined in java.lang package
							supercls = platformpkg.findClass(classname);
						} else {
							// class may be defined in current package (note self)
							if ( signature.self().containsClass(classname) ) {
								supercls = signature.self().findClass(classname);
							} else {
								new unit.Class(
									signature.self(),
									classname
								);
								supercls = signature.self().findClass(classname);
							}
						}
					
				}
				break;
			}
			case DOT:
			{
				supercls=classtype_r_parser(environment,signature,id);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_24);
			} else {
			  throw ex;
			}
		}
		return supercls;
	}
	
	/**
	 * Parses a reference type: a class type, or a primitive that must be followed by at least one
	 * bracket pair. Further pairs raise the type again. Example: "int[][]" matches int, raises it
	 * at the required pair, and raises it once more in the loop.
	 */
	public final Ref  reftype_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		Ref ref;
		
		ref=null; 
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case ID:
			{
				ref=reftype0_r_parser(environment,root);
				break;
			}
			case LITERAL_void:
			case LITERAL_boolean:
			case LITERAL_byte:
			case LITERAL_short:
			case LITERAL_char:
			case LITERAL_int:
			case LITERAL_long:
			case LITERAL_double:
			case LITERAL_float:
			{
				{
				Type_meta type=primitive_r_parser();
				match(BRACKETS);
				if ( inputState.guessing==0 ) {
					ref = type.up();
				}
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			{ // ( ... )*
			for (;;) {
				if ((LA(1)==BRACKETS)) {
					match(BRACKETS);
					if ( inputState.guessing==0 ) {
						ref = ref.up();
					}
				}
				else {
					break; }
			} // ( ... )*
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_32);
			} else {
			  throw ex;
			}
		}
		return ref;
	}
	
	/**
	 * Reads an ID that must be exactly one bracketed name and returns the name inside. Example:
	 * "[n]" gives "n"; "[n]x" fails the first check and "[[n]]" the second. After a rejected
	 * token, the text as far as it was stripped is returned, not null.
	 */
	public final String  var_r_parser() throws TokenStreamException, RecognitionException {
		String var;
		
		var = null; 
		
		
		try { // for error handling
			Token tok = LT(1);
			match(ID);
			if ( inputState.guessing==0 ) {
				
				var = tok.getText();
				if (
					var.charAt(0) != '[' ||
					var.charAt(var.length()-1)!=']'
				) {
					throw new RecognitionException("expecting single bracked id, not \""+tok+"\"" );
				}
				var = var.substring( 1, var.length()-1 );
				if (
					var.indexOf('[') != -1 ||
					var.indexOf(']') != -1
				) {
					throw new RecognitionException("expecting single bracked id, not \""+tok+"\"" );
				}
				
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_1);
			} else {
			  throw ex;
			}
		}
		return var;
	}
	
	/**
	 * Builds a member name from a name text; on failure, the empty Member created here is
	 * returned.
	 */
	public final Member  membername_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		Member member;
		
		member = new Member(); 
		
		
		try { // for error handling
			Name name=name_r_parser(environment,signature,member);
			if ( inputState.guessing==0 ) {
				member = (Member)name;
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_23);
			} else {
			  throw ex;
			}
		}
		return member;
	}
	
	/**
	 * Returns the spelling of a keyword token that may also serve as an identifier or name text,
	 * for example "link" for the link keyword.
	 */
	public final String  keyword_r_parser() throws TokenStreamException, RecognitionException {
		String keyword;
		
		keyword = null; 
		
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			{
				match(LITERAL_unit);
				if ( inputState.guessing==0 ) {
					keyword="unit";
				}
				break;
			}
			case LITERAL_atom:
			{
				match(LITERAL_atom);
				if ( inputState.guessing==0 ) {
					keyword="atom";
				}
				break;
			}
			case LITERAL_compound:
			{
				match(LITERAL_compound);
				if ( inputState.guessing==0 ) {
					keyword="compound";
				}
				break;
			}
			case LITERAL_signature:
			{
				match(LITERAL_signature);
				if ( inputState.guessing==0 ) {
					keyword="signature";
				}
				break;
			}
			case LITERAL_bind:
			{
				match(LITERAL_bind);
				if ( inputState.guessing==0 ) {
					keyword="bind";
				}
				break;
			}
			case LITERAL_link:
			{
				match(LITERAL_link);
				if ( inputState.guessing==0 ) {
					keyword="link";
				}
				break;
			}
			case LITERAL_to:
			{
				match(LITERAL_to);
				if ( inputState.guessing==0 ) {
					keyword="to";
				}
				break;
			}
			case LITERAL_open:
			{
				match(LITERAL_open);
				if ( inputState.guessing==0 ) {
					keyword="open";
				}
				break;
			}
			case LITERAL_name:
			{
				match(LITERAL_name);
				if ( inputState.guessing==0 ) {
					keyword="name";
				}
				break;
			}
			case LITERAL_arg:
			{
				match(LITERAL_arg);
				if ( inputState.guessing==0 ) {
					keyword="arg";
				}
				break;
			}
			case LITERAL_lexeme:
			{
				match(LITERAL_lexeme);
				if ( inputState.guessing==0 ) {
					keyword="lexeme";
				}
				break;
			}
			case LITERAL_generic:
			{
				match(LITERAL_generic);
				if ( inputState.guessing==0 ) {
					keyword="generic";
				}
				break;
			}
			case LITERAL_import:
			{
				match(LITERAL_import);
				if ( inputState.guessing==0 ) {
					keyword="import";
				}
				break;
			}
			case LITERAL_export:
			{
				match(LITERAL_export);
				if ( inputState.guessing==0 ) {
					keyword="export";
				}
				break;
			}
			case LITERAL_local:
			{
				match(LITERAL_local);
				if ( inputState.guessing==0 ) {
					keyword="local";
				}
				break;
			}
			case LITERAL_empty:
			{
				match(LITERAL_empty);
				if ( inputState.guessing==0 ) {
					keyword="empty";
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_0);
			} else {
			  throw ex;
			}
		}
		return keyword;
	}
	
	/**
	 * Returns the identifier text; keywords LITERAL_unit .. LITERAL_empty are accepted as identifiers
	 * and yield their own keyword text.
	 */
	public final String  id_r_parser() throws TokenStreamException, RecognitionException {
		String id;
		
		id = null;
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			{
				id=keyword_r_parser();
				break;
			}
			case ID:
			{
				Token tok = LT(1);
				match(ID);
				if ( inputState.guessing==0 ) {
					
							// plain ids only, bracketed variables are rejected
							
							id = tok.getText();
							// Bracketed variables belong in name texts and are rejected here;
							// after the error is reported, the token's text is still returned as
							// id.
							if ( id.indexOf('[') != -1 ) {
								throw new RecognitionException("not expecting variable \""+id+"\"");
							}
						
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_6);
			} else {
			  throw ex;
			}
		}
		return id;
	}
	
	/**
	 * Resolves a class reference written as a name text, optionally package-qualified. A plain
	 * name is tried among root's generics, then java.lang, then, for a signature, its own package,
	 * where the class is created if missing; other roots report it and use java.lang.Object. A
	 * name followed by '.' is taken as a package name for classtype_r_parser. Example: with
	 * generic String in root, "String" here gives the generic, whereas generic_bind_type_r_parser
	 * gives java.lang.String.
	 */
	public final Ref  reftype0_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		Ref reftype0;
		
		reftype0=null; 
		
		String pkgname = null;
		
		
		try { // for error handling
			Expanded expanded=expanded0_r_parser(environment,root);
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case LITERAL_void:
			case LITERAL_boolean:
			case LITERAL_byte:
			case LITERAL_short:
			case LITERAL_char:
			case LITERAL_int:
			case LITERAL_long:
			case LITERAL_double:
			case LITERAL_float:
			case GT:
			case RPAREN:
			case COMMA:
			case ID:
			case BRACKETS:
			{
				if ( inputState.guessing==0 ) {
					
							// this may be just a class name
							
							name.Class classname = (name.Class)(new name.Class()).setExpanded(expanded);
							String extract = null;
							// Only a name with no bracketed variable can name a generic; with a
							// variable, extract stays null and the generic check is skipped.
							if( expanded.var() == name.Variable.NULL )
								extract = expanded.extract();
							Package_meta platformpkg = environment.platform().findPackage( new name.Package("java.lang") );
							
							if ( extract != null && root.generics().containsKey(extract) ) {
								// check if class is in root's generic bindings: <id,Ref>
								reftype0 = root.generics().get(extract);
							} else if ( platformpkg.containsClass(classname) ) {
								// class is defined in java.lang package
								reftype0 = platformpkg.findClass(classname);
							} else if ( root instanceof Signature ) {
								Signature sig = (Signature)root;
								// class may be defined in current package (note self)
								if ( sig.self().containsClass(classname) ) {
									reftype0 = sig.self().findClass(classname);
								} else {
									// create new class in current package
									new unit.Class( sig.self(), classname );
									reftype0 = sig.self().findClass(classname);
								}
							} else {
								environment.err().println(
									"cannot find class " + classname + " in " + root + "'s generics or in java.lang"
								);
								environment.fail();
								// fall back to Object
								reftype0 = platformpkg.findClass(new name.Class("Object"));
							}
						
				}
				break;
			}
			case DOT:
			{
				if ( inputState.guessing==0 ) {
					
				// A package prefix must be plain text; a variable is reported, but the extracted
				// text is still used as the package name.
				if ( expanded.var() != name.Variable.NULL ) {
					environment.fail();
					environment.err().println(
						"not expecting variable in package name "+expanded
					);
				}
				pkgname = expanded.extract();
				
				}
				reftype0=classtype_r_parser(environment,root,pkgname);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		return reftype0;
	}
	
	/**
	 * Entry point for a unit: "atom" or "compound" followed by its definition. Lexer failures are
	 * printed and counted, and the unit built so far, possibly null, is returned.
	 */
	public final Unit  unit_r_parser(
		Environment environment
	) throws TokenStreamException, RecognitionException {
		Unit unit;
		
		unit = null;
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_atom:
			{
				match(LITERAL_atom);
				unit=atom_r_parser(environment);
				break;
			}
			case LITERAL_compound:
			{
				match(LITERAL_compound);
				unit=compound_r_parser(environment);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (TokenStreamException ex) {
			if (inputState.guessing==0) {
				
					environment.err().println( "" + ex );
					environment.fail();
				
			} else {
			  throw ex;
			}
		}
		return unit;
	}
	
	/**
	 * Declares an argument variable of the signature. A repeated name is reported, and the
	 * existing variable is returned.
	 */
	public final ArgVar  arg_decl_r_parser(
		Environment environment, Signature signature
	) throws TokenStreamException, RecognitionException {
		ArgVar argvar;
		
		argvar = null; 
		
		try { // for error handling
			String id=id_r_parser();
			if ( inputState.guessing==0 ) {
				
				if ( signature.argVars().containsKey(id) ) {
					argvar = signature.argVars().get(id);
					environment.err().println(
						argvar + " already argument paramater in " + signature
					);
					environment.fail();
				} else {
					argvar = signature.newArgVar(id);
				}
				
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_10);
			} else {
			  throw ex;
			}
		}
		return argvar;
	}
	
	/**
	 * Reads any sequence of modifiers into builder, which is first given PUBLIC and CONCRETE.
	 * "public" only needs consuming, since PUBLIC is already set; protected, static, final and
	 * abstract add their flags to the defaults. Any other token ends the loop, so a member with no
	 * modifiers keeps just the defaults.
	 */
	public final void  flags_r_parser(
		Builder builder
	) throws TokenStreamException, RecognitionException {
		
		builder.set( flag.Constants_meta.PUBLIC );
		builder.set( flag.Constants_meta.CONCRETE );
		
		
		try { // for error handling
			_loop157:
			for (;;) {
				switch ( LA(1)) {
				case LITERAL_public:
				{
					match(LITERAL_public);
					break;
				}
				case LITERAL_protected:
				{
					match(LITERAL_protected);
					if ( inputState.guessing==0 ) {
						builder.set( flag.Constants_meta.PROTECTED );
					}
					break;
				}
				case LITERAL_static:
				{
					match(LITERAL_static);
					if ( inputState.guessing==0 ) {
						builder.set( flag.Constants_meta.STATIC );
					}
					break;
				}
				case LITERAL_final:
				{
					match(LITERAL_final);
					if ( inputState.guessing==0 ) {
						builder.set( flag.Constants_meta.FINAL );
					}
					break;
				}
				case LITERAL_abstract:
				{
					match(LITERAL_abstract);
					if ( inputState.guessing==0 ) {
						builder.set( flag.Constants_meta.ABSTRACT );
					}
					break;
				}
				default:
				{
					break _loop157;
				}
				}
			} // ( ... )*
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_19);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Declares a package of root: "name [extends other] [: Signature]". A repeated name is
	 * reported, and the existing package is returned and still given the extends and signature
	 * that follow.
	 */
	public final unit.Package  pkg_decl_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		unit.Package pkg;
		
		pkg = null; 
		
		
		try { // for error handling
			name.Package pkgname=pkgname_r_parser();
			if ( inputState.guessing==0 ) {
				
						if ( root.packages().containsKey(pkgname) ) {
							pkg = root.packages().get(pkgname);
							environment.err().println(
								pkg + " already package in " + root 
							);
							environment.fail();
						} else {
							pkg = new unit.Package(root,pkgname);
						}
					
			}
			switch ( LA(1)) {
			case LITERAL_extends:
			{
				match(LITERAL_extends);
				name.Package pkg1=pkgname_r_parser();
				if ( inputState.guessing==0 ) {
					
								// The extended package must already be among root's packages when
								// this declaration is read, so it has to be declared earlier;
								// otherwise it is reported and pkg gets no extended package.
								if ( !root.packages().containsKey(pkg1) ) {
									environment.err().println(
										pkg1 + " not found in " + root
									);
									environment.fail();
								} else {
									pkg.setExtended( root.packages().get(pkg1) );
								}
							
				}
				break;
			}
			case SEMI:
			case COMMA:
			case COLON:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			switch ( LA(1)) {
			case SEMI:
			case COMMA:
			{
				break;
			}
			case COLON:
			{
				match(COLON);
				String longid=longid_r_parser();
				if ( inputState.guessing==0 ) {
					pkg.setSignature( environment.findSignature(longid) );
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_9);
			} else {
			  throw ex;
			}
		}
		return pkg;
	}
	
	public final void  bind_generic_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		
		Package_unit pkg = null;
		
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case ID:
			{
				{
				// root serves both as the source of generics for a bare name and as the owner of
				// packages for a dotted type.
				Ref ref=generic_bind_type_r_parser(environment,root,root);
				match(LITERAL_to);
				if ( inputState.guessing==0 ) {
					
				}
				{
				switch ( LA(1)) {
				case LITERAL_unit:
				case LITERAL_atom:
				case LITERAL_compound:
				case LITERAL_signature:
				case LITERAL_bind:
				case LITERAL_link:
				case LITERAL_to:
				case LITERAL_open:
				case LITERAL_name:
				case LITERAL_arg:
				case LITERAL_lexeme:
				case LITERAL_generic:
				case LITERAL_import:
				case LITERAL_export:
				case LITERAL_local:
				case LITERAL_empty:
				case ID:
				{
					Package_unit lhspkg=bind_upkg_r_parser(environment,root);
					match(AT);
					String genvar=id_r_parser();
					if ( inputState.guessing==0 ) {
						
									if ( !lhspkg.sig().generics().containsKey(genvar) ) {
										environment.err().println(
											lhspkg + " does not have a generic parameter " + genvar
										);
										environment.fail();
									} else {
										Variable lhs = lhspkg.sig().generics().get(genvar);
										if ( !lhspkg.genericBindings().containsKey(lhs) ) {
											lhspkg.bind( lhs, ref );
										}
									}
								
					}
					break;
				}
				case WILD:
				{
					match(WILD);
					match(AT);
					String genvar=id_r_parser();
					if ( inputState.guessing==0 ) {
						
									Iterator it = root.packages().values().iterator();
									while ( it.hasNext() ) {
										Package_unit pkg1 = (unit.Package)it.next();
										if ( pkg1.sig() == null ) continue;
										if ( pkg1.sig().generics().containsKey(genvar) ) {
											Variable gendecl = pkg1.sig().generics().get(genvar);
											if ( !pkg1.genericBindings().containsKey(gendecl) ) {
												pkg1.bind(gendecl,ref);
											}
										}
									}
							
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				}
				break;
			}
			case WILD:
			{
				match(WILD);
				match(LITERAL_to);
				pkg=bind_upkg_r_parser(environment,root);
				match(AT);
				match(WILD);
				if ( inputState.guessing==0 ) {
					
							// Example: root declares T and U, and pkg's signature declares T and
							// V, so only pkg's T is bound, to root's T.
							Iterator it = root.generics().values().iterator();
							while ( it.hasNext() ) {
								Variable_meta rhs = (Variable)it.next();
								if ( pkg.sig().generics().containsKey(rhs.name()) ) {
									Variable lhs = pkg.sig().generics().get(rhs.name());
									if ( !pkg.genericBindings().containsKey(lhs) ) {
										pkg.bind(lhs,rhs);
									}
								}
							}
						
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_14);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Resolves "pkg.Class" where the package name is already read. pkgname must name a parameter
	 * package of root; otherwise the error is reported, and classtype1_r_parser falls back to
	 * java.lang.Object. Example: "io.Stream" with parameter package io looks Stream up in io.
	 */
	public final type.Class  classtype_r_parser(
		Environment environment, Root root, String pkgname
	) throws TokenStreamException, RecognitionException {
		type.Class classtype;
		
		
		name.Package pkgname_package = new name.Package(pkgname);
		type.Package pkg = null;
		if ( root.packages().containsKey(pkgname_package) && root.packages().get(pkgname_package).isParam() ) {
			pkg = root.packages().get(pkgname_package);
		} else {
			environment.fail();
			environment.err().println(
				"cannot find package "+pkgname_package+" in "+root
			);
			pkg = null;
		}
		classtype = null;
		
		
		try { // for error handling
			match(DOT);
			classtype=classtype1_r_parser(environment,root,pkg);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_33);
			} else {
			  throw ex;
			}
		}
		return classtype;
	}
	
	/**
	 * Parses a compile-time constant. true or false gives a Boolean, and "= [-] number" in decimal
	 * or hex gives an Integer, negated afterwards when a minus was written. Example: "= -0x1F"
	 * parses 1F in base 16 as 31 and returns -31.
	 */
	public final Object  constant_r_parser() throws TokenStreamException, RecognitionException {
		Object constant;
		
		constant = null;
		boolean negate = false;
		
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_true:
			case LITERAL_false:
			{
				{
				switch ( LA(1)) {
				case LITERAL_true:
				{
					match(LITERAL_true);
					if ( inputState.guessing==0 ) {
						constant = new Boolean(true);
					}
					break;
				}
				case LITERAL_false:
				{
					match(LITERAL_false);
					if ( inputState.guessing==0 ) {
						constant = new Boolean(false);
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				break;
			}
			case EQUAL:
			{
				{
				match(EQUAL);
				{
				switch ( LA(1)) {
				case MINUS:
				{
					match(MINUS);
					if ( inputState.guessing==0 ) {
						negate = true;
					}
					break;
				}
				case INTEGER_TEN:
				case INTEGER_HEX:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				{
				switch ( LA(1)) {
				case INTEGER_TEN:
				{
					Token tok = LT(1);
					match(INTEGER_TEN);
					if ( inputState.guessing==0 ) {
						// For any magnitude above 2147483647, Integer.valueOf throws
						// NumberFormatException, which is not a RecognitionException and is not
						// caught here. Because the minus is applied afterwards, -2147483648 cannot
						// be written.
						constant = Integer.valueOf(tok.getText(),10);
					}
					break;
				}
				case INTEGER_HEX:
				{
					Token tok = LT(1);
					match(INTEGER_HEX);
					if ( inputState.guessing==0 ) {
						// skip the 0x prefix
						constant = Integer.valueOf(tok.getText().substring(2,tok.getText().length()),16);
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				if ( inputState.guessing==0 ) {
					
							if ( negate )
								constant = new Integer( 0 - ((Integer)constant).intValue() );
						
				}
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
		return constant;
	}
	
	public final void  link_pkg_r_parser(
		Environment environment, Compound compound
	) throws TokenStreamException, RecognitionException {
		
		loc.Package local_pkg = null;
		loc.Root root = null;
		
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_unit:
			case LITERAL_atom:
			case LITERAL_compound:
			case LITERAL_signature:
			case LITERAL_bind:
			case LITERAL_link:
			case LITERAL_to:
			case LITERAL_open:
			case LITERAL_name:
			case LITERAL_arg:
			case LITERAL_lexeme:
			case LITERAL_generic:
			case LITERAL_import:
			case LITERAL_export:
			case LITERAL_local:
			case LITERAL_empty:
			case ID:
			{
				{
				// a source package named local@pkg, or pkg of this compound
				boolean synPredMatched124 = false;
				// The syntactic predicate tries ID then @ with guessing raised, so actions are
				// skipped and errors rethrown, then rewinds. Only a plain ID passes, so a local
				// named by a keyword is not taken as a prefix here, and such an item fails with no
				// viable alternative.
				if (((_tokenSet_11.member(LA(1))) && (LA(2)==AT))) {
					int _m124 = mark();
					synPredMatched124 = true;
					inputState.guessing++;
					try {
						match(ID);
						match(AT);
					}
					catch (RecognitionException pe) {
						synPredMatched124 = false;
					}
					rewind(_m124);
					inputState.guessing--;
				}
				if ( synPredMatched124 ) {
					root=local_r_parser(environment,compound);
					match(AT);
				}
				else if ((_tokenSet_11.member(LA(1))) && (LA(2)==LITERAL_to || LA(2)==DOT)) {
					if ( inputState.guessing==0 ) {
						root = compound.self();
					}
				}
				else {
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				name.Package pkgname=pkgname_r_parser();
				if ( inputState.guessing==0 ) {
					
							local_pkg = null;
							// A null root means the local was unknown and already reported, so
							// nothing more is said. Otherwise the package must exist there and be
							// a source.
							if ( root == null ) 
								;
							else if ( !root.packages().containsKey(pkgname) ) {
								environment.err().println(
									"cannot find package "+pkgname+" in local " + root.name()
								);
								environment.fail();
							} else if ( !root.packages().get(pkgname).isSource() ) {
								environment.err().println(
									root.packages().get(pkgname)+" in local "+root.name()+" is not source"
								);
								environment.fail();
							} else {
									local_pkg = root.packages().get(pkgname);
									if ( !local_pkg.isSource() ) {
										environment.err().println( local_pkg + " is not source" );
										environment.fail();
										local_pkg = null;
									}
							}
								
				}
				match(LITERAL_to);
				{
				switch ( LA(1)) {
				case LITERAL_unit:
				case LITERAL_atom:
				case LITERAL_compound:
				case LITERAL_signature:
				case LITERAL_bind:
				case LITERAL_link:
				case LITERAL_to:
				case LITERAL_open:
				case LITERAL_name:
				case LITERAL_arg:
				case LITERAL_lexeme:
				case LITERAL_generic:
				case LITERAL_import:
				case LITERAL_export:
				case LITERAL_local:
				case LITERAL_empty:
				case ID:
				{
					{
					boolean synPredMatched128 = false;
					if (((_tokenSet_11.member(LA(1))) && (LA(2)==AT))) {
						int _m128 = mark();
						synPredMatched128 = true;
						inputState.guessing++;
						try {
							match(ID);
							match(AT);
						}
						catch (RecognitionException pe) {
							synPredMatched128 = false;
						}
						rewind(_m128);
						inputState.guessing--;
					}
					if ( synPredMatched128 ) {
						root=local_r_parser(environment,compound);
						match(AT);
					}
					else if ((_tokenSet_11.member(LA(1))) && (LA(2)==SEMI || LA(2)==COMMA || LA(2)==DOT)) {
						if ( inputState.guessing==0 ) {
							root = compound.self();
						}
					}
					else {
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					name.Package sinkname=pkgname_r_parser();
					if ( inputState.guessing==0 ) {
						
									if ( root == null )
										;
									else if ( !root.packages().containsKey(sinkname) ) {
										environment.err().println(
											"package "+sinkname+" not in "+root
										);
										environment.fail();
									} else {
										loc.Package pkg = root.packages().get(sinkname);
										// An open sink needs an open source, and its in side is
										// linked to the source's out side. A closed sink is linked
										// only if it is a sink with no linkage yet and the source
										// resolved. Example: "a@out to b@in;" links b's sink in to
										// a's source out.
										if ( pkg.isOpen() ) {
											if ( local_pkg == null ) {
												environment.err().println(
													"cannot connect wild to open package "+sinkname
												);
												environment.fail();
											} else if ( !local_pkg.isOpen() ) {
												environment.err().println(
													"cannot connect "+local_pkg+" to open package "+sinkname
												);
												environment.fail();
											} else {
												root.link( pkg.in(), local_pkg.out() );
											}
										} else if ( !pkg.isSink() ) {
											environment.err().println(
												pkg+" is not a sink"
											);
											environment.fail();
										} else if ( !root.pkgLinkage().containsKey(pkg) && local_pkg != null ) {
											root.link( pkg, local_pkg );
										}
									}
												
					}
					break;
				}
				case WILD:
				{
					match(WILD);
					match(AT);
					name.Package sinkname=pkgname_r_parser();
					if ( inputState.guessing==0 ) {
						
								// Every local of the compound that has an unlinked sink of this
								// name is linked to the source. Locals without it are skipped
								// silently, and open packages get no special handling here.
								Iterator it = compound.allLocals();
								while ( it.hasNext() ) {
									loc.Root rt = (loc.Root)it.next();
									// check if package is in root's packages, if not skip
									if ( !rt.packages().containsKey(sinkname) ) {
										continue; 
									}
									loc.Package pkg = rt.packages().get(sinkname);
									if ( pkg.isSink() && !rt.pkgLinkage().containsKey(pkg) && local_pkg != null ) {
										rt.link( pkg, local_pkg );
									}
								}
							
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				break;
			}
			case WILD:
			{
				match(WILD);
				match(LITERAL_to);
				Local local=local_r_parser(environment,compound);
				match(AT);
				match(WILD);
				if ( inputState.guessing==0 && local != null ) {
					
								// connect the local's unlinked sinks to this compound's sources
								Iterator it = local.packages().values().iterator();
								while ( it.hasNext() ) {
									loc.Package pkg = (loc.Package)it.next();
									// Example: the local has unlinked sinks log and db, and the
									// compound's self has source log and sink db. Only log is
									// linked; db is skipped because self's db is not a source.
									if ( !pkg.isSink() || local.pkgLinkage().containsKey(pkg) )
										continue ;
									// find in current package
									if ( !compound.self().packages().containsKey(pkg.name()) )
										continue ;
									loc.Package currpkg = compound.self().packages().get(pkg.name()); 
									if ( !currpkg.isSource() )
										continue ;
									local.link( pkg, currpkg );
								}
							
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_9);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Parses "Name { declarations }" after the atom keyword, creating the Atom before its body so
	 * the body's declarations are made on it.
	 */
	public final Atom  atom_r_parser(
		Environment environment
	) throws TokenStreamException, RecognitionException {
		Atom atom;
		
		atom=null; 
		
		try { // for error handling
			String longid=longid_r_parser();
			if ( inputState.guessing==0 ) {
				atom = new Atom(longid);
			}
			match(LCURLY);
			unitsignature_r_parser(environment,atom);
			if ( inputState.guessing==0 ) {
			}
			match(RCURLY);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_10);
			} else {
			  throw ex;
			}
		}
		return atom;
	}
	
	/**
	 * Parses the link clauses of a compound: "link unit", "link package" and "link generic", each
	 * a comma-separated list ending in ';', in any order and number. The compound's self is
	 * resolved first, before the try, so it is resolved before any link item looks up packages in
	 * it.
	 */
	public final void  linkage_r_parser(
		Environment environment, Compound compound
	) throws TokenStreamException, RecognitionException {
		
		
		// resolve self
		compound.self().resolveInit(environment);
			
		
		
		try { // for error handling
			{ // ( ... )*
			while ((LA(1)==LITERAL_link)) {
				// The keyword after link picks the kind of item; any other token after link is a
				// syntax error.
				if ((LA(1)==LITERAL_link) && (LA(2)==LITERAL_unit)) {
					match(LITERAL_link);
					match(LITERAL_unit);
					local_decl_r_parser(environment,compound);
					{ // ( ... )*
					for (;;) {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							local_decl_r_parser(environment,compound);
						}
						else {
							break; }
					} // ( ... )*
					}
				}
				else if ((LA(1)==LITERAL_link) && (LA(2)==LITERAL_package)) {
					match(LITERAL_link);
					match(LITERAL_package);
					link_pkg_r_parser(environment,compound);
					{ // ( ... )*
					for (;;) {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							link_pkg_r_parser(environment,compound);
						}
						else {
							break; }
					} // ( ... )*
					}
				}
				else if ((LA(1)==LITERAL_link) && (LA(2)==LITERAL_generic)) {
					match(LITERAL_link);
					match(LITERAL_generic);
					link_generic_r_parser(environment,compound);
					{ // ( ... )*
					for (;;) {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							link_generic_r_parser(environment,compound);
						}
						else {
							break; }
					} // ( ... )*
					}
				}
				else {
					throw new NoViableAltException(LT(1), getFilename());
				}
				
				match(SEMI);
			} // ( ... )*
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_38);
			} else {
			  throw ex;
			}
		}
	}
	
	/**
	 * Declares a generic "T" or "T: Bound"; without a bound, the bound is java.lang.Object. The
	 * bound must resolve to a class type, otherwise it is reported and no generic is made. A
	 * repeated name is reported, and the existing generic is returned. Example: "T: Number" looks
	 * Number up in java.lang first.
	 */
	public final type.Variable  generic_decl_r_parser(
		Environment environment, Root root
	) throws TokenStreamException, RecognitionException {
		type.Variable variable;
		
		variable=null;
		
		Ref bound = null;
		
		try { // for error handling
			String id=id_r_parser();
			{
			switch ( LA(1)) {
			case COLON:
			{
				match(COLON);
				bound=generic_bind_type_r_parser(environment,root,root);
				break;
			}
			case SEMI:
			case COMMA:
			{
				if ( inputState.guessing==0 ) {
					bound = environment.platform().findClass( new name.Class( "java.lang.Object" ) );
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			if ( inputState.guessing==0 ) {
				
						if ( root.generics().containsKey(id) ) {
							variable = root.generics().get(id);
							environment.err().println(
								variable + " already generic in " + root
							);
							environment.fail();
						} else if ( !(bound instanceof type.Class) ) {
							environment.err().println(
								"bound for "+id+" must be class type"
							);
							environment.fail();
						} else {
							variable = root.newGeneric(id,(type.Class)bound);
						}
					
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_9);
			} else {
			  throw ex;
			}
		}
		return variable;
	}
	
	/**
	 * Maps a primitive keyword, void included, to its type constant.
	 */
	public final Primitive  primitive_r_parser() throws TokenStreamException, RecognitionException {
		Primitive primitive;
		
		primitive=null; 
		
		try { // for error handling
			switch ( LA(1)) {
			case LITERAL_void:
			{
				match(LITERAL_void);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.VOID; 
				}
				break;
			}
			case LITERAL_boolean:
			{
				match(LITERAL_boolean);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.BOOLEAN; 
				}
				break;
			}
			case LITERAL_byte:
			{
				match(LITERAL_byte);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.BYTE; 
				}
				break;
			}
			case LITERAL_short:
			{
				match(LITERAL_short);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.SHORT; 
				}
				break;
			}
			case LITERAL_char:
			{
				match(LITERAL_char);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.CHAR; 
				}
				break;
			}
			case LITERAL_int:
			{
				match(LITERAL_int);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.INT; 
				}
				break;
			}
			case LITERAL_long:
			{
				match(LITERAL_long);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.LONG; 
				}
				break;
			}
			case LITERAL_double:
			{
				match(LITERAL_double);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.DOUBLE; 
				}
				break;
			}
			case LITERAL_float:
			{
				match(LITERAL_float);
				if ( inputState.guessing==0 ) {
					primitive = type.Constants_meta.FLOAT; 
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_30);
			} else {
			  throw ex;
			}
		}
		return primitive;
	}
	
	/**
	 * Parses "Name { declarations linkage }" after the compound keyword. The declarations and the
	 * link clauses may also sit in two brace blocks, "Name { declarations } { linkage }". Example:
	 * "C { import p; } { link unit a: A; }" closes the first block at '}' and reopens at '{'
	 * before the links.
	 */
	public final Compound  compound_r_parser(
		Environment environment
	) throws TokenStreamException, RecognitionException {
		Compound compound;
		
		compound=null; 
		
		try { // for error handling
			String longid=longid_r_parser();
			if ( inputState.guessing==0 ) {
				compound = new Compound(longid);
			}
			match(LCURLY);
			unitsignature_r_parser(environment,compound);
			if ( inputState.guessing==0 ) {
			}
			{
			// A '}' directly followed by '{' closes the declaration block and opens the linkage
			// block; otherwise the links, if any, continue in the same block.
			if ((LA(1)==RCURLY) && (LA(2)==LCURLY)) {
				match(RCURLY);
				match(LCURLY);
			}
			else if (((LA(1)==LITERAL_link) || (LA(1)==RCURLY)) && (_tokenSet_35.member(LA(2)))) {
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
			}
			linkage_r_parser(environment,compound);
			match(RCURLY);
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_10);
			} else {
			  throw ex;
			}
		}
		return compound;
	}
	
/**
 * Overrides antlr's default reporting, so syntax errors go to the environment's error stream and
 * count as failures, like the semantic errors reported by the rules.
 */
public void reportError(String message)
{
	env.err().println( "" + message );
	env.fail();
}

/**
 * Recognition exceptions are reported by their toString text through the method above.
 */
public void reportError(RecognitionException ex)
{
	reportError( ex.toString() );
}

	/**
	 * Readable token names indexed by token type, used in antlr's error messages; quoted entries
	 * are keywords, unquoted ones are symbol names.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"\"unit\"",
		"\"atom\"",
		"\"compound\"",
		"\"signature\"",
		"\"bind\"",
		"\"link\"",
		"\"to\"",
		"\"open\"",
		"\"name\"",
		"\"arg\"",
		"\"lexeme\"",
		"\"generic\"",
		"\"import\"",
		"\"export\"",
		"\"local\"",
		"\"empty\"",
		"\"package\"",
		"\"class\"",
		"\"interface\"",
		"\"extends\"",
		"\"throws\"",
		"\"public\"",
		"\"protected\"",
		"\"static\"",
		"\"final\"",
		"\"abstract\"",
		"\"implements\"",
		"\"void\"",
		"\"boolean\"",
		"\"byte\"",
		"\"short\"",
		"\"char\"",
		"\"int\"",
		"\"long\"",
		"\"double\"",
		"\"float\"",
		"\"native\"",
		"\"synchronized\"",
		"\"transient\"",
		"\"volatile\"",
		"\"true\"",
		"\"false\"",
		"WS",
		"ML_COMMENT",
		"SL_COMMENT",
		"PLUS",
		"LT",
		"GT",
		"LCURLY",
		"RCURLY",
		"PIPE",
		"LPAREN",
		"RPAREN",
		"EQUAL",
		"MINUS",
		"SEMI",
		"WILD",
		"COMMA",
		"COLON",
		"AT",
		"DOLLAR",
		"DOT",
		"DQUOTE",
		"CHAR_LITERAL",
		"STRING_LITERAL",
		"LBRACK",
		"RBRACK",
		"LETTER",
		"NUMBER",
		"an identifier",
		"ID",
		"brackets",
		"ESC",
		"HEX_DIGIT",
		"INTEGER_TEN",
		"INTEGER_HEX"
	};
	
	/**
	 * Each mk_tokenSet_N packs a set of token types into longs for antlr's BitSet, where bit b of
	 * word w stands for token type 64*w+b. The resulting _tokenSet_N sets serve as member() tests
	 * in lookahead decisions, and as the stop sets that consumeUntil skips to during error
	 * recovery.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { -27530672712187918L, 3075L, 0L, 0L};
		return data;
	}
	/**
	 * Built once per class and shared by every parser instance; the code here reads them through
	 * member() and consumeUntil.
	 */
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = { 720628716954189824L, 2048L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = { 3142440515003219952L, 3075L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = { 576460752303423488L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = new long[]{3142440515003219952L, 3073L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	private static final long[] mk_tokenSet_5() {
		long[] data = { -139048638485626896L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
	private static final long[] mk_tokenSet_6() {
		long[] data = { -66938266815823886L, 3074L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());
	private static final long[] mk_tokenSet_7() {
		long[] data = { 3106411717975867376L, 3072L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());
	private static final long[] mk_tokenSet_8() {
		long[] data = new long[]{-576460752293986320L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());
	private static final long[] mk_tokenSet_9() {
		long[] data = new long[]{2882303761517117440L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_9 = new BitSet(mk_tokenSet_9());
	private static final long[] mk_tokenSet_10() {
		long[] data = { 2L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());
	private static final long[] mk_tokenSet_11() {
		long[] data = { 1048560L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_11 = new BitSet(mk_tokenSet_11());
	private static final long[] mk_tokenSet_12() {
		long[] data = new long[]{2882303761517118464L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_12 = new BitSet(mk_tokenSet_12());
	private static final long[] mk_tokenSet_13() {
		long[] data = new long[]{Long.MIN_VALUE, 0L};
		return data;
	}
	public static final BitSet _tokenSet_13 = new BitSet(mk_tokenSet_13());
	private static final long[] mk_tokenSet_14() {
		long[] data = { 4035225266125012976L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_14 = new BitSet(mk_tokenSet_14());
	private static final long[] mk_tokenSet_15() {
		long[] data = new long[]{1101824L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_15 = new BitSet(mk_tokenSet_15());
	private static final long[] mk_tokenSet_16() {
		long[] data = { 3458764513821589488L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_16 = new BitSet(mk_tokenSet_16());
	private static final long[] mk_tokenSet_17() {
		long[] data = new long[]{1046478848L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_17 = new BitSet(mk_tokenSet_17());
	private static final long[] mk_tokenSet_18() {
		long[] data = { 9007200301219840L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_18 = new BitSet(mk_tokenSet_18());
	private static final long[] mk_tokenSet_19() {
		long[] data = { 756658611327860720L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_19 = new BitSet(mk_tokenSet_19());
	private static final long[] mk_tokenSet_20() {
		long[] data = { 2305843009214742512L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_20 = new BitSet(mk_tokenSet_20());
	private static final long[] mk_tokenSet_21() {
		long[] data = { 756658612368048112L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_21 = new BitSet(mk_tokenSet_21());
	private static final long[] mk_tokenSet_22() {
		long[] data = { 765665811622789104L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_22 = new BitSet(mk_tokenSet_22());
	private static final long[] mk_tokenSet_23() {
		long[] data = { 756657513956376576L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_23 = new BitSet(mk_tokenSet_23());
	private static final long[] mk_tokenSet_24() {
		long[] data = { 3030975326853267440L, 3072L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_24 = new BitSet(mk_tokenSet_24());
	private static final long[] mk_tokenSet_25() {
		long[] data = { 1097365192688L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_25 = new BitSet(mk_tokenSet_25());
	private static final long[] mk_tokenSet_26() {
		long[] data = { 1048560L, 3074L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_26 = new BitSet(mk_tokenSet_26());
	private static final long[] mk_tokenSet_27() {
		long[] data = { 720628716937412608L, 2048L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_27 = new BitSet(mk_tokenSet_27());
	private static final long[] mk_tokenSet_28() {
		long[] data = { 2377900603252670448L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_28 = new BitSet(mk_tokenSet_28());
	private static final long[] mk_tokenSet_29() {
		long[] data = { 2377900603251621888L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_29 = new BitSet(mk_tokenSet_29());
	private static final long[] mk_tokenSet_30() {
		long[] data = { 2377900603252670448L, 3072L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_30 = new BitSet(mk_tokenSet_30());
	private static final long[] mk_tokenSet_31() {
		long[] data = { 2380153500430499824L, 3072L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_31 = new BitSet(mk_tokenSet_31());
	private static final long[] mk_tokenSet_32() {
		long[] data = { 2308095906392571888L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_32 = new BitSet(mk_tokenSet_32());
	private static final long[] mk_tokenSet_33() {
		long[] data = { 3105285818069024752L, 3072L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_33 = new BitSet(mk_tokenSet_33());
	private static final long[] mk_tokenSet_34() {
		long[] data = { 2305844106578886640L, 1024L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_34 = new BitSet(mk_tokenSet_34());
	private static final long[] mk_tokenSet_35() {
		long[] data = new long[]{1081362L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_35 = new BitSet(mk_tokenSet_35());
	private static final long[] mk_tokenSet_36() {
		long[] data = new long[]{231424L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_36 = new BitSet(mk_tokenSet_36());
	private static final long[] mk_tokenSet_37() {
		long[] data = { 9007199254741504L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_37 = new BitSet(mk_tokenSet_37());
	private static final long[] mk_tokenSet_38() {
		long[] data = { 9007199254740992L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_38 = new BitSet(mk_tokenSet_38());
	
	}
