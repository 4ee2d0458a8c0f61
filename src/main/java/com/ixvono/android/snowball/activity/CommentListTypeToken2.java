/*
 * Gives Gson the generic type ArrayList<Comment> for CommentQueryListener; the outer reference is
 * only stored.
 */
package com.ixvono.android.snowball.activity;

import com.ixvono.android.snowball.bean.Comment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CommentListTypeToken2 extends TypeToken<ArrayList<Comment>> {
  final CommentQueryListener outer;

  CommentListTypeToken2(CommentQueryListener outer) {
    this.outer = outer;
  }
}
