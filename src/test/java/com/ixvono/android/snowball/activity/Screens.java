/*
 * Finds views on the current screen by the text they show and acts on them the way a tap would,
 * using Start's current activity and Robolectric's latest dialog. find searches the showing dialog
 * if there is one, otherwise the activity's window. When the text is not found, it scrolls each
 * shown list one position at a time and searches that list again. tap, row and shows are built on
 * find, while showsRow searches only what is laid out now and never scrolls. menu builds the
 * options menu the way the activity would, and menu(int) picks an entry from it.
 */
package com.ixvono.android.snowball.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvono.android.snowball.Start;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What a person does on the screen by what it shows: tap a text, pick a menu entry, as Start has
 * no step for.
 */
final class Screens {

    /**
     * No instances: every helper is static and reads the current screen from Start.
     */
    private Screens() {
    }

    /** Whether the screen (its dialog first) shows this text, scrolling its lists to find it. */
    static boolean shows(String text) throws Exception {
        // find may scroll lists to reach the text, so even this question can leave a list at a new
        // position.
        return find(text) != null;
    }

    /**
     * Taps the shown text as a person would: its list row, or the nearest view holding it that
     * takes taps; scrolls the lists on screen to find it.
     */
    static void tap(String text) throws Exception {
        press(text);
        // The settle lets the work the tap started, such as loading or a new screen, run before
        // the caller checks anything.
        Start.settle(null);
    }

    /** The row of a list on screen that shows this text. */
    static View row(String text) throws Exception {
        // rowOf climbs from the matched text to the list's direct child, so text deep inside a row
        // still yields the whole row.
        View view = rowOf(find(text));
        if (view == null) {
            throw new AssertionError("no row " + text + " on screen " + Start.current());
        }
        return view;
    }

    /** Whether a row of a list on screen shows this text, with the room to be seen whole. */
    static boolean showsRow(String text) {
        // Uses search, not find, so nothing scrolls, and a row that is just off screen counts as
        // not shown.
        View view = rowOf(search(Start.current().getWindow().getDecorView(), text));
        Rect seen = new Rect();
        // The visible part is exactly as tall as the view only when nothing is clipped; a row half
        // cut off by the list's edge gives false.
        return view != null && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** The list row that holds the view, if one does. */
    private static View rowOf(View view) {
        // Climbs parents until the parent is an AdapterView or a RecyclerView, leaving the view on
        // the row itself; if it reaches the root first, the result is null.
        while (view != null && !(view.getParent() instanceof AdapterView || view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * Walks from the matched view up through its parents and acts on the first one that takes a
     * tap. It checks click listeners first, then the item click of an AdapterView row, then plain
     * clickability. If nothing on the way up qualifies, the loop ends without a tap and without an
     * error.
     */
    private static void press(String text) throws Exception {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("no " + text + " on screen " + Start.current());
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            // AdapterView rows usually carry no listener of their own, so the click goes through
            // performItemClick with the row's position and id, which reaches the list's item-click
            // listener.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    /** The options menu the screen on screen offers now, as Android builds it when opened. */
    static Menu menu() {
        // The RoboMenu is filled by onCreateOptionsMenu and then adjusted by onPrepareOptionsMenu,
        // so entries that the prepare step hides show up as not visible.
        Menu menu = new RoboMenu(Start.current());
        Start.current().onCreateOptionsMenu(menu);
        Start.current().onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Opens the options menu and picks the entry, which must be offered. */
    static void menu(int id) throws Exception {
        MenuItem item = menu().findItem(id);
        // A hidden entry is refused just like a missing one, because the screen would not offer
        // it.
        if (item == null || !item.isVisible()) {
            throw new AssertionError("no menu entry " + id + " on " + Start.current());
        }
        Start.current().onOptionsItemSelected(item);
        Start.settle(null);
    }

    /**
     * Searches the shown tree first and scrolls only when that search misses, so text that is
     * already laid out is found without moving any list.
     */
    private static View find(String text) throws Exception {
        // The latest dialog may already be dismissed; the isShowing check falls back to the
        // activity's window in that case.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : Start.current().getWindow().getDecorView();
        View found = search(root, text);
        if (found != null) {
            return found;
        }
        List<View> lists = new ArrayList<View>();
        collectLists(root, lists);
        for (View list : lists) {
            // The count comes from the adapter or the list, so it covers rows that are not laid
            // out yet, and every position is visited once.
            int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AbsListView) list).getCount();
            for (int i = 0; i < count; i++) {
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(i);
                } else {
                    ((AbsListView) list).setSelection(i);
                }
                // The condition holds at once, so this only lets the scroll lay out the new rows
                // before the list is searched again.
                Start.settle(() -> true);
                found = search(list, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals the given
     * one; a text that only contains it does not match.
     */
    private static View search(View view, String text) {
        // A view that is not shown is skipped together with its whole subtree, so text in a hidden
        // tab or panel never matches.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gathers shown AbsListViews and the RecyclerViews that have an adapter, in tree order; find
     * scrolls them in that same order.
     */
    private static void collectLists(View view, List<View> lists) {
        if (!view.isShown()) {
            return;
        }
        // A RecyclerView without an adapter is left out, because find reads the item count from
        // its adapter.
        if (view instanceof AbsListView || view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            lists.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
