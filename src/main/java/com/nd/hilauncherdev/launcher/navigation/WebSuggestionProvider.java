/*
 * Supplies the next page of hotwords for the web tab on each call to getHotwords, wrapped as
 * DownloadInfo items. Each item's displayName holds a tag that WebResultClickListener acts on.
 * Engine 1 cycles through word lists by wordIndex, and any other engine cycles through hot pages
 * by webIndex. Each call advances only the index of the active engine, and a null result from the
 * source returns null.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.HotwordProvider;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItemData;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WebSuggestionProvider implements HotwordProvider {
   final SearchWebTab tab;
   /**
    * Page cursors, advanced before use, so the first call loads index 1.
    */
   private int webIndex;
   private int wordIndex;

   WebSuggestionProvider(SearchWebTab tab) {
      this.tab = tab;
      this.webIndex = 0;
      this.wordIndex = 0;
   }

   @Override
   public List getHotwords() {
      List wordHotwords = null;
      List webHotwords = null;
      switch(AppLinkOpener.getSearchEngine()) {
      case 1:
         // wordIndex wraps after 11: 11 becomes 12, then 0.
         ++this.wordIndex;
         this.wordIndex %= 12;
         String[] words = HotWordProvider2.loadHotWords(this.wordIndex);
         if(words != null) {
            ArrayList list = new ArrayList();
            int count = words.length;
            int index = 0;

            while(index < count) {
               String word = words[index];
               DownloadInfo info = new DownloadInfo();
               // Every word becomes an item tagged "3", with the word in sourceId.
               info.sourceId = word;
               info.displayName = "3";
               list.add(info);
               ++index;
            }

            wordHotwords = list;
         }

         return wordHotwords;
      default:
         ++this.webIndex;
         // getPageCount must not return 0, or the modulo throws ArithmeticException. With 3 pages,
         // the cursor runs 1, 2, 0, 1.
         this.webIndex %= HotWordProvider2.getPageCount();
         List pageItems = HotWordProvider2.fetchHotPage(this.webIndex, false);
         if(pageItems != null) {
            webHotwords = new ArrayList();
            Iterator iterator = pageItems.iterator();

            while(iterator.hasNext()) {
               SearchItemData data = (SearchItemData)iterator.next();
               DownloadInfo info = new DownloadInfo();
               info.sourceId = data.label;
               info.packageName = data.iconUrl;
               // Subtitle "2" becomes tag "5", with a formatted detail-page address in description
               // and the link in savePath. Subtitle "1" becomes "6" and "4" becomes "7", both with
               // the link in description. Any other subtitle becomes "1". iconUrl goes to
               // packageName for every item and also fills the identifier in the detail address.
               if("2".equals(data.subtitle)) {
                  info.displayName = "5";
                  info.description = String.format("http://market.example/soft/phone/detail.aspx?act=226&iv=2&pid=106&identifier=%s&mt=4&osv=%s", data.iconUrl, DeviceUtil.getOsVersion());
                  info.savePath = data.linkUrl;
               } else if("1".equals(data.subtitle)) {
                  info.displayName = "6";
                  info.description = data.linkUrl;
               } else if("4".equals(data.subtitle)) {
                  info.displayName = "7";
                  info.description = data.linkUrl;
               } else {
                  info.displayName = "1";
               }

               webHotwords.add(info);
            }
         }

         return webHotwords;
      }
   }
}
