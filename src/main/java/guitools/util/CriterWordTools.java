/*
 * Rewrites one typed search criterion for a column into a SQL condition fragment, and scans
 * expressions for host variables written with a leading colon. getResult and
 * getWordFromCriterString classify the trimmed text into a numeric code with getCriterWordType,
 * then hand it to one builder per code (comparison, arithmetic, LIKE, IN, BETWEEN, bit, or a
 * default chosen by JDBC type). Each builder keeps or adds a leading operator and, for character
 * types, quotes values through addQuoteOrNot. All state is static: the constructor fills the
 * keyword and punctuation lists and dataType, which isPunctuation, isKeyWord and
 * addQuoteByStringAndType read, so an instance must be built before those are called. getVariables
 * collects host-variable names into the shared variables and parameters vectors that
 * getVariablesValueClause later reads, and several methods record the last host variable in
 * bHostVar and strHostVar.
 */
package guitools.util;

import java.sql.Types;
import java.util.Vector;

public class CriterWordTools 
{
	/**
	 * ONE_CHAR_OPERATOR and TWO_CHAR_OPERATOR are also the operator's length in characters, so
	 * callers pass them straight to substring to cut the operator off, e.g. 2 for "<>".
	 */
	private final static int NO_SIGN			= 0;
	private final static int ONE_CHAR_OPERATOR	= 1;
	private final static int TWO_CHAR_OPERATOR	= 2;
	private final static int ARITHMETIC_SIGN	= 3;
	private final static int PUNCTUATION_SIGN	= 5;

	/**
	 * Codes returned by getTwoChar; isCompareOperatorString relies on them forming the contiguous
	 * range 100 to 105. The conditions in getTwoChar are mutually exclusive, so the bitwise OR
	 * onto zero yields exactly one of these values.
	 */
	private final static int EQUAL_OPERATOR				= 100;
	private final static int GREATER_OPERATOR			= 101;
	private final static int LESS_OPERATOR				= 102;
	private final static int GREATER_EQUAL_OPERATOR		= 103;
	private final static int LESS_EQUAL_OPERATOR		= 104;
	private final static int NOT_EQUAL_OPERATOR			= 105;

	private final static char SINGLE_QUOTE 	= '\'';
	private final static char DOUBLE_QUOTE 	= '"';

	private final static char OPEN_PAREN 	= '(';
	private final static char CLOSE_PAREN 	= ')';

	static String criterString = null;
	static String firstChar = null;
	/**
	 * Static although the constructor assigns it through this, so every instance shares the type
	 * from the most recent construction; addQuoteByStringAndType reads it.
	 */
	static int    dataType;
	
	/**
	 * Both stay null until the constructor runs and are rebuilt by each construction; isKeyWord
	 * and isPunctuation fail with a null reference before that.
	 */
	static Vector keywords;
	static Vector punctuations;

	/**
	 * Created on first use by getVariables and getAllVariables and not reset anywhere here, so
	 * names found in earlier calls stay in both vectors and are skipped as duplicates later.
	 */
	public static Vector variables = null;
	public static Vector parameters = null;
	
	public static boolean bCompared = false;
	
	/**
	 * Set to true by getCompareOperatorString, getHostvariableClause and getAnalizedSignString;
	 * only the constructors set it back to false.
	 */
	public static boolean bHostVar = false;
	public static String strHostVar = null;

	/**
	 * Stores the source text and type in the shared static fields and builds the keyword and
	 * punctuation lists used by the lookup methods.
	 */
	public CriterWordTools(String source, int dataType)
	{

		criterString = source;
		this.dataType = dataType;
		
		keywords = new Vector();
	    keywords.addElement("not");
	    keywords.addElement("is");
	    keywords.addElement("in");
	    keywords.addElement("sounds");
	    keywords.addElement("like");
	    keywords.addElement("where");
	    keywords.addElement("between");
	    keywords.addElement("and");
	    keywords.addElement("or");
		punctuations = new Vector();
	    punctuations.addElement(",");
	    punctuations.addElement(".");
	    punctuations.addElement(":");
	    punctuations.addElement(";");
	    punctuations.addElement("`");
	    punctuations.addElement("'");
	    punctuations.addElement("\"");
	    punctuations.addElement("{");
	    punctuations.addElement("}");
	    punctuations.addElement(")");
	    punctuations.addElement("[");
	    punctuations.addElement("]");
	    punctuations.addElement("_");
	    
	    // Clears the host-variable flag so a new criterion does not inherit a result from an
	    // earlier one.
	    this.bHostVar = false;
	}

	public CriterWordTools()
	{
		this.bHostVar = false;
	}
	
	public static void setString(String strHost)
	{
		criterString = strHost;
	}

	/**
	 * Null input gives an empty string instead of a failure; anything else goes through the full
	 * classification in getWordFromCriterString.
	 */
	public static String getResult(String inString, int sqlType)
	{
		if(inString == null)
			return "";
		return getWordFromCriterString(inString, sqlType);
	}

		//numeric and binary types
	public static boolean isDataValueTypes(int type)
	{
		// These types take unquoted literals; getArithmeticExpression passes text through
		// unchanged for them, and getWordFromCriterString routes them to getDataValueWord.
		boolean bResult=false;
		switch(type)
		{
			case Types.BIGINT:
			case Types.BINARY:
	    	case Types.LONGVARBINARY:
			case Types.DOUBLE:
			case Types.FLOAT:
			case Types.DECIMAL:
			case Types.INTEGER:
			case Types.NUMERIC:
			case Types.REAL:
			case Types.SMALLINT:
			case Types.TINYINT:
	    	case Types.VARBINARY:
	    	
	    			bResult = true;
	    			break;
		}
		return bResult;
	}

		//all the SQL types and enable names
	public static boolean isJdbcSQLTypes(int type)
	{
		// Covers the numeric and binary set of isDataValueTypes plus BIT, CHAR, DATE, LONGVARCHAR,
		// TIME, TIMESTAMP and VARCHAR.
		boolean bResult=false;
		switch(type)
		{
			case Types.BIGINT:
			case Types.BINARY:
	    	case Types.BIT:
	    	case Types.CHAR:
	    	case Types.DATE:
			case Types.DOUBLE:
			case Types.FLOAT:
			case Types.DECIMAL:
			case Types.INTEGER:
			case Types.LONGVARBINARY:
			case Types.LONGVARCHAR:
			case Types.NUMERIC:
			case Types.REAL:
			case Types.SMALLINT:
			case Types.TIME:
			case Types.TIMESTAMP:
			case Types.TINYINT:
	    	case Types.VARBINARY:
	    	case Types.VARCHAR:
	    	
	    			bResult=true;                
		}
		
		return bResult;
	}

		//arithmetic operators +, -, *, /, %
	public static boolean isArithmeticChar(char oneChar)
	{
		boolean bReturn = false;
		
		if((oneChar == '+')||(oneChar == '-')||(oneChar == '*')||(oneChar == '/')||(oneChar == '%'))
			bReturn = true;
			
		return bReturn;
	}

