/*
 * Groups public style settings for a list: the refresh view, the dividers, the loading-more footer
 * and the loading view. There are no methods, so any subclass or caller reads and writes the
 * fields directly.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * The class is abstract, so a subclass must be created to hold these values. It declares no
 * abstract methods.
 */
public abstract class ListStyleAttrs {

        //*refresh view
        public String refreshViewColor;

        //*divider
        public int dividerHeight;
        public boolean isDrawChildDivider;
        /**
         * Colors here and below are kept as strings, not as parsed color ints.
         */
        public String dividerColor;

        /**
         * Each margin group has a boolean with the same prefix next to it. All flags start false
         * and all margins start at zero.
         */
        public boolean f_divider_adjustMargins;
        public int f_divider_adjustMarginsLeft, f_divider_adjustMarginsRight;
        public int f_divider_adjustMarginsTop, f_divider_adjustMarginsBottom;

        /**
         * This is a second, separate set of divider margins under the c_ prefix. It is independent
         * of the f_ set above.
         */
        public boolean c_divider_adjustMargins;
        public int c_divider_adjustMarginsLeft, c_divider_adjustMarginsRight;
        public int c_divider_adjustMarginsTop, c_divider_adjustMarginsBottom;

        //*loadingMoreView
        //text
        public String lm_footer_text;
        public String lm_footer_textColor;
        /**
         * This and lm_footerProgressBarSize are the only fields with a non-zero default, 12. The
         * other sizes start at 0 until they are set.
         */
        public int lm_footer_textSize = 12;
        //textStyle
        public Typeface lm_footer_textStyle;
        //adjustMargins
        public boolean lm_footer_text_adjustMargins;
        public int lm_footer_text_adjustMarginsLeft, lm_footer_text_adjustMarginsRight;
        public int lm_footer_text_adjustMarginsTop, lm_footer_text_adjustMarginsBottom;
        //*loadingProgressBar
        public String lm_footerProgressBarColor;
        /**
         * The size defaults to 12, the same as the footer text size.
         */
        public int lm_footerProgressBarSize = 12;
        //adjustMargins
        public boolean lm_footerProgressBar_adjustMargins;
        public int lm_footerProgressBar_adjustMarginsLeft, lm_footerProgressBar_adjustMarginsRight;
        public int lm_footerProgressBar_adjustMarginsTop, lm_footerProgressBar_adjustMarginsBottom;

        //*loadingView
        //text
        public String lmv_showText;
        /**
         * The loading-view text size has no default, so it is 0 unless assigned.
         */
        public String lmv_textColor;
        public int lmv_textSize;
        //textStyle
        public Typeface lmv_textStyle;
        //adjustMargins
        public boolean lmv_adjustMargins;
        public int lmv_adjustMarginsLeft, lmv_adjustMarginsRight;
        public int lmv_adjustMarginsTop, lmv_adjustMarginsBottom;
        //*loading
        public String lmv_loading_showText;
        /**
         * The loading-state fields repeat the loading-view text settings and add a progress bar
         * size and color. Their Typeface starts null.
         */
        public String lmv_loading_textColor;
        public int lmv_loading_textSize;
        public int lmv_loading_progressBarSize;
        public String lmv_loading_progressBarColor;
        //textStyle
        public Typeface lmv_loading_textStyle;
    }
