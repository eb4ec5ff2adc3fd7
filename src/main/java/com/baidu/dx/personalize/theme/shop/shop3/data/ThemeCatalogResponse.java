/*
 * Response holder pairing an untyped item list with the list state inherited from ShopListState.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

import java.util.ArrayList;

public class ThemeCatalogResponse extends ShopListState {

    private ArrayList items;

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

}
