/*
 * Click handler on ViewWebAppTab1's show-more footer that starts another background load through
 * loadData.
 */
package com.nd.hilauncherdev.webapp.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
		final ViewWebAppTab1 tab;
		
		RetryClickListener(ViewWebAppTab1 tab) {
			this.tab = tab;
		}

		@Override
		public void onClick(View view) {
			this.tab.loadData();
		}
}
