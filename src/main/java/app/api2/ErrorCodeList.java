/*
 * Holds fixed string tables that are built once, when the class is initialized. Each table is
 * filled in the instance initializer of an anonymous ArrayList, and each entry comes from a
 * StringDecoder or TextDecoder call and is then trimmed. The list is then wrapped read-only. The
 * three trailing fields are aliases that point at the same list objects rather than at copies. The
 * class is abstract and declares no instance members, so it serves only as a static holder.
 */
package app.api2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.strings.StringDecoder;
import app.text.TextDecoder;

/**
 * Abstract, with no constructors or instance members, so code reaches the tables only through the
 * static fields.
 */
public abstract class ErrorCodeList {

	/**
	 * Fourteen entries. Collections.unmodifiableList makes add, set and remove throw
	 * UnsupportedOperationException, so the contents are fixed after class initialization. Because
	 * the List type is raw, callers get Object elements and must cast them to String.
	 */
	public static final List pathSegments = Collections
		.unmodifiableList(new ArrayList<String>() {
			{
				// A fresh seed is fetched just before each entry and is used only in the ternary
				// that picks the first argument. Each seed line therefore belongs with the add
				// line after it, and their order fixes the sequence of seed() calls.
				int seed1 = StringDecoder.seed();
				// trim strips leading and trailing spaces and control characters from the decoded
				// value, and every entry in these tables is trimmed the same way.
				add(StringDecoder.decode(seed1 * 3 % seed1 == 0 ? "" : TextDecoder.decode(16, ""), 209).trim());
				int seed2 = StringDecoder.seed();
				add(StringDecoder.decode(seed2 * 2 % seed2 != 0 ? TextDecoder.decode(112, "") : "", 3).trim());
				int seed3 = StringDecoder.seed();
				add(StringDecoder.decode(seed3 * 2 % seed3 != 0 ? StringDecoder.decode("", 60) : "", 855).trim());
				int seed4 = StringDecoder.seed();
				add(StringDecoder.decode(seed4 * 2 % seed4 != 0 ? TextDecoder.decode(87, "") : "", 1).trim());
				int seed5 = StringDecoder.seed();
				add(StringDecoder.decode(seed5 * 5 % seed5 != 0 ? TextDecoder.decode(121, "") : "", 7).trim());
				int seed6 = StringDecoder.seed();
				add(StringDecoder.decode(seed6 * 5 % seed6 == 0 ? "" : StringDecoder.decode("", 84), 915).trim());
				int seed7 = StringDecoder.seed();
				add(StringDecoder.decode(seed7 * 4 % seed7 == 0 ? "" : StringDecoder.decode("", 1), 3).trim());
				int seed8 = StringDecoder.seed();
				add(StringDecoder.decode(seed8 * 5 % seed8 == 0 ? "" : TextDecoder.decode(34, ""), 4).trim());
				int seed9 = StringDecoder.seed();
				add(StringDecoder.decode(seed9 * 4 % seed9 == 0 ? "" : TextDecoder.decode(68, ""), 95).trim());
				int seed10 = StringDecoder.seed();
				add(StringDecoder.decode(seed10 * 2 % seed10 == 0 ? "" : StringDecoder.decode("", 75), 6).trim());
				int seed11 = StringDecoder.seed();
				add(StringDecoder.decode(seed11 * 3 % seed11 == 0 ? "" : TextDecoder.decode(102, ""), -6).trim());
				int seed12 = StringDecoder.seed();
				add(StringDecoder.decode(seed12 * 5 % seed12 != 0 ? StringDecoder.decode("", 18) : "", 517).trim());
				int seed13 = StringDecoder.seed();
				add(StringDecoder.decode(seed13 * 5 % seed13 != 0 ? TextDecoder.decode(17, "") : "", 4).trim());
				int seed14 = StringDecoder.seed();
				add(StringDecoder.decode(seed14 * 5 % seed14 == 0 ? "" : StringDecoder.decode("", 106), 893).trim());
			}
		});
	/**
	 * Two entries, built the same way as pathSegments. pinLockCodes refers to this same list.
	 */
	public static final List tagNames = Collections
		.unmodifiableList(new ArrayList<String>() {
			{
				// With only two entries, indexes 0 and 1 are the only valid positions; any other
				// index makes get throw IndexOutOfBoundsException.
				int seed1 = StringDecoder.seed();
				add(StringDecoder.decode(seed1 * 3 % seed1 != 0 ? StringDecoder.decode("", 23) : "", 2457).trim());
				int seed2 = StringDecoder.seed();
				add(StringDecoder.decode(seed2 * 3 % seed2 != 0 ? TextDecoder.decode(100, "") : "", 28).trim());
			}
		});
	/**
	 * Twenty entries. Unlike the StringDecoder tables, every entry here passes its fixed integer
	 * first to TextDecoder.decode and the selected string second.
	 */
	public static final List headerNames = Collections
		.unmodifiableList(new ArrayList<String>() {
			{
				// TextDecoder.seed is used here, which matches the decoder that consumes the
				// entry.
				int seed1 = TextDecoder.seed();
				add(TextDecoder.decode(203, seed1 * 2 % seed1 != 0 ? StringDecoder.decode("", 37) : "").trim());
				int seed2 = TextDecoder.seed();
				add(TextDecoder.decode(51, seed2 * 3 % seed2 != 0 ? TextDecoder.decode(122, "") : "").trim());
				int seed3 = TextDecoder.seed();
				add(TextDecoder.decode(5, seed3 * 2 % seed3 == 0 ? "" : TextDecoder.decode(111, "")).trim());
				int seed4 = TextDecoder.seed();
				add(TextDecoder.decode(-3, seed4 * 3 % seed4 == 0 ? "" : TextDecoder.decode(121, "")).trim());
				int seed5 = TextDecoder.seed();
				add(TextDecoder.decode(126, seed5 * 5 % seed5 == 0 ? "" : StringDecoder.decode("", 108)).trim());
				int seed6 = TextDecoder.seed();
				add(TextDecoder.decode(5, seed6 * 4 % seed6 == 0 ? "" : TextDecoder.decode(96, "")).trim());
				int seed7 = TextDecoder.seed();
				add(TextDecoder.decode(1265, seed7 * 4 % seed7 == 0 ? "" : StringDecoder.decode("", 76)).trim());
				int seed8 = TextDecoder.seed();
				add(TextDecoder.decode(255, seed8 * 4 % seed8 == 0 ? "" : TextDecoder.decode(48, "")).trim());
				int seed9 = TextDecoder.seed();
				add(TextDecoder.decode(-120, seed9 * 5 % seed9 != 0 ? StringDecoder.decode("", 48) : "").trim());
				int seed10 = TextDecoder.seed();
				add(TextDecoder.decode(19, seed10 * 2 % seed10 != 0 ? TextDecoder.decode(86, "") : "").trim());
				int seed11 = TextDecoder.seed();
				add(TextDecoder.decode(-63, seed11 * 4 % seed11 == 0 ? "" : StringDecoder.decode("", 5)).trim());
				int seed12 = TextDecoder.seed();
				add(TextDecoder.decode(171, seed12 * 2 % seed12 == 0 ? "" : StringDecoder.decode("", 87)).trim());
				int seed13 = TextDecoder.seed();
				add(TextDecoder.decode(4, seed13 * 2 % seed13 != 0 ? StringDecoder.decode("", 45) : "").trim());
				int seed14 = TextDecoder.seed();
				add(TextDecoder.decode(279, seed14 * 5 % seed14 == 0 ? "" : TextDecoder.decode(12, "")).trim());
				int seed15 = TextDecoder.seed();
				add(TextDecoder.decode(-77, seed15 * 4 % seed15 == 0 ? "" : TextDecoder.decode(71, "")).trim());
				int seed16 = TextDecoder.seed();
				add(TextDecoder.decode(2989, seed16 * 5 % seed16 != 0 ? TextDecoder.decode(85, "") : "").trim());
				int seed17 = TextDecoder.seed();
				add(TextDecoder.decode(4, seed17 * 2 % seed17 != 0 ? TextDecoder.decode(71, "") : "").trim());
				int seed18 = TextDecoder.seed();
				add(TextDecoder.decode(40, seed18 * 4 % seed18 == 0 ? "" : StringDecoder.decode("", 104)).trim());
				int seed19 = TextDecoder.seed();
				add(TextDecoder.decode(46, seed19 * 3 % seed19 == 0 ? "" : StringDecoder.decode("", 107)).trim());
				int seed20 = TextDecoder.seed();
				add(TextDecoder.decode(41, seed20 * 4 % seed20 != 0 ? TextDecoder.decode(118, "") : "").trim());
			}
		});
	/**
	 * Eighteen entries, each decoded with StringDecoder using its own fixed integer argument.
	 * Inserting or removing a line shifts the position of every later entry.
	 */
	public static final List fieldNames = Collections
		.unmodifiableList(new ArrayList<String>() {
			{
				int seed1 = StringDecoder.seed();
				add(StringDecoder.decode(seed1 * 4 % seed1 == 0 ? "" : TextDecoder.decode(91, ""), 68).trim());
				int seed2 = StringDecoder.seed();
				add(StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 111) : "", 5).trim());
				int seed3 = StringDecoder.seed();
				add(StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 99), 129).trim());
				int seed4 = StringDecoder.seed();
				add(StringDecoder.decode(seed4 * 5 % seed4 != 0 ? TextDecoder.decode(118, "") : "", 7).trim());
				int seed5 = StringDecoder.seed();
				add(StringDecoder.decode(seed5 * 4 % seed5 != 0 ? TextDecoder.decode(91, "") : "", 5).trim());
				int seed6 = StringDecoder.seed();
				add(StringDecoder.decode(seed6 * 4 % seed6 != 0 ? TextDecoder.decode(22, "") : "", -19).trim());
				int seed7 = StringDecoder.seed();
				add(StringDecoder.decode(seed7 * 4 % seed7 == 0 ? "" : TextDecoder.decode(14, ""), 100).trim());
				int seed8 = StringDecoder.seed();
				add(StringDecoder.decode(seed8 * 2 % seed8 != 0 ? StringDecoder.decode("", 94) : "", 40).trim());
				int seed9 = StringDecoder.seed();
				add(StringDecoder.decode(seed9 * 4 % seed9 == 0 ? "" : TextDecoder.decode(126, ""), -52).trim());
				int seed10 = StringDecoder.seed();
				add(StringDecoder.decode(seed10 * 2 % seed10 != 0 ? StringDecoder.decode("", 93) : "", -30).trim());
				int seed11 = StringDecoder.seed();
				add(StringDecoder.decode(seed11 * 5 % seed11 == 0 ? "" : StringDecoder.decode("", 101), -49).trim());
				int seed12 = StringDecoder.seed();
				add(StringDecoder.decode(seed12 * 2 % seed12 == 0 ? "" : TextDecoder.decode(5, ""), 5).trim());
				int seed13 = StringDecoder.seed();
				add(StringDecoder.decode(seed13 * 3 % seed13 != 0 ? StringDecoder.decode("", 92) : "", 42).trim());
				int seed14 = StringDecoder.seed();
				add(StringDecoder.decode(seed14 * 2 % seed14 == 0 ? "" : TextDecoder.decode(96, ""), 1995).trim());
				int seed15 = StringDecoder.seed();
				add(StringDecoder.decode(seed15 * 5 % seed15 == 0 ? "" : StringDecoder.decode("", 26), 1485).trim());
				int seed16 = StringDecoder.seed();
				add(StringDecoder.decode(seed16 * 3 % seed16 == 0 ? "" : TextDecoder.decode(55, ""), 667).trim());
				int seed17 = StringDecoder.seed();
				add(StringDecoder.decode(seed17 * 4 % seed17 != 0 ? TextDecoder.decode(95, "") : "", 3).trim());
				int seed18 = StringDecoder.seed();
				add(StringDecoder.decode(seed18 * 5 % seed18 != 0 ? StringDecoder.decode("", 76) : "", 19).trim());
			}
		});

	/**
	 * Must stay below pathSegments. Static fields initialize in textual order, so moving this line
	 * above would copy a reference that is still null.
	 */
	public static final List centerInquiryCodes = pathSegments;
	/**
	 * Chained alias: codes, centerInquiryCodes and pathSegments are the same list object, so they
	 * always hold identical contents.
	 */
	public static final List codes = centerInquiryCodes;
	/**
	 * Same object as tagNames. Like the aliases above, it relies on tagNames being initialized
	 * first.
	 */
	public static final List pinLockCodes = tagNames;
}
