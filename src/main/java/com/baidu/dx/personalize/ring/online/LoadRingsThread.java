package com.baidu.dx.personalize.ring.online;

class LoadRingsThread extends Thread {
	final RingListView ringListView;

	public LoadRingsThread(RingListView ringListView) {
		this.ringListView = ringListView;
	}

	@Override
	public void run() {
		// 102: first page loaded, -1: nothing loaded at all, -100: loading failed while data is already shown
		int msg = -100;
		boolean loaded = ringListView.type == 2 ? ringListView.loadCategories() : ringListView.loadFirstPage();
		if (loaded) {
			msg = 102;
			ringListView.page++;
			ringListView.hasMore = false;
		} else {
			if (ringListView.songs.size() <= 0 && ringListView.categories.size() <= 0) {
				msg = -1;
			}
		}

		ringListView.handler.sendEmptyMessage(msg);
	}
}
