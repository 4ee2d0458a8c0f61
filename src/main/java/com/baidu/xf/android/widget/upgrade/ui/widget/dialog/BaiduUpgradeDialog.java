/*
 * Upgrade prompt dialog that inflates one of two layouts, chosen once in the constructor. The
 * progressing layout has only a message; the holo layout has a title, a message and up to three
 * buttons. View fields stay null for parts the chosen layout lacks, and every setter checks for
 * null, so calls meant for the other layout do nothing. Button clicks and the Back key go to
 * listeners when these are set, and otherwise dismiss the dialog.
 */
package com.baidu.xf.android.widget.upgrade.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.xf.android.widget.upgrade.R;

/**
 * 升级提示框
 */
public class BaiduUpgradeDialog extends Dialog {

    //对话框样式
    public static final int DIALOG_STYLE_PROGRESSING = 0;
    /**
     * Style values accepted by the constructor; any other value inflates no layout at all.
     */
    public static final int DIALOG_STYLE_HOLO = 1;

    //对话框布局
    public LinearLayout dialogLayout;

    //标题和内容文本
    private TextView titleText;
    private TextView messageText;

    //取消按钮、中间按钮（默认会被隐藏）、确定按钮
    private Button positiveButton;
    private Button neutralButton;
    private Button negativeButton;

    //取消按钮、中间按钮的分隔线
    private ImageView negativeDivider;
    private ImageView neutralDivider;

    //取消按钮、中间按钮、确定按钮的监听器
    BaiduUpgradeDialog$BeautyDialogPositiveButtonListener positiveListener;
    /**
     * Listener fields are read at click time, so they may be set before or after the dialog is
     * shown.
     */
    BaiduUpgradeDialog$BeautyDialogNeutralButtonListener neutralListener;
    BaiduUpgradeDialog$BeautyDialogNegativeButtonListener negativeListener;

    //取消监听器
    private BaiduUpgradeDialog$BeautyCanceledListener canceledListener;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param style 对话框样式
     */
    public BaiduUpgradeDialog(Context context, int style) {
        // Applies the Baidu_Upgrade_Dialog theme; the style argument only selects the layout.
        super(context, R.style.Baidu_Upgrade_Dialog);
        //点外面不取消
        setCanceledOnTouchOutside(false);
        //初始化布局
        initLayout(style);
    }

    /**
     * 根据不同的样式，初始化不同的布局
     *
     * @param style 对话框样式
     */
    private void initLayout(int style) {
        switch (style) {
            case DIALOG_STYLE_PROGRESSING:
                initProgressingLayout();
                break;
            case DIALOG_STYLE_HOLO:
                initHoloLayout();
                break;
            // An unknown style leaves no content view and all view fields null.
            default:
                break;
        }
    }

    /**
     * 初始化progressing布局,并实例化组件
     */
    private void initProgressingLayout() {
        // Only the layout and message views exist here, so title and button setters have no effect
        // in this style.
        setContentView(R.layout.baidu_upgrade_dialog_progressing);
        dialogLayout = (LinearLayout) findViewById(R.id.beauty_dialog_progressing_layout);
        messageText = (TextView) findViewById(R.id.beauty_dialog_progressing_text);
    }

