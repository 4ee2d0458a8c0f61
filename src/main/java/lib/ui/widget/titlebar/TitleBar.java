/*
 * Builds a one-row bar inside a caller's LinearLayout when constructed. The bar has a left button
 * group, a single-line centered title that takes the leftover width, and a right button group, all
 * as tall as the container. addButton makes a Button on demand, tags it with its name, gives the
 * known names a label and applies the params' icon. It adds the button to the left group for LEFT
 * and to the right group for any other position, such as 1 or -1.
 */
package lib.ui.widget.titlebar;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * A title bar built inside the given container: a title between a left and a right group of
 * buttons.
 */
public class TitleBar {

    /** addButton position of the left group; any other value is the right group. */
    public static final int LEFT = 0;

    private final Activity activity;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView titleView;

    /**
     * The container is made horizontal and vertically centered; addView appends, so any children
     * it already held stay ahead of the three parts added here.
     */
    public TitleBar(Activity activity, LinearLayout container) {
        this.activity = activity;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout = new LinearLayout(activity);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        rightLayout = new LinearLayout(activity);
        container.addView(leftLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Width 0 with weight 1 gives the title all the width the two groups leave, so even a long
        // title stays between them on its single line.
        container.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        container.addView(rightLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleResource(int resId) {
        titleView.setText(resId);
    }

    /**
     * Adds a button tagged with name to the left (position 0) or right group.
     */
    public Button addButton(String name, int position, ButtonParams params) {
        Button button = new Button(activity);
        // The name becomes the tag, so a caller can find the button later with findViewWithTag;
        // names other than the three known ones get no text.
        button.setTag(name);
        // the icons are placeholders that tell nothing, so the button says what it does
        switch (name) {
            case "back":
                button.setText(R.string.titlebar_back);
                break;
            case "save":
                button.setText(R.string.title_save);
                break;
            case "more":
                button.setText(R.string.titlebar_more);
                break;
        }
        // An icon of 0 keeps the Button's default background.
        if (params.icon != 0) {
            button.setBackgroundResource(params.icon);
        }
        (position == LEFT ? leftLayout : rightLayout).addView(button, params);
        return button;
    }
}
