/*
 * Holds a fixed table of integer values for a switch button's attributes, along with named index
 * constants that point into that table.
 */
package unnamed;

public final class AttrIds {

    /**
     * Each SwitchButton_ constant is a position in the SwitchButton array, not a value. For
     * example, SwitchButton_kswThumbColor is 10, so it selects the eleventh entry. The constants
     * run from 0 to 21, which matches the array's 22 entries.
     */
    public static final class SwitchButtonAttrs {

        public static final int SwitchButton_kswAnimationDuration = 0;
        public static final int SwitchButton_kswBackColor = 1;
        public static final int SwitchButton_kswBackDrawable = 2;
        public static final int SwitchButton_kswBackRadius = 3;
        public static final int SwitchButton_kswFadeBack = 4;
        public static final int SwitchButton_kswTextAdjust = 5;
        public static final int SwitchButton_kswTextExtra = 6;
        public static final int SwitchButton_kswTextOff = 7;
        public static final int SwitchButton_kswTextOn = 8;
        public static final int SwitchButton_kswTextThumbInset = 9;
        public static final int SwitchButton_kswThumbColor = 10;
        public static final int SwitchButton_kswThumbDrawable = 11;
        public static final int SwitchButton_kswThumbHeight = 12;
        public static final int SwitchButton_kswThumbMargin = 13;
        public static final int SwitchButton_kswThumbMarginBottom = 14;
        public static final int SwitchButton_kswThumbMarginLeft = 15;
        public static final int SwitchButton_kswThumbMarginRight = 16;
        public static final int SwitchButton_kswThumbMarginTop = 17;
        public static final int SwitchButton_kswThumbRadius = 18;
        public static final int SwitchButton_kswThumbRangeRatio = 19;
        public static final int SwitchButton_kswThumbWidth = 20;
        /**
         * This is the last index constant. Adding an attribute needs a new constant here and a new
         * entry at the same position in the array, or the lookups by index will shift.
         */
        public static final int SwitchButton_kswTintColor = 21;

        /**
         * The entries are in ascending order, each one greater than the one before. They must stay
         * in the same order as the index constants above, because the two are matched only by
         * position.
         */
        public static final int[] SwitchButton = {
                2130969170,
                2130969171,
                2130969172,
                2130969173,
                2130969174,
                2130969175,
                2130969176,
                2130969177,
                2130969178,
                2130969179,
                2130969180,
                2130969181,
                2130969182,
                2130969183,
                2130969184,
                2130969185,
                2130969186,
                2130969187,
                2130969188,
                2130969189,
                2130969190,
                2130969191
        };
    }
}
