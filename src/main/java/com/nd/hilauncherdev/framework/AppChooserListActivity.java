/*
 * Shows the apps from AppDataFactory as a checkable list that a caller can pick from, with a
 * letter side bar for jumping through it. onCreate loads the apps, drops any that appear in the
 * caller's "filter" extra, wraps each app in an AppChooserItem and binds the adapter at once.
 * SortIdleHandler later fills in pinyin, sorts the list and builds the letter index.
 * LetterIndexTouchListener reads that index through findLetterIndex, and DoneClickListener returns
 * the checked items. The listeners and the handler use the package-private fields itemList,
 * adapter, letterListView and letterIndexText.
 */
package com.nd.hilauncherdev.framework;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.chooser.adapter.AppChooserAdapter;
import com.nd.hilauncherdev.framework.chooser.adapter.AppChooserItem;
import com.nd.hilauncherdev.framework.chooser.adapter.LetterIndexAdapter;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppChooserListActivity extends ListActivity {

    private TextView titleView;

    /**
     * Letter side bar and the text that shows the touched letter; package-private so
     * LetterIndexTouchListener can reach them.
     */
    ListView letterListView;

    TextView letterIndexText;

    /**
     * Built from maxCount and itemList; SortIdleHandler calls notifyDataSetChanged on it after
     * re-sorting.
     */
    AppChooserAdapter adapter;

    /**
     * AppChooserItem entries shared with the adapter, DoneClickListener and SortIdleHandler; the
     * list is sorted in place, so item positions change after the idle sort.
     */
    List itemList;

    private TextView completeView;

    /**
     * 可添加的最大数量
     */
    private int maxCount;

    /**
     * 要过滤掉的列表
     */
    private List filterList;

    /**
     * Apps from AppDataFactory; replaced by a filtered copy when the intent carries a non-empty
     * filter.
     */
    private List<ShortcutInfo> appList;

    /**
     * One slot per LETTERS entry, holding the list position of the first item for that letter, or
     * -1; slot 0 is for items whose pinyin does not start with a to z.
     */
    private ArrayList<Integer> sectionIndexes = new ArrayList<Integer>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        appList = AppDataFactory.getInstance().queryAppsFiltered(this, false, true);
        // On null or empty data only the error view is shown and setup stops, so itemList, adapter
        // and the listeners are never created.
        if (appList == null || appList.size() == 0) {//初始化数据失败
            setContentView(DialogViewFactory.createDataErrorView(R.string.frame_listview_data_init_error, this));
            return;
        }
        setContentView(R.layout.framework_activity_listview_pinyin);
        titleView = (TextView) findViewById(R.id.tv_title);

        letterListView = (ListView) findViewById(R.id.list_letter_index);
        letterIndexText = (TextView) findViewById(R.id.txt_letter_index);

        completeView = (TextView) findViewById(R.id.tv_complate);
        letterListView.setAdapter(new LetterIndexAdapter(this));
        letterListView.setOnTouchListener(new LetterIndexTouchListener(this));
        // Must run after titleView is looked up, because readIntentArgs writes the title.
        readIntentArgs();

        List arrayList = new ArrayList();
        // Keeps each app that equals no filter entry; each entry must be a SerializableAppInfo and
        // is rebuilt as a ShortcutInfo before the equals check, so the work grows with apps times
        // filter entries.
        if (filterList != null && filterList.size() != 0) {
            for (ShortcutInfo info : appList) {
                boolean isFiltered = false;
                for (Iterator iterator = filterList.iterator(); iterator.hasNext(); ) {
                    SerializableAppInfo stringInfo =  (SerializableAppInfo)  iterator.next();
                    ShortcutInfo appInfo = new ShortcutInfo(stringInfo);
                    if (info.equals(appInfo)) {
                        isFiltered = true;
                        break;
                    }
                }
                if (!isFiltered) {
                    arrayList.add(info);
                }
            }
            // Replaced only when a filter was supplied; otherwise the unfiltered list is used as
            // is.
            appList = arrayList;
        }
        // 创建item列表并设置adapter
        itemList = new ArrayList();
        // The adapter gets the still-empty itemList; loadItems fills that same list before binding
        // it.
        adapter = new AppChooserAdapter(maxCount, AppChooserListActivity.this, itemList);
        completeView.setOnClickListener(new DoneClickListener(this));

        loadItems(appList);

    }
    /**
     * Reads "limit" into maxCount, which is -1 when the extra is absent and then gets the plain
     * title; otherwise the title starts at a count of 0. Also reads the optional "filter" list.
     */
    private void readIntentArgs() {
        maxCount = getIntent().getIntExtra("limit", -1);
        if (maxCount == -1) {
            titleView.setText(R.string.frame_listview_choose_title);
        } else {
            titleView.setText(buildTitle(0));
        }
        // An intent with no extras at all gives a null filterList, meaning no filter.
        filterList = (List) getIntent().getSerializableExtra("filter");
    }


    /**
     * Appends the count and maxCount in brackets, e.g. count 2 and maxCount 5 give the title text
     * followed by "(2/5)".
     */
    private CharSequence buildTitle(int count) {
        return new StringBuilder(getString(R.string.frame_listview_choose_title)).append("(")
                .append(count).append("/").append(maxCount).append(")");
    }

    /**
     * Wraps each app in an AppChooserItem in the order AppDataFactory gave, then binds the adapter
     * right away. It then hands an icon loader task to the single-thread executor with this
     * thread's message queue and a SortIdleHandler, which does the pinyin tagging and sorting.
     */
    private void loadItems(List  infos) {
        // 初始化item
        for (ShortcutInfo info : (List<ShortcutInfo>)infos) {
            AppChooserItem item = new AppChooserItem();
            item.appInfo = info;
            itemList.add(item);
        }
        // 绑定adapter
        setListAdapter(adapter);

        // 执行加载和拼音排序任务
        ExecutorUtils.executeSingle(IdleTaskFactory.createIconLoaderTask(-1, this,
                        Looper.myQueue(), infos, new SortIdleHandler(this)));

    }

    /**
     * 按A-Z的顺字母序列号建立索引
     */
    final void buildLetterIndex() {
        // Fills one -1 per LETTERS entry; the writes below reach index 26, so LETTERS must have at
        // least 27 entries.
        int index = 0;
        int length = LetterIndexAdapter.LETTERS.length;
        for (int i = 0; i < length; i++) {
            // 先用-1占位, 表示该字母没有对应的item
            sectionIndexes.add(-1);
        }

        // Holds the previous item's initial; since itemList is sorted, only the first item of each
        // run of equal initials gets past the check below.
        String firstLetter = null;
        for (index = 0; index < itemList.size(); index++) {
            String letter = "";
            // 取item拼音第一个的首字母
            AppChooserItem item = (AppChooserItem) itemList
                    .get(index);
            // Requires pinyin to be set, as SortIdleHandler does before calling; an empty pinyin
            // is filed under "#".
            if (item.pinyin.length() == 0) {
                letter = "";
            } else {
                letter = item.pinyin.substring(0, 1);
            }
            if (letter.length() == 0)
                letter = "#";
            if (letter.equals(firstLetter))
                continue;

            firstLetter = letter;
            // 计算letter的位置信息
            int firstChar = firstLetter.charAt(0) - 97;
            if (firstChar >= 0 && firstChar < 26) {
                // 判断信息是待初始
                if (sectionIndexes.get(firstChar + 1) == -1) {
                    // 设置这个位置的顺序
                    sectionIndexes.set(firstChar + 1, new Integer(index));
                }
            } else {
                if (sectionIndexes.get(0) == -1) {
                    // 如果不是A-Z的索引值放到0号位置记录
                    sectionIndexes.set(0, new Integer(index));
                }
            }

        }
    }

    /**
     * 查找当前LetterIndex对应的item序列号
     */
    int findLetterIndex(String letter) {
        // Finds the letter's position in LETTERS and returns the slot at that same position, so
        // the slot layout from buildLetterIndex must follow the order of LETTERS; -1 means no item
        // for that letter. buildLetterIndex must have run first.
        int findletter = 0;
        // 取得A-Z索引总位置
        String[] findLetterorder = LetterIndexAdapter.LETTERS;

        // 计算目前字母对应的A-Z数列顺储
        for (findletter = 0; findletter < findLetterorder.length; findletter++) {
            if (findLetterorder[findletter].equals(letter)) {
                break;
            }
        }

        // 根据目前A-Z的顺序定于出List中对应字母的顺序(空字母的位置也会顺储值)
        return sectionIndexes.get(findletter);
    }

}