		//arithmetic operators +, -, *, /, %
	public static boolean isArithmeticExpression(String sourceString)
	{
		// Only the raw first character is tested, so "-5" is true, "a-5" is false, and " -5" is
		// false because its first character is a space.
		boolean bReturn = false;
		
		if(sourceString.trim().length() > 0)
		{
				//get the first charactor
			char oneChar = sourceString.charAt(0);
			
			if((oneChar == '+')||(oneChar == '-')||(oneChar == '*')||(oneChar == '/')||(oneChar == '%'))
				bReturn = true;
		}
		
		return bReturn;
	}

		//count the space @ the Beginning
	public static int skipSpace(String sourceString)
	{
		// Counts leading characters that Character.isSpaceChar accepts, which excludes tab and
		// newline; "  ab" gives 2, and an all-space string gives its full length.
		char oneChar = 0;
		int i = 0;
		
		if(sourceString.length() > 0)
		{
			oneChar = sourceString.charAt(0);
    		while(Character.isSpaceChar(oneChar))
    		{
				i++;
				
				if((sourceString.length()-i) > 0)
					oneChar = sourceString.charAt(i);
				else
					break;
    		}
    	}
    	
    	return i;
	}

		//count the space @ the ending
	public static int skipSpaceFromEnd(String sourceString)
	{
		// Same count from the end: i starts at 1 to reach the last character and the result is
		// i-1, so "ab  " gives 2 and "  " gives 2.
		char oneChar = 0;
		int i = 1;
		
		if(sourceString.length() > 0)
		{
			oneChar = sourceString.charAt(sourceString.length()-i);
    		while(Character.isSpaceChar(oneChar))
    		{
				i++;
				
				if((sourceString.length()-i) >= 0)
					oneChar = sourceString.charAt(sourceString.length()-i);
				else
					break;
    		}
    	}
    	
    	return i-1;
	}

	/**
	 * The mode argument selects nothing, as only the default branch exists. Without a leading
	 * operator, "=" is added unless the text starts with an arithmetic sign: "abc" gives "=abc"
	 * and "-3" stays "-3". With an operator, only the text after it is returned, so ">= 5" gives
	 * "5".
	 */
	public static String createCriterWord(String sourceString, int mode)
	{
		String strResult=null;
		String strNoSpace=null;
		int oldensign_pos;
		
		switch(mode)
		{
			default:
				strNoSpace=sourceString.trim();
				oldensign_pos = isCompareOperatorString(strNoSpace);
				strNoSpace = strNoSpace.substring(oldensign_pos).trim();
			
					//no string reserved
				if (oldensign_pos == 0)
				{
						//Except the arithmetic string
					if(!isArithmeticExpression(strNoSpace))
						strResult = ("=").concat(strNoSpace);
					else
						strResult = sourceString.trim();
				}
				else
					strResult = strNoSpace;	
		}
		return strResult;
	}

		//return true
		// op(value) sound like 'value'
		// op(value) like 'value'
	public static boolean isQuoted(String sourceString, int sqlType)
	{
		// Drops the first word (text up to a space or punctuation), then checks that the rest
		// starts and ends with the same quote. "'abc'" has an empty first word, so the rest starts
		// and ends with a single quote and the result is true. "abc" leaves nothing and gives
		// false. "O'Brien" leaves "'Brien", which does not end in a quote, so it is false.
		boolean bReturn=false;
		String noSpaceString = null;
		
		noSpaceString = sourceString.trim();
		if(noSpaceString.length() > 0)
		{
			String containStrong = null;
			char oneChar = 0;
			char oldQuote = 0;
			
			containStrong = noSpaceString.substring(getOneWord(noSpaceString).length());
			
			if(containStrong.length() > 0)
			{
					//get the first char
				oneChar = containStrong.charAt(0);
				if((oneChar == SINGLE_QUOTE)||(oneChar == DOUBLE_QUOTE))
				{
					oldQuote = oneChar;
					containStrong = containStrong.substring(getOneWord(containStrong).length()).trim();
					if(containStrong.length() > 0)
					{
						if(containStrong.charAt(containStrong.length()-1) == oldQuote)
							bReturn = true;
						else
							bReturn = false;
					}
				}
			}
		}
		return bReturn;
	}

		//ex
		//"select * ..."  get string "select"
		//"op(word).."  get String "op"
	public static String getOneWord(String sourceString)
	{
		// Stops at the first space separator or punctuation character from isPunctuationChar:
		// "count(*)" gives "count", "abc" gives "abc", and "'abc'" or an empty string gives "".
		String strTiredOfSpace = null;
		String strReturnType = null;
		char oneChar=0;
		int i=0;
		
		strTiredOfSpace = sourceString.trim();
		if (strTiredOfSpace.length() >0)
    	{
				oneChar = strTiredOfSpace.charAt(i);
        		while(!Character.isSpaceChar(oneChar) && !isPunctuationChar(oneChar))
				{
        				//goto the next char
            		i++;
					if( i < strTiredOfSpace.length())
						oneChar = strTiredOfSpace.charAt(i);
					else
						break;
            	}
      }
      strReturnType = strTiredOfSpace.substring(0, i);

			//return the one word in front of the first.
			//like select  from...
			//retrun string 'select'
		return strReturnType;
	}

		//classify the criteria string
	public static int getCriterWordType(String currentStr, int sqlType)
	{
		// Returns 201 bit, 223 leading comparison, 219 host variable, 224 arithmetic, 221 "is
		// null", 222 "is not null", 206 in, 208 is, 213/214/215 all/any/some, 209 like, 210 sounds
		// like, 200 sounds alone, 217 select, 207 between, -209 not like, -210 not in, and 218 for
		// anything else. The first match wins, so "=:x" is 223 rather than 219, and "is null" is
		// checked before the plain "is" word.
		int iResult=-1;
		int oldenSign_pos=0;
		int numberSpace = 0;
		String preTrimmed =null;
		String wordValue =null;
		String tiredL = null;
		
			//boolean type ,return 201
		if(isBitType(sqlType))
			return 201;
		
			//remove space from start and get content not start with space
		tiredL = currentStr.trim();
		
			//get string not ends with space
		numberSpace = skipSpaceFromEnd(tiredL);
		// trim only removes characters up to U+0020, so this also strips trailing Unicode space
		// separators such as U+00A0 before the whole-text comparisons below.
		preTrimmed = tiredL.substring(0, tiredL.length()-numberSpace);
		
		wordValue = getOneWord(preTrimmed);
		oldenSign_pos = isCompareOperatorString(currentStr);
		
		// Exact matches need single spaces, so "is  null" with two spaces falls through to 208
		// through its first word. "not like" and "not in" have "not" as their first word, which
		// none of the word tests match, so they reach the prefix tests near the end.
		if((oldenSign_pos == ONE_CHAR_OPERATOR)||(oldenSign_pos == TWO_CHAR_OPERATOR))
			iResult = 223;
		else if (isFirstCharColon(currentStr))
			iResult = 219;
		else if(isArithmeticExpression(currentStr))
			iResult = 224;
		else if (preTrimmed.equalsIgnoreCase("is null"))
			iResult = 221;
		else if (preTrimmed.equalsIgnoreCase("is not null"))
			iResult = 222;
		else if (wordValue.equalsIgnoreCase("in"))
			iResult = 206;
		else if (wordValue.equalsIgnoreCase("is"))
			iResult = 208;
		else if (wordValue.equalsIgnoreCase("all"))
			iResult = 213;
		else if (wordValue.equalsIgnoreCase("any"))
			iResult = 214;
		else if (wordValue.equalsIgnoreCase("some"))
			iResult = 215;
		else if (wordValue.equalsIgnoreCase("like"))
			iResult = 209;
		else if (wordValue.equalsIgnoreCase("sounds"))
		{
			// Skips the six letters of "sounds" and checks whether the next word is "like".
			if (getOneWord(preTrimmed.substring(6).trim()).equalsIgnoreCase("like"))
				iResult = 210;
			else
				iResult = 200;
		}
		else if (wordValue.equalsIgnoreCase("select"))
			iResult = 217;
		else if (wordValue.equalsIgnoreCase("between"))
			iResult = 207;
		else if((preTrimmed.length()>=8)&&(preTrimmed.substring(0, 8).equalsIgnoreCase("not like")))
			iResult = -209;
		else if((preTrimmed.length()>=6)&&(preTrimmed.substring(0, 6).equalsIgnoreCase("not in")))
			iResult = -210;
		else
			iResult = 218;
		
		return iResult;
	}

