// The lexer of the unit language (signatures, atoms and compounds) read by JParser.
//
// Generate with ANTLR 2.7.7 (the generated files are kept in the source tree):
//   java -cp antlr-2.7.7.jar antlr.Tool -o /tmp/jlexer src/main/antlr/JLexer.g
//   cp /tmp/jlexer/JLexer.java /tmp/jlexer/JParserTokenTypes.java src/main/java/teldetix/_parser/
//
// The token numbers must be those of JParser._tokenNames: the keywords come first in the tokens
// section (4..45), then every rule in the order below (46..79). Do not reorder them.

header {
package teldetix._parser;
}

class JLexer extends Lexer;

options {
	k = 2;
	exportVocab = JParser;
	charVocabulary = '\u0003'..'\uFFFE';
	testLiterals = false;
}

tokens {
	// keywords that may also be used as identifiers
	"unit"; "atom"; "compound"; "signature"; "bind"; "link"; "to"; "open";
	"name"; "arg"; "lexeme"; "generic"; "import"; "export"; "local"; "empty";
	// reserved keywords
	"package"; "class"; "interface"; "extends"; "throws"; "public"; "protected"; "static";
	"final"; "abstract"; "implements"; "void"; "boolean"; "byte"; "short"; "char"; "int";
	"long"; "double"; "float"; "native"; "synchronized"; "transient"; "volatile"; "true";
	"false";
}

{
	/**
	 * Used by reportError; it stays null until setEnvironment_parser is called.
	 */
	private unit.Environment env;

	public void setEnvironment_parser(unit.Environment env) {
		this.env = env;
	}

	/**
	 * Like JParser.reportError, errors go to the environment and count as failures.
	 */
	public void reportError(String message) {
		env.err().println( "" + message );
		env.fail();
	}

	public void reportError(RecognitionException ex) {
		reportError( ex.toString() );
	}
}

WS
	:	(	' '
		|	'\t'
		|	'\f'
		|	(	options { generateAmbigWarnings = false; }
			:	"\r\n"
			|	'\r'
			|	'\n'
			)
			{ newline(); }
		)+
		{ $setType(Token.SKIP); }
	;

ML_COMMENT
	:	"/*"
		(	options { generateAmbigWarnings = false; }
		:	{ LA(2)!='/' }? '*'
		|	"\r\n" { newline(); }
		|	'\r' { newline(); }
		|	'\n' { newline(); }
		|	~( '*' | '\n' | '\r' )
		)*
		"*/"
		{ $setType(Token.SKIP); }
	;

SL_COMMENT
	:	"//" ( ~( '\n' | '\r' ) )*
		{ $setType(Token.SKIP); }
	;

PLUS	:	'+' ;
LT	:	'<' ;
GT	:	'>' ;
LCURLY	:	'{' ;
RCURLY	:	'}' ;
PIPE	:	'|' ;
LPAREN	:	'(' ;
RPAREN	:	')' ;
EQUAL	:	'=' ;
MINUS	:	'-' ;
SEMI	:	';' ;
WILD	:	'*' ;
COMMA	:	',' ;
COLON	:	':' ;
AT	:	'@' ;
DOLLAR	:	'$' ;
DOT	:	'.' ;

// Two double quotes stand for the empty name, so a string is no token of its own.
DQUOTE	:	'"' ;

protected
CHAR_LITERAL
	:	'\'' ( ESC | ~( '\'' | '\\' | '\n' | '\r' ) ) '\''
	;

protected
STRING_LITERAL
	:	'"' ( ESC | ~( '"' | '\\' | '\n' | '\r' ) )* '"'
	;

protected
LBRACK	:	'[' ;

protected
RBRACK	:	']' ;

protected
LETTER	:	'a'..'z' | 'A'..'Z' | '_' ;

protected
NUMBER	:	'0'..'9' ;

protected
IDENT
options { paraphrase = "an identifier"; }
	:	LETTER ( options { greedy = true; } : LETTER | NUMBER )*
	;

// An identifier may hold one bracketed name variable: get[x]Value, [x]Value or [x].
ID
options { testLiterals = true; }
	:	IDENT
		(	options { greedy = true; }
		:	( LBRACK LETTER ) => LBRACK IDENT RBRACK ( options { greedy = true; } : LETTER | NUMBER )*
		)?
	|	LBRACK IDENT RBRACK ( options { greedy = true; } : LETTER | NUMBER )*
	;

// An array bracket pair; a '[' followed by a letter starts or continues an ID instead.
BRACKETS
options { paraphrase = "brackets"; }
	:	LBRACK ( ' ' | '\t' )* RBRACK
	;

protected
ESC
	:	'\\'
		(	'n' | 'r' | 't' | 'b' | 'f' | '"' | '\'' | '\\'
		|	'u' HEX_DIGIT HEX_DIGIT HEX_DIGIT HEX_DIGIT
		)
	;

protected
HEX_DIGIT
	:	'0'..'9' | 'a'..'f' | 'A'..'F'
	;

// A decimal integer, or a hex one (0x...) that takes the type INTEGER_HEX.
INTEGER_TEN
	:	( '0' ( 'x' | 'X' ) ) => INTEGER_HEX { $setType(INTEGER_HEX); }
	|	( options { greedy = true; } : NUMBER )+
	;

protected
INTEGER_HEX
	:	'0' ( 'x' | 'X' ) ( options { greedy = true; } : HEX_DIGIT )+
	;
