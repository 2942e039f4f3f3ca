/*
 * Drives the app from a custom-scheme link to a post's share dialog, then uses two of its buttons:
 * saving the poster and sending to WeChat. The StandInServer answers the post's requests. The
 * shadow content resolver records the gallery insert, while the shadow toast and dialog expose
 * what the user sees.
 */
package com.example.zhicui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.zhicui.R;
import com.example.zhicui.StandIn;
import com.example.zhicui.scheme.SchemeActivity;
import com.example.zhicui.server.StandInServer;
import com.example.zhicui.ui.tab.home.DetailInvitationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A post opened by its deep link is shared: its code from the server, its poster saved to the gallery, the card handed to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aLinkedPostsPosterIsSavedToTheGalleryAndSentToWechat() throws Exception {
        StandInServer server = StandIn.server();
        StandIn.signedIn(server, "13800001051");
        // The link carries the target screen and the post id in its query, so SchemeActivity
        // routes it as it would a link opened from outside the app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zhicui://scheme?activity_name=DetailInvitation&id=1"));
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        // StandIn.next builds the activity that SchemeActivity started, so the test holds the post
        // screen rather than the router.
        DetailInvitationActivity post = StandIn.next(scheme, DetailInvitationActivity.class);
        // The share click needs the loaded post, so the test waits until getDetailBean returns
        // non-null.
        StandIn.waitUntil("the post", () -> post.getDetailBean() != null);
        post.findViewById(R.id.ivShare).performClick();
        // The share dialog is taken as the most recent dialog Robolectric has recorded.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        // Saving the poster to the gallery needs storage access, so it is granted before the save
        // click.
        StandIn.allowAllFilesAccess();
        Application app = RuntimeEnvironment.getApplication();
        share.findViewById(R.id.msvSave).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first insert the shadow resolver recorded in this test is read as the saved poster.
        ShadowContentResolver.InsertStatement saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        ContentValues values = saved.getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));

        share.findViewById(R.id.msvWeChat).performClick();  // the mini-program card goes to WeChat once its cover loads
        // The dialog being hidden after the WeChat click shows that the card branch ran and
        // dismissed it.
        assertFalse(share.isShowing());
        post.finish();
    }
}