		//string starts with the key and gets the value after it quoted
		//currentStr ex:"like aaa" 
		//keyOp 	 ex:"like" or "not like" ..
	public static String getStringbyKey(String currentStr, int sqlType, String keyOp)
	{
		// Strips keyOp from the front, tolerating extra spaces inside it, then takes the remaining
		// text as the value. For character types the value is wrapped in single quotes unless it
		// is already quoted or holds '@', ':' or a space. "like ab%" with VARCHAR gives "like
		// 'ab%'"; other types return currentStr unchanged.
		int sign_len = 0;
		int sign_pos=0;
		int attSpace = 0;
		int navSpace = 0;
		String tiredL = null;
		String op = null;
		String strResult = null;
		String quotedString = null;
		sign_len = keyOp.length();
		
		attSpace = skipSpace(currentStr);
		tiredL = currentStr.substring(attSpace);
		// Measures the key as typed, so "NOT   LIKE" counts 10 characters. The \p{Z} replacement
		// below collapses its spaces so it still equals "not like" ignoring case.
		sign_len = getKeyLength(tiredL, keyOp);
		
			//remove the front key(like or not like..)
			//and get the fill words
		if(tiredL.substring(0, sign_len).replaceAll("\\p{Z}+", " ").equalsIgnoreCase(keyOp))
			tiredL = tiredL.substring(sign_len);

		navSpace = skipSpace(tiredL);
		op = tiredL.substring(navSpace);
		
		// A parenthesised NOT IN list is rebuilt as an IN clause, so its items get the same
		// per-item quoting, and then "not " is put in front.
		if(keyOp.equalsIgnoreCase("not in") && getFirstChar(op) == OPEN_PAREN && getLastChar(op) == CLOSE_PAREN)
			return ("not ").concat(getINClause(("in ").concat(op), sqlType));
		// A value shaped like a call, such as "upper(x)", is returned as typed, without quotes.
		if(isFunctioned(op))
			return currentStr;

			//does type need to add a ""
		if(isVarCharTypes(sqlType))
		{
				//start is "" 
			if(isQuoted(op, op.length())||(containsAtColonOrSpace(op)))
				strResult = currentStr.substring(attSpace, attSpace+navSpace+sign_len).concat(op);
			else
			{
				// Keeps the key and its original spacing from currentStr, opens a quote, and
				// doubles any single quotes inside the value so they stay literal.
				quotedString = currentStr.substring(attSpace, attSpace+navSpace+sign_len).concat("'").concat(op.replace("'", "''"));
				
					//start and end is ""
				sign_pos = skipSpaceFromEnd(quotedString);

				// Trailing space separators are cut before the closing quote, so the quote sits
				// right after the last visible character.
				strResult = quotedString.substring(0, quotedString.length()-sign_pos).concat("'");
			}
		}
		else
			strResult = currentStr;
		
		return strResult;
	}

		//code of the comparison operator the string starts with
	public static int getTwoChar(String currentStr)
	{
		// Looks only at the first two characters after trimming: "!=" and "<>" give 105, "<=" 104,
		// ">=" 103, "<x" 102, ">x" 101. Any string starting with "=" gives 100, including "==".
		// "!" alone or with another second character gives 0, as does text with no operator.
		int two_refer = 0;
		String str_no_space = currentStr.trim();
		char cTwo_2 =0;
		
		if(str_no_space.length() >= 2)
		{
			switch(str_no_space.charAt(0))
			{
				case '!':
							cTwo_2 = str_no_space.charAt(1);
							two_refer = two_refer | (cTwo_2 == '=' ?  (NOT_EQUAL_OPERATOR):0);
							
							break;
				
				case '<':
							cTwo_2 = str_no_space.charAt(1);
							two_refer = two_refer | (cTwo_2 == '=' ?  (LESS_EQUAL_OPERATOR):0);
							two_refer = two_refer | (cTwo_2 == '>' ?  (NOT_EQUAL_OPERATOR):0);
							
							if(!(cTwo_2 == '=')&&!(cTwo_2 == '>'))
								two_refer = two_refer|LESS_OPERATOR;

							break;

				case '=':	
							two_refer = EQUAL_OPERATOR;	
							break;				
				
				case '>':	
							cTwo_2=str_no_space.charAt(1);
							two_refer = two_refer | (cTwo_2 == '=' ?  (GREATER_EQUAL_OPERATOR):0);
							
							if(!(cTwo_2 == '='))
								two_refer = two_refer|GREATER_OPERATOR;
							
							break;
			}
		}
		else if(str_no_space.length() == 1)
		{
			switch(str_no_space.charAt(0))
			{
				case '<':	
							two_refer = LESS_OPERATOR;										
							break;				
					
				case '=':	
							two_refer = EQUAL_OPERATOR;	
							break;				
				
				case '>':	
							two_refer = GREATER_OPERATOR;										
							break;
			}
		}
		
		return two_refer;
	}

		//the value is a datetime type, mark the value quoted.
	public static boolean isDateTimeTypes(int type)
	{
		boolean bResult=false;
		switch(type)
		{
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
	    	
	    			bResult=true;               
		}
		
		return bResult;
	}

