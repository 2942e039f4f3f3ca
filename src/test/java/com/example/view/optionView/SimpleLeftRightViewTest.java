/*
 * Builds the option-row views from hand-made attribute sets under Robolectric and checks what
 * their inflated children show. The first test reads the label, right text and bold flag back from
 * the two TextViews, then sets an empty right text; the second builds the star row once with the
 * top line shown and once hidden.
 */
package com.example.view.optionView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.zhicui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The option rows of the settings and form screens read their label texts and styles from their XML attributes. */
@RunWith(RobolectricTestRunner.class)
public class SimpleLeftRightViewTest {
    @Test
    public void showsTheAttributesItIsDeclaredWith() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.labelContent, "Nickname")
                .addAttribute(R.attr.rightContent, "Tom")
                .addAttribute(R.attr.rightContentTextBold, "true")
                .build();
        SimpleLeftRightView row = new SimpleLeftRightView(activity, attrs);
        TextView left = row.findViewById(R.id.tvLeft);
        TextView right = row.findViewById(R.id.tvRight);
        assertEquals("Nickname", left.getText().toString());
        assertEquals("Tom", right.getText().toString());
        // The bold flag from the attributes is expected to give the right text the platform's
        // default bold typeface.
        assertEquals(Typeface.DEFAULT_BOLD, right.getTypeface());

        row.setRightText("");
        assertEquals("an empty value leaves the right text", "Tom", right.getText().toString());
    }

    @Test
    public void theStarRowShowsItsTopLineAsDeclared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both values go through the same check: true expects VISIBLE, false expects GONE rather
        // than INVISIBLE, and the tested string labels any failure.
        for (String shown : new String[] {"true", "false"}) {
            AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.showTopLine, shown).build();
            View line = new SimpleOptionStarView(activity, attrs).findViewById(R.id.custom_line_top);
            assertEquals(shown, Boolean.parseBoolean(shown) ? View.VISIBLE : View.GONE, line.getVisibility());
        }
    }
}
