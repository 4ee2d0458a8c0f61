/*
 * Handler for a tap on a comment row or its avatar; it receives the comment and its username.
 */
package com.ixvono.android.snowball.adapter;

import com.ixvono.android.snowball.bean.Comment;

public interface NewPhotoDescAdapter$OnClickReContentListener {
	public void onClick(Comment comment, String username);
}