		//if not op, then including = to the front of 
	public static String getDataValueWord(String inputString)
	{
		// Numeric and binary values keep any leading comparison or arithmetic sign; otherwise "="
		// is added, so "5" gives "=5" and both ">5" and "-5" stay unchanged.
		int iRefer = 0;
		String returnString =null;
		
		iRefer = getTwoChar(inputString);
		
		switch(iRefer)
		{
				case EQUAL_OPERATOR:
				case NOT_EQUAL_OPERATOR:
				case LESS_EQUAL_OPERATOR:
				case GREATER_EQUAL_OPERATOR:
				case LESS_OPERATOR:
				case GREATER_OPERATOR:
					returnString = inputString;
					break;
				default:
					if(isArithmeticExpression(inputString))
						returnString = inputString;
					else
						returnString = "=".concat(inputString);
					break;
		}
		
		return returnString;
	}

		/*imput:
			 	inputString=" (a,b,c), " or " a,b,c,"
			 	inputString=" select" 
		*/
		//add "()" at the beginning and end 
		//sql:in (string)  string in the "()" 
	public static String getINClause(String sourceString, int sqlType)
	{
		// Expects the text to begin with the two letters of "in". "in (a,b)" with a character type
		// becomes "in ('a','b')", the bare list "in a,b" gives the same, and a subquery such as
		// "in (select x from t)" keeps its contents untouched. If the first two letters are not
		// "in", or the list is empty, the trimmed input is returned unchanged.
		String returnString =null;
		String tailString =null;
		String wordNIn = null;
		String strTrim = null;
		int numberSpace = 0;
		int spacePos = 0;
		
		strTrim = sourceString.trim();
		// The trimmed text must have at least two characters, or substring fails.
		wordNIn = strTrim.substring(0,2);
		tailString = strTrim.substring(2);

			//the first incluing "IN" string
		if(wordNIn.equalsIgnoreCase("in")&&getFirstChar(tailString) == OPEN_PAREN && getLastChar(tailString) == CLOSE_PAREN)
        {
			spacePos = skipSpace(tailString);
			numberSpace = skipSpaceFromEnd(tailString);
			// Cuts the surrounding spaces plus one character at each end, which removes the outer
			// parentheses.
			returnString = tailString.substring(spacePos+1, tailString.length()-numberSpace-1).trim();
			
				//unless the list is a 'select' subquery
			if ((returnString.length() < 7) || (!returnString.trim().substring(0, 7).equalsIgnoreCase("select ")))
				returnString = getStringIncludePunctuation(returnString, sqlType, ',');
        }
		else if(wordNIn.equalsIgnoreCase("in"))
		{	
			returnString = tailString.trim();
			if ((returnString.length() < 7) || (!returnString.trim().substring(0, 7).equalsIgnoreCase("select ")))
				returnString = getStringIncludePunctuation(returnString, sqlType, ',');
		}
			//add "()" to first and end
        if(returnString == null)
            return (strTrim);
        else
            return (wordNIn.concat(" (").concat(returnString).concat(")"));
	}

		//character types
	public static boolean isVarCharTypes(int type)
	{
		// The only types that get quoted values in this class; DATE, TIME and TIMESTAMP are quoted
		// only through getVarCharWord.
		boolean bResult=false;
		switch(type)
		{
			case Types.CHAR:
			case Types.LONGVARCHAR:
	    	case Types.VARCHAR:
             
             bResult=true;               
		}
		
		return bResult;
	}

		//current operator is two chars
	public static int isCompareOperatorString(String currentStr)
	{
		// Turns the operator code into the operator's length: 1 for "=", ">" and "<", 2 for ">=",
		// "<=", "!=" and "<>", and 0 otherwise, so callers can use the result as a substring
		// offset.
		int two_refer = 0;
		
    	two_refer = getTwoChar(currentStr);
		if(two_refer >= EQUAL_OPERATOR && two_refer <= NOT_EQUAL_OPERATOR)
    	{
        	switch(two_refer)
        	{
                
            case EQUAL_OPERATOR:
            case GREATER_OPERATOR:
            case LESS_OPERATOR:
        			two_refer = ONE_CHAR_OPERATOR;
        			break;
 
            case GREATER_EQUAL_OPERATOR:
            case LESS_EQUAL_OPERATOR:
            case NOT_EQUAL_OPERATOR:
            		two_refer = TWO_CHAR_OPERATOR;
                	break;
     		}
		}
		else 
			two_refer = 0;
		
		return two_refer;
	}

		//keep the operator (or add "=") and quote the value
		//all assistant function must consider the operator, such as < > =..
		//ex: a< a > a=.....
	public static String getVarCharWord(String sourceString)
	{
		// Used for character and date-time types. "abc" gives "='abc'", ">= x" gives ">='x'"
		// because spaces after the operator are trimmed away, and call-shaped values such as
		// "upper(x)" stay unquoted.
		String o_word = null;
		String wordStrip = null;
		String afterDeleteOpString = null;
		String strReturn = null;
		String strTrim = null;
		int sign_pos=0;
		
		strTrim = sourceString.trim();
		sign_pos = isCompareOperatorString(strTrim);
		o_word = strTrim.substring(0, sign_pos);

        if(sign_pos == 0)
        {
        		String strFirst = "=";

        			//the value is a function() not add quotes
        		if(isFunctioned(strTrim))
        			wordStrip = strTrim;
       			else
       				wordStrip = addQuoteOrNot(strTrim);

       			strReturn = strFirst.concat(wordStrip);
        }
		else
		{
					//get the rest after the operator
            afterDeleteOpString = strTrim.substring(sign_pos).trim();
 
 				//does value need add quote
        	 	if(isFunctioned(afterDeleteOpString))
					wordStrip = afterDeleteOpString;
       			else
            		wordStrip = addQuoteOrNot(afterDeleteOpString);
  
            strReturn = o_word.concat(wordStrip);
		}
    	 return (strReturn);
	}

		//never mind "select"
		//"?","-","sysdate","A"....
	public static String getMoneyWord(String sourceString)
	{
		// Same result shape as createCriterWord: with no operator, arithmetic text is kept and
		// anything else gets "="; with an operator, only the text after it is returned.
		String strReturn = null;
		String temString = null;
		String strTrim = null;
		int sign_pos=0;
		
		strTrim = sourceString.trim();
		sign_pos = isCompareOperatorString(strTrim);
		temString = strTrim.substring(sign_pos).trim();

        if(sign_pos == 0)
        {
        			//never mind "select"
    			if(isArithmeticExpression(temString))
    				strReturn = strTrim;
    			else
    				strReturn = ("=").concat(temString);
        }
        else
        {
            strReturn = temString;
        }

        return strReturn;
	}

	/**
	 * Text that is already quoted, or that contains '@', ':' or a space, comes back as is; so "New
	 * York" is not quoted. Otherwise inner single quotes are doubled and the text is wrapped, so
	 * "it's" becomes "'it''s'".
	 */
	public static String addQuoteOrNot(String one_word)
	{
		String returnString =null;
		
		if(isQuoted(one_word, one_word.length())||(containsAtColonOrSpace(one_word)))
			returnString = one_word;
		else
			returnString = ("\'").concat(one_word.replace("'", "''")).concat("\'");
				
		return returnString;
	}

