/*
 * Tests the waybill scanner of the recycle shipping screen without a camera. shippingScreen builds
 * on AppraisalTest.appraisedItem, opens consign sale, long-presses the item to show its tick
 * boxes, ticks and confirms to reach RecycleZXFHActivity. The test grants the camera permission,
 * taps the scan icon and starts ScannerActivity from the recorded intent-for-result. It then feeds
 * the scanner view a Code 128 bitmap from barcode. The scanner's result is handed back to the
 * shipping screen, whose waybill field must then hold the decoded text.
 */
package com.example.zhicui.recycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.TabActivity;
import com.example.zhicui.ui.tab.recycler.RecycleSaleActivity;
import com.example.zhicui.ui.tab.recycler.RecycleZXFHActivity;
import com.example.zhicui.ui.tab.recycler.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The waybill scanner of the shipping screen. The camera is a device: the test hands the
 * scanner replacement an image of a barcode made with zxing's encoder.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * The account this test signs in with and appraises its item under.
     */
    static final String PHONE = "13800007701";

    @After
    public void end() {
        StandIn.destroyAll();
    }

    /** The shipping screen of an appraised item: recycle tab, consign sale, the item ticked, "立即寄出". */
    static RecycleZXFHActivity shippingScreen(StandInServer server, TabActivity screen, String phone) {
        // The recycle tab must already be open on screen, as the test does before calling this.
        AppraisalTest.appraisedItem(server, screen, phone);
        Screens.click(screen, R.id.btnSale);
        RecycleSaleActivity sale = StandIn.next(screen, RecycleSaleActivity.class);
        // The item row loads after the sale screen opens; its detail button shows that the row is
        // there before the long-press.
        StandIn.waitUntil("the item to send", () -> Screens.shown(sale.getWindow().getDecorView(), R.id.btnDetail) != null);
        // The long-press on the item number brings up the tick boxes awaited next.
        Screens.shown(sale.getWindow().getDecorView(), R.id.tvNumber).performLongClick();
        StandIn.waitUntil("the tick boxes", () -> Screens.shown(sale.getWindow().getDecorView(), R.id.cbAgree) != null);
        Screens.click(sale, R.id.cbAgree);
        Screens.click(sale, R.id.btnSure);
        return StandIn.next(sale, RecycleZXFHActivity.class);
    }

    @Test
    public void aScannedWaybillFillsTheWaybillNumber() throws Exception {
        StandInServer server = StandIn.server();
        TabActivity screen = StandIn.signedIn(server, PHONE);
        Screens.openRecycleTab(screen);
        RecycleZXFHActivity ship = shippingScreen(server, screen, PHONE);
        // The permission is granted on the application before the tap; the next line expects the
        // tap to have started an activity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.click(ship, R.id.ivScanner);
        // The recorded intent starts the scanner here and later matches the result back to this
        // request in receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(ship).getNextStartedActivityForResult();
        ScannerActivity scanner = StandIn.start(asked.intent, ScannerActivity.class);

        ScannerView view = scanner.findViewById(R.id.scanner_view);
        // decode takes the bitmap directly, so no camera frame is involved.
        view.decode(barcode("SF1234567890"));
        // The scanner finishes once it has decoded, so after this wait its result code and intent
        // are set.
        StandIn.waitUntil("the scan", scanner::isFinishing);
        // Robolectric does not pass results between activities by itself; receiveResult delivers
        // the scanner's code and intent to the shipping screen.
        shadowOf(ship).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("SF1234567890", ((EditText) ship.findViewById(R.id.editExpressCode)).getText().toString());
    }

    /**
     * Encodes text as Code 128 at a requested 400 by 120 and copies it into an ARGB_8888 bitmap
     * the size of the returned matrix. Each set module becomes a black pixel and each clear one
     * white.
     */
    static Bitmap barcode(String text) throws Exception {
        BitMatrix m = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 120);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }
}
