/*
 * Gathers search-box results from several sources: items on the launcher's sliding pages
 * (shortcuts, widgets and folder contents), online hotwords, settings entries, and the SMS,
 * contact and global providers, choosing among them by intention and keyboard type. Local matching
 * runs SearchMatcher on the lowercase, whitespace-free title and falls back to a pinyin form that
 * is computed once and cached on the source item. Each result is a SearchItem whose sortOrder
 * later tells findItemFor how to find its source on the pages again. Search history lives in the
 * SearchHistory table, where rows are keyed by type and identifier and grouped by data1.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.NavigationGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.nd.hilauncherdev.drawer.widget.DrawerItem;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.PinyinUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.settings.search.SearchConfigItem;
import com.nd.hilauncherdev.settings.search.SearchConfigManager;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索框的检索逻辑：本地项目、热词、设置及搜索历史
 */
public class SearchResultLoader {
    /**
     * Holds SlidingPage objects; every lookup walks it page by page and item by item, so results
     * keep page order. When it is null or empty, searchLauncherItems returns null.
     */
    private List       itemSources; // List<SlidingPage>
    private Context    context;

    public SearchResultLoader(Context c, List itemSources) {
        this.context = c;
        this.itemSources = itemSources;
    }

    /**
     * The query is normalized and lowercased first. Intention 0 or 3 gives local items; intention
     * 1 gives launcher matches merged with hotwords when keyboardType is 1, otherwise hotwords
     * alone; intention 2 gives SMS results only; any other value gives null.
     */
    public ArrayList search(String query, int intentionType, int keyboardType) {
        String key = StringUtils.normalize(query).toLowerCase();

        if (intentionType == 0
                || intentionType == 3) {
            return searchLocalItems(key, keyboardType);
        } else if (intentionType == 1) {
            if (keyboardType == 1) {
                return searchWithLocalItems(key);
            } else {
                return searchHotwords(key);
            }
        } else if (intentionType == 2) {
            return searchApps(key);
        }
        return null;
    }

    /**
     * Uses the same dispatch as search but wraps the results in NavigationGroup objects. Intention
     * 3 is not handled here, so it returns null, as does intention 1 when nothing is found.
     */
    public List searchMixed(String query, int intentionType, int keyboardType) {
        boolean hasMore;
        String key = StringUtils.normalize(query).toLowerCase();

        List result = null;

        if (intentionType == 0) {
            return searchLocalItemsGrouped(key, keyboardType);
        } else if (intentionType == 1) {
            List items;
            if (keyboardType == 1) {
                items = searchWithLocalItems(key);
            } else {
                items = searchHotwords(key);
            }

            if (items != null && items.size() > 0) {
                // A group is flagged when it has seven or more items: six hotwords give false and
                // seven give true. The other groups in this class use the same threshold.
                hasMore = items.size() >= 7;

                result = new ArrayList(1);
                NavigationGroup searchResultGroup = new NavigationGroup(
                        1, hasMore, items);
                result.add(searchResultGroup);
                return result;
            }
        } else if (intentionType == 2) {
            return searchAllSources(key);
        }
        return result;
    }

    /**
     * Returns only what SearchProviders.searchSms yields for the key, copied into a new list.
     */
    public ArrayList searchApps(String key) {
        ArrayList result = new ArrayList();
        result.addAll(SearchProviders.searchSms(context, key));
        return result;
    }

    /**
     * 全局搜索
     */
    public List searchAllSources(String key) {
        // Results come in a fixed order: the SMS group (type 3), then the settings group (type 8),
        // then whatever searchAll returns. A group is added only when it has at least one item.
        List result = new ArrayList();
        List sms = SearchProviders.searchSms(context, key);
        if (sms != null && sms.size() > 0) {
            result.add(new NavigationGroup(3, sms.size() >= 7,
                    sms));
        }
        
        // 搜索设置项
        List settings = searchSettings(key);
        if (settings != null && settings.size() > 0) {
            result.add(new NavigationGroup(8, settings.size() >= 7,
                    settings));
        }
        // The provider's items are appended as they are, without being wrapped in a new group.
        result.addAll(SearchProviders.searchAll(context, key));
  
        return result;
    }

