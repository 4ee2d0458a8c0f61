/*
 * Inserts or deletes smiley codes in PostActivity's input field when an item in the expression
 * grid is tapped.
 */
package com.ixvono.android.snowball.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.android.snowball.adapter.ExpressionAdapter;
import com.ixvono.android.snowball.utils.SmileUtils;

import java.lang.reflect.Field;

class SmileItemClickListener implements AdapterView.OnItemClickListener {
  final PostActivity activity;
  final ExpressionAdapter adapter;

  SmileItemClickListener(PostActivity activity, ExpressionAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    int cursor = activity.inputEdit.getSelectionStart();
    // faceName is the name held by the adapter at the tapped position.
    String faceName = adapter.getItem(position);
    try {

      if (faceName != "delete_expression") {
        Class<?> cls = null;// 通过反射，从SmileUtils中取出表情名对应的文本
        // The smiley text is read by reflection from the public static field of SmileUtils whose
        // name is faceName.
        cls = Class.forName("com.ixvono.android.snowball.utils.SmileUtils");
        Field field = cls.getField(faceName);
        String content = activity.inputEdit.getText().toString();
        StringBuffer sb = new StringBuffer(content);
        // The code is inserted at the cursor, and the whole text is re-rendered with
        // getSmiledText.
        sb.insert(cursor, field.get(null).toString());
        activity.inputEdit.setText(SmileUtils.getSmiledText(activity, sb));
        // The cursor moves past the inserted code: with the cursor at 2 and a code of length 4, it
        // ends at 6.
        activity.inputEdit.setSelection(cursor + field.get(null).toString().length());
      } else {
        // Delete on empty text does nothing.
        if (TextUtils.isEmpty(activity.inputEdit.getText())) {
          return;
        }

        cursor = activity.inputEdit.getSelectionStart();
        if (cursor > 0) {

          String str = activity.inputEdit.getText().toString().substring(0, cursor);
          // Searches back from the cursor for the last "[", which may start a smiley code.
          int lastIndexOf = str.lastIndexOf("[");
          if (lastIndexOf != -1) {

            String de = str.substring(lastIndexOf, cursor).toString();
            // If the text from that "[" to the cursor is a known key, the whole code is removed.
            // For text "hi[abc" with the cursor at 6, "[abc" is checked and removed if SmileUtils
            // knows it.
            if (SmileUtils.containsKey(de)) {

              activity.inputEdit.getEditableText().delete(lastIndexOf, cursor);
            } else {
              // 不是表情，只删除一个字符
              activity.inputEdit.getEditableText().delete(cursor - 1, cursor);
            }

          } else {

            // With no "[" before the cursor, only the character before it is removed.
            activity.inputEdit.getEditableText().delete(cursor - 1, cursor);
          }
        }
      }
    } catch (Exception pe) {
    }
  }
}
