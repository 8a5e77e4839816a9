/*
 * Holds fixed int tables and named positions into them, with no methods: each int[] lists ids in a
 * set order, and each int constant with _INDEX_ in its name equals a slot in the array whose name
 * is the part before _INDEX_. A reader picks a slot with the matching constant, so
 * ATTRS_2130968890_10[ATTRS_2130968890_10_INDEX_3] yields 2130968893. The class is abstract and
 * holds only static final fields, so the data is reached through the class name. Arrays and
 * constants must change together, because moving or inserting an id in an array shifts every later
 * slot away from its constant.
 */
package app.resources;

// Attribute id arrays for styled views, and the indices into them.
public abstract class ResourceIds
{
	/**
	 * The value is the slot number itself, so ATTRS_2130968648_22[ATTRS_2130968648_22_INDEX_6]
	 * reads 2130968664. Slots 0 to 5 hold 2130968648 and then 2130968658 through 2130968662, and
	 * the array skips 2130968663. Every slot from 0 to 21 of that array has a constant in this
	 * class.
	 */
	public static final int ATTRS_2130968648_22_INDEX_6 = 6;
	/**
	 * Reads ATTRS_16842804_42[5], which is 16843087. For this 42-slot array the constants cover
	 * slots 0, 1, 3 to 37 and 39 to 41. Slot 2 holds 16842904 and slot 38 holds 2130969516, and
	 * neither has a named constant here.
	 */
	public static final int ATTRS_16842804_42_INDEX_5 = 5;
	/**
	 * Reads ATTRS_16842964_22[6], which is 2130968656. Constants for this array run from 0 to 16
	 * and resume at 19. Slots 17 and 18 hold 2130969508 and 2130969516 and have no named constant
	 * in this class.
	 */
	public static final int ATTRS_16842964_22_INDEX_6 = 6;
	/**
	 * Reads ATTRS_2130968890_10[0], which is 2130968890. A slot cannot be worked out by
	 * subtracting the first id: the array skips 2130968895, so slot 5 is 2130968896. All ten
	 * slots, 0 to 9, have constants.
	 */
	public static final int ATTRS_2130968890_10_INDEX_0 = 0;
	/**
	 * Reads ATTRS_2130969608_27[10], which is 2130969618. Slots 0 to 21 hold the consecutive ids
	 * 2130969608 to 2130969629. After that the array jumps to 2130969631, 2130969632, 2130969634,
	 * 2130969635 and 2130969636. Every slot from 0 to 26 has a constant.
	 */
	public static final int ATTRS_2130969608_27_INDEX_10 = 10;
	/**
	 * Reads ATTRS_16842766_72[18], which is 2130968901. This array's constants cover slots 0 to 59
	 * and 62 to 71. Slots 60 and 61 hold 2130969508 and 2130969516 and have no constant here.
	 */
	public static final int ATTRS_16842766_72_INDEX_18 = 18;
	public static final int ATTRS_2130968648_22_INDEX_7 = 7;
	public static final int ATTRS_16842804_42_INDEX_6 = 6;
	public static final int ATTRS_16842964_22_INDEX_7 = 7;
	public static final int ATTRS_2130968890_10_INDEX_1 = 1;
	public static final int ATTRS_2130969608_27_INDEX_11 = 11;
	public static final int ATTRS_16842766_72_INDEX_19 = 19;
	/**
	 * Two three-slot arrays start with 16842804, so their names add _TO_ and the last id to tell
	 * them apart. This constant belongs with ATTRS_16842804_3_TO_2130968993, whose slot 0 is
	 * 16842804 and slot 2 is 2130968993. It does not belong with ATTRS_16842804_3_TO_2130969258.
	 */
	public static final int ATTRS_16842804_3_TO_2130968993_INDEX_0 = 0;
	public static final int ATTRS_2130968648_22_INDEX_8 = 8;
	public static final int ATTRS_16842804_42_INDEX_7 = 7;
	public static final int ATTRS_16842964_22_INDEX_8 = 8;
	/**
	 * Slot 0 of ATTRS_2130968725_2 is 2130968725. The same id sits at slot 5 of ATTRS_16843015_11,
	 * and 2130969769 sits at that array's slot 10. A constant therefore names a slot of one array
	 * only and cannot be reused for another array holding the same id.
	 */
	public static final int ATTRS_2130968725_2_INDEX_0 = 0;
	public static final int ATTRS_2130968890_10_INDEX_2 = 2;
	public static final int ATTRS_2130969608_27_INDEX_12 = 12;
	public static final int ATTRS_16842766_72_INDEX_20 = 20;
	public static final int ATTRS_16842804_3_TO_2130968993_INDEX_1 = 1;
	public static final int ATTRS_2130968648_22_INDEX_9 = 9;
	public static final int ATTRS_16842804_42_INDEX_8 = 8;
	public static final int ATTRS_16842964_22_INDEX_9 = 9;
	public static final int ATTRS_2130968725_2_INDEX_1 = 1;
	public static final int ATTRS_2130968890_10_INDEX_3 = 3;
	public static final int ATTRS_2130969608_27_INDEX_13 = 13;
	public static final int ATTRS_16842766_72_INDEX_21 = 21;
	public static final int ATTRS_16842804_3_TO_2130968993_INDEX_2 = 2;
	public static final int ATTRS_2130968648_22_INDEX_10 = 10;
	public static final int ATTRS_16842804_42_INDEX_9 = 9;
	public static final int ATTRS_16842964_22_INDEX_10 = 10;
	public static final int ATTRS_2130968890_10_INDEX_4 = 4;
	public static final int ATTRS_2130969608_27_INDEX_14 = 14;
	public static final int ATTRS_16842766_72_INDEX_22 = 22;
	public static final int ATTRS_2130968648_22_INDEX_11 = 11;
	public static final int ATTRS_16842804_42_INDEX_10 = 10;
	public static final int ATTRS_16842964_22_INDEX_11 = 11;
	/**
	 * Slot 0 of ATTRS_2130969508_2, which holds 2130969508 and then 2130969516. The same pair ends
	 * ATTRS_16843039_10 at slots 8 and 9, and ATTRS_16843039_8 at slots 6 and 7.
	 */
	public static final int ATTRS_2130969508_2_INDEX_0 = 0;
	public static final int ATTRS_2130968890_10_INDEX_5 = 5;
	public static final int ATTRS_2130969608_27_INDEX_15 = 15;
	public static final int ATTRS_16842766_72_INDEX_23 = 23;
	public static final int ATTRS_2130968648_22_INDEX_12 = 12;
	public static final int ATTRS_16842804_42_INDEX_11 = 11;
	public static final int ATTRS_16842964_22_INDEX_12 = 12;
	public static final int ATTRS_2130969508_2_INDEX_1 = 1;
	public static final int ATTRS_2130968890_10_INDEX_6 = 6;
	public static final int ATTRS_2130969608_27_INDEX_16 = 16;
	public static final int ATTRS_16842766_72_INDEX_24 = 24;
	public static final int ATTRS_2130968648_22_INDEX_13 = 13;
	public static final int ATTRS_16842804_42_INDEX_12 = 12;
	public static final int ATTRS_16842964_22_INDEX_13 = 13;
	public static final int ATTRS_2130968890_10_INDEX_7 = 7;
	public static final int ATTRS_2130969608_27_INDEX_17 = 17;
	public static final int ATTRS_16842766_72_INDEX_25 = 25;
	public static final int ATTRS_2130968648_22_INDEX_14 = 14;
	public static final int ATTRS_16842804_42_INDEX_13 = 13;
	/**
	 * Slot 0 of ATTRS_2130968677_2; INDEX_1 of that array reads 2130968678. ATTRS_2130968677_1
	 * starts with the same id, so only the length in the name separates the two series of
	 * constants.
	 */
	public static final int ATTRS_2130968677_2_INDEX_0 = 0;
	public static final int ATTRS_16842964_22_INDEX_14 = 14;
	public static final int ATTRS_2130968890_10_INDEX_8 = 8;
	public static final int ATTRS_2130969608_27_INDEX_18 = 18;
	public static final int ATTRS_16842766_72_INDEX_26 = 26;
	public static final int ATTRS_2130968648_22_INDEX_15 = 15;
	public static final int ATTRS_16842804_42_INDEX_14 = 14;
	public static final int ATTRS_2130968677_2_INDEX_1 = 1;
	public static final int ATTRS_16842964_22_INDEX_15 = 15;
	/**
	 * Slot 0 of ATTRS_16843958_3 is 16843958. ATTRS_16842804_3_TO_2130969258 holds the same ids,
	 * 16844159 and 2130969258, at slots 1 and 2 and differs only at slot 0. So INDEX_1 and INDEX_2
	 * of the two arrays read equal ids.
	 */
	public static final int ATTRS_16843958_3_INDEX_0 = 0;
	public static final int ATTRS_2130968890_10_INDEX_9 = 9;
	public static final int ATTRS_2130969608_27_INDEX_19 = 19;
	public static final int ATTRS_16842766_72_INDEX_27 = 27;
	public static final int ATTRS_2130968648_22_INDEX_16 = 16;
	public static final int ATTRS_16842804_42_INDEX_15 = 15;
	public static final int ATTRS_16842964_22_INDEX_16 = 16;
	public static final int ATTRS_16843958_3_INDEX_1 = 1;
	public static final int ATTRS_2130969608_27_INDEX_20 = 20;
	public static final int ATTRS_16842766_72_INDEX_28 = 28;
	public static final int ATTRS_2130968648_22_INDEX_17 = 17;
	public static final int ATTRS_16842804_42_INDEX_16 = 16;
	/**
	 * Reads ATTRS_16842964_22[19], which is 2130969580. The constant before it in this series is
	 * INDEX_16, which reads 2130969486.
	 */
	public static final int ATTRS_16842964_22_INDEX_19 = 19;
	public static final int ATTRS_16843958_3_INDEX_2 = 2;
	public static final int ATTRS_2130969608_27_INDEX_21 = 21;
	public static final int ATTRS_16842766_72_INDEX_29 = 29;
	public static final int ATTRS_2130968648_22_INDEX_18 = 18;
	public static final int ATTRS_16842804_42_INDEX_17 = 17;
	/**
	 * The only constant for the one-slot ATTRS_2130968677_1. Index 0 is the only valid one there;
	 * any other index on that array throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_2130968677_1_INDEX_0 = 0;
	public static final int ATTRS_16842964_22_INDEX_20 = 20;
	/**
	 * Reads ATTRS_16843039_8[2], which is 16843840. Constants for this array cover only slots 2 to
	 * 6. Slots 0, 1 and 7 hold 16843039, 16843040 and 2130969516.
	 */
	public static final int ATTRS_16843039_8_INDEX_2 = 2;
	public static final int ATTRS_2130969608_27_INDEX_22 = 22;
	public static final int ATTRS_16842766_72_INDEX_30 = 30;
	public static final int ATTRS_2130968648_22_INDEX_19 = 19;
	public static final int ATTRS_16842804_42_INDEX_18 = 18;
	public static final int ATTRS_16842964_22_INDEX_21 = 21;
	/**
	 * Slot 0 of ATTRS_16842804_3_TO_2130969258, which is 16842804. Slot 1 of this array is
	 * 16844159, while slot 1 of ATTRS_16842804_3_TO_2130968993 is 2130968992.
	 */
	public static final int ATTRS_16842804_3_TO_2130969258_INDEX_0 = 0;
	public static final int ATTRS_16843039_8_INDEX_3 = 3;
	public static final int ATTRS_2130969608_27_INDEX_23 = 23;
	public static final int ATTRS_16842766_72_INDEX_31 = 31;
	public static final int ATTRS_2130968648_22_INDEX_20 = 20;
	public static final int ATTRS_16842804_42_INDEX_19 = 19;
	public static final int ATTRS_16842804_3_TO_2130969258_INDEX_1 = 1;
	public static final int ATTRS_16843039_8_INDEX_4 = 4;
	public static final int ATTRS_2130969608_27_INDEX_24 = 24;
	public static final int ATTRS_16842766_72_INDEX_32 = 32;
	public static final int ATTRS_2130968648_22_INDEX_21 = 21;
	public static final int ATTRS_16842804_42_INDEX_20 = 20;
	/**
	 * Slot 0 of ATTRS_16842766_4, which holds 16842766, 2130968742, 2130969506 and 2130969542.
	 * INDEX_0 to INDEX_3 name all four slots.
	 */
	public static final int ATTRS_16842766_4_INDEX_0 = 0;
	public static final int ATTRS_16842804_3_TO_2130969258_INDEX_2 = 2;
	public static final int ATTRS_16843039_8_INDEX_5 = 5;
	public static final int ATTRS_2130969608_27_INDEX_25 = 25;
	public static final int ATTRS_16842766_72_INDEX_33 = 33;
	public static final int ATTRS_16842804_42_INDEX_21 = 21;
	public static final int ATTRS_16842766_4_INDEX_1 = 1;
	public static final int ATTRS_16843039_8_INDEX_6 = 6;
	public static final int ATTRS_2130969608_27_INDEX_26 = 26;
	public static final int ATTRS_16842766_72_INDEX_34 = 34;
	public static final int ATTRS_16842804_42_INDEX_22 = 22;
	/**
	 * Slot 0 of ATTRS_16843017_3, which is 16843017. INDEX_1 reads 16843264 and INDEX_2 reads
	 * 2130969091.
	 */
	public static final int ATTRS_16843017_3_INDEX_0 = 0;
	public static final int ATTRS_16842766_4_INDEX_2 = 2;
	public static final int ATTRS_16842766_72_INDEX_35 = 35;
	public static final int ATTRS_16842804_42_INDEX_23 = 23;
	public static final int ATTRS_16843017_3_INDEX_1 = 1;
	public static final int ATTRS_16842766_4_INDEX_3 = 3;
	/**
	 * Slot 0 of ATTRS_2130969277_5. Its five slots hold 2130969277, 2130969279, 2130969395,
	 * 2130969589 and 2130969718, and INDEX_0 to INDEX_4 name each one.
	 */
	public static final int ATTRS_2130969277_5_INDEX_0 = 0;
	/**
	 * Reads ATTRS_16842901_16[0], which is 16842901. Constants for this array cover slots 0 to 10,
	 * 12 and 14. Slots 11, 13 and 15 hold 16844165, 2130969087 and 2130969690 and have no
	 * constant.
	 */
	public static final int ATTRS_16842901_16_INDEX_0 = 0;
	public static final int ATTRS_16842766_72_INDEX_36 = 36;
	public static final int ATTRS_16842804_42_INDEX_24 = 24;
	public static final int ATTRS_16843017_3_INDEX_2 = 2;
	public static final int ATTRS_2130969277_5_INDEX_1 = 1;
	public static final int ATTRS_16842901_16_INDEX_1 = 1;
	public static final int ATTRS_16842766_72_INDEX_37 = 37;
	/**
	 * Reads ATTRS_16843039_24[0], which is 16843039. Constants cover slots 0 to 21 and slot 23.
	 * Slot 21, holding 2130969508, has a constant, but slot 22, holding 2130969516, does not.
	 */
	public static final int ATTRS_16843039_24_INDEX_0 = 0;
	public static final int ATTRS_16842804_42_INDEX_25 = 25;
	/**
	 * The first constant for ATTRS_16843277_10 is INDEX_1, which reads 2130968919. Slots 0 and 5,
	 * holding 16843277 and 2130969402, have no constant. So INDEX_6 comes right after INDEX_4 and
	 * reads 2130969475.
	 */
	public static final int ATTRS_16843277_10_INDEX_1 = 1;
	public static final int ATTRS_2130969277_5_INDEX_2 = 2;
	/**
	 * Reads ATTRS_16843039_10[0], which is 16843039. All ten slots have constants; INDEX_8 and
	 * INDEX_9 read 2130969508 and 2130969516.
	 */
	public static final int ATTRS_16843039_10_INDEX_0 = 0;
	public static final int ATTRS_16842901_16_INDEX_2 = 2;
	public static final int ATTRS_16842766_72_INDEX_38 = 38;
	public static final int ATTRS_16843039_24_INDEX_1 = 1;
	public static final int ATTRS_16842804_42_INDEX_26 = 26;
	public static final int ATTRS_16843277_10_INDEX_2 = 2;
	public static final int ATTRS_2130969277_5_INDEX_3 = 3;
	public static final int ATTRS_16843039_10_INDEX_1 = 1;
	public static final int ATTRS_16842901_16_INDEX_3 = 3;
	public static final int ATTRS_16842766_72_INDEX_39 = 39;
	public static final int ATTRS_16843039_24_INDEX_2 = 2;
	public static final int ATTRS_16842804_42_INDEX_27 = 27;
	public static final int ATTRS_16843277_10_INDEX_3 = 3;
	public static final int ATTRS_2130969277_5_INDEX_4 = 4;
	public static final int ATTRS_16843039_10_INDEX_2 = 2;
	public static final int ATTRS_16842901_16_INDEX_4 = 4;
	public static final int ATTRS_16842766_72_INDEX_40 = 40;
	public static final int ATTRS_16843039_24_INDEX_3 = 3;
	public static final int ATTRS_16842804_42_INDEX_28 = 28;
	public static final int ATTRS_16843277_10_INDEX_4 = 4;
	public static final int ATTRS_16843039_10_INDEX_3 = 3;
	public static final int ATTRS_16842901_16_INDEX_5 = 5;
	public static final int ATTRS_16842766_72_INDEX_41 = 41;
	public static final int ATTRS_16843039_24_INDEX_4 = 4;
	public static final int ATTRS_16842804_42_INDEX_29 = 29;
	public static final int ATTRS_16843277_10_INDEX_6 = 6;
	public static final int ATTRS_16843039_10_INDEX_4 = 4;
	public static final int ATTRS_16842901_16_INDEX_6 = 6;
	public static final int ATTRS_16842766_72_INDEX_42 = 42;
	public static final int ATTRS_16843039_24_INDEX_5 = 5;
	public static final int ATTRS_16842804_42_INDEX_30 = 30;
	public static final int ATTRS_16843277_10_INDEX_7 = 7;
	public static final int ATTRS_16843039_10_INDEX_5 = 5;
	public static final int ATTRS_16842901_16_INDEX_7 = 7;
	public static final int ATTRS_16842766_72_INDEX_43 = 43;
	public static final int ATTRS_16843039_24_INDEX_6 = 6;
	public static final int ATTRS_16842804_42_INDEX_31 = 31;
	public static final int ATTRS_16843277_10_INDEX_8 = 8;
	public static final int ATTRS_16843039_10_INDEX_6 = 6;
	public static final int ATTRS_16842901_16_INDEX_8 = 8;
	public static final int ATTRS_16842766_72_INDEX_44 = 44;
	public static final int ATTRS_16843039_24_INDEX_7 = 7;
	public static final int ATTRS_16842804_42_INDEX_32 = 32;
	public static final int ATTRS_16843277_10_INDEX_9 = 9;
	public static final int ATTRS_16843039_10_INDEX_7 = 7;
	public static final int ATTRS_16842901_16_INDEX_9 = 9;
	public static final int ATTRS_16842766_72_INDEX_45 = 45;
	public static final int ATTRS_16843039_24_INDEX_8 = 8;
	public static final int ATTRS_16842804_42_INDEX_33 = 33;
	public static final int ATTRS_16843039_10_INDEX_8 = 8;
	public static final int ATTRS_16842901_16_INDEX_10 = 10;
	public static final int ATTRS_16842766_72_INDEX_46 = 46;
	public static final int ATTRS_16843039_24_INDEX_9 = 9;
	public static final int ATTRS_16842804_42_INDEX_34 = 34;
	/**
	 * Reads ATTRS_16843191_10[0], which is 16843191. Slots 0 to 3 hold 16843191 to 16843194, and
	 * slot 4 jumps to 2130969151. Every slot from 0 to 9 has a constant.
	 */
	public static final int ATTRS_16843191_10_INDEX_0 = 0;
	public static final int ATTRS_16843039_10_INDEX_9 = 9;
	/**
	 * Reads ATTRS_16842901_16[12], which is 2130969078; INDEX_14 reads 2130969641.
	 */
	public static final int ATTRS_16842901_16_INDEX_12 = 12;
	public static final int ATTRS_16842766_72_INDEX_47 = 47;
	public static final int ATTRS_16843039_24_INDEX_10 = 10;
	public static final int ATTRS_16842804_42_INDEX_35 = 35;
	public static final int ATTRS_16843191_10_INDEX_1 = 1;
	public static final int ATTRS_16842901_16_INDEX_14 = 14;
	public static final int ATTRS_16842766_72_INDEX_48 = 48;
	public static final int ATTRS_16843039_24_INDEX_11 = 11;
	public static final int ATTRS_16842804_42_INDEX_36 = 36;
	public static final int ATTRS_16843191_10_INDEX_2 = 2;
	public static final int ATTRS_16842766_72_INDEX_49 = 49;
	public static final int ATTRS_16843039_24_INDEX_12 = 12;
	public static final int ATTRS_16842804_42_INDEX_37 = 37;
	public static final int ATTRS_16843191_10_INDEX_3 = 3;
	/**
	 * The only constant for the one-slot ATTRS_2130969685_1, whose single id is 2130969685. Any
	 * index other than 0 on that array throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_2130969685_1_INDEX_0 = 0;
	public static final int ATTRS_16842766_72_INDEX_50 = 50;
	public static final int ATTRS_16843039_24_INDEX_13 = 13;
	/**
	 * Reads ATTRS_16842804_42[39], which is 2130969526. This series goes from INDEX_37, which
	 * reads 2130969508, straight to INDEX_39.
	 */
	public static final int ATTRS_16842804_42_INDEX_39 = 39;
	public static final int ATTRS_16843191_10_INDEX_4 = 4;
	public static final int ATTRS_16842766_72_INDEX_51 = 51;
	public static final int ATTRS_16843039_24_INDEX_14 = 14;
	public static final int ATTRS_16842804_42_INDEX_40 = 40;
	public static final int ATTRS_16843191_10_INDEX_5 = 5;
	/**
	 * The constants are declared interleaved across arrays and out of numeric order; here INDEX_0
	 * of ATTRS_16842766_72 comes after INDEX_51. Declaration order has no effect because each
	 * field is a compile-time constant. Java copies such values into the classes that use them, so
	 * changing one here requires recompiling those classes.
	 */
	public static final int ATTRS_16842766_72_INDEX_0 = 0;
	public static final int ATTRS_16842766_72_INDEX_52 = 52;
	public static final int ATTRS_16843039_24_INDEX_15 = 15;
	public static final int ATTRS_16842804_42_INDEX_41 = 41;
	public static final int ATTRS_16843191_10_INDEX_6 = 6;
	public static final int ATTRS_16842766_72_INDEX_1 = 1;
	public static final int ATTRS_16842766_72_INDEX_53 = 53;
	public static final int ATTRS_16843039_24_INDEX_16 = 16;
	public static final int ATTRS_16843191_10_INDEX_7 = 7;
	public static final int ATTRS_16842766_72_INDEX_2 = 2;
	public static final int ATTRS_16842766_72_INDEX_54 = 54;
	public static final int ATTRS_16843039_24_INDEX_17 = 17;
	public static final int ATTRS_16843191_10_INDEX_8 = 8;
	public static final int ATTRS_16842766_72_INDEX_3 = 3;
	public static final int ATTRS_16842766_72_INDEX_55 = 55;
	public static final int ATTRS_16843039_24_INDEX_18 = 18;
	public static final int ATTRS_16843191_10_INDEX_9 = 9;
	/**
	 * Slot 0 of ATTRS_16842754_3, whose slots hold 16842754, 16842994 and 16843087. The separate
	 * 23-slot ATTRS_16842754_23 starts with the same id.
	 */
	public static final int ATTRS_16842754_3_INDEX_0 = 0;
	public static final int ATTRS_16842766_72_INDEX_4 = 4;
	public static final int ATTRS_16842766_72_INDEX_56 = 56;
	public static final int ATTRS_16843039_24_INDEX_19 = 19;
	/**
	 * Slot 0 of ATTRS_2130968778_2, which holds 2130968778 and 2130968781; INDEX_1 reads the
	 * second.
	 */
	public static final int ATTRS_2130968778_2_INDEX_0 = 0;
	/**
	 * Slot 0 of ATTRS_16843296_6. Its six slots hold 16843296, 16843916 and 2130969535 to
	 * 2130969538, and INDEX_0 to INDEX_5 name each one.
	 */
	public static final int ATTRS_16843296_6_INDEX_0 = 0;
	public static final int ATTRS_16842754_3_INDEX_1 = 1;
	public static final int ATTRS_16842766_72_INDEX_5 = 5;
	public static final int ATTRS_16842766_72_INDEX_57 = 57;
	public static final int ATTRS_16843039_24_INDEX_20 = 20;
	public static final int ATTRS_2130968778_2_INDEX_1 = 1;
	public static final int ATTRS_16843296_6_INDEX_1 = 1;
	public static final int ATTRS_16842754_3_INDEX_2 = 2;
	public static final int ATTRS_16842766_72_INDEX_6 = 6;
	public static final int ATTRS_16842766_72_INDEX_58 = 58;
	public static final int ATTRS_16843039_24_INDEX_21 = 21;
	public static final int ATTRS_16843296_6_INDEX_2 = 2;
	/**
	 * Reads ATTRS_16843015_11[0], which is 16843015. Constants cover slots 0 to 4 and 6 to 10.
	 * Slot 5, holding 2130968725, has no constant, and INDEX_6 reads 2130968735.
	 */
	public static final int ATTRS_16843015_11_INDEX_0 = 0;
	public static final int ATTRS_16842766_72_INDEX_7 = 7;
	public static final int ATTRS_16842766_72_INDEX_59 = 59;
	/**
	 * Reads ATTRS_16843039_24[23], the last slot of that array, which holds 2130969521.
	 */
	public static final int ATTRS_16843039_24_INDEX_23 = 23;
	/**
	 * Slot 0 of ATTRS_2130968779_3, which holds 2130968779, 2130969312 and 2130969507. Its slot 1
	 * id, 2130969312, is also the single id of ATTRS_2130969312_1, where it sits at slot 0.
	 */
	public static final int ATTRS_2130968779_3_INDEX_0 = 0;
	public static final int ATTRS_16843296_6_INDEX_3 = 3;
	public static final int ATTRS_16843015_11_INDEX_1 = 1;
	public static final int ATTRS_2130969312_1_INDEX_0 = 0;
	/**
	 * Reads ATTRS_2130969608_27[0], which is 2130969608. Slots 0 to 21 are consecutive, so INDEX_n
	 * in that range reads 2130969608 plus n; for example, INDEX_9 reads 2130969617.
	 */
	public static final int ATTRS_2130969608_27_INDEX_0 = 0;
	public static final int ATTRS_16842766_72_INDEX_8 = 8;
	/**
	 * Reads ATTRS_16842766_72[62], which is 2130969561. The series jumps here from INDEX_59, which
	 * reads 2130969465.
	 */
	public static final int ATTRS_16842766_72_INDEX_62 = 62;
	public static final int ATTRS_2130968779_3_INDEX_1 = 1;
	public static final int ATTRS_16843296_6_INDEX_4 = 4;
	public static final int ATTRS_16843015_11_INDEX_2 = 2;
	public static final int ATTRS_2130969608_27_INDEX_1 = 1;
	public static final int ATTRS_16842766_72_INDEX_9 = 9;
	public static final int ATTRS_16842766_72_INDEX_63 = 63;
	public static final int ATTRS_2130968779_3_INDEX_2 = 2;
	public static final int ATTRS_16843296_6_INDEX_5 = 5;
	public static final int ATTRS_16843015_11_INDEX_3 = 3;
	public static final int ATTRS_2130969608_27_INDEX_2 = 2;
	public static final int ATTRS_16842766_72_INDEX_10 = 10;
	public static final int ATTRS_16842766_72_INDEX_64 = 64;
	public static final int ATTRS_16843015_11_INDEX_4 = 4;
	public static final int ATTRS_2130969608_27_INDEX_3 = 3;
	public static final int ATTRS_16842766_72_INDEX_11 = 11;
	public static final int ATTRS_16842766_72_INDEX_65 = 65;
	/**
	 * Reads ATTRS_2130968648_22[0], which is 2130968648; INDEX_5 reads 2130968662.
	 */
	public static final int ATTRS_2130968648_22_INDEX_0 = 0;
	public static final int ATTRS_16842964_22_INDEX_0 = 0;
	public static final int ATTRS_16843015_11_INDEX_6 = 6;
	public static final int ATTRS_2130969608_27_INDEX_4 = 4;
	public static final int ATTRS_16842766_72_INDEX_12 = 12;
	public static final int ATTRS_16842766_72_INDEX_66 = 66;
	public static final int ATTRS_2130968648_22_INDEX_1 = 1;
	public static final int ATTRS_16842964_22_INDEX_1 = 1;
	public static final int ATTRS_16843015_11_INDEX_7 = 7;
	public static final int ATTRS_2130969608_27_INDEX_5 = 5;
	public static final int ATTRS_16842766_72_INDEX_13 = 13;
	public static final int ATTRS_16842766_72_INDEX_67 = 67;
	public static final int ATTRS_2130968648_22_INDEX_2 = 2;
	/**
	 * Reads ATTRS_16842804_42[0], which is 16842804. The next constants in this series are
	 * INDEX_1, which reads 16842901, and then INDEX_3, which reads 16842923.
	 */
	public static final int ATTRS_16842804_42_INDEX_0 = 0;
	public static final int ATTRS_16842964_22_INDEX_2 = 2;
	public static final int ATTRS_16843015_11_INDEX_8 = 8;
	/**
	 * The only constant for the one-slot ATTRS_2130968684_1, which holds 2130968684.
	 */
	public static final int ATTRS_2130968684_1_INDEX_0 = 0;
	public static final int ATTRS_2130969608_27_INDEX_6 = 6;
	public static final int ATTRS_16842766_72_INDEX_14 = 14;
	public static final int ATTRS_16842766_72_INDEX_68 = 68;
	public static final int ATTRS_2130968648_22_INDEX_3 = 3;
	public static final int ATTRS_16842804_42_INDEX_1 = 1;
	public static final int ATTRS_16842964_22_INDEX_3 = 3;
	public static final int ATTRS_16843015_11_INDEX_9 = 9;
	public static final int ATTRS_2130969608_27_INDEX_7 = 7;
	public static final int ATTRS_16842766_72_INDEX_15 = 15;
	public static final int ATTRS_16842766_72_INDEX_69 = 69;
	public static final int ATTRS_2130968648_22_INDEX_4 = 4;
	public static final int ATTRS_16842804_42_INDEX_3 = 3;
	public static final int ATTRS_16842964_22_INDEX_4 = 4;
	public static final int ATTRS_16843015_11_INDEX_10 = 10;
	public static final int ATTRS_2130969608_27_INDEX_8 = 8;
	public static final int ATTRS_16842766_72_INDEX_16 = 16;
	public static final int ATTRS_16842766_72_INDEX_70 = 70;
	public static final int ATTRS_2130968648_22_INDEX_5 = 5;
	public static final int ATTRS_16842804_42_INDEX_4 = 4;
	public static final int ATTRS_16842964_22_INDEX_5 = 5;
	public static final int ATTRS_2130969608_27_INDEX_9 = 9;
	public static final int ATTRS_16842766_72_INDEX_17 = 17;
	public static final int ATTRS_16842766_72_INDEX_71 = 71;
	
