/*
 * Holds a name and a mutable list of members; getItems returns the live list, so callers fill it
 * directly, and clear empties it while the name stays.
 */
package com.nd.hilauncherdev.drawer.classify;

import java.util.ArrayList;
import java.util.List;

public class CategoryGroup {

    private String name;
    private List items;

    public CategoryGroup(String name) {
        this.name = name;
        items = new ArrayList();
    }

    public String getName() {
        return name;
    }

    public List getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }
}
