/*
 * Builds a dialog in one of four layouts chosen by an int style at construction, then lets callers
 * fill and restyle it through null-guarded setters. The constructor picks a layout once. Each init
 * method inflates its layout and caches child views in fields, and the button styles also install
 * click handlers that forward to whichever listener field is set when the click happens. Views
 * that a style's init does not look up stay null, so setters for them do nothing instead of
 * failing. Touching outside the dialog is disabled by default, and Back either goes to the cancel
 * listener or dismisses the dialog.
 */
package com.baidu.xf.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BeautyDialog extends Dialog {

	/**
	 * These are the values for the dialogStyle constructor argument; any other value matches no
	 * case in init, so no content view is set and every view field stays null.
	 */
	public static final int DIALOG_STYLE_PROGRESSING = 0;
	public static final int DIALOG_STYLE_COMMON      = 1;
	public static final int DIALOG_STYLE_HOLO        = 2;
	public static final int DIALOG_STYLE_SELF_DEFINE = 3;
	
	// 点击Back时的回调接口
	public interface BeautyDialogCanceledListener {
		public void onCanceled(BeautyDialog dialog);
	}
	// 点击positiveButton时的回调接口
	public interface BeautyDialogPositiveButtonListener {
		public void onPositiveButtonDown(BeautyDialog dialog);
	}
	// 点击neutralButton时的回调接口
	public interface BeautyDialogNeutralButtonListener {
		public void onNeutralButtonDown(BeautyDialog dialog);
	}
	// 点击negativeButton时的回调接口
	public interface BeautyDialogNegativeButtonListener {
		public void onNegativeButtonDown(BeautyDialog dialog);
	}
	// 点击TitleButton时的回调接口
	public interface BeautyDialogTitleButtonClickListener {
		public void onClick();
	}
	
	// Listener
	private BeautyDialogCanceledListener          canceledListener;
	/**
	 * The handlers installed in init read these fields at click time, so a listener set after
	 * construction still takes effect; a null field means the click is ignored.
	 */
	BeautyDialogPositiveButtonListener     positiveButtonListener;
	BeautyDialogNeutralButtonListener      neutralButtonListener;
	BeautyDialogNegativeButtonListener     negativeButtonListener;
	/**
	 * Only the common style's title button handler reads this field; the holo and self-define
	 * styles install no title button handler.
	 */
	BeautyDialogTitleButtonClickListener   titleButtonClickListener;
	
	// 通过接口进行控制显示的子控件
	public LinearLayout dialogLayout;
	public RelativeLayout dialogTitleLayout;
	public Button dialogTitleButton;
	public TextView dialogTitleText;
	public ImageView dialogTitleDivider;
	/**
	 * The common, holo and progressing styles set this; the self-define style leaves it null, so
	 * the setMessage methods have no effect there.
	 */
	private TextView dialogMessage;
	/**
	 * Only the self-define style sets this container, which holds the caller's view added by
	 * setSelfDefineView.
	 */
	private LinearLayout selfDefineDialogView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	/**
	 * Only the holo and self-define styles look these dividers up; in the common style they stay
	 * null and the button setters skip them.
	 */
	private ImageView neutralDivider;
	private ImageView negativeDivider;

	public BeautyDialog(Context context, int dialogStyle) {
		super(context, R.style.BeautyDialog);
		// Every style starts with outside touches unable to cancel;
		// setBeautyDialogCanceledOnTouchOutside(true) can turn this back on.
		setCanceledOnTouchOutside(false);
		init(dialogStyle);
	}
	
	// 根据输入的样式显示对应样式的Dialog
	private void init(int dialogStyle) {
		// Exactly one init runs, and no other method calls setContentView, so the layout chosen
		// here is fixed for the dialog's lifetime.
		switch (dialogStyle) {
		case DIALOG_STYLE_PROGRESSING:
			initProgressingDialog();
			break;
		case DIALOG_STYLE_COMMON:
			initCommonDialog();
			break;
		case DIALOG_STYLE_HOLO:
			initHOLODialog();
			break;
		case DIALOG_STYLE_SELF_DEFINE:
			initSelfDefineDialog();
			break;
		}
	}

	// 对应系统自带的Dialog的样式
	private void initCommonDialog() {
		setContentView(R.layout.beauty_dialog_common);
		dialogLayout       = (LinearLayout) findViewById(R.id.beauty_dialog_common_layout);
		dialogTitleLayout  = (RelativeLayout) findViewById(R.id.beauty_dialog_common_title_layout);
		dialogTitleText    = (TextView) findViewById(R.id.beauty_dialog_common_title_text);
		dialogTitleButton  = (Button) findViewById(R.id.beauty_dialog_common_title_button);
		dialogTitleDivider = (ImageView) findViewById(R.id.beauty_dialog_common_title_divider);
		dialogMessage      = (TextView) findViewById(R.id.beauty_dialog_common_message_text);
		positiveButton     = (Button) findViewById(R.id.dialog_positive_button);
		neutralButton      = (Button) findViewById(R.id.dialog_neutral_button);
		negativeButton     =(Button) findViewById(R.id.dialog_negative_button);
		
		// The listener is read when the button is clicked rather than captured here, so
		// setTitleButtonText may be called after construction.
		dialogTitleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (titleButtonClickListener != null) {
					titleButtonClickListener.onClick();
				}
			}
		});
		// Each handler passes the dialog itself so one listener can serve several dialogs; the
		// handler does not dismiss the dialog, so the listener must close it if needed.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveButtonListener != null) {
					positiveButtonListener.onPositiveButtonDown(BeautyDialog.this);
				}
			}
		});
		neutralButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (neutralButtonListener != null) {
					neutralButtonListener.onNeutralButtonDown(BeautyDialog.this);
				}
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeButtonListener != null) {
					negativeButtonListener.onNegativeButtonDown(BeautyDialog.this);
				}
			}
		});
	}
	
	// 新的holo样式Dialog，negativeButton和neutralButton带有分割线
	private void initHOLODialog() {
		setContentView(R.layout.beauty_dialog_holo);
		dialogLayout       = (LinearLayout) findViewById(R.id.beauty_dialog_holo_layout);
		// The holo layout uses the common style's ids for its title views, but holo ids for its
		// outer layout and message.
		dialogTitleLayout  = (RelativeLayout) findViewById(R.id.beauty_dialog_common_title_layout);
		dialogTitleText    = (TextView) findViewById(R.id.beauty_dialog_common_title_text);
		dialogTitleButton  = (Button) findViewById(R.id.beauty_dialog_common_title_button);
		dialogTitleDivider = (ImageView) findViewById(R.id.beauty_dialog_common_title_divider);
		dialogMessage      = (TextView) findViewById(R.id.beauty_dialog_holo_message_text);
		positiveButton     = (Button) findViewById(R.id.dialog_positive_button);
		neutralButton      = (Button) findViewById(R.id.dialog_neutral_button);
		negativeButton     = (Button) findViewById(R.id.dialog_negative_button);
		negativeDivider    = (ImageView) findViewById(R.id.dialog_negative_divider);
		neutralDivider     = (ImageView) findViewById(R.id.dialog_neutral_divider);
		
		// This style sets no title button handler, so a listener passed to setTitleButtonText is
		// stored but not invoked from this class.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveButtonListener != null) {
					positiveButtonListener.onPositiveButtonDown(BeautyDialog.this);
				}
			}
		});
		neutralButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (neutralButtonListener != null) {
					neutralButtonListener.onNeutralButtonDown(BeautyDialog.this);
				}
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeButtonListener != null) {
					negativeButtonListener.onNegativeButtonDown(BeautyDialog.this);
				}
			}
		});
	}
	
	// 正在加载中的Dialog
	private void initProgressingDialog() {
		setContentView(R.layout.beauty_dialog_progressing);
		// Only the outer layout and message are looked up, so the title and button fields stay
		// null and their setters do nothing.
		dialogLayout  = (LinearLayout) findViewById(R.id.beauty_dialog_progressing_layout);
		dialogMessage = (TextView) findViewById(R.id.beauty_dialog_progressing_text);
		// This gravity is set in code, so it overrides any gravity the layout gives this text.
		dialogMessage.setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	// 自定义的Dialog
	private void initSelfDefineDialog() {
		setContentView(R.layout.beauty_dialog_selfdefine);
		dialogLayout         = (LinearLayout) findViewById(R.id.beauty_dialog_selfdefine_layout);
		dialogTitleLayout    = (RelativeLayout) findViewById(R.id.beauty_dialog_selfdefine_title_layout);
		dialogTitleText      = (TextView) findViewById (R.id.beauty_dialog_selfdefine_title_text);
		dialogTitleButton    = (Button) findViewById(R.id.beauty_dialog_selfdefine_title_button);
		dialogTitleDivider   = (ImageView) findViewById(R.id.beauty_dialog_selfdefine_title_divider);
		// This container receives the caller's view; this style has no message text view.
		selfDefineDialogView = (LinearLayout) findViewById(R.id.beauty_dialog_selfdefine_view);
		positiveButton       = (Button) findViewById(R.id.dialog_positive_button);
		neutralButton        = (Button) findViewById(R.id.dialog_neutral_button);
		negativeButton       = (Button) findViewById(R.id.dialog_negative_button);
		negativeDivider      = (ImageView) findViewById(R.id.dialog_negative_divider);
		neutralDivider       = (ImageView) findViewById(R.id.dialog_neutral_divider);
		
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveButtonListener != null) {
					positiveButtonListener.onPositiveButtonDown(BeautyDialog.this);
				}
			}
		});
		neutralButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (neutralButtonListener != null) {
					neutralButtonListener.onNeutralButtonDown(BeautyDialog.this);
				}
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeButtonListener != null) {
					negativeButtonListener.onNegativeButtonDown(BeautyDialog.this);
				}
			}
		});
	}
	
	//获得设定的自定义的View，必须确保初始样式为自定义的样式，不然获取的是NULL
	public View getSelfDefineView() {
		// Returns the first child, which is the view from the last setSelfDefineView call;
		// getChildAt gives null when no child was added, and in other styles the container itself
		// is null.
		if (selfDefineDialogView != null) {
			return selfDefineDialogView.getChildAt(0);
		}
		return null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Only Back is intercepted here; every other key goes straight to the superclass.
		case KeyEvent.KEYCODE_BACK:
			if (canceledListener != null) {
				canceledListener.onCanceled(this);
				return true;
			} else {
				// 由于设定了点击外侧不能取消，故此处需要带Back功能
				dismiss();
			}
			// Without a cancel listener the dialog is already dismissed at this point, yet the
			// Back event still continues to super.onKeyDown below.
			break;
		}
		// With a cancel listener set, the Back key is consumed above and never reaches
		// Dialog.onKeyDown, so the platform's own cancel handling does not run and the listener
		// alone decides whether the dialog stays open.
		return super.onKeyDown(keyCode, event);
	}

	// 设定点击空白处是否可以取消
	public void setBeautyDialogCanceledOnTouchOutside(boolean cancel) {
		// Passing true undoes the false that the constructor sets.
		setCanceledOnTouchOutside(cancel);
	}
	
	// 设置Button的文字颜色（三个Button文字颜色一致）
	public void setButtonTextColor(int color) {
		// Applies one color to all three buttons, skipping any button the style lacks, so the
		// progressing style ignores this call.
		if (positiveButton != null) {
			positiveButton.setTextColor(color);
		}
		if (negativeButton != null) {
			negativeButton.setTextColor(color);
		}
		if (neutralButton != null) {
			neutralButton.setTextColor(color);
		}
	}
	
	public void setButtonTextColor(ColorStateList color) {
		if (positiveButton != null) {
			positiveButton.setTextColor(color);
		}
		if (negativeButton != null) {
			negativeButton.setTextColor(color);
		}
		if (neutralButton != null) {
			neutralButton.setTextColor(color);
		}
	}
	
	// 设置Button文字的大小（三个Button文字大小一致）
	public void setButtonTextSize(float size) {
		// The single-argument TextView.setTextSize takes scaled pixels; use the unit overload for
		// pixels, dp or other units.
		if (positiveButton != null) {
			positiveButton.setTextSize(size);
		}
		if (negativeButton != null) {
			negativeButton.setTextSize(size);
		}
		if (neutralButton != null) {
			neutralButton.setTextSize(size);
		}
	}
	
	/**
	 * unit is a TypedValue complex unit constant, passed unchanged to each button.
	 */
	public void setButtonTextSize(int unit, float size) {
		if (positiveButton != null) {
			positiveButton.setTextSize(unit, size);
		}
		if (negativeButton != null) {
			negativeButton.setTextSize(unit, size);
		}
		if (neutralButton != null) {
			neutralButton.setTextSize(unit, size);
		}
	}
	
	// 设置返回的回调接口
	public void setCanceledListener(BeautyDialogCanceledListener listener) {
		// With a listener set, Back no longer dismisses the dialog, so the listener must dismiss
		// or cancel the dialog itself to close it.
		canceledListener = listener;
	}
	
	// 设置最外侧的整个Dialog的背景色
	public void setDialogBackgroundColor(int color) {
		// Every known style sets dialogLayout, so this works in all four; only an unknown style
		// leaves it null.
		if (dialogLayout != null) {
			dialogLayout.setBackgroundColor(color);
		}
	}
	
	// 设置最外侧的整个Dialog的背景图
	public void setDialogBackgroundResource(int resid) {
		if (dialogLayout != null) {
			dialogLayout.setBackgroundResource(resid);
		}
	}
	
	// 设置显示的message（string类型）
	public void setMessage(int resId) {
		if (dialogMessage != null) {
			dialogMessage.setText(resId);
		}
	}
	
	public void setMessage(String message) {
		if (dialogMessage != null) {
			dialogMessage.setText(message);
		}
	}

	// 设置Message的文字颜色
	public void setMessageColor(int color) {
		if (dialogMessage != null) {
			dialogMessage.setTextColor(color);
		}
	}
	
	public void setMessageColor(ColorStateList colors) {
		if (dialogMessage != null) {
			dialogMessage.setTextColor(colors);
		}
	}
	
	// 设置Message文字的大小
	public void setMessageSize(float size) {
		if (dialogMessage != null) {
			dialogMessage.setTextSize(size);
		}
	}
	
	public void setMessageSize(int unit, float size) {
		if (dialogMessage != null) {
			dialogMessage.setTextSize(unit, size);
		}
	}
	
	public void setNegativeButton(String text,
			BeautyDialogNegativeButtonListener listener) {
		if (negativeButton != null) {
			// This shows the button and, in the holo and self-define styles, its divider; no
			// method in this class hides them again.
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(text);
			if (negativeDivider != null) {
				negativeDivider.setVisibility(View.VISIBLE);
			}
			// This only stores the listener for init's handler, so it has no effect once the
			// View.OnClickListener overload has replaced that handler.
			negativeButtonListener = listener;
		}
	}
	
	public void setNegativeButton(String text, View.OnClickListener listener) {
		if (negativeButton != null) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(text);
			if (negativeDivider != null) {
				negativeDivider.setVisibility(View.VISIBLE);
			}
			// This replaces the handler that init installed, so negativeButtonListener is no
			// longer called for this button and the listener gets the View, not the dialog.
			negativeButton.setOnClickListener(listener);
		}
	}
	
	// 设置negativeButton的背景资源
	public void setNegativeButtonBackgroundResource(int resid) {
		if (negativeButton != null) {
			negativeButton.setBackgroundResource(resid);
		}
	}
	
	public void setNeutralButton(String text,
			BeautyDialogNeutralButtonListener listener) {
		// This works like the negative button setter; this button has no View.OnClickListener
		// overload.
		if (neutralButton != null) {
			neutralButton.setVisibility(View.VISIBLE);
			neutralButton.setText(text);
			if (neutralDivider != null) {
				neutralDivider.setVisibility(View.VISIBLE);
			}
			neutralButtonListener = listener;
		}
	}
	
	// 设置neutralButton的背景资源
	public void setNeutralButtonBackgroundResource(int resid) {
		if (neutralButton != null) {
			neutralButton.setBackgroundResource(resid);
		}
	}
	
	public void setPositiveButton(String text,
			BeautyDialogPositiveButtonListener listener) {
		// Unlike the negative and neutral setters, this changes no visibility, so the positive
		// button appears only as its layout defines it.
		if (positiveButton != null) {
			positiveButton.setText(text);
			positiveButtonListener = listener;
		}
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		if (positiveButton != null) {
			positiveButton.setText(text);
			// This replaces init's handler, so any BeautyDialogPositiveButtonListener set before
			// or after this call is no longer called.
			positiveButton.setOnClickListener(listener);
		}
	}

	// 设置positiveButton的背景资源
	public void setPositiveButtonBackgroundResource(int resid) {
		if (positiveButton != null) {
			positiveButton.setBackgroundResource(resid);
		}
	}
	
	// 将自己比较复杂的布局或View添加进Dialog中
	public void setSelfDefineView(View view) {
		if (selfDefineDialogView != null) {
			// Clearing first leaves only the new view in the container, the one getSelfDefineView
			// returns; in other styles the container is null and nothing happens.
			selfDefineDialogView.removeAllViews();
			selfDefineDialogView.addView(view);
		}
	}
	
	// 设置TitleLayout的背景色
	public void setTitleBackgroundColor(int color) {
		if (dialogTitleLayout != null) {
			dialogTitleLayout.setBackgroundColor(color);
		}
	}
	
	// 设置titleLayout的背景图
	public void setTitleBackgroundResource(int resid) {
		if (dialogTitleLayout != null) {
			dialogTitleLayout.setBackgroundResource(resid);
		}
	}
	
	// 设置titleButton的背景图
	public void setTitleButtonBackgroundResource(int resid) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setBackgroundResource(resid);
		}
	}
	
	// 设置titleButton的布局
	public void setTitleButtonLayoutParams(LinearLayout.LayoutParams params) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setLayoutParams(params);
		}
	}
	
	// 设置titleButton的文字
	public void setTitleButtonText(int resId, 
			BeautyDialogTitleButtonClickListener listener) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setText(resId);
			// Setting the text also shows the button; use setTitleButtonVisibility to hide it
			// again.
			dialogTitleButton.setVisibility(View.VISIBLE);
			titleButtonClickListener = listener;
		}
	}
	
	public void setTitleButtonText(CharSequence text, 
			BeautyDialogTitleButtonClickListener listener) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setText(text);
			dialogTitleButton.setVisibility(View.VISIBLE);
			titleButtonClickListener = listener;
		}
	}
	
	// 设置titleButton的字体颜色
	public void setTitleButtonTextColor(int color) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setTextColor(color);
		}
	}
	
	public void setTitleButtonTextColor(ColorStateList colors) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setTextColor(colors);
		}
	}
	
	// 设置titleButton的字体大小
	public void setTitleButtonTextSize(float size) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setTextSize(size);
		}
	}
	
	public void setTitleButtonTextSize(int unit, float size) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setTextSize(unit, size);
		}
	}
	
	// 设置titleButton是否显示
	public void setTitleButtonVisibility(int visibility) {
		if (dialogTitleButton != null) {
			dialogTitleButton.setVisibility(visibility);
		}
	}
	
	// 设置title的Text内容
	public void setTitleText(int resid) {
		if (dialogTitleText != null) {
			dialogTitleText.setText(resid);
		}
	}
	
	public void setTitleText(CharSequence text) {
		if (dialogTitleText != null) {
			dialogTitleText.setText(text);
		}
	}
	
	// 设置Title的Text的字体颜色
	public void setTitleTextColor(int color) {
		if (dialogTitleText != null) {
			dialogTitleText.setTextColor(color);
		}
	}
	
	public void setTitleTextColor(ColorStateList colors) {
		if (dialogTitleText != null) {
			dialogTitleText.setTextColor(colors);
		}
	}
	
	// 设置Title的Text的字体大小
	public void setTitleTextSize(float size) {
		if (dialogTitleText != null) {
			dialogTitleText.setTextSize(size);
		}
	}
	
	public void setTitleTextSize(int unit, float size) {
		if (dialogTitleText != null) {
			dialogTitleText.setTextSize(unit, size);
		}
	}

	// 设置是否显示Title Layout以及Title Layout下的分割线
	public void setTitleVisibility(int visibility) {
		// The divider follows the title layout's visibility only when that layout exists; the
		// progressing style has neither view.
		if (dialogTitleLayout != null) {
			dialogTitleLayout.setVisibility(visibility);
			if (dialogTitleDivider != null) {
				dialogTitleDivider.setVisibility(visibility);
			}
		}
	}

}
