/*
 * Stands in for ExpandText (com.baozi.expandlibrary), which no registry serves: a text that shows
 * its first lines when closed and all of it when open; when the content (laid out at the width
 * given by setShowWidth) is longer than that, a tap opens or closes it and tells the callback.
 */
package com.baozi.expandlibrary;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandText extends AppCompatTextView {
    private static final int CLOSED_LINES = 3;
    private int showWidth;
    private boolean open;
    private CharSequence content = "";
    private OnExpandCallback onExpandCallback;

    public ExpandText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLong()) return;
                setOpen(!open);
                if (onExpandCallback != null) onExpandCallback.expandClick(open);
            }
        });
    }

    public void setShowWidth(int width) {
        showWidth = width;
    }

    public void setOpen(boolean open) {
        this.open = open;
        setMaxLines(open ? Integer.MAX_VALUE : CLOSED_LINES);
    }

    public void setOnExpandCallback(OnExpandCallback callback) {
        onExpandCallback = callback;
    }

    public void setContent(CharSequence text) {
        content = text == null ? "" : text;
        setText(content);
        setOpen(open);
    }

    private boolean isLong() {
        if (showWidth <= 0) return false;
        StaticLayout layout = new StaticLayout(content, getPaint(), showWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return layout.getLineCount() > CLOSED_LINES;
    }

    public interface OnExpandCallback {
        void expandClick(boolean isOpen);
    }
}
