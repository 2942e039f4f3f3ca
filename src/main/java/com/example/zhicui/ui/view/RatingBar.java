/*
 * Builds a horizontal row of five star images in the constructor. Each star's click listener calls
 * setStarStep with the star's 1-based index. setStarStep stores that value, which getStarStep
 * returns, and redraws every child star as on or off.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评分星级: a row of five stars; tapping a star selects it and every star before it, and
 * {@link #getStarStep()} reads the number of stars selected.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    /**
     * Starts at 5, so the constructor's final setStarStep call draws all five stars on.
     */
    private float starStep = STAR_COUNT;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int step = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> setStarStep(step));
            addView(star);
        }
        // Runs only after the loop, because setStarStep paints the child views that exist at the
        // moment it is called.
        setStarStep(starStep);
    }

    public float getStarStep() {
        return starStep;
    }

    public void setStarStep(float step) {
        starStep = step;
        // Star i (0-based) is on when i < step: step 3 lights indexes 0, 1 and 2, and a fraction
        // such as 2.5 also lights index 2, so it shows as three stars.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < step
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
