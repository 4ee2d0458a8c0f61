/*
 * Robolectric tests that drive the app through Start and Screens and then check both the screen
 * and the rows that the ApiServer stored, looked up by column and value with find and findOne.
 * Each test logs in a fresh phone account that the app keeps. Most tests first seed a post through
 * direct API calls with the post helper, so the screens only show data the server already holds.
 * Assertions read the server's tables to confirm that a tap reached the backend, not just the
 * view.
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import apiserver.ApiServer;

/**
 * Circles and posts: joining a circle, finding circles by class, writing a post with a picture that
 * shows in the circle and opens, another account's comment, collecting, and the user's own posts
 * and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /**
     * JUnit builds a new instance for each test method, so start() runs once per test.
     */
    private final ApiServer server = ApiServer.start();

    @Test
    public void joinACircleWriteAPostAndOpenIt() throws Exception {
        // The uid sits under the login reply's data object, while the token is a top-level field
        // (see token). The uid is used to match the membership and post rows.
        long uid = logIn(TestAccounts.newPhone()).get("data").getAsJsonObject().get("uid").getAsLong();
        Start.launch();
        Start.step("tap:rb_discovery");
        Screens.tap("圈子");
        // Takes the first circle title in the list, opens that circle by its text and keeps the
        // detail activity, so later asserts can check that publishing returns to this same
        // instance.
        String circle = ((TextView) Start.current().findViewById(R.id.tv_circle_title)).getText().toString();
        Screens.tap(circle);
        Activity detail = Start.current();
        Screens.tap("加入圈子");

        // findOne returns null when no row matches, so a circle name missing from the circle table
        // fails here with a NullPointerException.
        Object circleId = server.findOne("circle", "circleName", circle).get("circleId");
        assertNotNull(server.findOne("circle_member", "circleId", circleId, "uid", uid));
        // Joining hides the join button on the detail screen already open, without reopening it.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_join).getVisibility());

        Screens.menu(R.id.menu_compose);
        Start.step("type:et_subject_title=周末去爬山");
        Start.step("type:et_subject_description=有人一起去香山吗？早上八点出发");
        // a picture of the phone's photos and one taken with its camera, from the app's gallery
        File picture = new File(detail.getCacheDir(), "hill.jpg");
        // A black 400x300 JPEG written to the cache dir; only a decodable image is needed, not its
        // content.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Start.step("photo:" + picture);
        Start.step("tap:btn_add_image");
        Start.step("tap:imgQueue#1");
        Start.step("tap:take_photo");
        Start.step("pick:" + picture);
        Start.step("tap:btn_publish");

        Map<String, Object> post = server.findOne("circle_post", "circleId", circleId, "uid", uid);
        assertEquals("周末去爬山", post.get("title"));
        assertEquals("有人一起去香山吗？早上八点出发", post.get("content"));
        // One image is added through each route above, so the stored img list holds exactly 2.
        assertEquals(2, ((List<?>) post.get("img")).size());
        // Publishing closes the compose screen and lands back on the very detail activity kept at
        // the start.
        assertTrue(Start.current() == detail);
        Screens.tap("周末去爬山");
        assertTrue(Start.current() instanceof PostActivity);
        assertTrue(Screens.shows("有人一起去香山吗？早上八点出发"));
    }

    @Test
    public void moreUnderTheCirclesListsTheCirclesOfAClass() throws Exception {
        logIn(TestAccounts.newPhone());
        Start.launch();
        Start.step("tap:rb_discovery");
        Screens.tap("圈子");
        Screens.tap("更多");

        assertTrue(Start.current() instanceof CircleSearchDefaultActivity);
        // The circle is not listed before its class is chosen, so this checks that tapping the
        // class is what brings it in.
        assertFalse(Screens.shows("旅行圈1"));
        Screens.tap("旅行");
        assertTrue(Screens.shows("旅行圈1"));
    }

    @Test
    public void anotherAccountsCommentShowsUnderThePost() throws Exception {
        JsonObject author = logIn(TestAccounts.newPhone());
        long postId = post(author, "情感圈2", "第一次来这里");
        // The app keeps the author's login; the reader's token is only used for the direct comment
        // call below.
        JsonObject reader = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret2");
        openMyPosts();
        Screens.tap("第一次来这里");

        // The comment is added after the post screen is open, so only the pull-to-refresh can
        // bring it onto the screen.
        TestAccounts.call("api/circle/circle/addComment", "token=" + token(reader) + "&postId=" + postId
                + "&content=" + URLEncoder.encode("欢迎欢迎", "UTF-8"));
        Start.step("pull:pull_refresh_layout");

        assertTrue(Screens.shows("欢迎欢迎"));
        assertTrue(Screens.shows(reader.get("data").getAsJsonObject().get("username").getAsString()));
        assertFalse("a plain comment quotes none", Screens.shows(Start.current().getString(R.string.replay_floor_with_number, 0)));
    }

    @Test
    public void collectedPostShowsInTheCollectionUntilUncollected() throws Exception {
        JsonObject user = logIn(TestAccounts.newPhone());
        long uid = user.get("data").getAsJsonObject().get("uid").getAsLong();
        long postId = post(user, "兴趣圈3", "收藏这个帖子");
        openMyPosts();
        Activity myPosts = Start.current();
        Screens.tap("收藏这个帖子");

        // menu_collect toggles: this tap adds a circle_collect row, and the same tap below removes
        // it.
        Screens.menu(R.id.menu_collect);
        assertNotNull(server.findOne("circle_collect", "uid", uid, "postId", postId));
        Start.step("back");
        Screens.tap(myPosts.getString(R.string.tab_collect));
        assertTrue(Screens.shows("收藏这个帖子"));

        Screens.tap("收藏这个帖子");
        Screens.menu(R.id.menu_collect);
        assertNull(server.findOne("circle_collect", "uid", uid, "postId", postId));
        // Back reloads the collection list, which now shows the empty text instead of the post.
        Start.step("back");
        assertFalse(Screens.shows("收藏这个帖子"));
        assertTrue(Screens.shows(myPosts.getString(R.string.not_post_collcet)));
    }

    @Test
    public void profileListsTheUsersPostsAndThoseItCommentedOn() throws Exception {
        JsonObject user = logIn(TestAccounts.newPhone());
        // The user posts one post and comments on another account's post, so the posts tab must
        // show only the first and the comment tab the second.
        post(user, "运动圈4", "我写的帖子");
        JsonObject other = TestAccounts.registerAndLogIn(TestAccounts.newPhone(), "secret2");
        long othersPost = post(other, "运动圈4", "别人写的帖子");
        TestAccounts.call("api/circle/circle/addComment", "token=" + token(user) + "&postId=" + othersPost
                + "&content=" + URLEncoder.encode("说得好", "UTF-8"));
        Start.launch();
        Start.step("tap:rb_my");
        Start.step("scroll:setting_li");
        Start.step("tap:content_con");
        Screens.tap(Start.current().getString(R.string.post_trends));

        assertTrue(Start.current() instanceof ProfileToPostListActivity);
        assertTrue(Screens.shows("我写的帖子"));
        assertFalse(Screens.shows("别人写的帖子"));
        Screens.tap(Start.current().getString(R.string.tab_comment));
        assertTrue(Screens.shows("别人写的帖子"));
    }

    @Test
    public void postNeedsATitleOfFourToTwentyAndTenCharactersOfText() throws Exception {
        JsonObject user = logIn(TestAccounts.newPhone());
        // post() also joins the circle, so the compose menu is there once the circle is reached
        // through the post's circle name.
        post(user, "美食圈5", "先加入这个圈子");
        openMyPosts();
        Screens.tap("先加入这个圈子");
        Screens.tap("美食圈5");
        Screens.menu(R.id.menu_compose);
        View publish = Start.current().findViewById(R.id.btn_publish);

        // The rules checked below: a title of 4 to 20 characters and at least 10 characters of
        // description (this text is exactly 10).
        Start.step("type:et_subject_description=一二三四五六七八九十");
        // A three-character title keeps publish disabled, and tapping it sends nothing (no row
        // below).
        Start.step("type:et_subject_title=三个字");
        assertFalse(publish.isEnabled());
        Start.step("tap:btn_publish");
        assertNull(server.findOne("circle_post", "title", "三个字"));
        // This title is 21 characters, one over the limit.
        Start.step("type:et_subject_title=二十一个字二十一个字二十一个字二十一个字二");
        assertFalse(publish.isEnabled());
        Start.step("type:et_subject_title=四个字了");
        assertTrue(publish.isEnabled());
        // Nine characters of description disable publish again, even with a valid title.
        Start.step("type:et_subject_description=一二三四五六七八九");
        assertFalse(publish.isEnabled());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        JsonObject user = logIn(TestAccounts.newPhone());
        long postId = post(user, "旅行圈6", "没有人评论");
        openMyPosts();
        Screens.tap("没有人评论");

        // Three spaces count as empty: a toast appears and no circle_comment row is stored.
        Start.step("type:et_comment=   ");
        Start.step("tap:btn_send");

        assertEquals(Start.current().getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.find("circle_comment", "postId", postId).isEmpty());
    }

    /** A registered account whose login the app keeps, as after an earlier run. */
    private static JsonObject logIn(String phone) throws Exception {
        // Every account made here uses the same password.
        JsonObject login = TestAccounts.loggedInOnThePhone(phone, "secret1");
        return login;
    }

    private static String token(JsonObject login) {
        return login.get("auth_token").getAsString();
    }

    /** The account joins the circle and posts in it from another client; returns the post id. */
    private long post(JsonObject login, String circle, String title) throws Exception {
        // Joins first, because the post is made as a member; the postId comes back under the
        // reply's data.
        Object circleId = server.findOne("circle", "circleName", circle).get("circleId");
        TestAccounts.call("api/circle/circle/joinCircle.json", "token=" + token(login) + "&circleId=" + circleId);
        JsonObject reply = TestAccounts.call("api/circle/circle/addPost.json", "token=" + token(login) + "&circleId=" + circleId
                + "&title=" + URLEncoder.encode(title, "UTF-8") + "&content=" + URLEncoder.encode(title + "，内容在这里", "UTF-8"));
        return reply.get("data").getAsJsonObject().get("postId").getAsLong();
    }

    /** Mine, then the user's posts. */
    private static void openMyPosts() throws Exception {
        // Relaunching starts from the main screen; the Mine tab and then its circle item open the
        // user's posts list.
        Start.launch();
        Start.step("tap:rb_my");
        Start.step("tap:settings_circle_li");
    }
}
