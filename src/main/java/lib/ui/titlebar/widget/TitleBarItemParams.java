/*
 * Old-package button params; setImageResource only stores the icon through setIcon.
 */
package lib.ui.titlebar.widget;

import lib.ui.widget.titlebar.ButtonParams;

/**
 * The older name of ButtonParams.
 */
public class TitleBarItemParams extends ButtonParams {

    public void setImageResource(int resId) {
        setIcon(resId);
    }
}
