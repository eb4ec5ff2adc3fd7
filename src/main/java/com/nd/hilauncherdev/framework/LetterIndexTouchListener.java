/*
 * Touch handler for the letter side bar. While a finger is down or moving, it shows the touched
 * letter in letterIndexText, highlights the bar and jumps the app list to the first item under
 * that letter; other actions clear the highlight.
 */
package com.nd.hilauncherdev.framework;

import android.view.MotionEvent;
import android.view.View;

import com.wallpaper.locker.app.R;

class LetterIndexTouchListener implements View.OnTouchListener {

    final AppChooserListActivity activity;

    LetterIndexTouchListener(AppChooserListActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();
        int x = (int) event.getX();
        y = (int) event.getY();
        if (activity.letterListView == null || activity.letterIndexText == null)
            return false;
        // pointToPosition returns -1 when the touch is not over a letter row, e.g. past either end
        // of the bar; the letter is hidden and the event is still consumed.
        int idx = activity.letterListView.pointToPosition(x, (int) y);
        if (idx == -1) {
            activity.letterIndexText.setVisibility(View.GONE);
            activity.letterListView.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            return true;
        }
        String letterIndex = "";
        // 获取当前选择项的索引将其显示
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            letterIndex = (String) activity.letterListView.getAdapter().getItem(idx);
            activity.letterIndexText.setText(letterIndex);
            activity.letterIndexText.setVisibility(View.VISIBLE);
            v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.frame_listview_index_ontouch));
            // 获取顺储值并定位list当前的选择项

            int letter = activity.findLetterIndex(letterIndex);
            if (letter != -1) {
                // findLetterIndex gives a data position, and header views come first in the
                // ListView, so their count is added.
                activity.getListView().setSelection(letter + activity.getListView().getHeaderViewsCount());
            }
        } else {
            // UP, CANCEL and any other action hide the letter and clear the bar's background.
            activity.letterIndexText.setVisibility(View.GONE);
            v.setBackgroundDrawable(null);
        }
        // Returning true consumes every event that reaches here, so the bar's own list handling
        // does not receive them.
        return true;
    }
}