    /**
     * 本地搜索：匹配页面中的快捷方式和文件夹，keyboardType为1时追加联系人结果
     * 
     * @return 本地相关记录，关键字为空时返回null
     */
    public ArrayList searchLocalItems(String key, int keyboardType) {
        // A blank or whitespace-only key returns null here, while searchLocalItemsGrouped returns
        // an empty list for the same input.
        if (key == null || "".equals(key) || key.trim().length() == 0) {
            return null;
        }

        ArrayList result = new ArrayList();

        ArrayList launcherItems = searchLauncherItems(key);
        if (launcherItems != null) {
            result.addAll(launcherItems);
        }
        if (keyboardType == 1) {
            result.addAll(SearchProviders.searchContacts(context, key));
        }
        return result;
    }

    /**
     * Launcher matches always form group type 1 with hasMore false. Contacts form group type 2,
     * and only when keyboardType is 1 and at least one contact matched.
     */
    public List searchLocalItemsGrouped(String key, int keyboardType) {
        List result = new ArrayList();
        if (key == null || "".equals(key) || key.trim().length() == 0) {
            return result;
        }

        List launcherItems = searchLauncherItems(key);
        // add shortcuts
        if (launcherItems != null && launcherItems.size() > 0) {
            result.add(new NavigationGroup(1, false, launcherItems));
        }

        if (keyboardType == 1) {
            List c = SearchProviders.searchContacts(context, key);
            if (c != null && c.size() > 0) {
                result.add(new NavigationGroup(2, c.size() >= 7, c));
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public ArrayList searchHotwords(CharSequence key) {
        List<DownloadInfo> hotwords = HotWordProvider2.searchOnline(this.context, key);
        ArrayList result = new ArrayList();

        for (Iterator<DownloadInfo> iterator = hotwords.iterator(); iterator.hasNext();) {
            DownloadInfo hotwordItemData = iterator.next();
            SearchItem item = new SearchItem(key);
            item.key = hotwordItemData.appName;
            item.title = hotwordItemData.sourceId;
            item.summary = hotwordItemData.md5;
            item.sortOrder = 9;
            item.setImageUri(hotwordItemData.iconUrl);

            // 关联的应用信息
            item.setPackageName(hotwordItemData.packageName);
            item.putExtra("version", hotwordItemData.size);
            item.putExtra("versionCode", Integer.valueOf(hotwordItemData.progress));
            item.putExtra("hotwordItem", hotwordItemData);
            item.putExtra("appMarketItem", new DownloadObservable(hotwordItemData
                    .toDownloadTask()));
            result.add(item);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public ArrayList mergeWithHotwords(String key, List items) {
        ArrayList sourceItems = searchHotwords(key);
        if (items == null || items.size() == 0) {
            return sourceItems;
        }
        ArrayList result = new ArrayList();
        ArrayList removeIds = new ArrayList();
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            SearchItem item = (SearchItem) iterator.next();
            Iterator hotwordItemsIterator = sourceItems.iterator();
            while (hotwordItemsIterator.hasNext()) {
                SearchItem searchItem = (SearchItem) hotwordItemsIterator.next();
                // The break records only the first hotword that matches each local item; local
                // items with a null package are never marked.
                if (item.getPackageName() != null
                        && item.getPackageName().equals(searchItem.getPackageName())) {
                    item.putExtra("operateMode",
                            Integer.valueOf(1));
                    removeIds.add(searchItem);
                    break;
                }
            }
        }
        result.addAll(items);
        for (Iterator iterator = sourceItems.iterator(); iterator.hasNext();) {
            SearchItem item = (SearchItem) iterator.next();
            boolean found = false;
            for (Iterator innerIterator = removeIds.iterator(); innerIterator.hasNext();) {
                SearchItem innerItem = (SearchItem) innerIterator.next();
                // Removal compares package names rather than identity, so every hotword that
                // shares a package with a recorded one is dropped, not only the recorded one.
                if (innerItem.getPackageName().equals(item.getPackageName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * When searchLauncherItems returns null (no pages or a null key), the merge yields the
     * hotwords alone.
     */
    public ArrayList searchWithLocalItems(String key) {
        List items = searchLauncherItems(key);
        return mergeWithHotwords(key, items);
    }

    /**
     * Each SearchConfigItem becomes a SearchItem with sortOrder 16, keyed by its class name and
     * carrying an explicit intent for that class in this app's own package. The icon resource name
     * is passed on as the iconResName extra.
     */
    public ArrayList searchSettings(String key) {
        List settingsItems = SearchConfigManager.getInstance().search(this.context, key);
        ArrayList result = new ArrayList(settingsItems == null ? 0 : settingsItems.size());
        for (Iterator iterator = settingsItems.iterator(); iterator.hasNext();) {
            SearchConfigItem searchConfigItem = (SearchConfigItem) iterator.next();
            SearchItem item = new SearchItem(key);
            item.key = searchConfigItem.className;
            item.title = searchConfigItem.name;
            item.summary = searchConfigItem.summary;
            item.sortOrder = 16;
            item.putExtra("iconResName", searchConfigItem.iconSrc);
            Intent intent = new Intent();
            intent.setClassName(this.context.getPackageName(), searchConfigItem.className);
            item.setIntent(intent);
            result.add(item);
        }
        return result;
    }

    /**
     * 在各页面的数据中匹配key
     * 
     * @return 匹配到的记录，无数据源或key为null时返回null
     */
    public ArrayList searchLauncherItems(String key) {
        // Only a missing key or missing pages give null; an empty key still reaches the matcher.
        if (this.itemSources == null || this.itemSources.size() == 0 || key == null) {
            return null;
        }

        // One matcher is built from the key and reused for every item on every page.
        SearchMatcher matcher = new SearchMatcher(key);
        ArrayList items = new ArrayList();

        Iterator pageItemsIterator = this.itemSources.iterator();
        while (pageItemsIterator.hasNext()) {
            SlidingPage page = (SlidingPage) pageItemsIterator.next();

            List pageItems = page.getItems();
            Iterator itemsIterator = pageItems.iterator();
            while (itemsIterator.hasNext()) {
                SlidingController o = (SlidingController) itemsIterator.next();

                // Shortcuts, widgets and folders are examined; items of any other
                // SlidingController type are skipped.
                if (o instanceof ShortcutInfo) {
                    ShortcutInfo appShortcut = (ShortcutInfo) o;
                    SearchItem item = matchShortcut(matcher, appShortcut);
                    if (item != null) {
                        item.setPositionInfo(new TaggedPosition(o, page));
                        items.add(item);
                    }
                } else if (o instanceof WidgetItem) {
                    WidgetItem appInfo = (WidgetItem) o;
                    SearchItem item = matchAppInfo(matcher, appInfo);
                    if (item != null) {
                        // Widgets get sortOrder 8, which findItemFor uses to route them to
                        // findWidgetByKey.
                        item.sortOrder = 8;
                        item.setPositionInfo(new TaggedPosition(o, page));
                        items.add(item);
                    }
                } else if (o instanceof FolderInfo) {// folder
                    // 类型为6的抽屉文件夹不参与搜索
                    if (o instanceof DrawerFolder
                            && ((DrawerFolder) o).getType() == 6) {
                        continue;
                    }
                    // Folder contents are flattened: each matching shortcut is tagged with the
                    // page, not the folder, and the folder itself never becomes a result. Every
                    // folder entry is cast to ShortcutInfo.
                    ArrayList subItems = new ArrayList();

                    List folderItems = ((FolderInfo) o).contents;
                    int size = folderItems.size();
                    for (int i = 0; i < size; i++) {
                        ShortcutInfo shortcutInfo = (ShortcutInfo) folderItems.get(i);
                        SearchItem item = matchShortcut(matcher, shortcutInfo);
                        if (item != null) {
                            item.setPositionInfo(new TaggedPosition(shortcutInfo, page));
                            subItems.add(item);
                        }
                    }
                    items.addAll(subItems);
                }
            }
        }
        return items;
    }

    /**
     * The shortcut's title is stripped of whitespace and matched, with pinyin computed and stored
     * on the shortcut when it is missing and the title contains Chinese. A match is keyed by the
     * flattened component name and gets sortOrder 10 for itemType 2012 and 3 otherwise. Drawer
     * elements that are latest-installed or often-used folders get 17 instead, and web apps get
     * 18.
     */
    private SearchItem matchShortcut(SearchMatcher matcher, ShortcutInfo shortcut) {
        SearchItem result = null;
        if (TextUtils.isEmpty(shortcut.title)) {
            return null;
        }
        // The result title keeps its case but loses whitespace, while matching uses the lowercase
        // form: "My App" shows as "MyApp" and is matched as "myapp".
        String title = ((String) shortcut.title).replaceAll("\\s", "");
        String titleLowercase = title.toLowerCase();
        if (TextUtils.isEmpty(shortcut.pinyin) && PinyinUtils.containsChinese(title)) {
            // Pinyin is built from the lowercase title with a space between characters, and it is
            // cached so later searches skip the conversion.
            shortcut.pinyin = PinyinUtils.toPinyin(spaceCharacters(titleLowercase));
        }
        MatchResult matchResult = matchWithFallback(matcher, titleLowercase, (String) shortcut.pinyin);

        if (matchResult.matched) {
            result = new SearchItem(matcher.query);
            result.setHighlightIndices(matchResult.indices);
            result.key = shortcut.componentName.flattenToString();
            result.title = title;
            result.sortOrder = shortcut.itemType == 2012 ? 10 : 3;
            if (shortcut instanceof DrawerElement) {
                DrawerElement element = (DrawerElement) shortcut;
                if (element.isLatestInstalledFolder() || element.isOftenUsedFolder()) {// 最近安装文件夹
                                                                                       // or
                                                                                       // 常用文件夹
                    result.sortOrder = 17;
                } else if (element.isWebApp()) {
                    result.sortOrder = 18;
                    // For web apps the shortcut's intent is replaced outright by one that targets
                    // the component named by extra_webapp_id in the launcher's own package, with
                    // that id as an extra and FLAG_ACTIVITY_NEW_TASK. The replacement stays on the
                    // shortcut, so setIntent below and findItemByIntent later both see the rebuilt
                    // intent.
                    String uri = shortcut.intent
                            .getStringExtra("extra_webapp_id");
                    Intent openIntent = new Intent("com.daldato.dxhome.WEB_APP_CLIENT");
                    ComponentName comp = new ComponentName(LauncherApp.getInstance()
                            .getPackageName(), uri);
                    openIntent.setComponent(comp);
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    openIntent.putExtra("extra_webapp_id", uri);
                    shortcut.intent = openIntent;
                }
            }
            result.icon = shortcut.icon;
            result.setIntent(shortcut.intent);
            result.setPackageName(shortcut.componentName.getPackageName());
        }

        return result;
    }

    /**
     * Follows the same title and pinyin steps as matchShortcut, but caches the pinyin as the
     * display name. It sets no sortOrder, intent or icon; the caller assigns sortOrder 8.
     */
    private SearchItem matchAppInfo(SearchMatcher matcher, DrawerItem appInfo) {
        SearchItem result = null;
        if (TextUtils.isEmpty(appInfo.getTitle())) {
            return null;
        }

        String title = appInfo.getTitle().replaceAll("\\s", "");
        String titleLowercase = title.toLowerCase();
        if (TextUtils.isEmpty(appInfo.getDisplayName()) && PinyinUtils.containsChinese(title)) {
                appInfo.setDisplayName((CharSequence) PinyinUtils.toPinyin(spaceCharacters(titleLowercase)));
        }

        MatchResult matchResult = matchWithFallback(matcher, titleLowercase, (String) appInfo.getDisplayName());
        if (matchResult.matched) {
            result = new SearchItem(matcher.query);
            result.setHighlightIndices(matchResult.indices);
            // The key is title plus size text; findItemFor looks sort order 8 items up by this key.
            result.key = appInfo.getTitle() + appInfo.getSizeText();
            result.title = title;
        }
        return result;
    }

    /**
     * 将字符串中每个字符之间插入一个空格
     */
    private String spaceCharacters(String str) {
        // A string of n characters becomes 2n-1 characters with spaces at the odd indices: "abc"
        // becomes "a b c".
        char[] result = new char[str.length() * 2 - 1];
        for (int i = 0; i < str.length(); i++) {
            result[i * 2] = str.charAt(i);
            if (!(i == str.length() - 1)) {
                result[i * 2 + 1] = ' ';
            }
        }
        return new String(result);
    }

    /**
     * 先匹配标题，未匹配且标题含中文时再匹配拼音
     */
    private MatchResult matchWithFallback(SearchMatcher matcher, String title, String pinyin) {
        // The title is matched character by character first. Only when that fails and the title
        // contains Chinese is the pinyin matched word by word; a title without Chinese returns the
        // failed character match.
        MatchResult result = matcher.matchChars(title);
        return (result.matched || !PinyinUtils.containsChinese(title)) ? result
                : matcher.matchWords(pinyin);
    }

    /**
     * Builds the fixed search-for entry: key SEARCH_FOR_ITEM, sortOrder 4, and a title formatted
     * from the searchbox_search_for string with the query.
     */
    public SearchItem createSearchForItem(String query) {
        SearchItem searchForItem = new SearchItem(query);
        searchForItem.key = "SEARCH_FOR_ITEM";
        searchForItem.sortOrder = 4;
        searchForItem.title = context.getResources().getString(
                R.string.searchbox_search_for, query);
        return searchForItem;
    }

    /**
     * Wraps the single search-for item in group type 7 with hasMore false.
     */
    public NavigationGroup createSearchForGroup(String query) {
        List items = new ArrayList();
        items.add(createSearchForItem(query));
        return new NavigationGroup(7, false, items);
    }

    /**
     * Builds a search URL from the query and intention and opens it through DefaultLauncherHelper
     * with the from_other tag; it writes nothing to the SearchHistory table.
     */
    public void recordSearch(CharSequence query, int intention) {
        String url = AppLinkOpener.buildSearchUrlDefault(query.toString(), intention);
        DefaultLauncherHelper.openUrl(context, url, "from_other");
    }

    /**
     * Returns the first shortcut, in page order, whose intent component compares equal to the
     * given intent's component; a shortcut found inside a folder is returned with its page. Type 6
     * drawer folders are skipped, as in searchLauncherItems, and widgets are never checked.
     * Returns null when nothing matches.
     */
    public TaggedPosition findItemByIntent(Intent intent) {
        Iterator sourcesIterator = this.itemSources.iterator();
        while (sourcesIterator.hasNext()) {
            SlidingPage page = (SlidingPage) sourcesIterator.next();

            List items = page.getItems();
            Iterator innerIterator = items.iterator();
            while (innerIterator.hasNext()) {
                SlidingController item = (SlidingController) innerIterator.next();
                if (item instanceof ShortcutInfo) {
                    ShortcutInfo shortcut = (ShortcutInfo) item;
                    ComponentName compName = shortcut.intent.getComponent();
                    if (intent.getComponent().compareTo(compName) == 0) {
                        return new TaggedPosition(item, page);
                    }
                } else if (item instanceof FolderInfo) {
                    // 类型为6的抽屉文件夹不参与搜索
                    if (item instanceof DrawerFolder
                            && ((DrawerFolder) item).getType() == 6) {
                        continue;
                    }
                    List folderItems = ((FolderInfo) item).contents;
                    int size = folderItems.size();
                    for (int i = 0; i < size; i++) {
                        ShortcutInfo shortcut = (ShortcutInfo) folderItems.get(i);
                        ComponentName compName = shortcut.intent.getComponent();
                        if (intent.getComponent().compareTo(compName) == 0) {
                            return new TaggedPosition(shortcut, page);
                        }
                    }
                }
            }
        }
        return null;
    }

    public TaggedPosition findItemFor(SearchItem item) {
        Intent intent = item.getIntent();
        // Orders 3, 10, 17 and 18 are the ones matchShortcut assigns, so those items are found by
        // intent; order 8 items are found by widget key. Everything else, such as hotwords (9),
        // settings (16) and the search-for item (4), gives null, and so does a shortcut result
        // with no intent.
        if (item.sortOrder == 3 || item.sortOrder == 10 || item.sortOrder == 17 || item.sortOrder == 18) {
            if (intent != null) {
                return findItemByIntent(intent);
            }
        } else if (item.sortOrder == 8) {
            return findWidgetByKey(item.key);
        }
        return null;
    }

    /**
     * Searches every page for the first widget whose title plus size text equals the key, and
     * returns null when none does.
     */
    public TaggedPosition findWidgetByKey(String key) {
        TaggedPosition result = null;
        Iterator sourcesIterator = this.itemSources.iterator();
        while (sourcesIterator.hasNext()) {
            SlidingPage page = (SlidingPage) sourcesIterator.next();

            List items = page.getItems();
            Iterator innerIterator = items.iterator();
            while (innerIterator.hasNext()) {
                SlidingController item = (SlidingController) innerIterator.next();
                if (item instanceof WidgetItem) {
                    // Compares against each widget's title plus size text, the key that the
                    // search gives it, and returns the first match.
                    WidgetItem widget = (WidgetItem) item;
                    if ((widget.getTitle() + widget.getSizeText()).equals(key)) {
                        result = new TaggedPosition(item, page);
                        break;
                    }
                }
            }
            // The break above leaves only the inner loop, so this check is what stops the scan of
            // the remaining pages.
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Loads the rows whose data1 equals the group name, newest first, mapping identifier, title,
     * value, type and intent onto a SearchItem. Items of type 10 are kept only when
     * MyPhoneShortcuts still finds an entry for their intent. Any exception gives null, while a
     * group with no rows gives an empty list.
     */
    public ArrayList loadSearchHistory(final String groupName) {
        ArrayList items = new ArrayList();
        Cursor cur = null;
        AppDatabase db = null;
        try {
            db = AppDatabase.getInstance(context);
            final String sql = "SELECT * FROM SearchHistory WHERE data1=? order by TIME DESC";
            cur = db.query(sql, new String[] { groupName });
            while (cur.moveToNext()) {
                SearchItem item = new SearchItem();
                item.key = cur.getString(cur
                        .getColumnIndexOrThrow("identifier"));
                item.title = cur.getString(cur
                        .getColumnIndexOrThrow("title"));
                item.summary = cur.getString(cur
                        .getColumnIndexOrThrow("value"));
                item.sortOrder = cur.getInt(cur
                        .getColumnIndexOrThrow("type"));
                item.setIntentUri(cur.getString(cur
                        .getColumnIndexOrThrow("intent")));
                // Marking loaded items as checked makes saveSearchHistory skip them when they are
                // chosen again.
                item.checked = true;
                if (item.sortOrder == 10) { 
                    if (MyPhoneShortcuts.getEntryForIntent(context, item.getIntent()) != null) {
                        items.add(item);
                    }
                } else {
                    items.add(item);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally  {
            if (db != null) {
                db.close();
            }
            if (cur != null) {
                cur.close();
            }
        }
        return items;
    }

    /**
     * Returns true only when at least one row of the group was deleted; an exception gives false.
     */
    public boolean deleteSearchHistory(String groupName) {
        boolean retVal = false;
        AppDatabase db = null;
        try {
            db = AppDatabase.getInstance(context);
            retVal = db.delete("SearchHistory", "data1=?", new String[] { groupName }) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return retVal;
    }

    /**
     * Checked items, which include everything loaded from history, are never saved. Otherwise the
     * row matching the item's sortOrder and key is looked up. If there is none, a full row is
     * inserted; if there is one, only its time is refreshed, which moves it to the top of
     * loadSearchHistory's order. The lookup ignores groupName, so a matching row in any group is
     * the one refreshed.
     */
    public void saveSearchHistory(SearchItem item, String groupName) {
        if (!item.checked) {
            AppDatabase db = null;
            try {
                db = AppDatabase.getInstance(context);
                long id = findHistoryId(db, item.sortOrder, item.key);
                ContentValues cv = new ContentValues();
                // This value is the one findHistoryId returns when it finds no row.
                if (id == -10011123) {// not found
                    cv.put("title", (String) item.title);
                    cv.put("value", (String) item.summary);
                    cv.put("intent", item.getIntentUri());
                    cv.put("type", item.sortOrder);
                    cv.put("time", System.currentTimeMillis());
                    cv.put("identifier", item.key);
                    cv.put("data1", groupName);
                    db.insertOrThrow("SearchHistory", null, cv);
                } else {
                    cv.put("time", System.currentTimeMillis());
                    db.update("SearchHistory", cv, "_id = ?", new String[] { String.valueOf(id)});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Returns the _id of the first row whose type and identifier match. When no row matches or the
     * query throws, it returns its starting sentinel, which saveSearchHistory treats as not found.
     */
    private long findHistoryId(AppDatabase db, int type, String identifier) {
        long retVal = -10011123;
        Cursor cur = null;
        try {
            String sql = "SELECT _id FROM SearchHistory WHERE type=? AND identifier=?";
            cur = db.query(sql, new String[] {String.valueOf(type), identifier});
            if (cur.moveToFirst()) {
                retVal = cur.getLong(cur.getColumnIndexOrThrow("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (cur != null) {
                cur.close();
            }
        }
        return retVal;
    }
}
