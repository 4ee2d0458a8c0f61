/*
 * Plays the app on Robolectric the way a user on a phone would. The start test launches it, turns
 * each step of start.steps into a touch, a key, typed text or an outside event, and prints the
 * screen after each one. Static fields model the phone; launch resets them and every method shares
 * them. They hold the activity stack and its stopped set, results owed, pending new intents,
 * services, the awaited pick, the home, asleep and away states, and the media store's photos.
 * After every action, settle alternates draw, follow and clock jumps until the app goes quiet.
 */
package com.ixvono.android.snowball;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.DrawableInflater;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.ActionMenuView;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import apiserver.ApiServer;
import com.ixvono.android.snowball.http.HttpRequest;
import com.ixvono.android.snowball.http.NetClient;
import com.ixvono.android.snowball.utils.ThreadPoolManager;
import com.loopj.android.http.AsyncHttpClient;
import pl.droidsonroids.gif.GifIOException;

/**
 * The start command, and the phone for every test: runs the app as Android would, on Robolectric,
 * against the API server stand-in. Robolectric makes SnowballApplication from the manifest; this
 * starts the manifest's launcher activity, lets the main looper and the app's background work run,
 * follows the activities it starts (through the manifest where an intent names no class), hands
 * each result back to the activity that asked for it, runs the services it starts, and prints the
 * screen (the activity, its dialog and popup, with their texts and id names) after the start and
 * after each step of the System property start.steps, separated by ";":
 * <ul>
 * <li>tap:ID, long:ID (a long press), hold:ID=SECONDS (a finger held down, e.g. to record a voice
 * message): ID is an id name, {@code android:id/NAME} for the framework's (a dialog's buttons and
 * list rows), a number for an id the code gives (the chat's emoticon tabs), "TEXT" the view showing
 * that text, ID#N or "TEXT"#N the Nth of the shown views, and ID[N] the Nth shown row or cell of
 * the list, grid or recycler ID;</li>
 * <li>type:ID=TEXT, sms:ID=PHONE (types the code texted to +86 PHONE), code:ID (types the code
 * the login's picture shows), ime:ID (the keyboard's action key: search, done... as the field
 * asks), turn:ID=VALUE (turns the number wheel that holds ID to the value it shows), swipe:ID (next
 * page of a pager), scroll:ID (a finger up a list or scroll view), pull:ID (a finger down a list, to
 * refresh it);</li>
 * <li>menu:ID (an item of the options menu or action bar), back (the back key), icon (the app's icon on the
 * phone's home screen), power (the power key: the screen goes off), wait;</li>
 * <li>pick:FILE (the phone's gallery or camera answers the app's pick with that image), photo:FILE
 * (the image joins the phone's photos);</li>
 * <li>push:JSON (a push message arrives), notification:N (taps the Nth notification posted);</li>
 * <li>open:CLASS@DATA?KEY=VALUE&amp;... opens a screen from outside the app (a link, a notification):
 * CLASS may start with "." for the app's package; @DATA (optional) is the intent's data address; a
 * VALUE (int)1, (long)1 or (boolean)true is typed, others are strings.</li>
 * </ul>
 *
 * <pre>mvn test -Dtest=Start -Dstart.steps="tap:btn_login;type:login_email=13800000000"</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Activities started and not yet destroyed; the last one is on screen. */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /** Those of the stack that another activity covers (paused and stopped). */
    private static final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
    /** The request each activity of the stack started for a result was asked with. */
    private static final Map<ActivityController<? extends Activity>, Request> requests = new HashMap<ActivityController<? extends Activity>, Request>();
    /** The intent each singleTask activity of the stack is brought to the front with, until it gets it. */
    private static final Map<ActivityController<? extends Activity>, Intent> newIntents = new HashMap<ActivityController<? extends Activity>, Intent>();
    /** Services started and not stopped, by class name. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
    /** The gallery's or camera's pick that the app waits for. */
    private static Request pick;
    /** What the app started beyond its screens (services, other apps) since the last print. */
    private static final StringBuilder offScreen = new StringBuilder();
    /**
     * Robolectric's toast count when launch ran or when print last reported a toast; print reports
     * the latest toast only when the count has grown past this, so each toast prints once.
     */
    private static int toastsShown;
    /** The notifications already printed. */
    private static final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());
    /** The phone's photos (its media store lists them, newest last). */
    private static final List<File> photos = new ArrayList<File>();
    /**
     * The start ids given to onStartCommand, one higher for every start of any service; launch
     * doesn't reset it.
     */
    private static int serviceStarts;
    /** The activity whose window has focus; whether the app went to the phone's home screen (moveTaskToBack). */
    private static ActivityController<? extends Activity> focused;
    /**
     * Set by goHome and cleared when open shows an app screen. While it holds, follow resumes
     * nothing, find refuses every view and back does nothing.
     */
    private static boolean home;
    /** Whether the power key turned the screen off. */
    private static boolean asleep;
    /** Another app's screen that covers the app's until back (a share's client, the browser, mail...). */
    private static String away;
    /** Where the calendar's month view that was found draws the day asked for by its number. */
    private static Rect day;
    /** The phone's gallery (which also crops) and camera, which answer the app's picks. */
    private static final ComponentName GALLERY = new ComponentName("com.android.gallery", "com.android.gallery.Pick");
    /**
     * Both exist only in the package manager's shadow, where launch registers them with intent
     * filters. Implicit intents therefore resolve to them, and open records a pick instead of
     * opening a screen.
     */
    private static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Capture");

    /** An activity's request for a result, and the result once the activity asked finishes. */
    private static final class Request {
        /**
         * The activity that asked; the result reaches its onActivityResult through its shadow's
         * receiveResult.
         */
        final Activity caller;
        /**
         * Kept exactly as given, because receiveResult looks the request code up by this intent,
         * which must be the one the caller started.
         */
        final Intent intent;
        /**
         * Filled in by follow from the finished activity's shadow just before delivery; pick and
         * back answer without using these fields.
         */
        int resultCode;
        Intent resultData;

        Request(Activity caller, Intent intent) {
            this.caller = caller;
            this.intent = intent;
        }
    }

    @Test
    public void start() throws Exception {
        launch();
        print("start");
        // An unset property gives one empty step, which the blank check skips, so only the launch
        // is printed. Steps split on every semicolon, so no argument can contain one.
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                step(step);
                print(step);
            }
        }
    }

    /** Starts the API server and the manifest's launcher activity, then lets it run. */
    public static Activity launch() throws Exception {
        // This state is static and outlives a run in the same JVM. Each launch therefore starts
        // from an empty stack, no services and no pick; a leftover entry would be followed or
        // resumed as if it were still open.
        stack.clear();
        stopped.clear();
        requests.clear();
        newIntents.clear();
        notified.clear();
        photos.clear();
        services.clear();
        pick = null;
        focused = null;
        home = false;
        asleep = false;
        away = null;
        offScreen.setLength(0);
        // the phone draws a frame when its clock reaches it, so an animation takes its time
        ShadowChoreographer.setPaused(true);
        // a new process: no animation of an earlier run is left in nineoldandroids' lists, whose frames Robolectric dropped
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // The toasts shown before this launch become the baseline, so the first print reports only
        // a toast from this run.
        toastsShown = ShadowToast.shownToastCount();
        // The server runs before the launcher activity opens, so requests the first screen sends
        // right away get answers.
        ApiServer.start();
        // a phone: the manifest's permissions granted at install, its storage mounted, its location on
        Application application = RuntimeEnvironment.getApplication();
        String pkg = application.getPackageName();
        // Every permission the manifest requests is granted up front, so the app's permission
        // checks pass and no system prompt needs a step.
        shadowOf(application).grantPermissions(application.getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPackageManager apps = shadowOf(application.getPackageManager());
        // This filter matches the image get-content and pick intents, the crop action, and the
        // default and openable categories such intents carry.
        IntentFilter gallery = IntentFilter.create(Intent.ACTION_GET_CONTENT, "image/*");
        gallery.addAction(Intent.ACTION_PICK);
        gallery.addAction("com.android.camera.action.CROP");
        gallery.addCategory(Intent.CATEGORY_DEFAULT);
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        apps.addActivityIfNotPresent(GALLERY);
        apps.addIntentFilterForActivity(GALLERY, gallery);
        // The camera answers only image capture; pick later copies the chosen file to the
        // capture's EXTRA_OUTPUT path when one is set.
        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addActivityIfNotPresent(CAMERA);
        apps.addIntentFilterForActivity(CAMERA, camera);
        // Location and both the GPS and network providers report as enabled, so code that checks
        // these settings before asking for a position carries on.
        ShadowLocationManager location = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // its media store lists its photos; its speaker plays a voice (AMR-NB: 20 ms a frame after the magic) for as long as it lasts
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneMediaStore());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The player's file path is read from a private field of the data source, then
            // recorded so the next print shows what played.
            File voice = new File(ReflectionHelpers.<String>getField(source, "dataSource"));
            offScreen.append("  -- the speaker plays ").append(voice).append('\n');
            // For example, a 56-byte file lasts (56 - 6) * 20 = 1000 ms; a file shorter than the
            // magic, or one that is missing and so has length 0, gives 0.
            return new ShadowMediaPlayer.MediaInfo((int) Math.max(0, (voice.length() - 6) * 20), 0);
        });
        // The launch intent takes the same path as any other start, with no caller and request
        // code -1, so no result is owed for it.
        open(application.getPackageManager().getLaunchIntentForPackage(pkg), null, -1);
        settle(null);
        // The activity on top once the app has settled, which may already be a later screen that
        // the launcher activity opened.
        return current();
    }

    /** The activity on screen. */
    public static Activity current() {
        // Null before launch opens a screen and after every activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * settle checks this after each pass, once draw and follow have run, so the check sees the
     * screen as it stands at that moment.
     */
    public interface Condition {
        boolean holds();
    }

    /**
     * Lets the main looper run (advancing its clock to the next delayed task or frame, at most 3 s
     * of it, past which only the frames that lay out a changed window are drawn) and waits for the
     * app's background work, following started activities and services, until the condition holds
     * or, with no condition, until nothing has happened for a second and no background work runs;
     * at most 20 s.
     */
    public static void settle(Condition until) throws InterruptedException {
        settle(until, 3000);
    }

    /**
     * allowed is the budget of virtual milliseconds by which settle may jump the looper's clock
     * for delayed tasks; step gives wait 10000 and every other step 3000.
     */
    private static void settle(Condition until, long allowed) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The deadline and the quiet second use real time, unlike the looper's clock; the deadline
        // stops a settle whose app never goes quiet.
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        // Virtual milliseconds jumped so far in this call, compared against allowed.
        long advanced = 0;
        while (System.currentTimeMillis() < deadline) {
            // Due tasks and pending layouts run first, so follow sees what they started and
            // finished.
            draw();
            boolean busy = follow();
            // windows reads the current activity's decor view, so pagers are only checked while
            // such an activity exists.
            for (View window : current() == null ? Collections.<View>emptyList() : windows()) {
                busy |= endScrolls(window);
            }
            if (until != null && until.holds()) {
                return;
            }
            // The frame time is rounded up to whole milliseconds, so idling that long reaches the
            // vsync instead of stopping a fraction short of it.
            long next = looper.getNextScheduledTaskTime().toMillis();
            long frame = (ShadowChoreographer.getNextVsyncTimeNanos() + 999999) / 1000000;
            // The earlier of the two wins, and 0 means none. A task at 5000 ms and a frame at 4017
            // ms give 4017; no task and a frame at 4017 ms also give 4017.
            next = next == 0 || frame > 0 && frame < next ? frame : next;
            long wait = next - SystemClock.uptimeMillis();
            // The clock jumps only in a pass where nothing else happened. Past the budget, only a
            // frame that lays out a changed window still runs, so repeating timers and endless
            // animations can't push time on forever.
            if (!busy && next > 0 && wait > 0 && (advanced + wait <= allowed || frame == next && layoutDue())) {
                looper.idleFor(Duration.ofMillis(wait));
                advanced += wait;
                // A jump counts as activity, so the quiet second starts over after it.
                busy = true;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (until == null && System.currentTimeMillis() - quietSince > 1000 && !working()) {
                // Without a condition, settle returns only after a full real second with nothing
                // followed, no clock jump and every background pool idle. With a condition, it
                // returns only when the condition holds or the deadline passes.
                return;
            } else {
                // A short real pause lets background threads make progress before the next pass.
                Thread.sleep(20);
            }
        }
    }

    /** Whether the app's background work runs: its AsyncTasks, its loopj clients' requests, its thread pool's tasks. */
    private static boolean working() {
        // The loopj client comes from HttpRequest's private static httpClient field and the app's
        // pool from ThreadPoolManager's private executor field, so renaming either field breaks
        // this lookup.
        for (Object pool : new Object[]{AsyncTask.THREAD_POOL_EXECUTOR, NetClient.getClient().getThreadPool(),
                ReflectionHelpers.<AsyncHttpClient>getStaticField(HttpRequest.class, "httpClient").getThreadPool(),
                ReflectionHelpers.getField(ThreadPoolManager.getInstance(), "executor")}) {
            // Each pool must be a ThreadPoolExecutor, or the cast throws; getActiveCount counts
            // threads running a task, not tasks still waiting in the queue.
            if (((ThreadPoolExecutor) pool).getActiveCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /** The root of each window the app shows (its activities', dialogs', popups'). */
    private static List<ViewRootImpl> roots() {
        // WindowManagerGlobal keeps one ViewRootImpl per window that has been added; this returns
        // its private list itself, not a copy.
        return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
    }

    /** Whether a window waits for a frame to lay it out (its views changed since it was drawn). */
    private static boolean layoutDue() {
        for (ViewRootImpl window : roots()) {
            // A root sets this flag when one of its views requests layout or invalidates, and
            // clears it once a frame has run the traversal.
            if (ReflectionHelpers.<Boolean>getField(window, "mTraversalScheduled")) {
                return true;
            }
        }
        return false;
    }

    /** Runs what the main looper has due, and the frames that lay out the windows waiting for one. */
    private static void draw() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // idle runs only what is due at the current virtual time and never moves the clock.
        looper.idle();
        // Each pass idles exactly to the next vsync while some window still waits for layout.
        // There are at most ten passes, so a view that asks for layout on every frame can't keep
        // this loop running.
        for (int i = 0; i < 10 && layoutDue() && ShadowChoreographer.getNextVsyncTimeNanos() > 0; i++) {
            looper.idleFor(Duration.ofNanos(Math.max(0, ShadowChoreographer.getNextVsyncTimeNanos() - SystemClock.uptimeNanos())));
        }
    }

    /**
     * Starts what the app asked to start, finishes what it finished, hands results back and runs
     * its services, as Android would; true if anything happened.
     */
    private static boolean follow() {
        boolean moved = false;
        // every start is logged twice, as a plain start and with its request code; both newest first
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        // Starts are drained and opened in rounds: an activity set up in one round may start
        // others, and the next round opens those before any finish is counted.
        List<IntentForResult> started = new ArrayList<IntentForResult>();
        do {
            started.clear();
            // Popping the request-code queue and the plain queue together keeps the two in step.
            // Inserting at index 0 turns newest-first into the order in which the starts were
            // made.
            for (IntentForResult next; (next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null; ) {
                ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
                started.add(0, next);
            }
            // (what a screen starts while it opens is opened too, before the screens that finished are counted)
            for (IntentForResult next : started) {
                // current() is taken as the caller; open records a request only for a request code
                // of 0 or more.
                open(next.intent, current(), next.requestCode);
                moved = true;
            }
        } while (!started.isEmpty());
        List<Request> results = new ArrayList<Request>();
        // A tab activity that finished makes its host finish here, so the scan below removes the
        // host along with it.
        ShadowLocalActivityManager.finishHosts();
        // The scan runs from the top down, so removing an index doesn't shift the entries still to
        // be scanned.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                // An activity that coverTop already stopped is only destroyed. One still in front
                // is paused and stopped first, so the lifecycle calls stay in order.
                if (!stopped.remove(c)) {
                    c.pause().stop();
                }
                c.destroy();
                Request request = requests.remove(c);
                if (request != null) {
                    // This is what the activity passed to setResult before finishing; it is
                    // delivered further down, after the screen below has restarted.
                    request.resultCode = shadowOf(c.get()).getResultCode();
                    request.resultData = shadowOf(c.get()).getResultIntent();
                    results.add(request);
                }
                moved = true;
            }
        }
        // the activity that comes back starts, gets the results it asked for, then resumes
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The shadow's flag is cleared by reflection, so the same moveTaskToBack isn't acted on
        // again in the next pass.
        if (top != null && shadowOf(top.get()).isTaskMovedToBack()) {
            // moveTaskToBack: the phone's home screen shows, the app's screen stops until the app opens a screen again
            ReflectionHelpers.setField(shadowOf(top.get()), "isTaskMovedToBack", false);
            goHome();
            moved = true;
        }
        // the app's last screen finished: the phone's home screen shows
        if (!home && stack.isEmpty()) {
            // This is skipped once home is set, so an empty stack prints the home message once
            // rather than on every pass.
            goHome();
        }
        // The top resumes only when it was stopped and nothing still covers it. stopped.remove is
        // tested last, so a top stopped under the home screen, a dark screen or another app stays
        // in the set.
        boolean back = top != null && !home && !asleep && away == null && stopped.remove(top);
        if (back) {
            // restart runs onRestart and onStart; onResume waits until the results and any new
            // intent have been delivered, the order Android uses.
            top.restart();
        }
        for (Request request : results) {
            // A caller destroyed since it asked, such as one that finished in this same pass, gets
            // nothing.
            if (!request.caller.isDestroyed()) {
                shadowOf(request.caller).receiveResult(request.intent, request.resultCode, request.resultData);
            }
        }
        Intent renewed = top == null ? null : newIntents.remove(top);
        // onNewIntent is delivered to a paused activity, so a top that stayed resumed is paused
        // first; a top just restarted was never resumed and needs no pause.
        if (renewed != null && !back) {
            top.pause();
        }
        if (renewed != null) {
            top.newIntent(renewed);
            moved = true;
        }
        // A single resume serves both cases, so an activity that is brought back and also given a
        // new intent resumes only once.
        if (back || renewed != null) {
            top.resume();
        }
        Application application = RuntimeEnvironment.getApplication();
        // Every service start the app has made since the last pass is run, in the order made.
        for (Intent service; (service = shadowOf(application).getNextStartedService()) != null; ) {
            startService(service);
            moved = true;
        }
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next();
            // A service that called stopSelf is destroyed and dropped, so its next start creates a
            // new instance.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                it.remove();
                service.destroy();
                moved = true;
            }
        }
        // the window of the activity on top gets focus, the one it covers loses it
        ActivityController<? extends Activity> shown = top != null && !stopped.contains(top) && !top.get().isFinishing() ? top : null;
        // Focus belongs to the top only while it is running; a stopped or finishing top leaves no
        // activity focused, and that also counts as a change.
        if (shown != focused) {
            // The previous holder is told it has lost focus, unless it was destroyed in the
            // meantime.
            if (focused != null && !focused.get().isDestroyed()) {
                focused.windowFocusChanged(false);
            }
            if (shown != null) {
                shown.windowFocusChanged(true);
            }
            focused = shown;
            moved = true;
        }
        // The task list is refreshed every pass, so app code that reads the running tasks or
        // processes sees the current stack.
        tasks();
        return moved;
    }

    /**
     * The phone's task list (the app's task, or the home screen's when the app shows nothing) and
     * its processes: the app's is in the foreground while its screen shows (the screen on or off).
     */
    private static void tasks() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        Activity top = home ? null : current();
        // home wins over a non-empty stack; the launcher's component then names the home screen's
        // task.
        task.topActivity = top != null ? top.getComponentName() : new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        task.baseActivity = top != null ? stack.get(0).get().getComponentName() : task.topActivity;
        // At least 1, because the home screen's task still holds the launcher.
        task.numActivities = Math.max(1, stack.size());
        shadowOf(manager).setTasks(Collections.singletonList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        // The process counts as foreground whenever an app screen is up, even with the screen off.
        // At home, with no activity, or under another app such as a share's client, it is cached.
        process.importance = top != null && away == null ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    /**
     * Opens the app's screen that the intent names, or that answers it in the manifest; the
     * gallery and camera wait for a pick step; another app's screen is only printed.
     */
    private static void open(Intent intent, Activity caller, int requestCode) {
        Application application = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        // Only an intent without a component is resolved. An answer counts as the app's own only
        // if it is in the app's package, so a gallery or camera answer leaves component null.
        ResolveInfo answers = component == null ? application.getPackageManager().resolveActivity(intent, 0) : null;
        if (answers != null && application.getPackageName().equals(answers.activityInfo.packageName)) {
            component = new ComponentName(answers.activityInfo.packageName, answers.activityInfo.name);
        }
        // An intent to the home screen, such as the app sending the user home, opens none of the
        // app's screens.
        if (intent.hasCategory(Intent.CATEGORY_HOME)) {
            goHome();
            return;
        }
        if (component == null) {
            // The class name of the other app's activity that answers, or null when nothing on the
            // phone does.
            String app = answers == null ? null : answers.activityInfo.name;
            if (GALLERY.getClassName().equals(app) || CAMERA.getClassName().equals(app)) {
                pick = new Request(caller, intent);
                offScreen.append("  -- the phone's ").append(app).append(" waits for pick:FILE: ").append(whole(intent)).append('\n');
            } else {
                offScreen.append("  -- another app opened: ").append(whole(intent)).append('\n');
            }
            // its screen covers the app's, which stops until back (or the pick)
            away = whole(intent);
            coverTop();
            return;
        }
        // Any app screen clears home and away, so a screen the app opens from the background
        // brings the app to the front again.
        home = false;
        away = null;
        // the launcher's intent (the app's icon) brings the running task's top screen to the front
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !stack.isEmpty() && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
            // With a task already running, the icon does no more than the clearing above, and
            // follow then restarts the stopped top; with CLEAR_TASK the stack is rebuilt instead.
            return;
        }
        // Each activity is only marked as finishing here; the next follow pass destroys them, by
        // which time the new screen has already joined the stack.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        }
        // a singleTask activity that runs comes to the front with the intent (onNewIntent), the activities above it closing
        for (int i = 0; i < stack.size() && launchMode(component) == ActivityInfo.LAUNCH_SINGLE_TASK; i++) {
            // A match that is itself finishing is skipped, so a new instance opens instead;
            // activities with launch modes other than singleTask never reach this check.
            if (stack.get(i).get().getComponentName().equals(component) && !stack.get(i).get().isFinishing()) {
                for (ActivityController<? extends Activity> above : stack.subList(i + 1, stack.size())) {
                    above.get().finish();
                }
                // The intent is stored, not delivered, because follow must first finish the
                // activities above, then pause, renew and resume this one in a single pass.
                newIntents.put(stack.get(i), new Intent(intent));
                return;
            }
        }
        // coverTop refreshes the task list while the old screen is still current, then stops that
        // screen before the new one is created.
        coverTop();
        // a copy: Robolectric names the class in the intent it is given, and a result goes back by the intent asked with
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                classOf(component.getClassName(), Activity.class), new Intent(intent)).setup();
        // The new screen is drawn before it joins the stack, so its first layout is done by the
        // time a step looks for its views.
        draw();
        stack.add(opened);
        // A result is owed only to an actual caller with a code of 0 or more; launch passes -1 and
        // no caller.
        if (requestCode >= 0 && caller != null) {
            requests.put(opened, new Request(caller, intent));
        }
    }

    /** The phone's home screen shows (the app's screen stops), until the app or its icon opens a screen. */
    private static void goHome() {
        home = true;
        // The top stops as it would under any cover, and stays stopped until home clears and
        // follow restarts it.
        coverTop();
        offScreen.append("  -- the app went to the phone's home screen\n");
    }

    /** Another screen (the app's, another app's, the home screen) covers the activity on top, which stops. */
    private static void coverTop() {
        tasks();
        // stopped.add returns false for a top that is already stopped, so covering it twice never
        // pauses or stops it twice; a finishing top is left for follow to destroy.
        if (!stack.isEmpty() && !current().isFinishing() && stopped.add(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).pause().stop();
        }
    }

    /** The intent as Android prints it, with its whole data address, which Android's print shortens. */
    private static String whole(Intent intent) {
        // The shortened data text in Android's print is replaced with getDataString, so the output
        // and error messages show the exact address.
        return intent.getData() == null ? intent.toString()
                : intent.toString().replace("dat=" + intent.getData().toSafeString(), "dat=" + intent.getDataString());
    }

    /** The launch mode the manifest gives the activity. */
    private static int launchMode(ComponentName component) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // Android can't start a class missing from the manifest either, so the run fails here
            // instead of assuming a launch mode.
            throw new IllegalStateException(e);
        }
    }

    /** Brings each pager's scroll that the code started (setCurrentItem) to its end, as the frames drawn meanwhile would; true if one was under way. */
    private static boolean endScrolls(View view) {
        boolean ended = false;
        // the support library's pager, or the framework's own (a date picker's months)
        if ((view instanceof ViewPager || view instanceof com.android.internal.widget.ViewPager)
                && (Integer) ReflectionHelpers.getField(view, "mScrollState") == ViewPager.SCROLL_STATE_SETTLING) {
            // A pager that is still settling jumps to the end of its scroll at once, because
            // frames only come when settle allows them.
            ReflectionHelpers.callInstanceMethod(view, "completeScroll", from(boolean.class, true));
            // with its end (idle, the pages around filled in), which the next frame would run
            ReflectionHelpers.<Runnable>getField(view, "mEndScrollRunnable").run();
            ended = true;
        }
        // Every descendant is checked, so pagers nested inside pages are ended too; the result is
        // true if any one of them was settling.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ended |= endScrolls(((ViewGroup) view).getChildAt(i));
        }
        return ended;
    }

    /** The app's class of this name. */
    private static <T> Class<? extends T> classOf(String name, Class<T> type) {
        try {
            // asSubclass throws ClassCastException when the named class isn't of the wanted type,
            // and an unknown name fails the run.
            return Class.forName(name).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the started service as Android would: made once, then each start handed to it. */
    private static void startService(Intent intent) {
        Application application = RuntimeEnvironment.getApplication();
        ResolveInfo answers = intent.getComponent() == null ? application.getPackageManager().resolveService(intent, 0) : null;
        // An explicit component names the class, and an implicit intent takes the service that
        // answers it; when there is neither, the start is only printed.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : answers != null ? answers.serviceInfo.name : null;
        if (name == null) {
            offScreen.append("  -- another app's service started: ").append(whole(intent)).append('\n');
            return;
        }
        ServiceController<? extends Service> service = services.get(name);
        // Only the first start creates the service, so onCreate runs once per instance, as it does
        // on Android.
        if (service == null) {
            service = Robolectric.buildService(classOf(name, Service.class), intent).create();
            services.put(name, service);
        }
        offScreen.append("  -- service started: ").append(intent).append('\n');
        // Each start gets the next id, counted across all services; the third start in a run gets
        // 3, for example. The flags are always 0.
        service.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** Opens the app's screen as Android would from outside the app: open:CLASS@DATA?KEY=VALUE&... (@DATA: the intent's data address, optional) */
    public static void open(String screen) {
        // The part before the first ? names the screen and its data. For example,
        // .Detail@x?id=(int)7&t=hi gives the class .Detail in the app's package, data x, an int
        // extra id of 7 and a string extra t of hi.
        String name = screen.contains("?") ? screen.substring(0, screen.indexOf('?')) : screen;
        // The data runs from the first @ up to that ?, so an address with a ? of its own can't be
        // given here.
        String data = name.contains("@") ? name.substring(name.indexOf('@') + 1) : null;
        name = data != null ? name.substring(0, name.indexOf('@')) : name;
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(application, name.startsWith(".") ? application.getPackageName() + name : name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(data != null ? Uri.parse(data) : null);
        for (String extra : screen.contains("?") ? screen.substring(screen.indexOf('?') + 1).split("&") : new String[0]) {
            // Each extra must contain an =; only the first = splits, so a value may contain more
            // of them.
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (value.startsWith("(int)")) {
                intent.putExtra(key, Integer.parseInt(value.substring(5)));
            } else if (value.startsWith("(long)")) {
                intent.putExtra(key, Long.parseLong(value.substring(6)));
            } else if (value.startsWith("(boolean)")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(9)));
            } else {
                intent.putExtra(key, value);
            }
        }
        // The start is only recorded here; follow opens it during the settle that ends the step.
        application.startActivity(intent);
    }

    /** Takes one step of start.steps, then lets the app run. */
    public static void step(String step) throws Exception {
        // Only the first : and the first = split, so type:note=a=b types a=b into note; a step
        // without a : is a bare verb such as back.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        // a step turns the screen on (the power key also does no more), a finger puts the phone in touch mode
        boolean woke = asleep;
        // woke remembers that the screen was off, so a power step right afterwards only turns the
        // screen back on.
        if (asleep) {
            asleep = false;
            shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).turnScreenOn(true);
        }
        // Steps made with a finger put the windows in touch mode; the back and power keys, a wait
        // and a push do not.
        if (!Arrays.asList("back", "power", "wait", "push").contains(verb)) {
            touchMode();
        }
        // what the app's main thread has due runs before the finger lands (a dialog closing after its button's click)
        draw();
        if ("tap".equals(verb) || "long".equals(verb)) {
            // Both go through tap, which walks up to the view that takes the gesture.
            tap(find(id), "long".equals(verb));
        } else if ("hold".equals(verb)) {
            View view = find(id);
            long down = SystemClock.uptimeMillis();
            // The touch goes straight to the view, at (1, 1) in its own coordinates, rather than
            // through its window, so views lying over it don't take it.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // The virtual clock runs on for the given seconds while the finger is down, so timers
            // started by the press fire and the lift comes that much later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(value)));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        } else if ("type".equals(verb)) {
            EditText field = (EditText) find(id);
            // Focus comes before the text, so focus listeners and text watchers run in the order a
            // user's typing would cause.
            field.requestFocus();
            field.setText(value);
        } else if ("sms".equals(verb)) {
            ((EditText) find(id)).setText(ApiServer.start().lastVerifyCode("86", value));
        } else if ("ime".equals(verb)) {
            TextView field = (TextView) find(id);
            // Only the action bits of the field's imeOptions count; when no action is set, DONE is
            // sent.
            int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        } else if ("turn".equals(verb)) {
            // a finger turns the wheel that holds the view to the value it shows, and the wheel tells its listener
            View view = find(id);
            // Climbs to the wheel that holds the view, or stops at once if the view is the wheel;
            // a view in no wheel ends in a failed cast at the root.
            while (!(view instanceof NumberPicker)) {
                view = (View) view.getParent();
            }
            NumberPicker wheel = (NumberPicker) view;
            int old = wheel.getValue();
            // With displayed names, the value is min plus the name's index, so min 1 and names Jan
            // to Dec make Mar 3. An unknown name gives min - 1, which the check below rejects.
            int turned = wheel.getDisplayedValues() == null ? Integer.parseInt(value) : wheel.getMinValue() + Arrays.asList(wheel.getDisplayedValues()).indexOf(value);
            if (turned < wheel.getMinValue()) {
                throw new IllegalArgumentException("no " + value + " on the wheel " + id);
            }
            wheel.setValue(turned);
            // setValue doesn't notify the listener, so it is called by hand, and only when the
            // value really changed.
            if (wheel.getValue() != old && shadowOf(wheel).getOnValueChangeListener() != null) {
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
            }
        } else if ("swipe".equals(verb)) {
            // a finger flicked across the view, from right to left (a pager's next page), or =right
            View view = find(id);
            // The finger runs between the 10% and 90% marks at mid height: on a 1080 px pager, the
            // next page is reached from x 972 to x 108.
            int left = view.getWidth() / 10;
            int right = view.getWidth() - left;
            boolean toRight = "right".equals(value);
            touch(view, toRight ? left : right, view.getHeight() / 2, toRight ? right : left, view.getHeight() / 2, true);
        } else if ("scroll".equals(verb) || "pull".equals(verb)) {
            // Both end in drag; pull reverses the direction and then finishes the release
            // animations.
            drag(find(id), "pull".equals(verb));
        } else if ("menu".equals(verb)) {
            // The id may also be a plain number, for menu items whose id the code gave.
            shadowOf(current()).clickMenuItem(id(id));
        } else if ("pick".equals(verb)) {
            pick(new File(arg));
        } else if ("open".equals(verb)) {
            open(arg);
        } else if ("icon".equals(verb)) {
            // the app's icon on the phone's home screen: the launcher's intent
            Application application = RuntimeEnvironment.getApplication();
            // The launch intent carries the launcher category, so with a task running, open only
            // brings that task back to the front.
            application.startActivity(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
        } else if ("power".equals(verb) && !woke) {
            // the power key turns the screen off: the screen on top stops, and the app hears it
            asleep = true;
            // The PowerManager shadow reports the screen off before the top screen stops, so code
            // that checks the screen while stopping sees it off.
            shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
            coverTop();
        } else if ("code".equals(verb)) {
            // the picture code on screen: the last one the server drew
            List<Map<String, Object>> codes = ApiServer.start().find("captcha");
            ((EditText) find(id)).setText((String) codes.get(codes.size() - 1).get("code"));
        } else if ("photo".equals(verb)) {
            // The photo is copied under its own name into the public DCIM folder and added last,
            // so the media store lists it first.
            File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), new File(arg).getName());
            photo.getParentFile().mkdirs();
            Files.copy(new File(arg).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            photos.add(photo);
        } else if ("push".equals(verb)) {
            // the push service hands the app's receiver a pass-through message, as Getui does
            Application application = RuntimeEnvironment.getApplication();
            // The step's JSON travels as UTF-8 bytes in the payload extra of a broadcast sent to
            // the app's receiver, named by class.
            application.sendBroadcast(new Intent().setClassName(application, application.getPackageName() + ".receiver.PushMessageReceiver")
                    .putExtra("action", 10001).putExtra("payload", arg.getBytes(StandardCharsets.UTF_8)));
        } else if ("notification".equals(verb)) {
            // a tap on the Nth notification sends its intent, and takes it off if it says so
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // N counts from 1 in the order of the active notifications, which are the same numbers
            // print gives them.
            StatusBarNotification posted = manager.getActiveNotifications()[Integer.parseInt(arg) - 1];
            posted.getNotification().contentIntent.send();
            // An auto-cancel notification is removed by its tag and id once its intent has been
            // sent.
            if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(posted.getTag(), posted.getId());
            }
        } else if ("back".equals(verb)) {
            back();
        } else if (!"wait".equals(verb) && !"power".equals(verb)) {
            // A misspelt verb fails the run instead of doing nothing.
            throw new IllegalArgumentException("unknown step " + step);
        }
        // waiting, the phone's time runs on as far as 10 s
        settle(null, "wait".equals(verb) ? 10000 : 3000);
    }

    /** A finger on the screen puts the phone in touch mode, which its windows are told: no row or button keeps the selection. */
    private static void touchMode() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        // Every window now shown is told, not only the top one, so none of them keeps a
        // highlighted row or button.
        for (ViewRootImpl window : roots()) {
            window.touchModeChanged(true);
        }
    }

    /** The gallery or camera answers the app's pick with this image, as the phone's would. */
    private static void pick(File image) throws IOException {
        if (pick == null) {
            throw new IllegalStateException("no gallery or camera waits for a pick");
        }
        // The wait is cleared first, so a second pick step without a new request fails.
        Request asked = pick;
        pick = null;
        away = null;
        // EXTRA_OUTPUT means a capture that writes to a given path; the gallery's pick carries no
        // such extra.
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // the camera writes its photo where it was asked to and answers with no data
            Files.copy(image.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // In either case the image joins the photos, so a later gallery query lists it.
        photos.add(output != null ? new File(output.getPath()) : image);
        // The result goes straight to the caller's shadow without waiting for follow; a gallery
        // answer's data is a file Uri of the chosen image.
        shadowOf(asked.caller).receiveResult(asked.intent, Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(image)));
    }

    /**
     * Taps or long-presses the view as a finger would: the view itself if it takes it, else its
     * list row, else the nearest view around it that takes it (a spinner opens its list); a
     * disabled view or row takes the tap and does nothing; a tap on a pager lands on its shown page.
     * A tap lands on what lies on top at the view's middle: a view over it that takes touches takes it.
     */
    private static void tap(View view, boolean longPress) {
        // find leaves day set when the text named a calendar day, and it is used only once: a tap
        // goes to that day's spot, while a long press just drops it.
        Rect spot = day;
        day = null;
        if (spot != null && !longPress) {
            touch(view, spot.centerX(), spot.centerY(), spot.centerX(), spot.centerY(), false);
            return;
        }
        Rect seen = new Rect();
        // A plain tap first asks what lies on top at the visible middle of the view; a long press
        // always acts on the view's own chain.
        View top = !longPress && view.getGlobalVisibleRect(seen) ? under(view.getRootView(), seen.centerX(), seen.centerY()) : null;
        // When that taker is neither the view, inside it nor around it, the touch goes through the
        // window so that the overlying view gets it.
        if (top != null && !holds(top, view) && !holds(view, top)) {
            touch(view.getRootView(), seen.centerX(), seen.centerY(), seen.centerX(), seen.centerY(), false);
            return;
        }
        // A pager itself is touched at its middle, so the content of its shown page takes the tap.
        if (view instanceof ViewPager && !longPress) {
            touch(view, view.getWidth() / 2, view.getHeight() / 2, view.getWidth() / 2, view.getHeight() / 2, false);
            return;
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // The first view from this one upwards that takes the gesture gets it; a Spinner
            // counts even without a listener, so its list opens.
            if (longPress ? v.isLongClickable() : v.hasOnClickListeners() || v.isClickable() || v instanceof Spinner) {
                // A disabled taker swallows the tap, so no view further up receives it.
                if (!v.isEnabled()) {
                    return;
                }
                if (longPress) {
                    v.performLongClick();
                } else {
                    v.performClick();
                }
                return;
            }
            // a picker's (Spinner's) shown item is no list row: the finger taps the picker
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof Spinner)) {
                // Reached only while v takes no taps: its list clicks the row by position and id,
                // which calls the list's item listener.
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                // A disabled list, or a row that its ListAdapter reports as disabled, swallows the
                // gesture, so no ancestor receives it.
                if (!list.isEnabled() || list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(position)) {
                    return;
                } else if (!longPress) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else if (list.getOnItemLongClickListener() != null) {
                    // A long press on a list without an item long-click listener does nothing, and
                    // no ancestor receives it.
                    list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                }
                return;
            }
        }
        // nothing around it takes taps, yet a finger on it touches it (a calendar's month, whose days are drawn)
        if (longPress) {
            // A long press on a view that nothing around it takes falls back to a plain click on
            // the view.
            view.performClick();
        } else {
            touch(view, view.getWidth() / 2, view.getHeight() / 2, view.getWidth() / 2, view.getHeight() / 2, false);
        }
    }

    /** The view that a finger at (x, y) of the window lands on: the one on top there that takes touches, or null. */
    private static View under(View view, int x, int y) {
        Rect seen = new Rect();
        // An invisible view, or one whose visible rectangle misses the point, can't be landed on,
        // and neither can any of its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(seen) || !seen.contains(x, y)) {
            return null;
        }
        List<View> children = new ArrayList<View>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(0, ((ViewGroup) view).getChildAt(i));
        }
        // the last child lies on top, unless another is raised higher
        Collections.sort(children, (a, b) -> Float.compare(b.getZ(), a.getZ()));
        // The children were reversed so the last added comes first, and the sort is stable, so a
        // higher z moves a child forward without reordering children of equal z.
        for (View child : children) {
            View taker = under(child, x, y);
            if (taker != null) {
                return taker;
            }
        }
        // ListenerInfo is private and created lazily when a listener is set, so null means there
        // is no touch listener.
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        // A view takes the finger when it is clickable or long-clickable, or when it is enabled
        // and has a touch listener; otherwise the point falls to its parent.
        return view.isClickable() || view.isLongClickable()
                || view.isEnabled() && listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null ? view : null;
    }

    /** Whether the view is the other or lies within it. */
    private static boolean holds(View other, View view) {
        // Walks up from view, so holds(v, v) is true.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == other) {
                return true;
            }
        }
        return false;
    }

    /** An id name's value: the app's, the framework's as android:id/NAME, or a number the code gave a view. */
    private static int id(String name) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // A name made only of digits is the id itself. "android:id/" is 11 characters, so
        // android:id/button1 looks up button1 in the framework's package.
        return name.matches("\\d+") ? Integer.parseInt(name) : name.startsWith("android:id/") ? res.getIdentifier(name.substring(11), "id", "android")
                : res.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * The shown view with this id name, or showing this text ("TEXT"; ID#N, "TEXT"#N: the Nth;
     * ID[N]: the Nth shown row or cell of the list, grid or recycler ID), in the window on top that
     * shows it; a dialog or focusable popup takes the finger, so the windows below it are not looked in.
     */
    private static View find(String idName) {
        // ID[N] first finds ID, then counts only those of its children now on screen, so N is
        // 1-based among the shown rows, not an adapter position.
        if (idName.endsWith("]")) {
            ViewGroup list = (ViewGroup) find(idName.substring(0, idName.lastIndexOf('[')));
            List<View> rows = new ArrayList<View>();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (onScreen(list.getChildAt(i))) {
                    rows.add(list.getChildAt(i));
                }
            }
            int row = Integer.parseInt(idName.substring(idName.lastIndexOf('[') + 1, idName.length() - 1));
            // For example, asking for [5] while 4 rows show fails with that count in the message.
            if (rows.size() < row) {
                throw new IllegalArgumentException("no row " + idName + " on screen: " + rows.size() + " show");
            }
            return rows.get(row - 1);
        }
        // The number after the last # picks the Nth match, 1-based, with 1 as the default; quotes
        // around the name ask for a text instead of an id.
        int nth = idName.contains("#") ? Integer.parseInt(idName.substring(idName.lastIndexOf('#') + 1)) : 1;
        String name = idName.contains("#") ? idName.substring(0, idName.lastIndexOf('#')) : idName;
        String text = name.startsWith("\"") ? name.substring(1, name.length() - 1) : null;
        // A text search uses NO_ID, so id() is never asked to resolve a quoted string.
        int id = text != null ? View.NO_ID : id(name);
        // No view is searched for while another app or the home screen shows; the message names
        // the step that returns to the app.
        if (away != null) {
            throw new IllegalArgumentException("no view " + idName + ": another app's screen shows, back returns to the app");
        } else if (home) {
            throw new IllegalArgumentException("no view " + idName + ": the phone's home screen shows, icon returns to the app");
        }
        List<View> windows = windows();
        // Windows are searched top first. A focusable dialog or popup that lacks the view ends the
        // search with an error, because it takes every touch.
        for (View window : windows) {
            List<View> found = new ArrayList<View>();
            shown(window, id, text, found);
            if (found.size() >= nth) {
                // day is set only when the match is a calendar month asked for by a day number,
                // for tap to use; any other match clears it.
                day = text == null ? null : dayOf(found.get(nth - 1), text);
                return found.get(nth - 1);
            } else if (focusable(window) && window != windows.get(windows.size() - 1)) {
                throw new IllegalArgumentException("no view " + idName + " on the " + kind(window) + " on top, which takes the finger");
            }
        }
        // This is only for the message: a view with the id that exists but isn't on screen is
        // described with its place and size, which tells off-screen apart from hidden.
        View unseen = text == null ? current().findViewById(id) : null;
        int[] at = new int[2];
        if (unseen != null) {
            unseen.getLocationInWindow(at);
        }
        throw new IllegalArgumentException("no view " + idName + " on screen" + (unseen == null ? ""
                : " (one is at " + at[0] + "," + at[1] + ", " + unseen.getWidth() + "x" + unseen.getHeight() + " px, in a window of "
                + unseen.getRootView().getWidth() + "x" + unseen.getRootView().getHeight() + (unseen.isShown() ? ")" : ", hidden)")));
    }

    /** The windows on screen, top first: the dialogs and popups of the activity on screen, the last opened on top, then the activity's. */
    private static List<View> windows() {
        List<View> windows = new ArrayList<View>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // The activity's own base window is added last instead, and windows belonging to
            // another activity's context are left out.
            if (window.isShown() && ((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && ofCurrent(window.getContext())) {
                // Inserting at the front reverses the global order, so the window added last comes
                // first.
                windows.add(0, window);
            }
        }
        windows.add(current().getWindow().getDecorView());
        return windows;
    }

    /** A dialog's window or a popup's (which the app adds beside the activity's). */
    private static String kind(View window) {
        // A Dialog's window has TYPE_APPLICATION; any other type, such as a PopupWindow's panel,
        // prints as popup.
        return ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog" : "popup";
    }

    /** Whether the window takes keys and every touch, also those beside it (a dialog, a focusable popup, the activity). */
    private static boolean focusable(View window) {
        // Without FLAG_NOT_FOCUSABLE the window takes keys and also touches outside itself, which
        // is why find stops at it and back picks it.
        return (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    /**
     * Whether the context is of the activity on screen (or of a tab in it): a covered activity's
     * dialog or popup doesn't show.
     */
    private static boolean ofCurrent(Context context) {
        // ContextWrappers, such as a themed context, are unwrapped until an Activity or the base
        // context is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A non-activity context, such as the application's, always counts; a tab's activity
        // counts through its parent.
        return !(context instanceof Activity) || context == current() || ((Activity) context).getParent() == current();
    }

    /**
     * Shown with a size (more than 1 px each way; a text, of which Robolectric measures a character
     * as 1 px, or a view around one, at least 1 px), not see-through (alpha 0), and within what its parents and its window show,
     * not laid out beside it (as the other pages of a pager are) or below it (as a scroll view's
     * rows past its end).
     */
    private static boolean onScreen(View view) {
        View window = view.getRootView();
        // A text view smaller than 2 px in either direction only needs more than 0 px, so a
        // one-character label measured at 1 px wide still counts.
        int least = (view.getWidth() <= 1 || view.getHeight() <= 1) && showsText(view) ? 0 : 1;
        // Before its window is laid out (width 0), size and clipping aren't checked, so visibility
        // and alpha alone decide.
        return view.isShown() && view.getAlpha() > 0 && (window.getWidth() == 0 || view.getWidth() > least && view.getHeight() > least && view.getGlobalVisibleRect(new Rect()));
    }

    /** Whether the view is a text with a character or more, or holds one (so its size may come from the text alone). */
    private static boolean showsText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).length() > 0;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Where a calendar's month view draws the day of that number (the days are drawn, not views), or null. */
    private static Rect dayOf(View view, String text) {
        Rect bounds = new Rect();
        // Only the framework's private SimpleMonthView qualifies, and only with a 1- or 2-digit
        // number; the method's boolean answer decides whether the filled bounds are returned.
        return "android.widget.SimpleMonthView".equals(view.getClass().getName()) && text.matches("\\d{1,2}")
                && ReflectionHelpers.<Boolean>callInstanceMethod(view, "getBoundsForDay", from(int.class, Integer.parseInt(text)), from(Rect.class, bounds)) ? bounds : null;
    }

    /**
     * Collects, in tree order, every on-screen view at or below view that has the id, or whose
     * text (or hint, when the text is empty) equals the text, or a month that draws that day. An
     * off-screen view hides its whole subtree.
     */
    private static void shown(View view, int id, String text, List<View> found) {
        if (!onScreen(view)) {
            return;
        }
        // contentEquals needs the whole text: a button showing OK matches "OK" but not "O".
        if (text == null ? view.getId() == id : dayOf(view, text) != null || view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).length() == 0 && ((TextView) view).getHint() != null && text.contentEquals(((TextView) view).getHint()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /**
     * A finger put down at (x, y) of the view, moved to (toX, toY) in steps of a tenth of a second,
     * held there, then lifted; or flicked there in a tenth of a second and lifted at once (a fling).
     */
    private static void touch(View view, int x, int y, int toX, int toY, boolean fling) {
        int[] at = new int[2];
        // The coordinates given are in the view's own frame; the events go to the root, so the
        // view's place in the window is added to them.
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // A tap sends no moves; a drag sends 10, each covering a tenth of the way, so from y 1000
        // to 100 the first move lands at 910.
        int steps = x == toX && y == toY ? 0 : 10;
        int pace = fling ? 10 : 100;
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        for (int i = 1; i <= steps; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + pace * i, MotionEvent.ACTION_MOVE,
                    at[0] + x + (toX - x) * i / steps, at[1] + y + (toY - y) * i / steps, 0));
        }
        // Event times run ahead of the looper's clock, which isn't moved here. A tap lasts 50 ms,
        // a drag 10 × 100 ms plus a 1000 ms hold, and a fling 10 × 10 ms.
        long up = down + pace * steps + (fling ? 0 : steps == 0 ? 50 : 1000);
        if (!fling) {
            // The held finger adds a move at the end time in the same spot, so the release has no
            // speed and lists or pagers don't fling.
            window.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_MOVE, at[0] + toX, at[1] + toY, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
    }

    /**
     * Drags a finger over the shown part of the view, or of the list or scroll view that holds it
     * and can move that way, below what lies over its head (an overlaid action bar): up from its
     * foot to its head, so the rows below show (scroll:ID), or down from its head to its foot, so
     * the rows above show, or, at the top, a list is pulled to refresh (pull:ID), the animations
     * of the release running to their end (a SwipeRefreshLayout's calls its refresh listener).
     */
    private static void drag(View view, boolean pull) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // The first view from this one upwards that can move that way is dragged, such as the
            // list that holds a row; if none can, the view itself is dragged.
            if (v.canScrollVertically(pull ? -1 : 1)) {
                view = v;
                break;
            }
        }
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // Later siblings of each ancestor draw over it. One that covers the top edge across the
        // middle, such as an overlaid toolbar, moves the drag's start below itself.
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
                Rect over = new Rect();
                if (parent.getChildAt(i).isShown() && parent.getChildAt(i).getGlobalVisibleRect(over) && over.top <= shown.top
                        && over.bottom > shown.top && over.bottom < shown.bottom && over.left <= shown.centerX() && over.right > shown.centerX()) {
                    shown.top = over.bottom;
                }
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Both ends sit 5 px inside the edges: shown from y 200 to 1800 with the view at y 200
        // gives a head of 5 and a foot of 1595.
        int head = shown.top - at[1] + 5;
        int foot = shown.bottom - at[1] - 5;
        touch(view, view.getWidth() / 2, pull ? head : foot, view.getWidth() / 2, pull ? foot : head, false);
        if (pull) {
            endAnimations(view.getRootView());
        }
    }

    /** Runs the view animations under way to their end, as the frames drawn meanwhile would. */
    private static void endAnimations(View view) {
        Animation animation = view.getAnimation();
        // Infinite animations are left running, since they have no end to jump to.
        if (animation != null && !animation.hasEnded() && animation.getRepeatCount() != Animation.INFINITE) {
            View parent = (View) view.getParent();
            // An animation not yet drawn is first initialized with the sizes of the view and its
            // parent.
            if (!animation.isInitialized()) {
                animation.initialize(view.getWidth(), view.getHeight(), parent.getWidth(), parent.getHeight());
            }
            long now = AnimationUtils.currentAnimationTimeMillis();
            Transformation frame = new Transformation();
            // A transformation at now starts the animation and one at now plus its duration takes
            // it to the end, so its listener sees both the start and the end.
            animation.getTransformation(now, frame);
            ReflectionHelpers.callInstanceMethod(view, "onAnimationStart");
            animation.getTransformation(now + animation.computeDurationHint(), frame);
            // Without fillAfter the view drops the finished animation; its own start and end hooks
            // are then called by reflection, as drawing would call them.
            if (!animation.getFillAfter()) {
                view.clearAnimation();
            }
            ReflectionHelpers.callInstanceMethod(view, "onAnimationEnd");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * The phone's back key: it leaves another app's screen for the app's, does nothing on the phone's
     * home screen, else goes to the app's
     * window on top that takes keys: a popup that takes focus
     * (which closes), a dialog (which is cancelled unless it can't be), or the activity.
     */
    private static void back() {
        if (away != null) {
            // the gallery or camera left without a pick answers that it was cancelled
            if (pick != null) {
                // A pending pick is answered with RESULT_CANCELED at once, and follow then
                // restarts the app's screen.
                shadowOf(pick.caller).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
                pick = null;
            }
            away = null;
            return;
        } else if (home) {
            return;
        }
        View window = null;
        // The first focusable window from the top takes the key; non-focusable popups above it are
        // passed over.
        for (Iterator<View> it = windows().iterator(); window == null || !focusable(window); ) {
            window = it.next();
        }
        long now = SystemClock.uptimeMillis();
        // Down and up at the same moment make a short press, which a dialog treats as cancel and
        // an activity as onBackPressed.
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** What the app started beyond its screens (services, other apps) since the last print. */
    public static String offScreen() {
        // Reads without clearing; only print clears it.
        return offScreen.toString();
    }

    /** Prints the activity on screen, its texts, its dialog and popup, the last toast, and what the app started beyond its screens. */
    public static void print(String after) {
        StringBuilder out = new StringBuilder();
        // The header shows one state, in priority order: home, screen off, no activity, another
        // app, otherwise the activity's simple class name.
        out.append("==== after ").append(after).append(": ").append(home ? "(the phone's home screen)" : asleep ? "(the screen is off)"
                : current() == null ? "(no activity)" : away != null ? "(another app: " + away + ")" : current().getClass().getSimpleName()).append('\n');
        List<View> windows = current() == null || home || asleep || away != null ? Collections.<View>emptyList() : windows();
        // Windows print bottom first: the activity's window, then each dialog or popup under a
        // line naming its kind.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) {
                out.append("  -- ").append(kind(windows.get(i))).append('\n');
            }
            texts(windows.get(i), out);
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.append("  -- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        StatusBarNotification[] posted = ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        for (int i = 0; i < posted.length; i++) {
            // notified holds notification objects by identity, so each posted object prints once,
            // and one reposted as a new object prints again.
            if (notified.add(posted[i].getNotification())) {
                out.append("  -- notification ").append(i + 1).append(": ").append(posted[i].getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))
                        .append(": ").append(posted[i].getNotification().tickerText).append('\n');
            }
        }
        out.append(offScreen);
        offScreen.setLength(0);
        System.out.print(out);
    }

    /**
     * Appends one line for each on-screen text, field or checkable, depth first. An off-screen
     * view drops its whole subtree, and an action bar's menu prints its items instead of its
     * views.
     */
    private static void texts(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod) {
                // a password field shows its dots
                text = ((TextView) view).getTransformationMethod().getTransformation(text, view).toString();
            }
            if (view.getParent() instanceof NumberPicker && ((NumberPicker) view.getParent()).getDisplayedValues() != null) {
                // a wheel shows the name of its value
                NumberPicker wheel = (NumberPicker) view.getParent();
                // Indexed from min, so value 3 with min 1 shows the third name.
                text = wheel.getDisplayedValues()[wheel.getValue() - wheel.getMinValue()];
            }
            // an empty field or row shows its hint
            CharSequence hint = text.length() == 0 ? ((TextView) view).getHint() : null;
            // A field or a checkable prints even when empty, so its id stays visible for type and
            // tap steps; an empty plain text is skipped.
            if (text.length() > 0 || view instanceof EditText || view instanceof Checkable || hint != null && hint.length() > 0) {
                // an id the code set to a small number (0, 1...) is no resource's: the view prints without it
                String name = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : " " + idName(view.getId());
                out.append("  [").append(view.getClass().getSimpleName()).append(name).append("] ")
                        .append(hint != null && hint.length() > 0 ? "(hint) " + hint : text)
                        // a checkbox, radio button or switch shows whether it is ticked
                        .append(view instanceof Checkable ? ((Checkable) view).isChecked() ? " (ticked)" : " (not ticked)" : "").append('\n');
            }
        }
        // Calling dayOf with day 1 tells whether the view is a month calendar.
        if (dayOf(view, "1") != null) {
            // a calendar's month draws its days, which a finger taps by their numbers
            out.append("  [SimpleMonthView] ").append((String) ReflectionHelpers.callInstanceMethod(view, "getMonthYearLabel"))
                    .append(": 1-").append(ReflectionHelpers.<Integer>getField(view, "mDaysInMonth")).append('\n');
        }
        if (view instanceof ActionMenuView) {
            // the action bar's items: those it shows, then those behind its ⋮ (more options) button
            for (MenuItemImpl item : ((ActionMenuView) view).peekMenu().getVisibleItems()) {
                out.append("  [menu ").append(idName(item.getItemId())).append("] ").append(item.getTitle())
                        .append(item.isActionButton() ? "" : " (behind ⋮)").append('\n');
            }
            // The menu's item views aren't walked, so each item prints only once.
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String idName(int id) {
        try {
            // App ids lose their package:id/ prefix while framework ids keep android:id/; these
            // are the two forms find accepts.
            return RuntimeEnvironment.getApplication().getResources().getResourceName(id).replace(
                    RuntimeEnvironment.getApplication().getPackageName() + ":id/", "");
        } catch (RuntimeException e) {
            // getResourceName throws for an id that no resource has; the number then prints
            // instead, which id() also accepts.
            return String.valueOf(id);
        }
    }

    /**
     * On Android the framework's drawables load from the boot class path whatever loader their
     * Resources has; AppCompat's TintResources is made without one, which on Robolectric means the
     * JVM's class loader and its uninstrumented android-all, so a framework ProgressDialog or
     * progress bar fails ("AnimationScaleListDrawable is not a Drawable"). This gives every
     * DrawableInflater the loader of the framework.
     */
    @Implements(DrawableInflater.class)
    public static class ShadowDrawableInflater {
        @RealObject
        DrawableInflater real;

        @Implementation
        protected void __constructor__(Resources res, ClassLoader classLoader) {
            // The real constructor runs, with only the loader swapped for the one that loaded
            // DrawableInflater.
            Shadow.invokeConstructor(DrawableInflater.class, real, from(Resources.class, res),
                    from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
        }
    }

    /**
     * The phone's microphone: a recording is silence, written on stop to the recorder's file as
     * AMR-NB (its magic, then a "no data" frame for each 20 ms recorded).
     */
    @Implements(MediaRecorder.class)
    public static class ShadowMicrophone extends ShadowMediaRecorder {
        /**
         * Virtual uptime at start, so a hold step's clock jump sets the recording's length.
         */
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // One byte per 20 ms, so a 3 s hold gives 6 + 150 = 156 bytes, which the player set up
            // in launch reports as 3000 ms.
            byte[] amr = new byte[6 + (int) ((SystemClock.uptimeMillis() - started) / 20)];
            System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, amr, 0, 6);
            Arrays.fill(amr, 6, amr.length, (byte) 0x7C);
            try {
                // Written to the path the app gave the recorder, replacing any file already there.
                Files.write(new File(getOutputPath()).toPath(), amr);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
    /**
     * The phone's media store, which Robolectric lacks: a file scanned before the camera is asked
     * to write it (as Android does for an app of the app's target) keeps its own address.
     */
    @Implements(MediaStore.class)
    public static class ShadowMediaScanner extends ShadowMediaStore {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            // Returns the file's own Uri and records nothing in the store.
            return Uri.fromFile(file);
        }
    }

    /**
     * The phone's media store: it answers the gallery's queries of its photos' images, newest
     * first, of all albums or of one (bucket_id=?), an album being the photo's folder.
     */
    public static class PhoneMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(projection);
            // The newest photos are added last, so walking the list backwards gives them first.
            for (int i = photos.size() - 1; i >= 0; i--) {
                File photo = photos.get(i);
                // The album id is the hash of the folder's path as text, so all photos in one
                // folder share it.
                String album = String.valueOf(photo.getParent().hashCode());
                // Any selection is taken as bucket_id=? with its first argument; without a
                // selection, every photo is listed.
                if (selection != null && !album.equals(selectionArgs[0])) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // DATA gets the path, BUCKET_ID the album id, and any other column the
                    // folder's name.
                    row[c] = MediaStore.Images.Media.DATA.equals(projection[c]) ? photo.getPath()
                            : MediaStore.Images.Media.BUCKET_ID.equals(projection[c]) ? album : photo.getParentFile().getName();
                }
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The GIF decoder's native library, which the JVM can't load: the JVM's own GIF reader decodes
     * the file, each frame drawn over the one before at its place, and the frames render in turn.
     */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class ShadowGifDecoder {
        /**
         * Per handle, the composed frames and {width, height, next frame}; concurrent maps keep
         * calls from several threads from corrupting them.
         */
        private static final Map<Long, List<int[]>> frames = new ConcurrentHashMap<Long, List<int[]>>();
        private static final Map<Long, int[]> sizes = new ConcurrentHashMap<Long, int[]>();
        private static final AtomicLong handles = new AtomicLong();

        @Implementation
        protected static long openFile(String path, boolean justDecodeMetaData) throws IOException {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
                reader.setInput(in);
                Node screen = reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0");
                // The canvas has the logical screen size, and each frame is drawn over what is
                // already there at its own offset, so every stored frame is a whole picture.
                BufferedImage canvas = new BufferedImage(attribute(screen, "LogicalScreenDescriptor", "logicalScreenWidth"),
                        attribute(screen, "LogicalScreenDescriptor", "logicalScreenHeight"), BufferedImage.TYPE_INT_ARGB);
                List<int[]> decoded = new ArrayList<int[]>();
                for (int i = 0; i < reader.getNumImages(true); i++) {
                    Node frame = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                    canvas.getGraphics().drawImage(reader.read(i), attribute(frame, "ImageDescriptor", "imageLeftPosition"),
                            attribute(frame, "ImageDescriptor", "imageTopPosition"), null);
                    // A copy of the whole canvas as ARGB ints, width × height of them per frame.
                    decoded.add(canvas.getRGB(0, 0, canvas.getWidth(), canvas.getHeight(), null, 0, canvas.getWidth()));
                }
                long handle = handles.incrementAndGet();
                frames.put(handle, decoded);
                sizes.put(handle, new int[]{canvas.getWidth(), canvas.getHeight(), 0});
                return handle;
            } catch (IOException | RuntimeException e) {
                // the library's errors: OPEN_FAILED, NOT_GIF_FILE
                throw ReflectionHelpers.callConstructor(GifIOException.class, from(int.class, new File(path).isFile() ? 103 : 101));
            } finally {
                // The reader is disposed on every path, the error path included.
                reader.dispose();
            }
        }

        private static int attribute(Node tree, String element, String name) {
            for (Node node = tree.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (element.equals(node.getNodeName())) {
                    return Integer.parseInt(node.getAttributes().getNamedItem(name).getNodeValue());
                }
            }
            // A missing element gives 0, so a frame without a descriptor is drawn at the origin.
            return 0;
        }

        /** Draws the next frame into the bitmap; the time to the one after, or -1 if it stands still. */
        @Implementation
        protected static long renderFrame(long handle, Bitmap bitmap) {
            int[] size = sizes.get(handle);
            List<int[]> decoded = frames.get(handle);
            // size[2] is the frame to draw next; it wraps back after the last one, so animations
            // loop.
            bitmap.setPixels(decoded.get(size[2]), 0, size[0], 0, 0, size[0], size[1]);
            size[2] = (size[2] + 1) % decoded.size();
            // Every frame shows for 100 ms, whatever delays the file holds; a single frame returns
            // -1, so nothing more is scheduled.
            return decoded.size() > 1 ? 100 : -1;
        }

        @Implementation
        protected static int getWidth(long handle) {
            return sizes.get(handle)[0];
        }

        @Implementation
        protected static int getHeight(long handle) {
            return sizes.get(handle)[1];
        }

        @Implementation
        protected static int getNumberOfFrames(long handle) {
            return frames.get(handle).size();
        }

        @Implementation
        protected static void free(long handle) {
            frames.remove(handle);
            sizes.remove(handle);
        }
    }

    /** What loads the GIF decoder's native library: the decoder above needs none. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader")
    public static class ShadowGifLibraryLoader {
        @Implementation
        protected static void loadLibrary(Context context, String library) {
        }
    }

    /**
     * Fresco's native memory (its "memchunk" library), which the JVM can't load: each chunk is a
     * byte array; its address keeps the chunk in the high 32 bits and the offset in the low ones.
     */
    @Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk")
    public static class ShadowNativeMemoryChunk {
        private static final Map<Long, byte[]> chunks = new ConcurrentHashMap<Long, byte[]>();
        private static final AtomicLong allocated = new AtomicLong();

        /**
         * Left empty, so loading the class needs no native library.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static long nativeAllocate(int size) {
            // The nth chunk gets n << 32, so the second chunk starts at 8589934592; offsets fill
            // the low 32 bits.
            long address = allocated.incrementAndGet() << 32;
            chunks.put(address, new byte[size]);
            return address;
        }

        @Implementation
        protected static void nativeFree(long address) {
            chunks.remove(address);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
            // The address's low 32 bits are the offset into the chunk.
            System.arraycopy(chunk(address), (int) address, array, offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
            System.arraycopy(array, offset, chunk(address), (int) address, count);
        }

        @Implementation
        protected static void nativeMemcpy(long toPtr, long fromPtr, int count) {
            // Source and target may lie in different chunks; within a single chunk, arraycopy
            // copies overlapping ranges correctly.
            System.arraycopy(chunk(fromPtr), (int) fromPtr, chunk(toPtr), (int) toPtr, count);
        }

        @Implementation
        protected static byte nativeReadByte(long fromPtr) {
            return chunk(fromPtr)[(int) fromPtr];
        }

        private static byte[] chunk(long address) {
            // Masking off the offset finds the chunk, so (2 << 32) + 10 finds the chunk allocated
            // at 2 << 32.
            return chunks.get(address & 0xFFFFFFFF00000000L);
        }
    }

    /**
     * The phone's BitmapFactory decodes into the bitmap it is given to reuse (options.inBitmap), as
     * Fresco's decoder asks; Robolectric's hands back a new one, which that decoder refuses.
     */
    @Implements(BitmapFactory.class)
    public static class ShadowBitmapDecoder extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream stream, Rect padding, BitmapFactory.Options options) {
            Bitmap decoded = ShadowBitmapFactory.decodeStream(stream, padding, options);
            Bitmap given = options == null ? null : options.inBitmap;
            // There is nothing to copy when no bitmap was offered, or when Robolectric already
            // returned the offered one.
            if (decoded == null || given == null || decoded == given) {
                return decoded;
            }
            int width = decoded.getWidth();
            int height = decoded.getHeight();
            int[] pixels = new int[width * height];
            decoded.getPixels(pixels, 0, width, 0, 0, width, height);
            // The offered bitmap takes the decoded size and config and then the pixels, after
            // which the decoded copy is recycled.
            given.reconfigure(width, height, decoded.getConfig());
            given.setPixels(pixels, 0, width, 0, 0, width, height);
            decoded.recycle();
            return given;
        }
    }

    /**
     * The framework's own tabs (TabActivity, TabHost, TabSpec) in place of Robolectric's, which
     * only record them and show nothing; the tabs' activities are launched below.
     */
    @Implements(TabActivity.class)
    public static class ShadowTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class ShadowTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class ShadowTabSpec {
    }

    /**
     * The activities a TabActivity shows in its tabs, which Robolectric's ActivityThread can't
     * launch: each tab's activity is made once, with the TabActivity as its parent.
     */
    @Implements(LocalActivityManager.class)
    public static class ShadowLocalActivityManager {
        @RealObject
        LocalActivityManager real;
        /**
         * Tabs keyed by their tag id, with one map per manager, so each TabActivity keeps its own
         * tabs.
         */
        private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<String, ActivityController<? extends Activity>>();

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            if (!tabs.containsKey(id)) {
                ActivityController<? extends Activity> tab = Robolectric.buildActivity(
                        classOf(intent.getComponent().getClassName(), Activity.class), intent);
                // The parent is read from the manager's private mParent, so the tab's getParent
                // returns the TabActivity, which ofCurrent relies on.
                shadowOf(tab.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
                // Each tab is built once per id through create, start, postCreate and resume;
                // later calls reuse it.
                tabs.put(id, tab.create().start().postCreate(null).resume());
            }
            // The tab's window, whose decor view the TabHost shows as the tab's content.
            return tabs.get(id).get().getWindow();
        }

        /** A tab's activity that finishes hands it to its host, as Activity.finish does to a parent: the host finishes. */
        static void finishHosts() {
            for (ActivityController<? extends Activity> host : stack) {
                if (host.get() instanceof ActivityGroup) {
                    for (ActivityController<? extends Activity> tab : Shadow.<ShadowLocalActivityManager>extract(
                            ((ActivityGroup) host.get()).getLocalActivityManager()).tabs.values()) {
                        // A host that is already finishing isn't told again; finishFromChild
                        // finishes the host unless the host overrides it.
                        if (tab.get().isFinishing() && !host.get().isFinishing()) {
                            host.get().finishFromChild(tab.get());
                        }
                    }
                }
            }
        }
    }
}