	/**
	 * From here on the fields hold the ids themselves. This array's 29 ids rise strictly, and no
	 * _INDEX_ constant in this class names one of its slots. It shares its first two ids,
	 * 2130968647 and 2130968654, with the 6-slot ATTRS_2130968647_6, so only the length in the
	 * name tells the two apart.
	 */
	public static final int[] ATTRS_2130968647_29 = new int[] {2130968647, 2130968654, 2130968655, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968916, 2130968942, 2130968943, 2130968976, 2130969102, 2130969110, 2130969116, 2130969117, 2130969121, 2130969135, 2130969159, 2130969276, 2130969396, 2130969449, 2130969469, 2130969470, 2130969588, 2130969592, 2130969717, 2130969731};
	/**
	 * A one-slot array. ATTRS_16842931_4, ATTRS_16842931_7 and ATTRS_16842931_35 start with the
	 * same id, 16842931, and differ in length.
	 */
	public static final int[] ATTRS_16842931_1 = new int[] {16842931};
	public static final int[] ATTRS_16843071_1 = new int[] {16843071};
	/**
	 * A zero-length array: its length is 0, and any index read on it throws
	 * ArrayIndexOutOfBoundsException. EMPTY_ATTRS_COPY is a separate array object with the same
	 * empty contents. So == between the two is false, while java.util.Arrays.equals returns true.
	 */
	public static final int[] EMPTY_ATTRS = new int[] {};
	public static final int[] ATTRS_2130968647_6 = new int[] {2130968647, 2130968654, 2130968789, 2130969102, 2130969592, 2130969731};
	public static final int[] ATTRS_2130969007_2 = new int[] {2130969007, 2130969141};
	public static final int[] ATTRS_16842994_8 = new int[] {16842994, 2130968718, 2130968721, 2130969265, 2130969266, 2130969392, 2130969530, 2130969539};
	/**
	 * Holds the same six ids in the same order as ATTRS_16843036_6_COPY. Each initializer creates
	 * its own array, so the two are distinct objects and == between them is false.
	 */
	public static final int[] ATTRS_16843036_6 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * Two two-slot arrays start with 16842960, so their names add _TO_ and the last id: this one
	 * ends with 16843161, and ATTRS_16842960_2_TO_2130968869 ends with 2130968869.
	 * ATTRS_16842960_3 and ATTRS_16842960_11 also start with 16842960 and are told apart by
	 * length.
	 */
	public static final int[] ATTRS_16842960_2_TO_16843161 = new int[] {16842960, 16843161};
	/**
	 * Its first id, 16843161, is also the whole of ATTRS_16843161_1 and the last id of
	 * ATTRS_16842960_2_TO_16843161.
	 */
	public static final int[] ATTRS_16843161_4 = new int[] {16843161, 16843849, 16843850, 16843851};
	public static final int[] ATTRS_16842964_9 = new int[] {16842964, 16843919, 16844096, 2130968976, 2130969008, 2130969254, 2130969255, 2130969256, 2130969578};
	public static final int[] ATTRS_2130969569_4 = new int[] {2130969569, 2130969570, 2130969574, 2130969575};
	public static final int[] ATTRS_2130969251_3 = new int[] {2130969251, 2130969252, 2130969253};
	public static final int[] EMPTY_ATTRS_COPY = new int[] {};
	public static final int[] ATTRS_16843033_4 = new int[] {16843033, 2130969558, 2130969714, 2130969715};
	public static final int[] ATTRS_16843074_4 = new int[] {16843074, 2130969708, 2130969709, 2130969710};
	public static final int[] ATTRS_16842804_7 = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	/**
	 * The arrays whose first id is 16842804 have 3, 7, 8, 12, 22, 27 or 42 slots, and the two with
	 * 3 slots carry _TO_ suffixes. This 22-slot one has no _INDEX_ constants in this class, unlike
	 * ATTRS_16842804_42.
	 */
	public static final int[] ATTRS_16842804_22 = new int[] {16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968955, 2130968956, 2130968957, 2130968958, 2130968960, 2130968961, 2130968962, 2130968963, 2130968980, 2130969042, 2130969078, 2130969087, 2130969186, 2130969258, 2130969641, 2130969690};
	/**
	 * The largest array here, with 127 ids. They rise strictly, from 16842839 and 16842926 to
	 * 2130969793, and no _INDEX_ constant names a slot in it.
	 */
	public static final int[] ATTRS_16842839_127 = new int[] {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968613, 2130968617, 2130968618, 2130968619, 2130968620, 2130968639, 2130968691, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968723, 2130968724, 2130968741, 2130968752, 2130968802, 2130968803, 2130968804, 2130968806, 2130968807, 2130968808, 2130968809, 2130968834, 2130968836, 2130968858, 2130968887, 2130968933, 2130968938, 2130968939, 2130968945, 2130968950, 2130968967, 2130968968, 2130968972, 2130968973, 2130968975, 2130969116, 2130969133, 2130969261, 2130969262, 2130969263, 2130969264, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969424, 2130969425, 2130969426, 2130969448, 2130969450, 2130969474, 2130969476, 2130969477, 2130969478, 2130969497, 2130969502, 2130969504, 2130969505, 2130969550, 2130969551, 2130969604, 2130969664, 2130969666, 2130969667, 2130969668, 2130969670, 2130969671, 2130969672, 2130969673, 2130969679, 2130969680, 2130969734, 2130969735, 2130969737, 2130969738, 2130969774, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793};
	/**
	 * The array that the ATTRS_2130968648_22_INDEX_ constants read. Its 22 ids rise strictly, and
	 * each slot from 0 to 21 has a constant.
	 */
	public static final int[] ATTRS_2130968648_22 = new int[] {2130968648, 2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130969118, 2130969119, 2130969332, 2130969403, 2130969405, 2130969772, 2130969773};
	public static final int[] ATTRS_16843065_9 = new int[] {16843065, 2130969107, 2130969136, 2130969344, 2130969522, 2130969524, 2130969746, 2130969749, 2130969754};
	public static final int[] ATTRS_2130968615_17 = new int[] {2130968615, 2130968656, 2130968976, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969111, 2130969340, 2130969395, 2130969417, 2130969419, 2130969420, 2130969484};
	public static final int[] ATTRS_16843072_3 = new int[] {16843072, 2130968864, 2130969153};
	/**
	 * The array that the ATTRS_16843039_24_INDEX_ constants read. ATTRS_16843039_8 repeats this
	 * array's slots 0 to 4 (16843039, 16843040, 16843840, 2130968656, 2130968679) at its own slots
	 * 0 to 4. So INDEX_2 of both arrays reads 16843840.
	 */
	public static final int[] ATTRS_16843039_24 = new int[] {16843039, 16843040, 16843840, 2130968656, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130968688, 2130969095, 2130969281, 2130969282, 2130969283, 2130969417, 2130969419, 2130969420, 2130969423, 2130969508, 2130969516, 2130969521};
	public static final int[] ATTRS_2130968624_1 = new int[] {2130968624};
	public static final int[] ATTRS_2130969473_2 = new int[] {2130969473, 2130969519};
	public static final int[] ATTRS_16843071_13 = new int[] {16843071, 16843072, 2130968727, 2130968728, 2130968729, 2130968731, 2130968732, 2130968733, 2130968878, 2130968879, 2130968881, 2130968882, 2130968884};
	public static final int[] ATTRS_16843016_4 = new int[] {16843016, 2130968738, 2130968739, 2130968740};
	/**
	 * The array that the ATTRS_16842804_42_INDEX_ constants read. Slot 37 holds 2130969508 and
	 * slot 38 holds 2130969516.
	 */
	public static final int[] ATTRS_16842804_42 = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968744, 2130968745, 2130968749, 2130968750, 2130968753, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968768, 2130968769, 2130968770, 2130968772, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968994, 2130969108, 2130969122, 2130969127, 2130969486, 2130969508, 2130969516, 2130969526, 2130969681, 2130969691};
	public static final int[] ATTRS_2130968743_7 = new int[] {2130968743, 2130968764, 2130968765, 2130968766, 2130969506, 2130969540, 2130969542};
	public static final int[] ATTRS_2130969137_3 = new int[] {2130969137, 2130969139, 2130969140};
	public static final int[] ATTRS_2130968778_2 = new int[] {2130968778, 2130968781};
	public static final int[] ATTRS_2130968779_3 = new int[] {2130968779, 2130969312, 2130969507};
	public static final int[] ATTRS_2130968793_24 = new int[] {2130968793, 2130968794, 2130968795, 2130968885, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969025, 2130969089, 2130969335, 2130969491, 2130969493, 2130969579, 2130969717, 2130969719, 2130969720, 2130969727, 2130969730, 2130969733};
	public static final int[] ATTRS_2130969195_2 = new int[] {2130969195, 2130969196};
	public static final int[] ATTRS_16843173_5 = new int[] {16843173, 16843551, 16844359, 2130968625, 2130969182};
	public static final int[] ATTRS_16843015_4 = new int[] {16843015, 2130968715, 2130968725, 2130968726};
	/**
	 * Shares long runs with ATTRS_16842948_111. That array adds 16843189 and 16843190 after
	 * 16843072, adds 2130968932 after 2130968868, and leaves off the final 2130969775. These
	 * additions move shared ids to other slots: 16843551 is slot 13 here and slot 15 there. A
	 * position taken from one array therefore cannot be used on the other.
	 */
	public static final int[] ATTRS_16842948_109 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968674, 2130968675, 2130968676, 2130968736, 2130968868, 2130968954, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969386, 2130969387, 2130969432, 2130969441, 2130969758, 2130969760, 2130969775};
	/**
	 * After 16842948, this 90-slot array continues with 16842965 to 16842969 instead of 16842960.
	 * So its slot 1 holds a different id from slot 1 of the 109-slot and 111-slot arrays that
	 * share its first id.
	 */
	public static final int[] ATTRS_16842948_90 = new int[] {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968674, 2130968675, 2130968676, 2130968736, 2130968865, 2130968868, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969189, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969250};
	public static final int[] ATTRS_2130968870_2 = new int[] {2130968870, 2130969446};
	public static final int[] ATTRS_16842948_111 = new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968674, 2130968675, 2130968676, 2130968736, 2130968868, 2130968932, 2130968954, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969386, 2130969387, 2130969432, 2130969441, 2130969758, 2130969760};
	public static final int[] ATTRS_2130969181_2 = new int[] {2130969181, 2130969577};
	public static final int[] ATTRS_16842931_7 = new int[] {16842931, 2130969192, 2130969193, 2130969194, 2130969239, 2130969248, 2130969249};
	public static final int[] ATTRS_2130968638_9 = new int[] {2130968638, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968917, 2130968918};
	public static final int[] ATTRS_2130968636_8 = new int[] {2130968636, 2130968637, 2130968673, 2130968801, 2130968959, 2130969094, 2130969549, 2130969693};
	public static final int[] ATTRS_2130968976_1 = new int[] {2130968976};
	public static final int[] ATTRS_2130968792_7 = new int[] {2130968792, 2130968976, 2130969018, 2130969019, 2130969108, 2130969526, 2130969532};
	public static final int[] ATTRS_2130968677_2 = new int[] {2130968677, 2130968678};
	/**
	 * Arrays starting with 16842766 come in lengths 4, 6, 17, 25 and 72. Only the 4-slot and
	 * 72-slot ones have _INDEX_ constants in this class.
	 */
	public static final int[] ATTRS_16842766_17 = new int[] {16842766, 2130968656, 2130968657, 2130968690, 2130968976, 2130968994, 2130969033, 2130969034, 2130969108, 2130969120, 2130969334, 2130969467, 2130969486, 2130969508, 2130969516, 2130969526, 2130969767};
	public static final int[] ATTRS_2130968677_1 = new int[] {2130968677};
	public static final int[] ATTRS_2130969170_2 = new int[] {2130969170, 2130969259};
	public static final int[] ATTRS_2130969079_7 = new int[] {2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085};
	public static final int[] ATTRS_16844082_10 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969077, 2130969086, 2130969087, 2130969088, 2130969765};
	public static final int[] ATTRS_16843017_3 = new int[] {16843017, 16843264, 2130969091};
	/**
	 * ATTRS_16842755_2 holds the same ids without 16842960. So 16842961 is slot 2 here and slot 1
	 * there.
	 */
	public static final int[] ATTRS_16842755_3 = new int[] {16842755, 16842960, 16842961};
	public static final int[] ATTRS_16842755_2 = new int[] {16842755, 16842961};
	public static final int[] ATTRS_16843165_12 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
	public static final int[] ATTRS_16843173_2 = new int[] {16843173, 16844052};
	public static final int[] ATTRS_2130968627_9 = new int[] {2130968627, 2130968709, 2130968886, 2130968907, 2130969415, 2130969487, 2130969488, 2130969489, 2130969777};
	public static final int[] ATTRS_2130969281_7 = new int[] {2130969281, 2130969282, 2130969283, 2130969417, 2130969419, 2130969420, 2130969423};
	/**
	 * ATTRS_16843552_11 equals this array's slots 1 to 11, so each of those ids sits one slot
	 * lower there than here.
	 */
	public static final int[] ATTRS_16843551_18 = new int[] {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968909, 2130969093, 2130969386, 2130969388, 2130969758, 2130969760};
	/**
	 * Two 20-slot arrays start with 16843551, so their names add the last id. They share their
	 * first 16 ids and differ only in the last four: 2130969779 to 2130969782 here and 2130969778
	 * to 2130969781 in ATTRS_16843551_20_TO_2130969781. Unlike ATTRS_16843551_18, both skip
	 * 16843552 and 16843553.
	 */
	public static final int[] ATTRS_16843551_20_TO_2130969782 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968909, 2130969093, 2130969386, 2130969388, 2130969758, 2130969760, 2130969779, 2130969780, 2130969781, 2130969782};
	public static final int[] ATTRS_2130968909_12 = new int[] {2130968909, 2130968954, 2130969093, 2130969179, 2130969388, 2130969432, 2130969435, 2130969436, 2130969437, 2130969438, 2130969543, 2130969758};
	public static final int[] ATTRS_16843551_20_TO_2130969781 = new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968909, 2130969093, 2130969386, 2130969388, 2130969758, 2130969760, 2130969778, 2130969779, 2130969780, 2130969781};
	public static final int[] ATTRS_2130969093_10 = new int[] {2130969093, 2130969388, 2130969389, 2130969390, 2130969406, 2130969408, 2130969409, 2130969762, 2130969763, 2130969764};
	public static final int[] ATTRS_16842948_67 = new int[] {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968674, 2130968675, 2130968676, 2130968736, 2130968868, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969333, 2130969337, 2130969343, 2130969347};
	public static final int[] ATTRS_16842927_9 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968943, 2130968948, 2130969338, 2130969525};
	public static final int[] ATTRS_16842931_4 = new int[] {16842931, 16842996, 16842997, 16843137};
	public static final int[] ATTRS_2130969134_2 = new int[] {2130969134, 2130969138};
	public static final int[] ATTRS_16843436_2 = new int[] {16843436, 16843437};
	public static final int[] ATTRS_2130968649_4 = new int[] {2130968649, 2130968650, 2130968651, 2130968652};
	public static final int[] ATTRS_2130969284_6 = new int[] {2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289};
	public static final int[] ATTRS_16843296_6 = new int[] {16843296, 16843916, 2130969535, 2130969536, 2130969537, 2130969538};
	/**
	 * The array that the ATTRS_16842964_22_INDEX_ constants read. ATTRS_16842964_9 and
	 * ATTRS_16842964_3 start with the same id and differ in length.
	 */
	public static final int[] ATTRS_16842964_22 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657, 2130968895, 2130968976, 2130969121, 2130969123, 2130969124, 2130969125, 2130969128, 2130969129, 2130969486, 2130969508, 2130969516, 2130969580, 2130969581, 2130969732};
	public static final int[] ATTRS_16842766_4 = new int[] {16842766, 2130968742, 2130969506, 2130969542};
	public static final int[] ATTRS_16843277_10 = new int[] {16843277, 2130968919, 2130968920, 2130968921, 2130968922, 2130969402, 2130969475, 2130969798, 2130969799, 2130969800};
	public static final int[] ATTRS_16843191_10 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969151, 2130969163, 2130969164, 2130969171, 2130969172, 2130969176};
	public static final int[] ATTRS_16843237_13 = new int[] {16843237, 2130968730, 2130968744, 2130968746, 2130968747, 2130968748, 2130968749, 2130969486, 2130969508, 2130969516, 2130969571, 2130969580, 2130969581};
	/**
	 * The array that the ATTRS_16843015_11_INDEX_ constants read. ATTRS_16843015_4 starts with the
	 * same id and holds 2130968725 at slot 2, where this array holds it at slot 5.
	 */
	public static final int[] ATTRS_16843015_11 = new int[] {16843015, 2130968715, 2130968717, 2130968719, 2130968720, 2130968725, 2130968735, 2130968751, 2130968997, 2130969004, 2130969769};
	public static final int[] ATTRS_2130969572_2 = new int[] {2130969572, 2130969573};
	public static final int[] ATTRS_2130968944_5 = new int[] {2130968944, 2130968946, 2130968947, 2130968949, 2130969187};
	public static final int[] ATTRS_2130968725_2 = new int[] {2130968725, 2130969769};
	/**
	 * The pair held at slots 0 and 1 here also appears inside longer arrays. ATTRS_16842766_72
	 * holds it at slots 60 and 61, ATTRS_16842804_42 at slots 37 and 38, and ATTRS_16842931_35
	 * also holds the two ids side by side.
	 */
	public static final int[] ATTRS_2130969508_2 = new int[] {2130969508, 2130969516};
	public static final int[] ATTRS_2130969696_6 = new int[] {2130969696, 2130969697, 2130969698, 2130969750, 2130969751, 2130969752};
	public static final int[] ATTRS_16843958_3 = new int[] {16843958, 16844159, 2130969258};
	public static final int[] ATTRS_16842804_3_TO_2130969258 = new int[] {16842804, 16844159, 2130969258};
	public static final int[] ATTRS_2130968780_2 = new int[] {2130968780, 2130969180};
	public static final int[] ATTRS_2130969277_5 = new int[] {2130969277, 2130969279, 2130969395, 2130969589, 2130969718};
	public static final int[] ATTRS_16842766_6 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	public static final int[] ATTRS_16842754_23 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968626, 2130968871, 2130969128, 2130969129, 2130969404, 2130969523, 2130969740};
	public static final int[] ATTRS_16842926_9 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969466, 2130969582};
	public static final int[] ATTRS_2130969348_6 = new int[] {2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353};
	public static final int[] ATTRS_2130968631_6 = new int[] {2130968631, 2130968954, 2130969385, 2130969387, 2130969432, 2130969758};
	public static final int[] ATTRS_2130969407_2 = new int[] {2130969407, 2130969410};
	public static final int[] ATTRS_2130968634_6 = new int[] {2130968634, 2130968908, 2130969189, 2130969354, 2130969386, 2130969527};
	public static final int[] ATTRS_2130968923_2 = new int[] {2130968923, 2130969190};
	public static final int[] ATTRS_2130969638_3 = new int[] {2130969638, 2130969639, 2130969640};
	public static final int[] ATTRS_16843093_5 = new int[] {16843093, 16843097, 16843173, 2130969280, 2130969508};
	public static final int[] ATTRS_2130968656_14 = new int[] {2130968656, 2130968976, 2130969149, 2130969150, 2130969155, 2130969156, 2130969160, 2130969161, 2130969162, 2130969174, 2130969175, 2130969176, 2130969185, 2130969339};
	public static final int[] ATTRS_2130969101_5 = new int[] {2130969101, 2130969158, 2130969341, 2130969417, 2130969423};
	public static final int[] ATTRS_16842931_35 = new int[] {16842931, 16842964, 16842973, 16843039, 2130968693, 2130968946, 2130968947, 2130968965, 2130968976, 2130969101, 2130969150, 2130969152, 2130969154, 2130969155, 2130969156, 2130969157, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969173, 2130969176, 2130969177, 2130969339, 2130969508, 2130969516, 2130969583, 2130969584, 2130969585, 2130969586, 2130969741};
	public static final int[] ATTRS_2130968777_2 = new int[] {2130968777, 2130969637};
	public static final int[] ATTRS_2130968951_12 = new int[] {2130968951, 2130968952, 2130968953, 2130969257, 2130969329, 2130969336, 2130969391, 2130969400, 2130969411, 2130969742, 2130969743, 2130969744};
	public static final int[] ATTRS_16843126_3 = new int[] {16843126, 16843465, 2130969414};
	public static final int[] ATTRS_2130969568_1 = new int[] {2130969568};
	public static final int[] ATTRS_16842972_5 = new int[] {16842972, 16843551, 2130969228, 2130969386, 2130969775};
	public static final int[] ATTRS_2130969312_1 = new int[] {2130969312};
	public static final int[] ATTRS_2130969345_2 = new int[] {2130969345, 2130969771};
	public static final int[] ATTRS_2130969416_2 = new int[] {2130969416, 2130969422};
	public static final int[] ATTRS_16842948_12 = new int[] {16842948, 16842987, 16842993, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969191, 2130969485, 2130969548, 2130969559};
	public static final int[] ATTRS_2130969143_1 = new int[] {2130969143};
	public static final int[] ATTRS_2130968684_1 = new int[] {2130968684};
	public static final int[] ATTRS_16842804_12 = new int[] {16842804, 16843087, 16843088, 2130968924, 2130968926, 2130968976, 2130969090, 2130969109, 2130969395, 2130969580, 2130969581, 2130969716};
	public static final int[] ATTRS_16842804_27 = new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968629, 2130968630, 2130968640, 2130968782, 2130968863, 2130968925, 2130969098, 2130969101, 2130969109, 2130969130, 2130969188, 2130969471, 2130969472, 2130969494, 2130969495, 2130969496, 2130969587, 2130969596, 2130969768, 2130969776};
	public static final int[] ATTRS_2130968890_10 = new int[] {2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900};
	public static final int[] ATTRS_2130968878_11 = new int[] {2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130969508, 2130969516, 2130969580, 2130969581};
	public static final int[] ATTRS_16843039_8 = new int[] {16843039, 16843040, 16843840, 2130968656, 2130968679, 2130968889, 2130969508, 2130969516};
	public static final int[] ATTRS_16842766_25 = new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130969099, 2130969100, 2130969183, 2130969184, 2130969346, 2130969694, 2130969695, 2130969699, 2130969700, 2130969701, 2130969705, 2130969706, 2130969707, 2130969711, 2130969712, 2130969713, 2130969746, 2130969747, 2130969748, 2130969753};
	public static final int[] ATTRS_2130969545_3 = new int[] {2130969545, 2130969546, 2130969547};
	public static final int[] ATTRS_16843039_10 = new int[] {16843039, 2130968610, 2130968632, 2130968653, 2130968656, 2130968657, 2130968976, 2130969330, 2130969508, 2130969516};
	public static final int[] ATTRS_16842930_5 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969449};
	public static final int[] ATTRS_16842960_2_TO_2130968869 = new int[] {16842960, 2130968869};
	public static final int[] ATTRS_16843036_6_COPY = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] ATTRS_16843161_1 = new int[] {16843161};
	public static final int[] ATTRS_2130968927_1 = new int[] {2130968927};
	public static final int[] ATTRS_16843044_14 = new int[] {16843044, 16843045, 16843074, 2130969529, 2130969557, 2130969600, 2130969601, 2130969605, 2130969702, 2130969703, 2130969704, 2130969745, 2130969755, 2130969756};
	public static final int[] ATTRS_2130969769_1 = new int[] {2130969769};
	public static final int[] ATTRS_16842754_3 = new int[] {16842754, 16842994, 16843087};
	/**
	 * The array that the ATTRS_2130969608_27_INDEX_ constants read. It holds 22 consecutive ids
	 * followed by five with gaps, so only slots 0 to 21 follow the first-id-plus-slot pattern.
	 */
	public static final int[] ATTRS_2130969608_27 = new int[] {2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969631, 2130969632, 2130969634, 2130969635, 2130969636};
	public static final int[] ATTRS_16842901_16 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969078, 2130969087, 2130969641, 2130969690};
	public static final int[] ATTRS_2130969685_1 = new int[] {2130969685};
	/**
	 * The array that the ATTRS_16842766_72_INDEX_ constants read. Every slot except 60 and 61 has
	 * a constant.
	 */
	public static final int[] ATTRS_16842766_72 = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969005, 2130969006, 2130969009, 2130969103, 2130969104, 2130969105, 2130969106, 2130969112, 2130969113, 2130969114, 2130969115, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969443, 2130969444, 2130969445, 2130969463, 2130969464, 2130969465, 2130969508, 2130969516, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969593, 2130969594, 2130969595};
	/**
	 * The array that ATTRS_16842804_3_TO_2130968993_INDEX_0 to INDEX_2 read: 16842804, 2130968992
	 * and 2130968993.
	 */
	public static final int[] ATTRS_16842804_3_TO_2130968993 = new int[] {16842804, 2130968992, 2130968993};
	public static final int[] ATTRS_16842927_30 = new int[] {16842927, 16843072, 2130968716, 2130968790, 2130968791, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130969276, 2130969278, 2130969331, 2130969339, 2130969393, 2130969394, 2130969449, 2130969588, 2130969590, 2130969591, 2130969717, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969728, 2130969729};
	public static final int[] ATTRS_16842804_8 = new int[] {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968656};
	public static final int[] ATTRS_16843552_11 = new int[] {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
	public static final int[] ATTRS_16842960_11 = new int[] {16842960, 2130968646, 2130968866, 2130968867, 2130968970, 2130969190, 2130969383, 2130969432, 2130969560, 2130969757, 2130969759};
	public static final int[] ATTRS_2130968869_5 = new int[] {2130968869, 2130969480, 2130969481, 2130969482, 2130969483};
	public static final int[] ATTRS_16842752_5 = new int[] {16842752, 16842970, 2130969418, 2130969421, 2130969692};
	public static final int[] ATTRS_16842964_3 = new int[] {16842964, 2130968656, 2130968657};
	/**
	 * A one-slot array. Its id, 16842948, also opens ATTRS_16842948_12, _67, _90, _109 and _111,
	 * and it is slot 1 of ATTRS_16842927_9.
	 */
	public static final int[] ATTRS_16842948_1 = new int[] {16842948};
	/**
	 * Holds 16842960, 16842994 and 16842995. Its slot 1 id, 16842994, also opens ATTRS_16842994_8.
	 */
	public static final int[] ATTRS_16842960_3 = new int[] {16842960, 16842994, 16842995};
}
