/*
 * Posted by DetailToggleClickListener after a row expands or collapses, it scrolls the list so the
 * open settings row can be seen.
 */
package com.baidu.dx.personalize.ring;

class DetailScrollRunnable implements Runnable {

    final DetailToggleClickListener toggle;

    DetailScrollRunnable(DetailToggleClickListener toggle) {
        this.toggle = toggle;
    }

    public void run() {
        if (toggle.adapter.listView == null) {
            return;
        }
        // If the open row is the last visible one, the list scrolls down two rows; with rows 10 to
        // 15 visible and row 15 open, setSelection(12) is called.
        if (toggle.adapter.listView.getLastVisiblePosition() == toggle.adapter.openSettingsPosition) {
            toggle.adapter.listView.setSelection(toggle.adapter.listView.getFirstVisiblePosition() + 2);
        }
        // When the open row is the final item, it is selected directly so the list scrolls as far
        // as it can.
        if (toggle.adapter.openSettingsPosition == toggle.adapter.listView.getCount() - 1) {
            toggle.adapter.listView.setSelection(toggle.adapter.openSettingsPosition);
        }
    }
}
