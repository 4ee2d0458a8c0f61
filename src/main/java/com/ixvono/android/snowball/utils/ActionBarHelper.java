/*
 * Builds custom action bar views and wires them into a support ActionBar. CustomViewBase holds the
 * inflated view and centered layout params, and each subclass inflates its own layout in its
 * constructor and hands it over through setCustomView, so addToActionBar must come after
 * construction. The tab variant drives fragment switching: a button click opens one
 * FragmentTransaction, passes it to both TabListeners and commits it. SimpleTabListener adds its
 * fragment into R.id.flContent on first selection, then only shows or hides it.
 */
package com.ixvono.android.snowball.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.os.Bundle;

import com.ixvono.android.snowball.R;

public class ActionBarHelper {
	
	/**
	 * Inflates the logo layout with no parent and sets the launcher icon, returning a bare view
	 * with no wrapper object.
	 */
	public static View createCustomViewLogo(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.actionbar_custom_view_logo, null);
		((ImageView) view.findViewById(R.id.ivActionBarLogo)).setImageResource(R.drawable.ic_launcher);
        return view;
	}
	
	/**
	 * Holds the view that addToActionBar installs; subclasses must call setCustomView in their
	 * constructor, or addToActionBar installs a null view.
	 */
	public static class CustomViewBase{
	    View mCustomView;
	    ActionBar mActionBar;
	    LayoutParams mLayoutParams;
	    Context mContext;
	    
	    public CustomViewBase(Context context, ActionBar actionBar){
	        this.mContext = context;
	        this.mActionBar = actionBar;
	        
	        // Width wraps the content and height fills the bar, with the view centered, so a short
	        // title sits in the middle.
	        mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	        mLayoutParams.gravity = Gravity.CENTER;
	    }
	    
	    protected void setCustomView(View customView){
	        this.mCustomView = customView;
	    }
	    
	    public void addToActionBar(){
	        // Custom display is enabled before the view is set, so the view is visible as soon as
	        // it is attached.
	        mActionBar.setDisplayShowCustomEnabled(true);
	        mActionBar.setCustomView(mCustomView, mLayoutParams);
	    }
	}
	
	public static class CustomViewLogo extends CustomViewBase{
	    private ImageView mLogoView;
	    
	    public CustomViewLogo(Context context, ActionBar actionBar){
	        super(context, actionBar);
	        
	        View view = View.inflate(context, R.layout.actionbar_custom_view_logo, null);
	        mLogoView = (ImageView) view.findViewById(R.id.ivActionBarLogo);
	        mLogoView.setImageResource(R.drawable.ic_launcher);
	        setCustomView(view);
	    }
	    
	    public void setLogo(int logoRes){
	        mLogoView.setImageResource(logoRes);
	    }
	}
	
	public static class CustomViewTitle extends CustomViewBase{
        private TextView mTitleView;
        
        public CustomViewTitle(Context context, ActionBar actionBar){
            super(context, actionBar);
            
            View view = View.inflate(context, R.layout.actionbar_custom_view_title, null);
            mTitleView = (TextView) view.findViewById(R.id.ivActionBarTitle);
            setCustomView(view);
        }
        
        public void setTitle(int titleRes){
            mTitleView.setText(titleRes);
        }
        
        public void setTitle(String title){
            mTitleView.setText(title);
        }
    }
	
	public static class CustomViewDropdown extends CustomViewBase{
	    private TextView mTitleView;
	    ImageView mArrow;
	    PopupWindow mPopupWindow;
        
        /**
         * A click anywhere on the inflated view toggles the popup, not only a click on the title
         * text.
         */
        public CustomViewDropdown(Context context, ActionBar actionBar){
            super(context, actionBar);
            final View view = View.inflate(context, R.layout.actionbar_custom_view_dropdown, null);
            mTitleView = (TextView) view.findViewById(R.id.ivActionBarTitle);
            
            mArrow = (ImageView) view.findViewById(R.id.ivArrow);
            
            setCustomView(view);
            
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    onTitleClick(v);
                }
            });
        }
        
        /**
         * Must be called before the first click, because onTitleClick reads mPopupWindow without a
         * null check.
         */
        public void setPopupWindow(PopupWindow window){
            this.mPopupWindow = window;
            // The listener runs on every dismissal, including a touch outside or a second title
            // click, so the arrow always returns to pointing down.
            mPopupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    mArrow.setImageResource(R.drawable.arrow_down);
                }
            });
        }
        
        public void setTitle(int titleRes){
            mTitleView.setText(titleRes);
        }
        
        public void setTitle(String title){
            mTitleView.setText(title);
        }
        
        /**
         * Toggles the popup: when hidden, it flips the arrow up and drops the popup below the
         * clicked view; when showing, it dismisses it and the dismiss listener resets the arrow.
         */
        public void onTitleClick(View v){
            if(!mPopupWindow.isShowing()){
                mArrow.setImageResource(R.drawable.arrow_up);
                mPopupWindow.showAsDropDown(v);
            }else{
                mPopupWindow.dismiss();
            }
        }
    }
	
	public static class CustomViewTab extends CustomViewBase implements View.OnClickListener{
        public Button mTab1;
        public Button mTab2;
        View mTabIndicator1;
        View mTabIndicator2;
        
        private TabListener mTabListener1;
        private TabListener mTabListener2;
        
        FragmentActivity mActivity;
        
        /**
         * Holds 1 or 2 after construction, and addToActionBar uses it to pick which tab to select.
         */
        private int mCurrentTab = -1;
        /**
         * Nothing shown sets this to false, so every addToActionBar call re-runs the click for the
         * current tab.
         */
        private boolean mInitAdd = true;
        
        public CustomViewTab(FragmentActivity activity, ActionBar actionBar){
            super(activity, actionBar);
            // Tab 1 is the default, so the first addToActionBar selects it.
            mCurrentTab = 1;
            this.mActivity = (FragmentActivity) activity;
            View view = View.inflate(activity, R.layout.actionbar_custom_view_tab, null);
            mTab1 = (Button) view.findViewById(R.id.btnTab1);
            mTab2 = (Button) view.findViewById(R.id.btnTab2);
            mTabIndicator1 = view.findViewById(R.id.indicator1);
            mTabIndicator2 = view.findViewById(R.id.indicator2);
            
            mTab1.setOnClickListener(this);
            mTab2.setOnClickListener(this);
            
            setCustomView(view);
        }
        
        /**
         * Set the tab listeners before calling this, because the simulated click only reaches
         * listeners that are already set.
         */
        @Override
        public void addToActionBar(){
            super.addToActionBar();
            if(mInitAdd){
                switch(mCurrentTab){
                case 1:
                    onClick(mTab1);
                    break;
                case 2:
                    onClick(mTab2);
                    break;
                }
            }
        }
        
        /**
         * The setTab methods replace the label and listener of one tab; a null listener leaves
         * that tab's fragments untouched on clicks.
         */
        public void setTab1(int res, TabListener listener){
            mTab1.setText(res);
            this.mTabListener1 = listener;
        }
        
        public void setTab1(String tab, TabListener listener){
            mTab1.setText(tab);
            this.mTabListener1 = listener;
        }
        
        public void setTab2(int res, TabListener listener){
            mTab2.setText(res);
            this.mTabListener2 = listener;
        }
        
        public void setTab2(String tab, TabListener listener){
            mTab2.setText(tab);
            this.mTabListener2 = listener;
        }
        
        /**
         * Both listeners share one transaction: for example, clicking tab 2 sets mCurrentTab to 2,
         * shows only indicator 2, hides tab 1's fragment, then adds or shows tab 2's, and all of
         * it commits at once.
         */
        @Override
        public void onClick(View v){
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            
            switch(v.getId()){
            case R.id.btnTab1:
                mCurrentTab = 1;
                mTabIndicator1.setVisibility(View.VISIBLE);
                mTabIndicator2.setVisibility(View.INVISIBLE);
                
                if(mTabListener1 != null){
                    mTabListener1.onTabSelected(ft);
                }
                if(mTabListener2 != null){
                    mTabListener2.onTabUnselected(ft);
                }
                break;
            case R.id.btnTab2:
                mCurrentTab = 2;
                mTabIndicator1.setVisibility(View.INVISIBLE);
                mTabIndicator2.setVisibility(View.VISIBLE);
                
                if(mTabListener1 != null){
                    mTabListener1.onTabUnselected(ft);
                }
                if(mTabListener2 != null){
                    mTabListener2.onTabSelected(ft);
                }
                break;
            }
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, at the cost of that change possibly being lost on restore.
            ft.commitAllowingStateLoss();
        }
    }
	
	/**
	 * Both callbacks receive the transaction that CustomViewTab commits, so implementations should
	 * only queue operations on it, not commit it.
	 */
	public interface TabListener{
        void onTabSelected(FragmentTransaction ft);
        
        void onTabUnselected(FragmentTransaction ft);
    }
	
	 /**
	  * Hides fragments instead of removing them, so each tab's fragment instance and view state
	  * survive tab switches.
	  */
	 public static class SimpleTabListener<T extends Fragment> implements TabListener{
	        private final FragmentActivity mActivity;
	        private final String mTag;
	        private final Class<T> mClass;
	        private final Bundle mArgs;
	        private Fragment mFragment;
	        
	        public SimpleTabListener(FragmentActivity activity,  String tag, Class<T> clz){
	            this(activity, tag, clz, null);
	        }
	        
	        public SimpleTabListener(FragmentActivity activity, String tag, Class<T> clz, Bundle args){
	            mActivity = activity;
	            mTag = tag;
	            mClass = clz;
	            mArgs = args;
	            
	            // Looking up an existing fragment by tag lets a recreated activity reuse the
	            // restored fragment instead of adding a duplicate.
	            mFragment = (Fragment)mActivity.getSupportFragmentManager().findFragmentByTag(mTag);
	        }
	        
	        @Override
            public void onTabSelected(FragmentTransaction ft) {
	            // The first selection creates the fragment from the class name and arguments and
	            // adds it under mTag; later selections only show it.
	            if(mFragment == null){
	                mFragment = Fragment.instantiate(mActivity, mClass.getName(), mArgs);
	                ft.add(R.id.flContent, mFragment, mTag);
	            }else{
	                ft.show(mFragment);
	            }
            }

            @Override
            public void onTabUnselected(FragmentTransaction ft) {
                // Before the first selection there is no fragment, so there is nothing to hide.
                if(mFragment != null){
                    ft.hide(mFragment);
                }
            }
	    }
}
