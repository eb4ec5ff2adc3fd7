/*
 * Models one navigation section: a name, a subtitle, an integer type, a column count, its own
 * items and optional child categories. Items added here get a back-reference to the category,
 * which item-click logging relies on. createView chooses a view class from the type code. It
 * either feeds a recommend layout with all child items or binds a form view to this category.
 */
package com.nd.hilauncherdev.launcher.navigation.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationAssociationFormView;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationCoolWebsiteFormView;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationNavigationFormView;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationRecommendLayout;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationCategory {

    private String name;
    private String subtitle;
    /**
     * Stays -1 until set; createView returns null for -1 and for any type other than 1 to 4.
     */
    private int type = -1;// 类型区分 int
    private int columns = -1;
    /**
     * items and children stay null until the first add, so getItems and getChildren can return
     * null.
     */
    private List items = null;

    private List children = null;

    public NavigationCategory() {
    }

    public String getName() {
        return this.name;
    }

    public String getSubtitle() {
        return this.subtitle;
    }
    
    public int getType() {
        return this.type;
    }
    
    public int getColumns() {
        return this.columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public void setType(int type) {
        this.type = type;
    }

    public List getItems() {
        return this.items;
    }

    /**
     * Sets the item's category before storing it; adding the same item twice stores it twice.
     */
    public void addItem(NavigationItem item) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        item.setCategory(this);
        this.items.add(item);
    }

    public void addChild(NavigationCategory child) {
        if (this.children == null) {
            this.children = new ArrayList();
        }
        this.children.add(child);
    }

    public List getChildren() {
        return this.children;
    }

    public View createView() {
        LayoutInflater inflater = (LayoutInflater) AppContextHolder.getAppContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        // Views are built on the application context and inflated with no parent, so the caller
        // must supply layout params when adding them.
        switch (this.getType()) {
           
            case 1:
                NavigationRecommendLayout recommend = new NavigationRecommendLayout(
                        AppContextHolder.getAppContext());
                // Type 1 flattens the items of every child, in child order, into one list; each
                // child must have items, because a null list passed to addAll throws.
                List children = new ArrayList();
                List childList = this.getChildren();
                if (childList != null && childList.size() > 0) {
                    for (Iterator iterator = childList.iterator(); iterator.hasNext();) {
                        NavigationCategory child = (NavigationCategory) iterator.next();
                        children.addAll(child.getItems());
                    }
                }
                // Without children, the recommend layout receives an empty list.
                recommend.setItems(children);
                view = recommend;
                break;
            // 导航
            case 4:
                NavigationNavigationFormView navigationFormView = (NavigationNavigationFormView) inflater
                        .inflate(R.layout.navigation_navigation_form_view, null);
                view = navigationFormView;
                navigationFormView.bindCategory(this, -1, 4);
                break;
            // 酷站
            case 3:
                NavigationCoolWebsiteFormView coolwebsiteFormView = (NavigationCoolWebsiteFormView) inflater
                        .inflate(R.layout.navigation_cool_website_form_view, null);
                view = coolwebsiteFormView;
                coolwebsiteFormView.bindCoolSite(this, -1, 5);
                break;
            // 热闻
            case 2:
                NavigationAssociationFormView hotNews = (NavigationAssociationFormView) inflater
                        .inflate(R.layout.navigation_association_form_view, null);
                view = hotNews;
                hotNews.bindHotNews(this, 2, 5);
                break;
        }
        return view;
    }

}