		//Parameter "is" "is not" clause
	public static String getIsClause(String sourceString, int sqlType)
	{
		// For "is x" with a character type this gives "is 'x'"; other types keep the value as
		// typed.
		String preString = null;
		String one_word = null;
		String strTrim = null;
		String returnString = null;
		
		strTrim = sourceString.trim();
		one_word = getOneWord(strTrim);

           if (one_word.equalsIgnoreCase("is"))
           {
             // Drops the two letters of "is"; the value is quoted only for character types.
             preString = strTrim.substring(2);
             preString = preString.trim();

             if(isVarCharTypes(sqlType))
             	preString = addQuoteOrNot(preString);
           }

           returnString = one_word.concat(" ").concat(preString);

        return returnString;
	}

		//Get the first char
	public static char getFirstChar(String input)
	{
		// Returns the char value 0 for empty or all-blank input, which callers compare against '('
		// and ')'.
		char returnChar=0;
		String str_no_space = input.trim();
		
		if(str_no_space.length() > 0)
			returnChar = str_no_space.charAt(0);
		
		return returnChar;
	}

		//get the last char
	public static char getLastChar(String sSource)
	{
		// Skips trailing space separators and returns the character before them; input of length 0
		// or 1 gives the char value 0.
		char returnChar=0;
    	int endSpaceLen = 0;
	    
	    endSpaceLen = skipSpaceFromEnd(sSource);
		if (sSource.length() - 1 > 0)
    	{
			returnChar	= sSource.charAt(sSource.length() - 1 - endSpaceLen);
    	}
    	else
    		returnChar = 0;
		
		return returnChar;
	}

   /**
    * Matches the whole string exactly against the list the constructor builds.
    */
   public static boolean isPunctuation(String currentStr)
   {
   	int count = 0;
   	boolean bReturn = false;
     
    count = punctuations.size();
    for(int i=0; i<count; i++)
    {
       if(((String)punctuations.elementAt(i)).equals(currentStr))
        {
        	bReturn = true;
        	break;
        }
   }
   
   return bReturn;
  }

/**
 * Used by the word splitters getOneWord and getLetterString. Its set is not the constructor's
 * list: it includes '(' but not '`' or '_'.
 */
public static boolean isPunctuationChar(char c)
{
  	if((c == '(')||(c == ')')||(c == '[')||(c == ']')||(c == '{')
  					 ||(c == '}')||(c == '.')||(c == ',')||(c == '\'')
  					 ||(c == '"')||(c == ':')||(c == ';'))
   {
        	return true;
   }
   else 
	return false;
  }

   	//keywords: not is in sounds like where between and or
   public static boolean isKeyWord(String currentStr)
   {
   		// Comparison is case-sensitive, so "NOT" is not recognised while "not" is.
   		int count = 0;
   		boolean bReturn = false;
     
      count = keywords.size();
      for(int i=0; i<count; i++)
      {
        if(((String)keywords.elementAt(i)).equals(currentStr))
        {
        	bReturn = true;
        	break;
        }
      }
   
   	return bReturn;
   }

		//check the "between" clause: "Between XXX and XXX"
	public static String getBetweenClause(String sourceString, int sqlType)
	{
		// Splits "between X and Y" into single words with getOneWord; for character types it
		// quotes both values unless they look like calls, then appends any remaining text.
		// "between a and c" with VARCHAR gives "between 'a' and 'c'". Values that start with a
		// quote or parenthesis yield an empty word, so the "and" test fails and the trimmed input
		// is returned unchanged.
		String returnString = null;
		String strFirst = null;
		String firstValue = null;
		String strLast = null;
		String lastValue = null;
		String strInMiddle = null;
		String strTrim = null;
		String strRemaining = null;
		String strBetween = "between";
		String strAnd = "and";
		int attachLength = 0;
		
		strTrim = sourceString.trim();
		returnString = getOneWord(strTrim);

		if(returnString.equalsIgnoreCase(strBetween))
		{
			attachLength = returnString.length();

			strRemaining = strTrim.substring(attachLength).trim();
			strFirst = getOneWord(strRemaining);
			firstValue = strFirst;

			attachLength = strFirst.length();
			strRemaining = strRemaining.substring(attachLength).trim();
			
				//expect "and"
			strInMiddle = getOneWord(strRemaining);
			if(strInMiddle.equalsIgnoreCase(strAnd))
			{
				attachLength = strInMiddle.length();
				strRemaining = strRemaining.substring(attachLength).trim();
				strLast = getOneWord(strRemaining);

				lastValue = strLast;
				
					//adjust
				attachLength = strLast.length();
				strRemaining = strRemaining.substring(attachLength).trim();

				// Only character types are rewritten; all other types return the trimmed input
				// unchanged.
				if(isVarCharTypes(sqlType))
				{
					if(!isFunctioned(firstValue))
						firstValue = addQuoteOrNot(firstValue);
					
					if(!isFunctioned(lastValue))
						lastValue = addQuoteOrNot(lastValue);
					
					returnString = returnString.concat(" ").concat(firstValue).concat(" ").concat(strInMiddle).concat(" ").concat(lastValue).concat(strRemaining);
				}
				else
					returnString = sourceString.trim();
			}
			else
				returnString = sourceString.trim();
		}
		else
		{
			returnString = sourceString.trim();
		}

		return returnString;
	}

	/**
	 * Splits on separate, trims each item, quotes items for character types unless they look like
	 * calls, and joins them with ",". "a, b ,c" with VARCHAR gives "'a','b','c'", and "a,b," gives
	 * "'a','b',". Blank input returns null, which getINClause uses to keep its input. The split
	 * ignores parentheses and quotes.
	 */
	public static String getStringIncludePunctuation(String currentStr, int sqlType, char separate)
	{
		StringBuffer strBuff = new StringBuffer();
       	int counter=0;
       	int pos=0;
       	String strchar = null;
       	String strItem = null;
       	String strResult = null;
       
        String strTrim = currentStr.trim();
        
        if(strTrim.length() == 0)
        		return null;
       
       	// A leading separator is kept as a leading "," in the result.
       	if(strTrim.charAt(0) == separate)
       	{
       		strTrim = strTrim.substring(1);
       		strResult = ",";
      	}
      	else
      		strResult = "";
        
    	strBuff.append(strTrim);
 	
   		// Scans from the start of the buffer; each time a separator is found, the item before it
   		// is emitted, the consumed part is deleted, and the scan restarts at 0.
   		while(counter < strBuff.length() && strBuff.length() > 0)
  		{
      		strchar = strBuff.toString();
         
      			if( strchar.charAt(counter) == separate)
       					{
                	 		pos = counter;

					 strItem = strBuff.substring(0, pos).trim();
					 
					 int iLen = skipSpaceFromEnd(strItem);
					 
					 if(iLen != 0)
					 	strItem = strItem.substring(0, strItem.length()-iLen);
					 
                	if(!isFunctioned(strItem))
                	{
                	 	if(isVarCharTypes(sqlType))
                	 		strItem = addQuoteOrNot(strItem);
                	}
                                             
                	strResult = strResult.concat(strItem).concat(",");
             		
             		// Deleting pos+1 characters also removes the separator itself.
             		strBuff = strBuff.delete(0, pos+1);                	 
                	
                	counter = 0;
                }
                else
                {
                	counter++;
                }
      	}
   
   		// The text after the last separator is emitted without a trailing comma.
   		if(strBuff.length() != 0)
   		{
   			strchar = strBuff.toString();
 			
 			if(!isFunctioned(strchar))
 			{
         		if(isVarCharTypes(sqlType))
        	 		strchar = addQuoteOrNot(strchar);
			}
         
         	strResult = strResult.concat(strchar);
 		}

    	return strResult;
 	}
 	