    /**
     * 初始化holo布局,并实例化组件
     */
    private void initHoloLayout() {
        setContentView(R.layout.baidu_upgrade_dialog_holo);
        dialogLayout = (LinearLayout) findViewById(R.id.beauty_dialog_holo_layout);
        titleText = (TextView) findViewById(R.id.beauty_dialog_holo_title_text);
        messageText = (TextView) findViewById(R.id.beauty_dialog_holo_message_text);
        // The layout must contain all of these ids, because the listener registrations below would
        // throw NullPointerException if a button id were missing.
        positiveButton = (Button) findViewById(R.id.dialog_positive_button);
        neutralButton = (Button) findViewById(R.id.dialog_neutral_button);
        negativeButton = (Button) findViewById(R.id.dialog_negative_button);
        negativeDivider = (ImageView) findViewById(R.id.dialog_negative_divider);
        neutralDivider = (ImageView) findViewById(R.id.dialog_neutral_divider);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With a listener set, the dialog stays open unless the listener dismisses it;
                // without one, the click simply dismisses.
                if (positiveListener != null) {
                    positiveListener.onPositiveButtonDown();
                } else {
                    dismiss();
                }
            }

        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (neutralListener != null) {
                    neutralListener.onNeutralButtonDown();
                } else {
                    dismiss();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (negativeListener != null) {
                    negativeListener.onNegativeButtonDown();
                } else {
                    dismiss();
                }
            }
        });

    }

    /**
     * 设置dialog的cancelable
     *
     * @param cancelable 是否可以被点出去
     */
    public void setBeautyDialogCanceledOnTouchOutside(boolean cancelable) {
        // Reverses the outside-touch setting made in the constructor.
        setCanceledOnTouchOutside(cancelable);
    }


    /**
     * 设置dialog布局背景图片
     */
    public void setDialogBackgroundResource(int resid) {
        if (dialogLayout != null) dialogLayout.setBackgroundResource(resid);
    }

    /**
     * 设置 Dialog 布局背景色
     *
     * @param color
     */
    public void setDialogBackgroundColor(int color) {
        // Background calls apply to whichever layout root the style created, and do nothing for an
        // unknown style.
        if (dialogLayout != null) dialogLayout.setBackgroundColor(color);
    }

    /**
     * 设置标题文本
     * @param title
     */
    public void setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence) for String arguments and writes to the layout's
        // own title view, not the window title.
        if (titleText != null) titleText.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Overrides the framework version, so a resource title goes to the layout's title view and
        // the window title is left unchanged.
        if (titleText != null) titleText.setText(titleId);
    }

    public void setTitleColor(ColorStateList color) {
        if (titleText != null) titleText.setTextColor(color);
    }

    public void setTitleColor(int color) {
        if (titleText != null) titleText.setTextColor(color);
    }

    public void setTitleSize(float size) {
        // Without a unit, TextView treats the size as scaled pixels; the two-argument form takes a
        // TypedValue unit.
        if (titleText != null) titleText.setTextSize(size);
    }

    public void setTitleSize(int unit, float size) {
        if (titleText != null) titleText.setTextSize(unit, size);
    }

    public void setMessage(String message) {
        if (messageText != null) messageText.setText(message);
    }

    public void setMessage(int message) {
        if (messageText != null) messageText.setText(message);
    }

    public void setMessageColor(ColorStateList color) {
        if (messageText != null) messageText.setTextColor(color);
    }

    public void setMessageColor(int color) {
        if (messageText != null) messageText.setTextColor(color);
    }

    public void setMessageSize(float size) {
        if (messageText != null) messageText.setTextSize(size);
    }

    public void setMessageSize(int unit, float size) {
        if (messageText != null) messageText.setTextSize(unit, size);
    }

    /**
     * Applies to all three buttons, including ones that are still hidden.
     */
    public void setButtonTextColor(ColorStateList color) {
        if (positiveButton != null) positiveButton.setTextColor(color);
        if (negativeButton != null) negativeButton.setTextColor(color);
        if (neutralButton != null) neutralButton.setTextColor(color);
    }

    public void setButtonTextColor(int color) {
        if (positiveButton != null) positiveButton.setTextColor(color);
        if (negativeButton != null) negativeButton.setTextColor(color);
        if (neutralButton != null) neutralButton.setTextColor(color);
    }

    public void setButtonTextSize(float size) {
        if (positiveButton != null) positiveButton.setTextSize(size);
        if (negativeButton != null) negativeButton.setTextSize(size);
        if (neutralButton != null) neutralButton.setTextSize(size);
    }

    public void setButtonTextSize(int unit, float size) {
        if (positiveButton != null) positiveButton.setTextSize(unit, size);
        if (negativeButton != null) negativeButton.setTextSize(unit, size);
        if (neutralButton != null) neutralButton.setTextSize(unit, size);
    }

    public void setPositiveButtonBackgroundResource(int background) {
        if (positiveButton != null) positiveButton.setBackgroundResource(background);
    }

    public void setNegativeButtonBackgroundResource(int background) {
        if (negativeButton != null) negativeButton.setBackgroundResource(background);
    }

    public void setNeutralButtonBackgroundResource(int background) {
        if (neutralButton != null) neutralButton.setBackgroundResource(background);
    }

    /**
     * Unlike the other two, this leaves the positive button's visibility as the layout defines it;
     * in the progressing style the listener is not stored.
     */
    public void setPositiveButton(String text, BaiduUpgradeDialog$BeautyDialogPositiveButtonListener listener) {
        if (positiveButton != null) {
            positiveButton.setText(text);
            positiveListener = listener;
        }
    }

    /**
     * Shows the button and its divider; a null listener keeps the dismiss-on-click default.
     */
    public void setNegativeButton(String text, BaiduUpgradeDialog$BeautyDialogNegativeButtonListener listener) {
        if (negativeButton != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(text);
            if (negativeDivider != null) negativeDivider.setVisibility(View.VISIBLE);
            negativeListener = listener;
        }
    }

    /**
     * Works like the negative button: shows the button and divider and stores the listener, which
     * may be null.
     */
    public void setNeutralButton(String text, BaiduUpgradeDialog$BeautyDialogNeutralButtonListener listener) {
        if (neutralButton != null) {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(text);
            if (neutralDivider != null) neutralDivider.setVisibility(View.VISIBLE);
            neutralListener = listener;
        }
    }

    /**
     * A null listener restores a plain dismiss on Back.
     */
    public void setCanceledListener(BaiduUpgradeDialog$BeautyCanceledListener listener) {
        canceledListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The listener consumes Back by returning true, so the dialog stays open unless
                // the listener dismisses it.
                if (canceledListener != null) {
                    canceledListener.onCanceled();
                    return true;
                } else {
                    // Without a listener the dialog dismisses, and the event still goes on to the
                    // default key handling below.
                    dismiss();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

}
