/*
 * Keeps the old package path usable: it only forwards to the newer TitleBar's constructor, so both
 * classes behave the same.
 */
package lib.ui.titlebar.widget;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The older name of lib.ui.widget.titlebar.TitleBar; its buttons take TitleBarItemParams.
 */
public class TitleBar extends lib.ui.widget.titlebar.TitleBar {

    public TitleBar(Activity activity, LinearLayout container) {
        super(activity, container);
    }
}