 	/**
 	 * sign_len is the operator length from isCompareOperatorString. The operator and value are
 	 * split; for character types the value is kept if it looks like a call or starts with ':', and
 	 * quoted otherwise. "<>abc" with VARCHAR gives "<>'abc'". Other types return the input
 	 * unchanged. With nothing after the operator the result is null.
 	 */
 	public static String getCompareOperatorString(String sourceString, int sqlType, int sign_len)
	{
		String strFVL = null;
		String strTrim = null;
		String returnString = null;
		String sLastValue=null;
		strTrim = sourceString.trim();
		strFVL = strTrim.substring(0, sign_len);
		strTrim = strTrim.substring(sign_len);

				//get the next value
		strTrim = strTrim.trim();
		if (strTrim.length() > 0)
		{
			if(isVarCharTypes(sqlType))
			{
					//the value is a function() not add quotes
        		if(isFunctioned(strTrim))
        		{
        			sLastValue=strTrim;
        		}
       			else if (strTrim.charAt(0)==':')
       			{
       					//HostVar
       				sLastValue=strTrim;
   					// Records the host variable: the name is the first word after the colon, so
   					// ":cust_id" gives "cust_id".
   					bHostVar = true;
   					strHostVar = getOneWord(strTrim.substring(1));
       			}
       			else
       			{
       				sLastValue=addQuoteOrNot(strTrim);
       			}
				returnString = strFVL.concat(sLastValue);
			}
			else
			{
				returnString = sourceString;
			}
		}

		return returnString;
	}

	/**
	 * Numeric and binary types keep the expression as typed. Other types get "=" plus the quoted
	 * text, so "-abc" with VARCHAR gives "='-abc'".
	 */
	public static String getArithmeticExpression(String sourceString, int sqlType)
	{
		String o_token = null;
		String returnString = null;
		
		if(isDataValueTypes(sqlType))
		{
				//it supported +,-,*,/,% 
			returnString = sourceString;
		}
		else
		{
			String strD = "=";
			if(!isFunctioned(sourceString))
				sourceString = addQuoteOrNot(sourceString);

			o_token = sourceString;
			
			returnString = strD.concat(o_token);
		}
		
		return returnString;
	}

	/**
	 * getCriterWordType checks this before anything else, so BIT criteria always go to getBitWord.
	 */
	public static boolean isBitType(int type)
	{
		boolean returnBoolean=false;
		switch(type)
		{
			case Types.BIT:
	    			returnBoolean=true;               
		}
		
		return returnBoolean;
	}

	/**
	 * A leading '|', '&', '=', '<' or '>' is kept; otherwise "=" is added, so "1" gives "=1".
	 * Blank input gives "".
	 */
	public static String getBitWord(String input)
	{
		String strD = null;
		String returnString = null;
		String strTrim = null;
		
		strTrim = input.trim();
		returnString = strTrim;
		
		if(returnString.length() > 0)
		{
			if((returnString.charAt(0) == '|')||(returnString.charAt(0) == '&'))
			{
				return returnString;
			}
			else if((returnString.charAt(0) == '=')||(returnString.charAt(0) == '<')||(returnString.charAt(0) == '>'))
			{
				return returnString;
			}
			else
			{
				strD = "=";
				returnString = strD.concat(returnString);
				return returnString;
			}
		}
                                  
    	return returnString;
	}

	/**
	 * True when the first word is followed, after any spaces, by '('. "upper(x)" and "count (x)"
	 * are true. "(a,b)" is also true, because its first word is empty. "abc" is false.
	 */
	public static boolean isFunctioned(String sourceString)
	{
		boolean bReturn = false;
		String strTrim = null;
		String strWord = null;
		strTrim = sourceString.trim();

		strWord = getOneWord(strTrim);
		
		strTrim = strTrim.substring(strWord.length());
		strTrim = strTrim.trim();

		if(strTrim.length() > 0)
		{
			if(strTrim.charAt(0) == OPEN_PAREN)
				bReturn = true;
		}
		
		return bReturn;
	}

	/**
	 * ":x" gives "=:x" and records x as the host variable. A lone ":" sets strHostVar to "" and
	 * returns null without setting the flag; text without a colon returns null.
	 */
	public static String getHostvariableClause(String sourceString)
	{
		String strTrim = null;
		String returnString = null;
		String strD = "=";
		
		strTrim = sourceString.trim();
		returnString = null;
		
		if(strTrim.length() > 0)
		{	
				//is a HostVar
			if(strTrim.charAt(0) == ':')
			{
				strHostVar = getOneWord(strTrim.substring(1));
				if(strHostVar.length() > 0)
				{
					bHostVar = true;
					returnString = strD.concat(strTrim);
				}
			}
		}

		return returnString;
	}
	
	/**
	 * The argument is not consulted; this reports whatever the last setter of bHostVar left.
	 */
	public static boolean getBooleanHostVar(String sourceString)
	{
		return bHostVar;
	}
	
	public static String getHostVar()
	{
		return strHostVar;
	}

		//Interface for others
	public static boolean isHostvariable(String sourceString)
	{
		// Skips a leading comparison operator before checking for ':', so "=:id" is true and
		// stores "id". Unlike getHostvariableClause it does not set bHostVar.
		boolean bReturn = false;
		int hop_pos = 0;
		String strTrim = null;
		
		strTrim = sourceString.trim();
		if(strTrim.length() > 0)
		{
			hop_pos = isCompareOperatorString(strTrim);
			strTrim = strTrim.substring(hop_pos).trim();

			bReturn = isFirstCharColon(strTrim);
				
			if (bReturn)
			{
				strHostVar = getOneWord(strTrim.substring(1));
			}
		}
		
		return bReturn;
	}

	public static boolean isFirstCharColon(String sourceString)
	{
		boolean bReturn = false;
		char cHostVar_head = 0;
		String strTrim = null;
		
		strTrim = sourceString.trim();
		if(strTrim.length() > 0)
		{
			cHostVar_head = strTrim.charAt(0);
			
			if(cHostVar_head == ':') 
			{
				bReturn = true;
			}
		}
		
		return bReturn;
	}

