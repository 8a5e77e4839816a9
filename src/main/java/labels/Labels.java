/*
 * Declares a fixed tree of Label constants with rootTag at the top and the branch labels firstTag,
 * fourteenthTag and thirtySixthTag under it, each holding its own children. Interface fields are
 * static and are initialized in the order written, so every parent is built before any child that
 * calls child on it. The static helper methods reach their parents through those already-set
 * fields. The first branch has twelve children, the second twenty-one and the third four; some get
 * an empty name and the rest a name from StringTable.
 */
package labels;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

import labels.Label;

/*
 * Label tree: one root with three groups beneath it.
 */
public interface Labels {
    public final Label rootTag = createRootTag();
    /**
     * Parents are read by simple name in these initializers, so each must be declared above its
     * children; Java rejects such a forward reference at compile time.
     */
    public final Label firstTag = rootTag.child("");
    /**
     * secondTag through tenthTag all pass an empty name to firstTag.child; the named children of
     * this branch come from the helpers below.
     */
    public final Label secondTag = firstTag.child("");
    public final Label thirdTag = firstTag.child("");
    public final Label fourthTag = firstTag.child("");
    public final Label fifthTag = firstTag.child("");
    public final Label sixthTag = firstTag.child("");
    public final Label seventhTag = firstTag.child("");
    public final Label eighthTag = firstTag.child("");
    public final Label ninthTag = firstTag.child("");
    public final Label tenthTag = firstTag.child("");
    /**
     * These three helpers read firstTag inside a method body, where the compiler does not check
     * declaration order. They depend on firstTag being declared above them; if they ran earlier,
     * they would see firstTag as null.
     */
    public final Label eleventhTag = createEleventhTag();
    public final Label twelfthTag = createTwelfthTag();
    public final Label thirteenthTag = createThirteenthTag();
    /**
     * Second branch under rootTag. fifteenthTag to twentyFirstTag get empty names and
     * twentySecondTag to thirtyFifthTag get names from helpers, twenty-one children in all.
     */
    public final Label fourteenthTag = rootTag.child("");
    public final Label fifteenthTag = fourteenthTag.child("");
    public final Label sixteenthTag = fourteenthTag.child("");
    public final Label seventeenthTag = fourteenthTag.child("");
    public final Label eighteenthTag = fourteenthTag.child("");
    public final Label nineteenthTag = fourteenthTag.child("");
    public final Label twentiethTag = fourteenthTag.child("");
    public final Label twentyFirstTag = fourteenthTag.child("");
    public final Label twentySecondTag = createTwentySecondTag();
    public final Label twentyThirdTag = createTwentyThirdTag();
    public final Label twentyFourthTag = createTwentyFourthTag();
    public final Label twentyFifthTag = createTwentyFifthTag();
    public final Label twentySixthTag = createTwentySixthTag();
    public final Label twentySeventhTag = createTwentySeventhTag();
    public final Label twentyEighthTag = createTwentyEighthTag();
    public final Label twentyNinthTag = createTwentyNinthTag();
    public final Label thirtiethTag = createThirtiethTag();
    public final Label thirtyFirstTag = createThirtyFirstTag();
    public final Label thirtySecondTag = createThirtySecondTag();
    public final Label thirtyThirdTag = createThirtyThirdTag();
    public final Label thirtyFourthTag = createThirtyFourthTag();
    public final Label thirtyFifthTag = createThirtyFifthTag();
    /**
     * Third branch, whose four children all have empty names.
     */
    public final Label thirtySixthTag = rootTag.child("");
    public final Label thirtySeventhTag = thirtySixthTag.child("");
    public final Label thirtyEighthTag = thirtySixthTag.child("");
    public final Label thirtyNinthTag = thirtySixthTag.child("");
    public final Label fortiethTag = thirtySixthTag.child("");

    /**
     * Only the root is built without a parent, from a name taken from StringTable; it is evaluated
     * first of all the fields.
     */
    static Label createRootTag() {
        int seed = StringTable.seed();
        return new Label(StringTable.decode(-85, seed * 3 % seed != 0 ? StringTable.decode(53, "") : ""));
    }

    /**
     * Static interface methods are implicitly public, so outside callers can invoke these builders
     * too; the constants hold the labels built during class initialization.
     */
    static Label createEleventhTag() {
        int seed = StringTable.seed();
        return firstTag.child(StringTable.decode(130, seed * 3 % seed != 0 ? StringDecoder.decode("", 76) : ""));
    }

    static Label createTwelfthTag() {
        int seed = StringTable.seed();
        return firstTag.child(StringTable.decode(4, seed * 5 % seed != 0 ? StringTable.decode(87, "") : ""));
    }

    static Label createThirteenthTag() {
        int seed = StringTable.seed();
        return firstTag.child(StringTable.decode(189, seed * 3 % seed == 0 ? "" : StringTable.decode(32, "")));
    }

    /**
     * Same pattern as the first branch, with fourteenthTag as parent. fourteenthTag is declared
     * above twentySecondTag, so it is already set when these run.
     */
    static Label createTwentySecondTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(6, seed * 4 % seed == 0 ? "" : StringTable.decode(80, "")));
    }

    static Label createTwentyThirdTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(-83, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 27)));
    }

    static Label createTwentyFourthTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(147, seed * 5 % seed != 0 ? StringDecoder.decode("", 114) : ""));
    }

    static Label createTwentyFifthTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(51, seed * 2 % seed == 0 ? "" : StringTable.decode(22, "")));
    }

    static Label createTwentySixthTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(4, seed * 4 % seed != 0 ? StringTable.decode(18, "") : ""));
    }

    static Label createTwentySeventhTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(74, seed * 4 % seed != 0 ? StringDecoder.decode("", 45) : ""));
    }

    static Label createTwentyEighthTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(3, seed * 5 % seed != 0 ? StringDecoder.decode("", 83) : ""));
    }

    static Label createTwentyNinthTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(10, seed * 2 % seed != 0 ? StringDecoder.decode("", 2) : ""));
    }

    static Label createThirtiethTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(1209, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 38)));
    }

    static Label createThirtyFirstTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(4, seed * 4 % seed != 0 ? StringDecoder.decode("", 58) : ""));
    }

    static Label createThirtySecondTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(651, seed * 2 % seed != 0 ? StringTable.decode(99, "") : ""));
    }

    static Label createThirtyThirdTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(105, seed * 4 % seed != 0 ? StringDecoder.decode("", 9) : ""));
    }

    static Label createThirtyFourthTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(3, seed * 4 % seed != 0 ? StringTable.decode(64, "") : ""));
    }

    static Label createThirtyFifthTag() {
        int seed = StringTable.seed();
        return fourteenthTag.child(StringTable.decode(3, seed * 5 % seed == 0 ? "" : StringTable.decode(91, "")));
    }
}
