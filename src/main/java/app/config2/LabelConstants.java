/*
 * Builds a fixed tree of Label constants. The two roots, primaryLabel and senaryLabel, are made
 * with new Label, and each other constant is made by calling child on its parent, using names
 * taken from StringTable. primaryLabel leads to secondaryLabel, which is the parent of
 * tertiaryLabel, quaternaryLabel and quinaryLabel. senaryLabel is the parent of septenaryLabel and
 * octonaryLabel. Interface fields are static and are initialized in the order they are declared,
 * so every parent must be declared before any child that uses it.
 */
package app.config2;

import labels.Label;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public interface LabelConstants {

    /**
     * Must stay above secondaryLabel; otherwise createSecondaryLabel would call child on a null
     * field.
     */
    Label primaryLabel = createPrimaryLabel();

    static Label createPrimaryLabel(){
        int key = StringTable.key();
        return new Label(StringTable.decode(20, (key * 4 % key == 0) ? "" : StringTable.decode(51, "")));
    }

    /**
     * Shared parent of the next three labels, so it must be declared before them.
     */
    Label secondaryLabel = createSecondaryLabel();

    static Label createSecondaryLabel() {
        int key = StringTable.key();
        return primaryLabel.child(StringTable.decode(5, (key * 2 % key == 0) ? "" : StringDecoder.decode("", 86)));
    }

    Label tertiaryLabel = createTertiaryLabel();

    static Label createTertiaryLabel() {
        int key = StringTable.key();
        return secondaryLabel.child(StringTable.decode(145, (key * 3 % key == 0) ? "" : StringTable.decode(24, "")));
    }

    Label quaternaryLabel = createQuaternaryLabel();

    static Label createQuaternaryLabel() {
        int key = StringTable.key();
        return secondaryLabel.child(StringTable.decode(3, (key * 2 % key != 0) ? StringDecoder.decode("", 20) : ""));
    }

    Label quinaryLabel = createQuinaryLabel();

    static Label createQuinaryLabel() {
        int key = StringTable.key();
        return secondaryLabel.child(StringTable.decode(945, (key * 3 % key != 0) ? StringDecoder.decode("", 113) : ""));
    }

    /**
     * Second root, built independently of primaryLabel.
     */
    Label senaryLabel = createSenaryLabel();

    static Label createSenaryLabel() {
        int key = StringTable.key();
        return new Label(StringTable.decode(47, (key * 2 % key != 0) ? StringDecoder.decode("", 116) : ""));
    }

    Label septenaryLabel = createSeptenaryLabel();

    static Label createSeptenaryLabel() {
        int key = StringTable.key();
        return senaryLabel.child(StringTable.decode(-5, (key * 2 % key != 0) ? StringDecoder.decode("", 89) : ""));
    }

    Label octonaryLabel = createOctonaryLabel();

    static Label createOctonaryLabel() {
        int key = StringTable.key();
        return senaryLabel.child(StringTable.decode(3, (key * 2 % key == 0) ? "" : StringDecoder.decode("", 93)));
    }
}
