/*
 * Page result built by EventPlanApi: an untyped item list plus the error flag and page info
 * inherited from ShopListState.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

import java.util.ArrayList;

public class ThemeListResponse extends ShopListState {

    private ArrayList items;

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

}
