/*
 * Reads clickedPosition when it runs, not when it is created. The bounds check skips the removal
 * if the list no longer reaches that index, for example position 5 with 3 members.
 */
package com.ixvono.android.snowball.activity;

/**
 * The member opened last was removed from its profile screen: drops it from the list.
 */
class ExitSuccessRunnable implements Runnable {

    final GroupMemberManagerActivity activity;

    ExitSuccessRunnable(GroupMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.clickedPosition;
        if (position >= 0 && position < activity.members.size()) {
            activity.members.remove(position);
            activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
