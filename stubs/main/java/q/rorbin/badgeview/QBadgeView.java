/*
 * Stands in for BadgeView (q.rorbin.badgeview, qstumn's BadgeView), which no registry serves: a
 * small replacement with only what the app calls. It draws the number in a circle (a rounded
 * rectangle for more digits) over its target view.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * Draws only the fixed badge: unlike the library's QBadgeView, this stub has no drag-to-dismiss
 * and no text badges set through setBadgeText.
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final float padding;
    private final float dotRadius;
    private final float gravityOffset;

    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        padding = dp(5);
        dotRadius = dp(5);
        gravityOffset = dp(1);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    /**
     * Wraps targetView in a container at its place in the layout (with its layout params) and
     * lays the badge over it.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent targetParent = targetView.getParent();
        if (!(targetParent instanceof ViewGroup)) {
            throw new IllegalStateException("targetView must have a parent");
        }
        if (targetParent instanceof BadgeContainer) {
            ((BadgeContainer) targetParent).addView(this);
        } else {
            ViewGroup parent = (ViewGroup) targetParent;
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            parent.removeView(targetView);
            BadgeContainer container = new BadgeContainer(getContext());
            if (parent instanceof RelativeLayout) {
                // siblings are placed relative to the target's id
                container.setId(targetView.getId());
            }
            // a badge wider than a small target still shows in full
            container.setClipChildren(false);
            parent.setClipChildren(false);
            parent.addView(container, index, targetParams);
            container.addView(targetView);
            container.addView(this);
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNumber == 0) {
            return;
        }
        // Numbers above 99 always show as "99+" here, as the library does when exact mode is off;
        // this stub has no exact mode.
        String text = badgeNumber < 0 ? null : (badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
        float width;
        float height;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        if (text == null) {
            width = dotRadius * 2;
            height = dotRadius * 2;
        } else {
            height = metrics.descent - metrics.ascent + padding;
            width = text.length() == 1 ? height : Math.max(height, textPaint.measureText(text) + padding * 2);
        }

        int gravity = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection());
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = gravityOffset;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - width) / 2;
                break;
            default:
                left = getWidth() - width - gravityOffset;
                break;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = getHeight() - height - gravityOffset;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - height) / 2;
                break;
            default:
                top = gravityOffset;
                break;
        }
        badgeRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, backgroundPaint);
        if (text != null) {
            float baseline = badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, badgeRect.centerX(), baseline, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Holds the target and the badge: as big as the target, measured even while the target is
     * hidden, with the badge laid over the whole of it.
     */
    private static class BadgeContainer extends ViewGroup {

        BadgeContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View target = null;
            View badge = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof QBadgeView) {
                    badge = child;
                } else {
                    target = child;
                }
            }
            if (target == null) {
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
                return;
            }
            target.measure(widthMeasureSpec, heightMeasureSpec);
            int width = target.getMeasuredWidth();
            int height = target.getMeasuredHeight();
            if (badge != null) {
                badge.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
