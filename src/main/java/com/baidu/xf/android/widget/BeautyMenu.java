/*
 * Builds a popup menu of up to six text-and-icon items for an Activity, shown at the bottom of the
 * screen in one or two rows separated by divider images. Callers add items with addMenuItem and
 * may set header, divider, size and colour options, then call onInitFinished to lay out the rows
 * and create the PopupWindow. After that, onMenuOpened and onMenuClosed show and dismiss it. Items
 * are kept both in an insertion-ordered id list and in an id-to-item map, and every layout and
 * styling loop walks the list and looks each item up in the map.
 */
package com.baidu.xf.android.widget;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BeautyMenu
{

    protected class MenuItem
    {
        public OnMenuClickListener listener;
        public String menuID;
        public String menuName;
        public TextView text;
        public LinearLayout view;
    }

    public interface OnMenuClickListener
    {
        public void onClick( String menuID );
    }

    /**
     * Used both as the Context for every created view and to find the content view that the popup
     * is anchored to.
     */
    private Activity activity;
    private int screenHeight;

    private List<String> menuList = new ArrayList<String>();
    private HashMap<String, MenuItem> menuMap = new LinkedHashMap<String, MenuItem>();

    PopupWindow mPopupWindow;

    private LinearLayout mainLayout;
    private LinearLayout fstLayout, sndLayout;

    private int menuHeaderHeight = 2;
    private int menuHeaderRes = 0;
    private int menuDividerWidth = 2;
    private int menuHDividerRes = 0;
    private int menuVDividerRes = 0;

    /**
     * The screen height is read before setupView, because the row heights are computed from it.
     */
    public BeautyMenu( Activity activity ) {
        this.activity = activity;
        getScreenSize();
        setupView();
    }

    // Up to three items share one row; four to six items are split over two rows
    private void addToMenuLayout() {
        // The case is chosen by the map's size while the loops read the list. With zero items no
        // case matches, so only the header and an empty first row remain.
        switch ( menuMap.size() ) {
        case 1:
            fstLayout.addView( menuMap.get( menuList.get( 0 ) ).view );
            break;
        case 2:
        case 3:
            int ids3 = 0;
            for ( String id : menuList ) {
                ++ids3;
                fstLayout.addView( menuMap.get( id ).view );
                // A divider goes only between items: with three items, dividers follow the first
                // and second but not the third.
                if ( ids3 != menuMap.size() )
                    fstLayout.addView( getVDivider() );
            }
            break;
        // Four items are split two and two.
        case 4:
            for ( int i = 0; i < menuMap.size(); ++i ) {
                if ( i < 2 ) {
                    fstLayout.addView( menuMap.get( menuList.get( i ) ).view );
                    if ( i != 1 )
                        fstLayout.addView( getVDivider() );
                } else {
                    sndLayout.addView( menuMap.get( menuList.get( i ) ).view );
                    if ( i != 3 )
                        sndLayout.addView( getVDivider() );
                }
            }
            // The horizontal divider and the second row are added only in the four-to-six cases,
            // so sndLayout never appears with three or fewer items.
            mainLayout.addView( getHDivider() );
            mainLayout.addView( sndLayout );
            break;
        // Five items put indices 0 and 1 in the first row and indices 2 to 4 in the second.
        case 5:
            for ( int i = 0; i < menuMap.size(); ++i ) {
                if ( i < 2 ) {
                    fstLayout.addView( menuMap.get( menuList.get( i ) ).view );
                    if ( i != 1 )
                        fstLayout.addView( getVDivider() );
                } else {
                    sndLayout.addView( menuMap.get( menuList.get( i ) ).view );
                    if ( i != 4 )
                        sndLayout.addView( getVDivider() );
                }
            }
            mainLayout.addView( getHDivider() );
            mainLayout.addView( sndLayout );
            break;
        // Six items fill both rows with three each.
        case 6:
            for ( int i = 0; i < menuMap.size(); ++i ) {
                if ( i < 3 ) {
                    fstLayout.addView( menuMap.get( menuList.get( i ) ).view );
                    if ( i != 2 )
                        fstLayout.addView( getVDivider() );
                } else {
                    sndLayout.addView( menuMap.get( menuList.get( i ) ).view );
                    if ( i != 5 )
                        sndLayout.addView( getVDivider() );
                }
            }
            mainLayout.addView( getHDivider() );
            mainLayout.addView( sndLayout );
            break;
        }
    }

    private ImageView getHDivider() {
        ImageView hDivider = new ImageView( activity );
        // A full-width strip that is menuDividerWidth pixels tall, placed between the two rows.
        hDivider.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, menuDividerWidth ) );
        if ( menuHDividerRes != 0 )
            hDivider.setBackgroundResource( menuHDividerRes );
        else
            hDivider.setBackgroundResource( android.R.color.background_dark );
        return hDivider;
    }

    private ImageView getHeader() {
        ImageView header = new ImageView( activity );
        // Height 2 is the default and is treated like 0: the header then takes the divider width
        // unless that is 0. For example, setHeader(res, 0) with a divider width of 4 gives a 4 px
        // header, while setHeader(res, 10) gives 10 px.
        if ( menuHeaderHeight == 2 || menuHeaderHeight == 0 ) {
            if ( menuDividerWidth == 0 )
                header.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, menuHeaderHeight ) );
            else
                header.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, menuDividerWidth ) );
        } else
            header.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, menuHeaderHeight ) );
        // The background falls back first to the horizontal divider resource, then to the
        // platform's dark colour.
        if ( menuHeaderRes != 0 )
            header.setBackgroundResource( menuHeaderRes );
        else if ( menuHDividerRes != 0 )
            header.setBackgroundResource( menuHDividerRes );
        else
            header.setBackgroundResource( android.R.color.background_dark );
        return header;
    }

    /**
     * Stores the device's screen height
     */
    @SuppressWarnings( "deprecation" )
    private void getScreenSize() {
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        // The raw display height in pixels, read once; a later rotation does not update it.
        screenHeight = display.getHeight();
    }

    private ImageView getVDivider() {
        ImageView vDivider = new ImageView( activity );
        // It is menuDividerWidth pixels wide and fills the height of its row.
        vDivider.setLayoutParams( new LayoutParams( menuDividerWidth, LayoutParams.MATCH_PARENT ) );
        if ( menuVDividerRes != 0 )
            vDivider.setBackgroundResource( menuVDividerRes );
        else
            vDivider.setBackgroundResource( android.R.color.background_dark );
        return vDivider;
    }

    /**
     * Clearing all three layouts lets onInitFinished run again without adding the same child views
     * twice; the header and first row always come first.
     */
    private void initMenu() {
        mainLayout.removeAllViews();
        fstLayout.removeAllViews();
        sndLayout.removeAllViews();
        mainLayout.addView( getHeader() );
        mainLayout.addView( fstLayout );
    }

    private LinearLayout initMenuItem( String id, String name, int icon, OnMenuClickListener listener ) {
        MenuItem item = new MenuItem();
        item.menuID = id;
        item.menuName = name;
        item.listener = listener;

        LinearLayout itemLayout = new LinearLayout( activity );
        // With MATCH_PARENT width and weight 1, items in the same row split its width equally.
        itemLayout.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f ) );
        // A non-zero icon serves both as the item's background and, below, as the drawable above
        // the text.
        if ( icon != 0 )
            itemLayout.setBackgroundResource( icon );
        else
            itemLayout.setBackgroundResource( android.R.drawable.btn_default );
        itemLayout.setOnClickListener( new OnClickListener() {

            @Override
            public void onClick( View v ) {
                // The MenuItem is read from the view's tag, set further down, so one handler class
                // serves every item.
                MenuItem tag = ( MenuItem ) v.getTag();
                tag.listener.onClick( tag.menuID );
            }
        } );
        itemLayout.setGravity( Gravity.CENTER );
        TextView text = new TextView( activity );
        text.setText( name );
        text.setGravity( Gravity.CENTER );
        text.setLayoutParams( new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.f ) );
        text.setSingleLine( true );
        // Only the top slot gets the icon, placing it above the single-line label.
        text.setCompoundDrawablesWithIntrinsicBounds( 0, icon, 0, 0 );
        text.setCompoundDrawablePadding( 5 );
        itemLayout.addView( text );
        item.text = text;
        item.view = itemLayout;
        itemLayout.setTag( item );
        // A repeated id replaces the map entry but adds a second list entry, so the list and map
        // then differ in size.
        menuMap.put( id, item );
        menuList.add( id );
        return itemLayout;
    }

    private void setupView() {
        mainLayout = new LinearLayout( activity );
        fstLayout = new LinearLayout( activity );
        sndLayout = new LinearLayout( activity );

        mainLayout.setOrientation( LinearLayout.VERTICAL );
        mainLayout.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
        mainLayout.setBackgroundColor( activity.getResources().getColor( android.R.color.background_light ) );

        // Each row is one seventh of the screen height, e.g. 182 px on a 1280 px display.
        // setMenuItemHeight replaces this value.
        fstLayout.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, screenHeight / 7, 0.f ) );
        sndLayout.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, screenHeight / 7, 0.f ) );
    }

    public boolean addMenuItem( String id, String name, int icon, OnMenuClickListener listener ) {
        boolean result = false;
        // Once six items exist, further calls create nothing and return false.
        if ( menuList.size() < 6 ) {
            initMenuItem( id, name, icon, listener );
            result = true;
        }
        return result;
    }

    public boolean addMenuItem( String id, String name, OnMenuClickListener listener ) {
        boolean result = false;
        if ( menuList.size() < 6 ) {
            initMenuItem( id, name, 0, listener );
            result = true;
        }
        return result;
    }

    /**
     * This must follow every addMenuItem call, since later items are not laid out until it runs
     * again. Each call builds a new PopupWindow around the same mainLayout.
     */
    public void onInitFinished() {
        initMenu();
        addToMenuLayout();
        mPopupWindow = new PopupWindow( mainLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        mPopupWindow.setBackgroundDrawable( new BitmapDrawable() );
        mPopupWindow.setOutsideTouchable( true );
        mPopupWindow.setAnimationStyle( android.R.style.Animation_InputMethod );
        mPopupWindow.update();
        mPopupWindow.setTouchable( true );
        mPopupWindow.setFocusable( true );
        // The layout must be focusable to receive key events through the listener below.
        mainLayout.setFocusableInTouchMode( true );
        mainLayout.setOnKeyListener( new OnKeyListener() {

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                boolean result = false;
                // MENU or BACK while the popup is showing dismisses it and consumes the key; other
                // keys are passed on.
                if ( ( keyCode == KeyEvent.KEYCODE_MENU && mPopupWindow.isShowing() ) || ( keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow.isShowing() ) ) {
                    mPopupWindow.dismiss();
                    result = true;
                }
                return result;
            }
        } );
    }

    public void onMenuClosed() {
        // Before onInitFinished mPopupWindow is null, so this and onMenuOpened do nothing.
        if ( mPopupWindow != null && mPopupWindow.isShowing() )
            mPopupWindow.dismiss();
    }

    public void onMenuOpened() {
        if ( mPopupWindow != null && !mPopupWindow.isShowing() )
            mPopupWindow.showAtLocation( (View) activity.findViewById( android.R.id.content ), Gravity.BOTTOM, 0, 0 );
    }

    public void setBackgroundResource( int res ) {
        mainLayout.setBackgroundResource( res );
    }

    /**
     * These values are read only when dividers and the header are built, so they take effect at
     * the next onInitFinished.
     */
    public void setDividerBackgroundRes( int hDivider, int vDivider ) {
        menuHDividerRes = hDivider;
        menuVDividerRes = vDivider;
    }

    public void setDividerWidth( int width ) {
        this.menuDividerWidth = width;
    }

    /**
     * A height of 2 or 0 makes getHeader use the divider width instead.
     */
    public void setHeader( int res, int height ) {
        menuHeaderRes = res;
        menuHeaderHeight = height;
    }

    public void setMenuBackgroundColor( int color ) {
        mainLayout.setBackgroundColor( color );
    }

    /**
     * This applies only to items already added; items added later keep the icon or default button
     * background.
     */
    public void setMenuItemBackgroundResource( int res ) {
        for ( String id : menuList ) {
            menuMap.get( id ).view.setBackgroundResource( res );
        }
    }

    /**
     * The height is in pixels and applies to both rows immediately, replacing the one-seventh
     * default.
     */
    public void setMenuItemHeight( int height ) {
        fstLayout.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, height, 0.f ) );
        sndLayout.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, height, 0.f ) );
    }

    /**
     * Like the other styling methods below, this reaches only items that exist at the time of the
     * call.
     */
    public void setMenuTextColor( int color ) {
        for ( String id : menuList ) {
            menuMap.get( id ).text.setTextColor( color );
        }
    }

    public void setMenuTextColor( ColorStateList color ) {
        for ( String id : menuList ) {
            menuMap.get( id ).text.setTextColor( color );
        }
    }

    public void setMenuTextSize( float size ) {
        for ( String id : menuList ) {
            menuMap.get( id ).text.setTextSize( size );
        }
    }
}