    	//check the possible word
	public static String getWordFromCriterString(String sourceString, int sqlType)
	{
		// Dispatches on the code from getCriterWordType. Codes 219, 208, 213 to 215, 217, 200 and
		// 218 fall through to the type-based branches: "abc" with VARCHAR becomes "='abc'", "5"
		// with INTEGER becomes "=5", and ":x" becomes "=:x" for either type. "is null" and "is not
		// null" are returned as typed.
		int criterT = 0;
		String finalResultString = null;
		String strTrim = null;
		
		strTrim = sourceString.trim();
		criterT = getCriterWordType(strTrim, sqlType);

		if(criterT == 223)
		{
			finalResultString = getCompareOperatorString(strTrim, sqlType, isCompareOperatorString(strTrim));
		}
		else if(criterT == 224)
		{
			finalResultString = getArithmeticExpression(strTrim,sqlType);
		}
		else if(criterT == 209)
		{
			finalResultString = getStringbyKey(strTrim,sqlType,"like");
		}
		else if(criterT == -209)
		{
			finalResultString = getStringbyKey(strTrim,sqlType,"not like");
		}
		else if(criterT == -210)
		{
			finalResultString = getStringbyKey(strTrim,sqlType,"not in");
		}
		else if(criterT == 210)
		{
			finalResultString = getStringbyKey(strTrim,sqlType,"sounds like");
		}
		else if(criterT == 221)
			finalResultString = strTrim;
		else if(criterT == 222)
			finalResultString = strTrim;
		else if(criterT == 206)
			finalResultString = getINClause(strTrim,sqlType);
		else if(criterT == 207)
		{
			finalResultString = getBetweenClause(strTrim, sqlType);
		}
		else if(criterT == 201) 
		{
				finalResultString = getBitWord(strTrim);
		}
		else if(isDataValueTypes(sqlType))
		{
			finalResultString = getDataValueWord(strTrim);
		}
		else if(isDateTimeTypes(sqlType))
		{
			finalResultString = getVarCharWord(strTrim);
		}
		else if(isVarCharTypes(sqlType))
		{
			finalResultString = getVarCharWord(strTrim);
		}
		else 
			finalResultString = strTrim;

		return finalResultString;
	}

	/**
	 * Walks the expression token by token. getOtherSign finds a leading sign, that many characters
	 * are cut, and getLetterString takes the word that follows. When the sign was ":" and a word
	 * follows, the word is a host variable, added once to variables and once to parameters. For "a
	 * = :x + :y" this adds x and y. Returns parameters, which stays null if no host variable was
	 * ever found.
	 */
	public static Vector getVariables(String sourceString)
	{
		int sign_pos = 0;
		int length = 0;
		String strTrim = null;
		String av_sign = null;
		String preString = null;
		String afterString = null;
		String var_name = null;
		
		strTrim = sourceString.trim();
		while(strTrim.length() > 0)
		{
			// A negative result means no sign, so the length falls back to 0 and only a word is
			// consumed.
			sign_pos = getOtherSign(strTrim);
			
			switch(sign_pos) 
			{
				case ONE_CHAR_OPERATOR:
				case TWO_CHAR_OPERATOR:
					length = sign_pos;
						break;
				default:
					length = 0;
					break;
			}

			av_sign = strTrim.substring(0, length);
			strTrim = strTrim.substring(length).trim();
			
			preString = getLetterString(strTrim);
			afterString = strTrim;
			strTrim = strTrim.substring(preString.length());
			afterString = afterString.substring(preString.length());

			if (( var_name = getAnalizedSignString(sign_pos, av_sign, preString, afterString)) != null)
			{
				if(variables == null)
					variables = new Vector();
				
				if(parameters == null)
					parameters = new Vector();
				
				// The name check keeps the two vectors in step: one ParameterDes per distinct
				// name.
				if(!variables.contains(var_name))
				{
					variables.addElement(var_name);
					ParameterDes ppd = new ParameterDes(var_name,"",false);
					parameters.addElement(ppd);
				}
			}
		}

		return parameters;
	}

	/**
	 * Same walk as getVariables, but only variables is filled; the result is null if no host
	 * variable has been found in this or any earlier call.
	 */
	public static Vector getAllVariables(String sourceString)
	{
		int sign_pos = -1;
		String strTrim = null;
		String av_sign = null;
		String preString = null;
		String afterString = null;
		String var_name = null;
		strTrim = sourceString.trim();
		while(strTrim.length() > 0)
		{
			sign_pos = getOtherSign(strTrim);
			// getOtherSign returns -1 when no sign is found, so the value is clamped to 0 before
			// it is used as a substring length.
			if(sign_pos < 0)
				sign_pos = 0;
			av_sign = strTrim.substring(0, sign_pos);
			
			strTrim = strTrim.substring(sign_pos).trim();
			preString = getLetterString(strTrim);
			afterString = strTrim;
			strTrim = strTrim.substring(preString.length());
			afterString = afterString.substring(preString.length());

			if ((var_name = getAnalizedSignString(sign_pos, av_sign,preString, afterString)) != null)
			{
				if(variables == null)
					variables = new Vector();

				if(!variables.contains(var_name))
					variables.addElement(var_name);
			}
		}

	  return variables;
	}

		//> <  =..
	public static int isHasCompareOperator(String sourceString)
	{
		// Computes the same mapping as isCompareOperatorString: 1 or 2 for the operator's length,
		// or 0.
		int returnInt;
		int gt_pos = 0;
		
		gt_pos = getTwoChar(sourceString);
		if(gt_pos >= 100 && gt_pos <= 105)
    	{
        	switch(gt_pos)
        	{
                
            case EQUAL_OPERATOR:
            case GREATER_OPERATOR:
            case LESS_OPERATOR:
        			gt_pos = ONE_CHAR_OPERATOR;
        			break;
 
            case GREATER_EQUAL_OPERATOR:
            case LESS_EQUAL_OPERATOR:
            case NOT_EQUAL_OPERATOR:
            		gt_pos = TWO_CHAR_OPERATOR;
                	break;
     		}
		}
		else 
			gt_pos = 0;
		
		returnInt = gt_pos;
		
		return returnInt;
	}

		//> <  =.. + - * / % and punctuation
	public static int getOtherSign(String sourceString)
	{
		// Returns 2 for a two-character comparison, and 1 for a one-character comparison, a
		// leading arithmetic sign or a leading punctuation character. Otherwise it returns -1.
		// Only the comparison test trims, so text starting with a space gives -1 unless a
		// comparison follows the space.
		int gt_pos = 0;
		
			//has compare operators? 
		gt_pos = isHasCompareOperator(sourceString);

		if((gt_pos == ONE_CHAR_OPERATOR)||(gt_pos == TWO_CHAR_OPERATOR))
		{
			return gt_pos;
		}
		else
		{
				//contains arithmetics +,- /..
			gt_pos = isHasArithmetic(sourceString);
			
			if(gt_pos == ARITHMETIC_SIGN)
			{
				return ONE_CHAR_OPERATOR;
			}
			else
			{
				gt_pos = isHasPunctuation(sourceString);
				if(gt_pos == PUNCTUATION_SIGN)
				{
					return ONE_CHAR_OPERATOR;
				}
				else
					return gt_pos;
			}
		}
	}

