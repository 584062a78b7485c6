/*
 * Tests of JLexer: its token numbers index JParser._tokenNames, so lex() can print each token as
 * the parser's name followed by its text. tokens() lexes sample texts and compares the resulting
 * lists, and lexingErrors() expects bad input to raise TokenStreamException.
 */
package teldetix._parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import antlr.Token;
import antlr.TokenStreamException;

public class JLexerTest {
	/** The lexer's token numbers are the parser's: JParser._tokenNames is indexed by them. */
	@Test
	public void tokenNumbersAreTheParsers() throws Exception {
		// Every public constant of JParserTokenTypes is checked against the parser's name table.
		int count = 0;
		for (Field f : JParserTokenTypes.class.getFields()) {
			int type = f.getInt(null);
			String name = f.getName();
			// A keyword constant LITERAL_x is named by its quoted text, so LITERAL_class gives
			// "class"; IDENT and BRACKETS have descriptive names, and every other constant is
			// named as itself.
			String expected = name.startsWith("LITERAL_") ? "\"" + name.substring(8) + "\""
				: name.equals("IDENT") ? "an identifier" : name.equals("BRACKETS") ? "brackets" : name;
			assertEquals(name, expected, JParser._tokenNames[type]);
			count++;
		}
		// _tokenNames holds exactly two entries beyond the declared token types.
		assertEquals(JParser._tokenNames.length - 2, count);
	}

	private static List<String> lex(String text) throws TokenStreamException {
		JLexer lexer = new JLexer(new StringReader(text));
		List<String> result = new ArrayList<String>();
		// Reading stops at the EOF token, and each token becomes its parser name, a space and its
		// text.
		for (Token t = lexer.nextToken(); t.getType() != Token.EOF_TYPE; t = lexer.nextToken())
			result.add(JParser._tokenNames[t.getType()] + " " + t.getText());
		return result;
	}

	@Test
	public void tokens() throws Exception {
		// Bracketed variables stay inside identifiers, as in get[x]Value. Empty brackets, with or
		// without a space inside, make one brackets token, and a_1[] splits into an identifier and
		// brackets; class and open are keywords, while Class and int2 are identifiers.
		assertEquals(List.of("\"class\" class", "ID Class", "\"open\" open", "ID get[x]Value", "ID [x]",
				"ID [x]Of2", "ID a_1", "brackets []", "brackets [ ]", "ID int2"),
			lex("class Class open get[x]Value [x] [x]Of2 a_1[] [ ] int2"));
		// array brackets after a type, "->", "" and the punctuation
		assertEquals(List.of("\"int\" int", "brackets []", "ID String", "brackets []", "MINUS -", "GT >",
				"DQUOTE \"", "DQUOTE \"", "LT <", "COMMA ,", "AT @", "WILD *", "PLUS +", "DOLLAR $",
				"DOT .", "COLON :", "SEMI ;", "EQUAL =", "LPAREN (", "RPAREN )", "LCURLY {", "RCURLY }", "PIPE |"),
			lex("int[] String[] -> \"\" <,@*+$.:;=(){}|"));
		// numbers; white space and comments are skipped
		assertEquals(List.of("INTEGER_TEN 42", "MINUS -", "INTEGER_HEX 0x1F", "INTEGER_HEX 0XaB", "INTEGER_TEN 0"),
			lex("42 /* a\n * comment */ -0x1F\t// line\r\n0XaB\n0"));
	}

	@Test
	public void lexingErrors() throws Exception {
		// Each text must fail: an unknown character, an unclosed variable bracket, an unclosed
		// comment, and a hex prefix with no digits.
		for (String text : new String[] { "a # b", "get[x", "/* open", "0x" }) {
			try {
				lex(text);
				fail(text);
			} catch (TokenStreamException e) {
				// reported by the parser's rules through the environment
			}
		}
	}
}
