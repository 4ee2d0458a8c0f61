/*
 * Layout parameters a title bar button is added with: sized to its content, centered vertically,
 * plus an icon resource id that TitleBar reads.
 */
package lib.ui.widget.titlebar;

import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Layout of one title bar button: its margins (in pixels) and its icon, drawn as the button's
 * background.
 */
public class ButtonParams extends LinearLayout.LayoutParams {

    /**
     * Package-private so TitleBar can read it; 0 means no icon.
     */
    int icon;

    public ButtonParams() {
        super(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gravity = Gravity.CENTER_VERTICAL;
    }

    public void setIcon(int resId) {
        icon = resId;
    }
}
