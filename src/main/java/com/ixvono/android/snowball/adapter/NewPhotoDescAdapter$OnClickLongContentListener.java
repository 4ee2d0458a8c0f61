/*
 * Handler for a long press on a comment row; it receives the comment and its author's username.
 */
package com.ixvono.android.snowball.adapter;

import com.ixvono.android.snowball.bean.Comment;

public interface NewPhotoDescAdapter$OnClickLongContentListener {
	public void onClick(Comment comment, String username);
}
