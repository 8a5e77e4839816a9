/*
 * An interface of 23 Label constants, keyA through keyW, grouped under the 10項目 markers. Each
 * constant is set once, in textual order, when the interface initialises. It calls its own static
 * factory, which builds a Label from a StringTable.decode result. The factories differ only in the
 * numeric first argument, the seed multiplier and which decoder supplies the alternate second
 * argument.
 */
package app.keys;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

import labels.Label;

/**
 * キー定数定義。
 */
public interface KeyConstants {
    /** 10項目 */
    Label keyA = createKeyA();

    /**
     * The first argument is fixed per key. The second comes from a test on a fresh
     * StringTable.seed() value, and the numbered decode runs only on the alternate branch.
     */
    static Label createKeyA() {
        int seed;
        // seed is assigned inside the expression before the multiply. StringTable.seed() must not
        // return 0, since % by zero throws ArithmeticException during interface initialisation.
        return new Label(StringTable.decode(3233,
                (seed = StringTable.seed()) * 3 % seed != 0 ? StringTable.decode(17, "") : ""));
    }

    /**
     * Each field's initializer calls its factory, so declaring a field ahead of its factory is
     * legal.
     */
    Label keyB = createKeyB();

    static Label createKeyB() {
        int seed;
        return new Label(StringTable.decode(188,
                (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 54)));
    }

    Label keyC = createKeyC();

    static Label createKeyC() {
        int seed;
        return new Label(StringTable.decode(-19,
                (seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 25) : ""));
    }

    Label keyD = createKeyD();

    static Label createKeyD() {
        int seed;
        return new Label(StringTable.decode(-103,
                (seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 2)));
    }

    Label keyE = createKeyE();

    static Label createKeyE() {
        int seed;
        return new Label(StringTable.decode(198,
                (seed = StringTable.seed()) * 3 % seed == 0 ? "" : StringTable.decode(108, "")));
    }

    Label keyF = createKeyF();

    static Label createKeyF() {
        int seed;
        return new Label(StringTable.decode(113,
                (seed = StringTable.seed()) * 3 % seed == 0 ? "" : StringDecoder.decode("", 104)));
    }

    Label keyG = createKeyG();

    static Label createKeyG() {
        int seed;
        return new Label(StringTable.decode(533,
                (seed = StringTable.seed()) * 4 % seed != 0 ? StringTable.decode(62, "") : ""));
    }

    Label keyH = createKeyH();

    static Label createKeyH() {
        int seed;
        return new Label(StringTable.decode(93,
                (seed = StringTable.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 24) : ""));
    }

    Label keyI = createKeyI();

    static Label createKeyI() {
        int seed;
        return new Label(StringTable.decode(45,
                (seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 68) : ""));
    }

    Label keyJ = createKeyJ();

    static Label createKeyJ() {
        int seed;
        return new Label(StringTable.decode(-41,
                (seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 90) : ""));
    }

    /** 10項目 */
    Label keyK = createKeyK();

    /**
     * Starts the second group of ten, keyK through keyT.
     */
    static Label createKeyK() {
        int seed;
        return new Label(StringTable.decode(13,
                (seed = StringTable.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 66) : ""));
    }

    Label keyL = createKeyL();

    static Label createKeyL() {
        int seed;
        return new Label(StringTable.decode(176,
                (seed = StringTable.seed()) * 3 % seed != 0 ? StringTable.decode(115, "") : ""));
    }

    Label keyM = createKeyM();

    static Label createKeyM() {
        int seed;
        return new Label(StringTable.decode(4,
                (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 18)));
    }

    Label keyN = createKeyN();

    static Label createKeyN() {
        int seed;
        return new Label(StringTable.decode(57,
                (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 49)));
    }

    Label keyO = createKeyO();

    static Label createKeyO() {
        int seed;
        return new Label(StringTable.decode(119,
                (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(108, "")));
    }

    Label keyP = createKeyP();

    static Label createKeyP() {
        int seed;
        return new Label(StringTable.decode(5,
                (seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringTable.decode(45, "")));
    }

    Label keyQ = createKeyQ();

    static Label createKeyQ() {
        int seed;
        return new Label(StringTable.decode(19,
                (seed = StringTable.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 58) : ""));
    }

    Label keyR = createKeyR();

    static Label createKeyR() {
        int seed;
        return new Label(StringTable.decode(14,
                (seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringDecoder.decode("", 88)));
    }

    Label keyS = createKeyS();

    static Label createKeyS() {
        int seed;
        return new Label(StringTable.decode(6,
                (seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 5) : ""));
    }

    Label keyT = createKeyT();

    static Label createKeyT() {
        int seed;
        return new Label(StringTable.decode(867,
                (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 96)));
    }

    Label keyU = createKeyU();

    static Label createKeyU() {
        int seed;
        return new Label(StringTable.decode(116,
                (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 78)));
    }

    /**
     * keyU, keyV and keyW form a last group of three.
     */
    Label keyV = createKeyV();

    static Label createKeyV() {
        int seed;
        return new Label(StringTable.decode(2419,
                (seed = StringTable.seed()) * 3 % seed == 0 ? "" : StringTable.decode(99, "")));
    }

    Label keyW = createKeyW();

    static Label createKeyW() {
        int seed;
        return new Label(StringTable.decode(118,
                (seed = StringTable.seed()) * 5 % seed != 0 ? StringTable.decode(101, "") : ""));
    }
}
