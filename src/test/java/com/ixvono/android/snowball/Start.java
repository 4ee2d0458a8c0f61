package com.ixvono.android.snowball;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;

/**
 * The start command: runs the app as Android would, on Robolectric, against the API server
 * stand-in. Robolectric makes SnowballApplication from the manifest; this starts the manifest's
 * launcher activity, lets the main looper and the app's background work run, follows the
 * activities it starts, and prints the screen (the activity and the texts it shows, with their id
 * names) after the start and after each step of the System property start.steps, separated by ";":
 * tap:ID, type:ID=TEXT, sms:ID=PHONE (types the code texted to +86 PHONE), swipe:ID (next page of
 * a pager), back, wait.
 *
 * <pre>mvn test -Dtest=Start -Dstart.steps="tap:btn_login;type:login_email=13800000000"</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Activities started and not yet destroyed; the last one is on screen. */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /** Those of the stack that another activity covers (paused and stopped). */
    private static final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
    private static int toastsShown;

    @Test
    public void start() throws Exception {
        launch();
        print("start");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
                print(step.trim());
            }
        }
    }

    /** Starts the API server and the manifest's launcher activity, then lets it run. */
    public static Activity launch() throws Exception {
        stack.clear();
        stopped.clear();
        toastsShown = 0;
        ApiServer.start();
        // a phone with its location on, which the app may use
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        open(intent);
        settle(null);
        return current();
    }

    /** The activity on screen. */
    public static Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Lets the main looper run (advancing its clock to the next delayed task, at most 3 s of it)
     * and waits for the app's background work, following started activities, until the condition
     * holds or, with no condition, until nothing has happened for a second; at most 20 s.
     */
    public static void settle(Condition until) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        long advanced = 0;
        while (System.currentTimeMillis() < deadline) {
            looper.idle();
            boolean busy = follow();
            if (until != null && until.holds()) {
                return;
            }
            Duration next = looper.getNextScheduledTaskTime();
            long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
            if (!busy && next.toMillis() > 0 && wait > 0 && advanced + wait <= 3000) {
                looper.idleFor(Duration.ofMillis(wait));
                advanced += wait;
                busy = true;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (until == null && System.currentTimeMillis() - quietSince > 1000) {
                return;
            } else {
                Thread.sleep(20);
            }
        }
    }

    /** Starts what the activities on screen (or the application) asked to start; true if any. */
    private static boolean follow() {
        boolean moved = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (next != null) {
                open(next);
                moved = true;
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            open(next);
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                if (!stopped.remove(c)) {
                    c.pause().stop();
                }
                c.destroy();
                moved = true;
            }
        }
        if (!stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).restart().resume();
        }
        return moved;
    }

    private static void open(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        }
        if (!stack.isEmpty() && !current().isFinishing() && !stopped.contains(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).pause().stop();
            stopped.add(stack.get(stack.size() - 1));
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes one step of start.steps, then lets the app run. */
    public static void step(String step) throws InterruptedException {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        if ("tap".equals(verb)) {
            find(id).performClick();
        } else if ("type".equals(verb)) {
            ((EditText) find(id)).setText(value);
        } else if ("sms".equals(verb)) {
            ((EditText) find(id)).setText(ApiServer.start().lastVerifyCode("86", value));
        } else if ("swipe".equals(verb)) {
            ViewPager pager = (ViewPager) find(id);
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        } else if ("back".equals(verb)) {
            current().onBackPressed();
        } else if (!"wait".equals(verb)) {
            throw new IllegalArgumentException("unknown step " + step);
        }
        settle(null);
    }

    /** The shown view with this id name, in a dialog on screen first, then in the activity. */
    private static View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? shown(dialog.getWindow().getDecorView(), id) : null;
        if (found == null) {
            found = shown(current().getWindow().getDecorView(), id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return found;
    }

    /** Shown, and not laid out beside the window (as the other pages of a pager are). */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int width = view.getRootView().getWidth();
        return view.isShown() && (width == 0 || at[0] + view.getWidth() > 0 && at[0] < width);
    }

    private static View shown(View view, int id) {
        if (!onScreen(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the activity on screen, its texts, the dialog on screen and the last toast. */
    public static void print(String after) {
        StringBuilder out = new StringBuilder();
        out.append("==== after ").append(after).append(": ").append(current() == null ? "(no activity)"
                : current().getClass().getSimpleName()).append('\n');
        if (current() != null) {
            texts(current().getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  -- dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.append("  -- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0 || view instanceof EditText) {
                String name = view.getId() == View.NO_ID ? "" : " " + idName(view.getId());
                out.append("  [").append(view.getClass().getSimpleName()).append(name).append("] ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String idName(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
