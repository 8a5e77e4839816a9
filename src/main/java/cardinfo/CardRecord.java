/*
 * Holds a parsed card line made of a type, a number and a text suffix, and builds one from text
 * through the shared PARSER. parse accepts one of two prefixes. The longer prefix carries a type
 * digit at index 7, with fields starting at index 9; the shorter one implies MAIN, with fields
 * starting at index 4. Three characters then become the number, and anything after a following
 * space becomes the suffix. Malformed input raises ProtocolException, and toString writes the
 * fields back out separated by spaces.
 */
package cardinfo;

import model.CardType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import seedsource.StringTable;

import textfiller.StringDecoder;

import kotlin.text.StringsKt;

import java.net.ProtocolException;

public final class CardRecord {
   /**
    * RecordParser has no fields, so this one shared instance serves every caller.
    */
   public static final RecordParser PARSER = new RecordParser(null);
   public final CardType type;
   /**
    * Stored as an int, so leading zeros from the three-character field are lost: "007" parses to 7
    * and toString prints "7".
    */
   public final int number;
   public final String suffix;

   /**
    * Kotlin's checkNotNullParameter throws on a null type or suffix; number is not checked.
    */
   public CardRecord(CardType type, int number, String suffix) {
      int seed = StringDecoder.seed();
      Intrinsics.checkNotNullParameter(type, StringDecoder.decode((seed * 3 % seed != 0 ? StringTable.decode(81, "") : ""), -49));
      seed = StringDecoder.seed();
      Intrinsics.checkNotNullParameter(suffix, StringDecoder.decode((seed * 4 % seed == 0 ? "" : StringTable.decode(66, "")), 4));
      this.type = type;
      this.number = number;
      this.suffix = suffix;
   }

   @Override
   public String toString() {
      int seed = StringDecoder.seed();
      // Builds "<label> <number> <suffix>", with the label chosen by whether type is MAIN; an
      // empty suffix still leaves a trailing space.
      String text = new StringBuilder().append((this.type == CardType.MAIN) ? StringDecoder.decode((seed * 3 % seed != 0 ? StringDecoder.decode("", 97) : ""), 178) : StringDecoder.decode((seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 117)), 221)).append(' ').append(this.number).append(' ').append(this.suffix).toString();
      seed = StringDecoder.seed();
      Intrinsics.checkNotNullExpressionValue(text, StringDecoder.decode((seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 121)), 6));
      return text;
   }

   public static final class RecordParser {
      /**
       * The marker argument is ignored; callers pass null, and this delegates to the private
       * no-argument constructor.
       */
      public RecordParser(DefaultConstructorMarker marker) {
         this();
      }

      public final CardRecord parse(String line) {
         try {
            int seed = StringTable.seed();
            Intrinsics.checkNotNullParameter(line, StringTable.decode(6, (seed * 5 % seed != 0 ? StringTable.decode(27, "") : "")));
            int fixedOffset;
            CardType cardType;
            seed = StringTable.seed();
            if(StringsKt.startsWith(line, StringTable.decode(1155, (seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 74))), false)) {
               // Index 7 holds the type digit and index 8 must be a space (char 32), so lines
               // shorter than 9 characters are rejected before any indexing.
               if(line.length() < 9 || line.charAt(8) != 32) {
                  seed = StringTable.seed();
                  throw new ProtocolException(StringTable.decode(2079, (seed * 4 % seed != 0 ? StringDecoder.decode("", 13) : "")) + line);
               }

               // Subtracting 48 ('0') maps the digit to 0 for MAIN or 1 for SUB; any other
               // character, letters included, raises ProtocolException.
               switch(line.charAt(7) - 48) {
               case 0:
                  cardType = CardType.MAIN;
                  break;
               case 1:
                  cardType = CardType.SUB;
                  break;
               default:
                  seed = StringTable.seed();
                  throw new ProtocolException(StringTable.decode(-30, (seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 118))) + line);
               }

               fixedOffset = 9;
            } else {
               seed = StringTable.seed();
               if(!StringsKt.startsWith(line, StringTable.decode(6, (seed * 5 % seed != 0 ? StringDecoder.decode("", 109) : "")), false)) {
                  seed = StringTable.seed();
                  throw new ProtocolException(StringTable.decode(149, (seed * 4 % seed != 0 ? StringTable.decode(116, "") : "")) + line);
               }

               // The shorter prefix has no type digit, so it always yields MAIN, with the number
               // starting at index 4.
               cardType = CardType.MAIN;
               fixedOffset = 4;
            }

            // Three characters must follow the prefix; with offset 4, for example, a line needs at
            // least 7 characters.
            if(line.length() < fixedOffset + 3) {
               seed = StringTable.seed();
               throw new ProtocolException(StringTable.decode(87, (seed * 5 % seed != 0 ? StringTable.decode(107, "") : "")) + line);
            } else {
               int number;
               try {
                  String digits = line.substring(fixedOffset, fixedOffset + 3);
                  seed = StringTable.seed();
                  Intrinsics.checkNotNullExpressionValue(digits, StringTable.decode(2, (seed * 2 % seed == 0 ? "" : StringTable.decode(101, ""))));
                  // A NumberFormatException from parseInt is turned into ProtocolException, so
                  // every format error reaches callers as one exception type.
                  number = Integer.parseInt(digits);
               } catch (NumberFormatException ex) {
                  seed = StringTable.seed();
                  throw new ProtocolException(StringTable.decode(74, (seed * 4 % seed == 0 ? "" : StringTable.decode(89, ""))) + line);
               }

               String suffix;
               if(line.length() > fixedOffset + 3) {
                  // Anything after the number must begin with a space; with offset 4 and a line of
                  // length 9, for example, substring(8) gives a one-character suffix.
                  if(line.charAt(fixedOffset + 3) != 32) {
                     seed = StringTable.seed();
                     throw new ProtocolException(StringTable.decode(65, (seed * 5 % seed != 0 ? StringTable.decode(67, "") : "")) + line);
                  }

                  suffix = line.substring(fixedOffset + 4);
                  seed = StringTable.seed();
                  Intrinsics.checkNotNullExpressionValue(suffix, StringTable.decode(13, (seed * 3 % seed != 0 ? StringTable.decode(120, "") : "")));
               } else {
                  // A line that ends right after the number gives an empty suffix, never null.
                  suffix = "";
               }

               return new CardRecord(cardType, number, suffix);
            }
         } catch (Throwable undeclared) {
            // ProtocolException is checked, but parse declares no throws clause, so every
            // throwable, runtime ones included, is passed on unchanged through rethrow.
            throw rethrow(undeclared);
         }
      }

      private RecordParser() {
      }

      // Rethrows any throwable, checked ones included, without declaring it
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // The unchecked cast to T lets the throw go undeclared; the method never returns, and
         // callers write throw rethrow(...) only so the compiler sees the path end.
         throw (T) thrown;
      }
   }
}
