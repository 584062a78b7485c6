/*
 * Wraps an ANTLR lexer and parser over one input stream, with the environment given to both, and
 * exposes entry rules for a unit, a unit's signature, a signature and a compound's linkage. Parse
 * errors are not thrown: each method marks the environment failed and prints the exception to its
 * error stream, and the value-returning methods then return null.
 */
package unit;

import antlr.ANTLRException;

import java.io.InputStream;

import teldetix._parser.JLexer;
import teldetix._parser.JParser;

public class Parser_parser {
	final JParser parser;
	public Parser_parser(Environment env, InputStream is) {
		JLexer l = new JLexer(is);
		parser = new JParser(l);
		parser.setEnvironment_parser(env);
		l.setEnvironment_parser(env);
	}
	public Unit unit_r(Environment env) { 
		try {
			return parser.unit_r_parser(env);
		} catch(ANTLRException e) { 
			env.fail();
			env.err().println(e.toString());
		}
		return null;
	}
	public void unitsignature_r(Environment env, Unit u) {
		try {
			parser.unitsignature_r_parser(env, u);
		} catch(ANTLRException e) { 
			env.fail();
			env.err().println(e.toString());
		}
	}
	public Signature signature_r(Environment env) {
		try {
			return parser.signature_r_parser(env);
		} catch(ANTLRException e) { 
			env.fail();
			env.err().println(e.toString());
		}
		return null;
	}
	public void linkage_r(Environment env, Compound compound) {
		try {
			parser.linkage_r_parser(env, compound);
		} catch(ANTLRException e) {
			env.fail();
		 	env.err().println(e.toString());
		}
	}
}
