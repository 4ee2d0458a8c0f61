/*
 * Has no constructor and does no lookups. Every instance field starts null until code that
 * inflates a row assigns it.
 */
package com.ixvono.android.snowball.adapter;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.volley.AsyncImageView;

/**
 * Views of one row of the photo detail list: the photo part and the comment part. The likes grid
 * is shared by all rows.
 */
class PhotoDescViewHolder {
    AsyncImageView photoImage;
    AsyncImageView commentAvatar;
    TextView likeCount;
    TextView commentCount;
    AsyncImageView avatar;
    TextView username;
    TextView time;
    TextView content;
    TextView tags;
    LinearLayout commentLayout;
    LinearLayout photoLayout;
    TextView commentUsername;
    TextView commentContent;
    TextView commentTime;
    /**
     * Because this field is static, there is one grid for the whole class. Assigning it while
     * binding any row replaces it for every other row.
     */
    static GridView likeGrid;
    RelativeLayout likeLayout;
    Button followButton;
    LinearLayout zanLayout;
    LinearLayout contentLayout;
    TextView moreComments;
    ImageView zanIcon;
    ImageView commentVip;
}
