/*
 * Toggles the join icon's selected state on click and copies the new state into the bound circle
 * item, so the bean stays in step with what the cell shows.
 */
package com.ixvono.android.snowball.adapter;

import android.util.Log;
import android.view.View;

import com.ixvono.android.snowball.bean.CircleItemBean;

class CircleCheckClickListener implements View.OnClickListener {
        CircleAdapter.CircleViewHolder holder;
        CircleItemBean circle;
        CircleAdapter owner;

        CircleCheckClickListener(CircleAdapter owner,CircleAdapter.CircleViewHolder viewHolder, CircleItemBean circleItem) {
            this.owner = owner;
            holder = viewHolder;
            circle = circleItem;
        }

        @Override
        public void onClick(View v) {
            // The view is flipped first and its new state is then read back into the item, so the
            // two cannot disagree.
            holder.joinIcon.setSelected(!holder.joinIcon.isSelected());
            circle.setIsChecked(holder.joinIcon.isSelected());
            Log.d("", "onCheckedChanged ischecked" + holder.joinIcon.isSelected());

        }

    }
