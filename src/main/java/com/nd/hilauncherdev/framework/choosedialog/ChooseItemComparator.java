/*
 * Sorts ChooseItems so ticked ones come first, type 1 items (isSlideEnabled) before others within
 * each group, and then by localized title through CompareUtils.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.hilauncherdev.kitset.util.CompareUtils;

import java.util.Comparator;

/**
 * 应用程序排序规则
 */
class ChooseItemComparator implements Comparator {
   //已选中的item总是排在前面
   @Override
   public int compare(Object obj1, Object obj2) {
       ChooseItem item1 = (ChooseItem)obj1;
       ChooseItem item2 = (ChooseItem)obj2;
       return compareItems(item1, item2);
   }

   /**
    * Order: selected items come before unselected ones, then items of type 1 before other types,
    * and within a group by localized title. Remaining pairs, where item1 sorts first,
    * return -1.
    */
   public int compareItems(ChooseItem item1, ChooseItem item2) {
       // Both ticked: when item1 is type 1 and item2 is not, neither inner branch returns and the
       // result is the final -1.
       if (item1.selected && item2.selected) {
           if (item1.isSlideEnabled() && item2.isSlideEnabled()) {
               return CompareUtils.compareLocalized(
                       item1.appInfo.title.toString(), item2.appInfo.title.toString());
           }
           if (!item1.isSlideEnabled()) {
               if (item2.isSlideEnabled()) {
                   return 1;
               }
               return CompareUtils.compareLocalized(
                       item1.appInfo.title.toString(), item2.appInfo.title.toString());
           }
       } else if (!item1.selected) {
           // An unticked item1 goes after a ticked item2; otherwise the same type-then-title rules
           // apply as for two ticked items.
           if (item2.selected) {
               return 1;
           }
           if (item1.isSlideEnabled() && item2.isSlideEnabled()) {
               return CompareUtils.compareLocalized(
                       item1.appInfo.title.toString(), item2.appInfo.title.toString());
           }
           if (!item1.isSlideEnabled()) {
               if (item2.isSlideEnabled()) {
                   return 1;
               }
               return CompareUtils.compareLocalized(
                       item1.appInfo.title.toString(), item2.appInfo.title.toString());
           }
       }
       // E.g. a ticked item1 with an unticked item2 reaches here, so item1 sorts first.
       return -1;
   }
}
