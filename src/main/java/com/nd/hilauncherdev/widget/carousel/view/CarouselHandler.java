/*
 * Handles the message that CarouselView.setItems sends. A message with what 1 binds the labels to
 * the first item and makes the sliding view rebuild its pages; every other what value is ignored.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.os.Handler;
import android.os.Message;

import com.baidu.dx.personalize.common.info.ModuleInfo;

class CarouselHandler extends Handler {
	final CarouselView owner;

    CarouselHandler(CarouselView carouselView) {
		// The no-argument Handler constructor binds to the looper of the thread that constructs
		// the CarouselView, so handleMessage runs on that thread.
		super();
    	owner = carouselView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
             ModuleInfo moduleInfo = (ModuleInfo) owner.carouselAdapter.getItems().get(0);
             owner.bindItem(moduleInfo);
             owner.dataView.removeAllViews();
             owner.dataView.refreshLayout();
             return;
        }
    }
}
