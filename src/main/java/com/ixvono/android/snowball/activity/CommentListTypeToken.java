/*
 * Gson TypeToken subclass that captures ArrayList<Comment>. LoadCommentsResultListener uses it to
 * obtain the generic Type needed to parse a JSON array of comments.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.Comment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CommentListTypeToken extends TypeToken<ArrayList<Comment>>
{
	  final LoadCommentsResultListener parent;
	  
	  CommentListTypeToken(LoadCommentsResultListener loadCommentsResultListener)
	  {
	    this.parent = loadCommentsResultListener;
	  }
}
