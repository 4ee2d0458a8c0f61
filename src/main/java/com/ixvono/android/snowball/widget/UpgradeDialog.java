/*
 * Builds a modal dialog in one of two layouts, picked by the style number passed to the
 * constructor. Style 0 gives a message-only progress layout, and style 1 gives a layout with a
 * title, a message and three buttons whose clicks go to listener fields. Any other number sets no
 * content view and leaves every view field null. Setters check their view for null, so calls that
 * do not fit the chosen layout do nothing. Clicking a button only calls its listener and never
 * dismisses the dialog by itself.
 */
package com.ixvono.android.snowball.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;

/**
 * 升级对话框，支持进度和 holo 两种样式
 * 
 */
public class UpgradeDialog extends Dialog {
    
    private TextView titleView;
    private TextView messageView;

	private Button positiveButton;
    private Button neutralButton;
    private Button negativeButton;

	private ImageView neutralDivider;
    private ImageView negativeDivider;
    
	/**
	 * Root of whichever layout was inflated, or null for a style other than 0 or 1.
	 */
	public LinearLayout contentLayout;
	
	private BackKeyListener backListener;
    
    PositiveListener positiveListener;
    NeutralListener  neutralListener;
    NegativeListener negativeListener;

    public UpgradeDialog(Context context, int style) {
        super(context, R.style.Baidu_Upgrade_Dialog);
        this.setCanceledOnTouchOutside(false);
        // The content view is chosen only here, so the layout cannot change after construction.
        initView(style);
    }
    
    /**
     * The progress layout has no title or buttons, so those fields stay null and the title and
     * button setters do nothing.
     */
    private void initProgressingView(){
        setContentView(R.layout.baidu_upgrade_dialog_progressing);
        contentLayout = (LinearLayout) findViewById(R.id.beauty_dialog_progressing_layout);
        messageView   = (TextView) findViewById(R.id.beauty_dialog_progressing_text);
    }
    
    private void initHoloView(){
        setContentView(R.layout.baidu_upgrade_dialog_holo);
        contentLayout     = (LinearLayout) findViewById(R.id.beauty_dialog_holo_layout);
        titleView         = (TextView) findViewById(R.id.beauty_dialog_holo_title_text);
        messageView       = (TextView) findViewById(R.id.beauty_dialog_holo_message_text);
        
        //按钮
        positiveButton    = (Button) findViewById(R.id.dialog_positive_button);
        neutralButton     = (Button) findViewById(R.id.dialog_neutral_button);
        negativeButton    = (Button) findViewById(R.id.dialog_negative_button);
  
        //竖线
        negativeDivider   = (ImageView) findViewById(R.id.dialog_negative_divider);
        neutralDivider    = (ImageView) findViewById(R.id.dialog_neutral_divider);
        
        //事件
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Listeners are read at click time, so one set after construction still takes
                // effect. A null listener makes the click do nothing.
                if(null != positiveListener){
                        positiveListener.onPositiveClick();
                }
               
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if(null != neutralListener){
                    neutralListener.onNeutralClick();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if(null != negativeListener){
                    negativeListener.onNegativeClick();
                }
            }
        });
    }
    
    private void initView(int style){
        switch(style){
            case 0: // 进度样式
                initProgressingView();
                break;
            case 1: // holo 样式
                initHoloView();
                break;
        }
    }

	/**
	 * Both overloads write only to messageView, which exists in both layouts. With an unknown
	 * style they do nothing.
	 */
	public void setMessage(int resId) {
		if (messageView != null) {
			messageView.setText(resId);
		}
	}
	
	public void setMessage(String msg) {
		if (messageView != null) {
			messageView.setText(msg);
		}
	}
	
	/**
	 * Shows the button and its divider, sets the label and stores the listener. Nothing happens in
	 * a layout without a negative button.
	 */
	public void setNegativeButton(String text, NegativeListener listener){
	    if(null != negativeButton){
	    	negativeButton.setVisibility(View.VISIBLE);
	        negativeButton.setText(text);
	        if(null != negativeDivider){
	            negativeDivider.setVisibility(View.VISIBLE);
	        }
	        this.negativeListener = listener;
	    }
	}
	
	/**
	 * Unlike setNegativeButton, this leaves the button's visibility as it is.
	 */
	public void setPositiveButton(String text, PositiveListener listener){
        if(null != positiveButton){
            positiveButton.setText(text);
            this.positiveListener = listener;
        }
    }
	
    /*
	 * 监听按键
	 */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:break;
            case KeyEvent.ACTION_MULTIPLE:break;
            case KeyEvent.ACTION_UP:break;
            case KeyEvent.KEYCODE_BACK:
                if(null != backListener){
                    backListener.onBackKey();
                }else {
                    this.dismiss();
                }
            break;
    
        }
        
        // Whatever the switch does, the key is then passed on to Dialog.onKeyDown, so the
        // platform's default handling still runs.
        return super.onKeyDown(keyCode, event);
    }
	
	/*
	 * 设置标题
	 */
	@Override
	public void setTitle(int resId){
		 // Writes into the layout's title text instead of calling Dialog.setTitle, so the window
		 // title stays unset. In the progress layout this does nothing.
		 if(null != titleView){
			 titleView.setText(resId);
		 }
	}
	
	public interface PositiveListener {
		public void onPositiveClick();
	}

	public interface NeutralListener {
		public void onNeutralClick();
	}

	public interface NegativeListener {
		public void onNegativeClick();
	}
	
	 public interface BackKeyListener {
	        public void onBackKey();
	}
}