		//two words
	public static String getSubStringWithoutSign(String sourceString, int sign_len)
	{
		// Only lengths 1 and 2 are handled; any other length returns null.
		String returnString = null;

    	if(sign_len == 1)
       		returnString = sourceString.substring(1);
    	else if(sign_len == 2)
    	{
       		returnString = sourceString.substring(2);
    	}

    	return (returnString);
  }

	/**
	 * Like getOneWord but also stops at + - * / %, so "x+1" gives "x"; text starting with a
	 * delimiter gives "".
	 */
	public static String getLetterString(String sourceString)
	{
		String returnString = null;
		String strTrim = null;
		char oneChar = 0;
		int i=0;
		
		strTrim = sourceString.trim();
		if (strTrim.length() >0)
    	{
			oneChar = strTrim.charAt(i);
        	while(!Character.isSpaceChar(oneChar) && !isPunctuationChar(oneChar) && !isArithmeticChar(oneChar))
			{
				i++;
				if( i < strTrim.length())
					oneChar = strTrim.charAt(i);
				else
					break;
            }
  			}
    	returnString = strTrim.substring(0, i);

			//return the one word in front of the first.
			//like select  from...
			//retrun string 'select'
		return returnString;
	}

		//Another Key word is not add Quote
    public static String addQuoteByStringAndType(String sourceString, String preString)
    {
        // Requires the constructor first, for keywords and dataType. Quoting happens only for a
        // non-keyword when dataType is a character type and preString is empty. With any non-empty
        // preString the text comes back unchanged.
        String returnString = sourceString;

        if(!isKeyWord(sourceString) && isVarCharTypes(dataType))
        {
             if(preString.length() > 0)
             {             
                if(preString.charAt(0) == '(')
                  return sourceString; 
              }
              else
              	returnString = addQuoteOrNot(sourceString);
        }
  		else 
            returnString = sourceString;
            
        return (returnString);
    }

	/**
	 * Only a ":" sign followed by a non-empty word counts as a host variable; it sets bHostVar,
	 * and sign_pos and afterString do not affect the result.
	 */
	public static String getAnalizedSignString(int sign_pos, String sign, String preString, String afterString)
	{
		String returnString = null;
        			
        if (sign.equals(":")&&(preString.length()>0))
        {
        	bHostVar = true;
			returnString = preString;
        }
        
        return returnString;
    }

   	public static int isHasArithmetic (String sourceString)
   	{
		// Tests only the raw first character: ARITHMETIC_SIGN for + - * / %, otherwise -1,
		// including for a leading space or empty text.
		int arith_pos=-1;
		char oneChar=0;

		if(sourceString.length() > 0)
		{
			oneChar = sourceString.charAt(0);
			if(isArithmeticChar(oneChar))
				arith_pos = ARITHMETIC_SIGN;
			else
				arith_pos = -1;
		}
		else
			arith_pos = -1;
		
		return (arith_pos);
    }

		//is there punctuations
   	public static int isHasPunctuation(String sourceString)
   	{
      	// Tests only the raw first character against isPunctuationChar: PUNCTUATION_SIGN or -1.
      	int punc_pos=-1;
      	char oneChar=0;

      	if(sourceString.length() > 0)
      	{
        	oneChar = sourceString.charAt(0);
        	if(isPunctuationChar(oneChar))
				punc_pos = PUNCTUATION_SIGN;
			else
				punc_pos = -1;
		}
		else
			punc_pos = -1;

		return (punc_pos);
    }

	/**
	 * Rebuilds the expression with each ":name" replaced by the value of the matching ParameterDes
	 * in parameters, which getVariables must have filled. Other tokens are copied with their sign,
	 * their count of leading spaces and their word. A host variable with no matching entry adds
	 * nothing. If parameters is null the result is "".
	 */
	public static String getVariablesValueClause(String sourceString)
	{
		int sign_pos = 0;
		int length = 0;
		int numberSpace = 0;
		int varCount = 0;
		String strTrim = null;
		String av_sign = null;
		String preString = null;
		String afterString = "";
		String var_name = null;
		String returnString = "";
		ParameterDes ppd = null;
		
		if(sourceString == null) 
			return null;
		
		if (parameters != null)
		{
			strTrim = sourceString.trim();
			
			while(strTrim.length() > 0)
			{
				sign_pos = getOtherSign(strTrim);

				switch (sign_pos)
				{
					case ONE_CHAR_OPERATOR:
					case TWO_CHAR_OPERATOR:
						length = sign_pos;
							break;
					default:
						length = 0;
						break;
				}

				av_sign = strTrim.substring(0, length);
				// Here afterString and preString are reused with reversed roles: after the next
				// lines, afterString holds the word and preString the rest of the text.
				afterString = strTrim.substring(length);
				numberSpace = skipSpace(afterString);

				preString = afterString.substring(numberSpace);
				afterString = getLetterString(preString);
				preString = preString.substring(afterString.length());
				strTrim = preString;
    		
				// The word and the rest are passed in that order, so the word is checked as the
				// variable name.
				if ((var_name = getAnalizedSignString(sign_pos, av_sign, afterString, preString)) != null)
				{
					varCount = parameters.size();
					for(int i=0; i<varCount; i++)
					{
						ppd = (ParameterDes)parameters.elementAt(i);
           
       					if(var_name.equals(ppd.getName()))
       					{
       						returnString = returnString.concat(ppd.getValue());
       						break;
       					}
					}
     			}
     			else
     			{
     				// Non-variable tokens keep their sign and spacing, so "a = :x" rebuilds as "a
     				// = " followed by x's value.
     				returnString = returnString.concat(av_sign);
     				for(int i=0; i<numberSpace; i++)
     				{
     					returnString = returnString.concat(" ");
     				}
     				returnString = returnString.concat(afterString);
     			}
			}
 		}

  		return returnString;
    }

		//length of the key at the start, allowing several spaces between its words
	private static int getKeyLength(String str, String keyOp)
	{
		// Matches each word of keyOp ignoring case, allowing any run of space separators between
		// them. "NOT   LIKE" against "not like" gives 3+3+4 = 10. On a mismatch it returns
		// keyOp.length(), and getStringbyKey's comparison then fails, leaving the text unstripped.
		String[] words = keyOp.split(" ");
		int pos = 0;
		for(int i=0; i<words.length; i++)
		{
			if(i > 0)
				pos += skipSpace(str.substring(pos));
			if(!str.regionMatches(true, pos, words[i], 0, words[i].length()))
				return keyOp.length();
			pos += words[i].length();
		}
		return pos;
	}

	private static boolean containsAtColonOrSpace( String str )
	{
		// Checks only for '@', ':' and the ASCII space; tabs and other blanks do not count.
		if (str.indexOf('@')==-1 && str.indexOf(':')==-1 && str.indexOf(' ')==-1 )
			return false;
		return true;
	}

}
