/*
 * Maps an integer status code to a message string. Each of twenty listed codes returns its own
 * fixed text from StringTable, and any other code returns a decoded prefix followed by the code's
 * digits.
 */
package app.api;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public abstract class StatusCodes {
  // Returns the decoded text for a status code.
  public static String getErrorString(int statusCode) {
    // Codes 1, 9, 11 and 12 have no case of their own and go to the default branch, along with
    // values below -1 and above 22.
    switch(statusCode) {
      case -1: {
        // In every case the seed test only chooses the key passed to StringTable.decode, while the
        // fixed first argument differs from case to case.
        int seed = StringTable.seed();
        return StringTable.decode(37, (seed * 3 % seed == 0 ? "" : StringTable.decode(5, "")));
      }
      // Code 0 has its own entry, so it never gets the numeric suffix that the default branch
      // adds.
      case 0: {
        int seed = StringTable.seed();
        return StringTable.decode(93, (seed * 3 % seed == 0 ? "" : StringTable.decode(60, "")));
      }
      case 2: {
        int seed = StringTable.seed();
        return StringTable.decode(2183, (seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 69)));
      }
      case 3: {
        int seed = StringTable.seed();
        return StringTable.decode(1, (seed * 3 % seed == 0 ? "" : StringTable.decode(4, "")));
      }
      case 4: {
        int seed = StringTable.seed();
        return StringTable.decode(142, (seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 70)));
      }
      case 5: {
        int seed = StringTable.seed();
        return StringTable.decode(-76, (seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 7)));
      }
      case 6: {
        int seed = StringTable.seed();
        return StringTable.decode(30, (seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 88)));
      }
      case 7: {
        int seed = StringTable.seed();
        return StringTable.decode(13, (seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 98)));
      }
      case 8: {
        int seed = StringTable.seed();
        return StringTable.decode(6, (seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 11)));
      }
      case 10: {
        int seed = StringTable.seed();
        // Uses the same first argument, 4, as case 17.
        return StringTable.decode(4, (seed * 3 % seed == 0 ? "" : StringTable.decode(79, "")));
      }
      case 13: {
        int seed = StringTable.seed();
        return StringTable.decode(5, (seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 31)));
      }
      case 14: {
        int seed = StringTable.seed();
        return StringTable.decode(45, (seed * 5 % seed == 0 ? "" : StringTable.decode(106, "")));
      }
      case 15: {
        int seed = StringTable.seed();
        return StringTable.decode(36, (seed * 2 % seed == 0 ? "" : StringTable.decode(104, "")));
      }
      case 16: {
        int seed = StringTable.seed();
        return StringTable.decode(105, (seed * 2 % seed == 0 ? "" : StringTable.decode(123, "")));
      }
      case 17: {
        int seed = StringTable.seed();
        return StringTable.decode(4, (seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 87)));
      }
      case 18: {
        int seed = StringTable.seed();
        return StringTable.decode(-51, (seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 38)));
      }
      case 19: {
        int seed = StringTable.seed();
        return StringTable.decode(3465, (seed * 2 % seed == 0 ? "" : StringTable.decode(100, "")));
      }
      case 20: {
        int seed = StringTable.seed();
        return StringTable.decode(108, (seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 59)));
      }
      case 21: {
        int seed = StringTable.seed();
        return StringTable.decode(65, (seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 10)));
      }
      case 22: {
        int seed = StringTable.seed();
        return StringTable.decode(459, (seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 90)));
      }
      default: {
        // Example: status code 9 has no case, so the result is the decoded prefix followed by "9"
        // from StringBuilder.append(int); a code of -5 gives the prefix followed by "-5".
        StringBuilder builder = new StringBuilder();
        int seed = StringTable.seed();
        builder.append(StringTable.decode(3, (seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 86))));
        builder.append(statusCode);
        return builder.toString();
      }
    }
  }
}
