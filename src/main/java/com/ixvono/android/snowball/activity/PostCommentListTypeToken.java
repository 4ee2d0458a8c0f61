/*
 * Gives Gson the generic type ArrayList<Comment> for PostLoadListener; the outer reference is only
 * stored.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.Comment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PostCommentListTypeToken extends TypeToken<ArrayList<Comment>> {
  final PostLoadListener outer;

  PostCommentListTypeToken(PostLoadListener outer) {
    this.outer = outer;
  }
}
