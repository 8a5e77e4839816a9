package model;

/**
 * Kind of a card record: the main card or a sub card.
 */
public enum CardType {
    /**
     * Declaration order fixes ordinal(): MAIN is 0 and SUB is 1.
     */
    MAIN,
    SUB
}
