// Stands in for the ZXing ScannerView library (com.mylhyl.zxing.scanner.ScannerView), which no
// registry serves. The camera is a device that is not here, so this view has no preview: an image
// is handed to it with decode(Bitmap), decoded with the served zxing core, and the result goes to
// the OnScannerCompletionListener. The look settings (laser, frame, text) are kept and drawn as a
// plain frame.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.client.result.ResultParser;

import java.util.EnumMap;
import java.util.Map;

public class ScannerView extends FrameLayout {

    private OnScannerCompletionListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String drawText = "";
    private boolean drawTextBottom = true;
    private int laserColor = Color.GREEN;
    private int laserFrameTopMargin;
    private boolean showResThumbnail;
    private boolean scanFullScreen;
    private boolean scanInvert;
    private boolean lightOn;
    private boolean resumed;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public ScannerView setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
        return this;
    }

    public ScannerView setDrawText(String text, boolean isBottom) {
        this.drawText = text == null ? "" : text;
        this.drawTextBottom = isBottom;
        invalidate();
        return this;
    }

    public ScannerView setLaserColor(int color) {
        this.laserColor = color;
        invalidate();
        return this;
    }

    /** Whether the decoded image is handed back to the listener. */
    public ScannerView isShowResThumbnail(boolean show) {
        this.showResThumbnail = show;
        return this;
    }

    public ScannerView isScanFullScreen(boolean fullScreen) {
        this.scanFullScreen = fullScreen;
        invalidate();
        return this;
    }

    /** Whether inverted codes (light on dark) are decoded too. */
    public ScannerView isScanInvert(boolean invert) {
        this.scanInvert = invert;
        return this;
    }

    public ScannerView setLaserFrameTopMargin(int topMargin) {
        this.laserFrameTopMargin = topMargin;
        invalidate();
        return this;
    }

    /** Flash light: remembered only, there is no camera. */
    public void toggleLight(boolean on) {
        this.lightOn = on;
    }

    /** Scanning runs between onResume and onPause, as the camera preview would. */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Decodes a code in the given image, as the camera preview would, and reports the result to
     * the listener (null results when the image holds none). While paused, images are ignored and
     * nothing is reported. Returns the result.
     */
    public Result decode(Bitmap bitmap) {
        if (!resumed) {
            return null;
        }
        Result result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            MultiFormatReader reader = new MultiFormatReader();
            try {
                result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            } catch (NotFoundException e) {
                if (scanInvert) {
                    try {
                        result = reader.decode(new BinaryBitmap(new HybridBinarizer(source.invert())), hints);
                    } catch (NotFoundException ignored) {
                    }
                }
            }
        }
        if (listener != null) {
            listener.onScannerCompletion(result, result == null ? null : ResultParser.parseResult(result),
                    showResThumbnail ? bitmap : null);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int size = scanFullScreen ? Math.min(w, h) : Math.min(w, h) * 2 / 3;
        float left = (w - size) / 2f;
        float top = scanFullScreen ? (h - size) / 2f : laserFrameTopMargin + (h - size) / 4f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(laserColor);
        canvas.drawRect(left, top, left + size, top + size, paint);
        canvas.drawLine(left, top + size / 2f, left + size, top + size / 2f, paint);
        if (!drawText.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(36f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(drawText, w / 2f, drawTextBottom ? top + size + 60f : top - 30f, paint);
        }
    }
}
