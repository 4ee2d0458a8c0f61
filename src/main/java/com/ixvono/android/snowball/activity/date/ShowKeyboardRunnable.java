/*
 * Deferred runnable that asks LookAroundFragment to show the keyboard for its searchInput.
 */
package com.ixvono.android.snowball.activity.date;

/**
 * Opens the keyboard on the search box once the popup is up.
 */
class ShowKeyboardRunnable implements Runnable {

    final LookAroundFragment fragment;

    ShowKeyboardRunnable(LookAroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showKeyboard(fragment.searchInput);
    }
}
