/*
 * Builds custom ActionBar title views: each title inflates a layout, keeps its root through
 * setCustomView, and BaseTitle.show installs it centered in the action bar. TwoTabTitle switches
 * between two FragmentSwitchListeners, usually FragmentTab instances, recording attach and detach
 * in one transaction per click. RadioGroupTitle and NearbyTitle put radio-button tabs in the title
 * with an indicator view, and they post their first sync with a 500 ms delay rather than running
 * it at once. animateIndicator reads window positions and widths, which are zero until the views
 * have been laid out.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

public class TitleViews {
    /**
     * Both methods only record operations on the given transaction; the caller commits it.
     */
    public interface FragmentSwitchListener {
        void attach(FragmentTransaction transaction);

        void detach(FragmentTransaction transaction);
    }

    /**
     * Holds the content of one tab as a fragment found or added under tag; the field
     * fragmentManager holds the activity whose support FragmentManager is used.
     */
    public static class FragmentTab<T extends Fragment> implements FragmentSwitchListener {
        private final FragmentActivity fragmentManager;
        private final String tag;
        private final Class<T> fragmentClass;
        private final Bundle arguments;
        private Fragment fragment;

        public FragmentTab(final FragmentActivity fragmentManager, final String tag,
                           final Class<T> fragmentClass, final Bundle arguments) {
            this.fragmentManager = fragmentManager;
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
            // Looking the fragment up by tag means that, after the activity is recreated, the
            // fragment the FragmentManager restored is reused instead of a second one being added.
            fragment = this.fragmentManager.getSupportFragmentManager().findFragmentByTag(this.tag);
        }

        @Override
        public void attach(FragmentTransaction transaction) {
            // The first attach creates the fragment by class name with arguments and adds it to
            // R.id.list_layout under tag; later attaches only show it again.
            if (fragment == null) {
                fragment = android.support.v4.app.Fragment.instantiate(fragmentManager, fragmentClass.getName(),
                        arguments);
                transaction.add(R.id.list_layout, fragment, tag);
            } else {
                transaction.show(fragment);
            }
        }

        @Override
        public void detach(FragmentTransaction transaction) {
            // Hiding keeps the fragment and its state; a detach before any attach does nothing.
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * Layout params use wrapped width, full height and center gravity; subclasses must call
     * setCustomView before show, or show installs a null view.
     */
    protected static class BaseTitle {
        Context context;
        android.support.v7.app.ActionBar actionBar;
        ActionBar.LayoutParams layoutParams;
        View titleView;

        public BaseTitle(final Context context, ActionBar actionBar) {
            this.context = context;
            this.actionBar = actionBar;
            layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
            layoutParams.gravity = Gravity.CENTER;
        }

        protected void setCustomView(final View titleView) {
            this.titleView = titleView;
        }

        public void show() {
            this.actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleView, layoutParams);
        }
    }

    public static class NearbyTitle extends BaseTitle {
        private View indicator;
        RadioGroup radioGroup;

        public NearbyTitle(final Context context, ActionBar actionBar) {
            super(context, actionBar);
            View title = View.inflate(context, R.layout.title_nearby, null);
            radioGroup = (RadioGroup) title.findViewById(R.id.rdg_nearby);
            indicator = title.findViewById(R.id.view_dummy);
            // Doubles the indicator width declared in title_nearby at construction time.
            indicator.getLayoutParams().width *= 2;
            super.setCustomView(title);
        }

        public View getIndicator() {
            return indicator;
        }

        /**
         * The listener is registered on the group, and a NearbyCheckRunnable holding this title
         * and the listener is posted 500 ms later to set up the indicator.
         */
        public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
            radioGroup.setOnCheckedChangeListener(listener);
            //init indicator
            radioGroup.postDelayed(new NearbyCheckRunnable(this, listener), 500);
        }
    }

    public static class RadioGroupTitle extends BaseTitle {
        private View container;
        private View indicator;
        /**
         * Indicator x at the end of the last animation, used as the start of the next one.
         */
        private int lastOffset;

        RadioGroup radioGroup;
        RadioGroup.OnCheckedChangeListener checkedListener;
        public RadioGroupTitle(final Context context, ActionBar actionBar) {
            super(context, actionBar);
            container = View.inflate(context, R.layout.title_radio_group_template, null);
            radioGroup = (RadioGroup) container.findViewById(R.id.rdg_template);
            indicator = container.findViewById(R.id.view_dummy);
        }

        /**
         * Measures the checked button's x relative to the group from window coordinates and
         * centers the indicator under it; e.g. group at 100, button at 300 with width 200,
         * indicator width 40 gives 200 + 100 - 20 = 280.
         */
        final void animateIndicator(RadioGroup radioGroup, int checkedId, boolean firstRun) {
            View button = radioGroup.findViewById(checkedId);
            int[] location = new int[2];
            radioGroup.getLocationInWindow(location);
            int groupX = location[0];
            button.getLocationInWindow(location);
            int buttonX = location[0];
            int offset = buttonX - groupX;
            int targetOffset = offset + button.getWidth() / 2 - indicator.getWidth() / 2;
            // Animates the indicator's x from lastOffset to the target over 300 ms.
            com.nineoldandroids.animation.ObjectAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(indicator, "x", new float[]{lastOffset, targetOffset}).setDuration(300L);
            anim.addListener(new DelayedCheckAnimListener(this, firstRun, radioGroup, checkedId));
            anim.start();
            // Updated when the animation starts, so a call made during an animation starts from
            // this target, not from the indicator's current position.
            lastOffset = targetOffset;
        }

        /**
         * Stores the listener and calls it at once with id 0, the id setTabs gives the first
         * button; the listener is not registered on the group here, since setTabs installs a
         * RadioCheckListener holding this title.
         */
        public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener checkedListener) {
            this.checkedListener = checkedListener;
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(radioGroup, 0);
            }
        }

        /**
         * Replaces all buttons; each button's id is its index, and only index 0 starts checked.
         */
        public void setTabs(String[] args) {
            radioGroup.removeAllViews();
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.title_radio_button_template, null);
                    radioButton.setId(i);
                    radioButton.setText(args[i]);
                    radioButton.setChecked(i == 0);
                    radioGroup.addView(radioButton);
                }
                // Multiplies the indicator's current layout width by the length of the first
                // label, e.g. 10 and "Nearby" give 60; each call multiplies the current value
                // again.
                if (args[0].length() > 0) {
                    indicator.getLayoutParams().width *= args[0].length();
                }
            }
            // The custom view is only set here, so show must come after setTabs; the
            // TabSwitchRunnable is posted 500 ms later.
            super.setCustomView(container);
            radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
            radioGroup.postDelayed(new TabSwitchRunnable(this), 500);
        }
    }

    /**
     * Two buttons, each with an underline and a FragmentSwitchListener; selectedTab is the tab
     * that show selects again, and autoSelect is never changed inside this class.
     */
    public static class TwoTabTitle extends BaseTitle implements View.OnClickListener {
        public Button firstButton;
        public Button secondButton;
        View firstUnderline;
        View secondUnderline;

        private int selectedTab = -1;
        private boolean autoSelect = true;
        private FragmentSwitchListener firstListener;
        private FragmentSwitchListener secondListener;
        FragmentActivity fragmentManager;

        public TwoTabTitle(final FragmentActivity activity, android.support.v7.app.ActionBar actionBar) {
            super(activity, actionBar);
            // Overrides the -1 initializer, so the first show selects the first tab.
            selectedTab = 1;
            fragmentManager = activity;

            View title = View.inflate(activity, R.layout.common_title_tab, null);
            firstButton = (Button) title.findViewById(R.id.custom_title_button1);
            secondButton = (Button) title.findViewById(R.id.custom_title_button2);
            firstUnderline = title.findViewById(R.id.custom_title_button1_underline);
            secondUnderline = title.findViewById(R.id.custom_title_button2_underline);

            firstButton.setOnClickListener(this);
            secondButton.setOnClickListener(this);
            super.setCustomView(title);
        }

        public void setFirstTab(int strId, FragmentSwitchListener listener) {
            this.firstButton.setText(strId);
            this.firstListener = listener;
        }

        public void setSecondTab(int strId, FragmentSwitchListener listener) {
            this.secondButton.setText(strId);
            this.secondListener = listener;
        }

        @Override
        public void onClick(View view) {
            // One transaction per click attaches the chosen tab and detaches the other, so only
            // one tab's content is visible.
            FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
            switch (view.getId()) {
                case R.id.custom_title_button1:
                    selectedTab = 1;
                    firstUnderline.setVisibility(View.VISIBLE);
                    secondUnderline.setVisibility(View.INVISIBLE);
                    if (firstListener != null){
                        firstListener.attach(transaction);
                    }
                    if (secondListener != null)
                        secondListener.detach(transaction);
                    break;
                case R.id.custom_title_button2:
                    selectedTab = 2;
                    firstUnderline.setVisibility(View.INVISIBLE);
                    secondUnderline.setVisibility(View.VISIBLE);
                    if (firstListener != null){
                        firstListener.detach(transaction);
                    }
                    if (secondListener != null)
                        secondListener.attach(transaction);
                    break;
                // An unknown view id still commits an empty transaction.
                default:
                    break;
            }
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // the activity has saved its state.
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void show() {
            super.show();
            // Replays a click on the remembered tab so underlines and fragments match it; calling
            // show again re-shows the same tab.
            if (autoSelect){
                switch (this.selectedTab) {
                    case 1:
                        onClick(firstButton);
                        break;
                    case 2:
                        onClick(secondButton);
                        break;
                }
            }
        }
    }

    public static class SingleTextTitle extends BaseTitle {
        /**
         * The TextView inside the inflated layout, separate from BaseTitle.titleView, which holds
         * the layout's root.
         */
        private TextView titleView2;

        public SingleTextTitle(final Context context, ActionBar actionBar) {
            super(context, actionBar);

            View title = View.inflate(context, R.layout.custom_view_title, null);
            titleView2 = (TextView) title.findViewById(R.id.title);
            super.setCustomView(title);
        }

        public void setTitle(int strId){
            titleView2.setText(strId);
        }

        public void setTitle(String str) {
            titleView2.setText(str);
        }

        public void setTitle(String str, int color) {
            titleView2.setTextColor(color);
            titleView2.setText(str);
        }
    }
}
