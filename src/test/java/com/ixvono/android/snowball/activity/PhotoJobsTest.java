/*
 * Exercises the photo feed under Robolectric against an ApiServer. Each test logs an account onto
 * the phone, reaches the feed through openFeed, and posts a photo with publish. It then acts
 * through the Screens helpers and checks the photo, photo_like, photo_comment and report tables
 * against what the feed shows. Rows are found by the photo's text, which differs in every test.
 */
package com.ixvono.android.snowball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.Start;
import com.ixvono.android.snowball.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import apiserver.ApiServer;

/**
 * The photo feed: publishing a photo with its text, liking it, commenting on it and deleting it;
 * what others may do with it; a like the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    private final ApiServer server = ApiServer.start();

    @Test
    public void publishLikeCommentAndDeleteAPhoto() throws Exception {
        long uid = uid(logIn(TestAccounts.newPhone()));
        openFeed();
        publish("山顶的日出");

        Map<String, Object> photo = server.findOne("photo", "uid", uid, "content", "山顶的日出");
        // The picture is 800 by 600 and the editor crops it square, so the stored width must equal
        // the stored height.
        assertEquals("cut square", photo.get("width"), photo.get("height"));
        assertTrue(Screens.shows("山顶的日出"));

        // The like is tapped on the feed row itself; after settling, the server must hold the like
        // and the row must show "1".
        Screens.row("山顶的日出").findViewById(R.id.tv_thumb_state).performClick();
        Start.settle(null);
        assertNotNull(server.findOne("photo_like", "pid", photo.get("pid"), "uid", uid));
        assertEquals("1", likes("山顶的日出"));

        Screens.tap("山顶的日出");
        Start.step("type:et_comment=真美");
        Start.step("tap:btn_send_comment");
        assertNotNull(server.findOne("photo_comment", "pid", photo.get("pid"), "uid", uid, "content", "真美"));
        assertTrue(Screens.shows("真美"));

        // Deleting from the detail screen asks for a confirmation; afterwards the app is back on
        // PhotoShowActivity and the photo is gone from both the server and the feed.
        Screens.menu(R.id.delete_change);
        Screens.tap(Start.current().getString(R.string.confirm));
        assertNull(server.findOne("photo", "pid", photo.get("pid")));
        assertTrue(Start.current() instanceof PhotoShowActivity);
        assertFalse(Screens.shows("山顶的日出"));
    }

    @Test
    public void anotherAccountMayReportAPhotoButNotDeleteIt() throws Exception {
        logIn(TestAccounts.newPhone());
        openFeed();
        publish("别人的照片");
        Object pid = server.findOne("photo", "content", "别人的照片").get("pid");
        // Logging in a second account replaces the publisher on the phone, so the feed is reopened
        // as a reader.
        long reader = uid(logIn(TestAccounts.newPhone()));
        openFeed();
        Screens.tap("别人的照片");

        assertNull(Screens.menu().findItem(R.id.delete_change));
        Screens.menu(R.id.photo_info_report_change);
        // The entry at index 1 of report_array is expected to be stored with reason "2" and type
        // "4", along with the photo's pid as fid.
        Screens.tap(Start.current().getResources().getStringArray(R.array.report_array)[1]);

        Map<String, Object> report = server.findOne("report", "fid", pid, "uid", reader);
        assertEquals("4", report.get("type"));
        assertEquals("2", report.get("reason"));
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() throws Exception {
        JsonObject login = logIn(TestAccounts.newPhone());
        openFeed();
        publish("马上删掉");
        Object pid = server.findOne("photo", "content", "马上删掉").get("pid");
        // The photo is deleted through the API while the feed still shows it, so the like that
        // follows goes to a photo the server no longer has.
        TestAccounts.call("api/v3/photo/deletePhoto", "token=" + login.get("auth_token").getAsString() + "&pid=" + pid);

        View like = Screens.row("马上删掉").findViewById(R.id.tv_thumb_state);
        like.performClick();
        Start.settle(null);

        // The refused like is undone: the count stays "0" and the button is enabled again.
        assertEquals("0", likes("马上删掉"));
        assertTrue(like.isEnabled());
    }

    private static JsonObject logIn(String phone) throws Exception {
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, "secret1");
        return login;
    }

    private static long uid(JsonObject login) {
        return login.get("data").getAsJsonObject().get("uid").getAsLong();
    }

    /** Discovery, then the photo feed. */
    private static void openFeed() throws Exception {
        Start.launch();
        Start.step("tap:rb_discovery");
        Screens.tap("照片");
    }

    /**
     * Publishes a picture from the gallery: picked, cut square in the editor, then sent with the
     * text on the publish screen; the feed shows it again.
     */
    private static void publish(String text) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        // Writes an 800 by 600 JPEG into the app's cache directory, so the pick step has a real
        // file to hand over.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", image);
        Screens.menu(R.id.menu_publish);
        // The entry at index 1 of select_photo leads to the picker that the following pick step
        // answers with the file.
        Screens.tap(Start.current().getResources().getStringArray(R.array.select_photo)[1]);
        Start.step("pick:" + image);
        Screens.menu(R.id.menu_ok);
        Start.step("type:et_publish_content=" + text);
        Start.step("tap:btn_publish");
    }

    /** The like count the feed shows under the photo with this text. */
    private static String likes(String text) throws Exception {
        return ((TextView) Screens.row(text).findViewById(R.id.tv_thumb_state)).getText().toString();
    }
}
