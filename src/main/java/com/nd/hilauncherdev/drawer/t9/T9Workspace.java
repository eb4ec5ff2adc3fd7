package com.nd.hilauncherdev.drawer.t9;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.t9.search.ResultListener;
import com.nd.hilauncherdev.drawer.t9.search.T9Searcher;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The T9 search screen: the typed digits, the matching apps in pages of 4 x 4, and the keypad.
 * Digits search the installed apps by the T9 keys of their pinyin; tapping a result launches it.
 */
public class T9Workspace extends LinearLayout implements T9KeyListener, ResultListener, OnSlideStartListener {

    /** The keypad screen; the search screen is the only one this workspace shows. */
    static final int SEARCH_SCREEN = 1;

    /**
     * Each page holds 4 x 4 = 16 results.
     */
    private static final int COLUMNS = 4, ROWS = 4;

    /**
     * The typed digits. Empty means no search is running.
     */
    private final StringBuilder input = new StringBuilder();

    TextView inputView;

    T9ResultView resultView;

    T9Keyboard keyboard;

    T9Searcher searcher;

    private boolean launchedApp;

    private int currentScreen = SEARCH_SCREEN;

    public T9Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputView = new TextView(context);
        inputView.setGravity(Gravity.CENTER);
        inputView.setTextSize(24);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resultView = new T9ResultView(context);
        resultView.setOnItemClickListener(this);
        // A height of 0 with weight 1 lets the results fill the space left between the input line
        // and the keypad.
        addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        keyboard = new T9Keyboard(context, null);
        keyboard.setListener(this);
        addView(keyboard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searcher = new T9Searcher(context);
        searcher.setListener(this);
    }

    public boolean isSearching() {
        return input.length() > 0;
    }

    public boolean hasLaunchedApp() {
        return launchedApp;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public String getInput() {
        return input.toString();
    }

    @Override
    public void onKeyClick(int key) {
        // Digits are appended. The exit key finishes without a refresh, and delete on empty input
        // does nothing. Any other key refreshes the search with the input unchanged.
        if (key >= 0 && key <= 9) {
            input.append(key);
        } else if (key == 11) {
            ((Activity) getContext()).finish();
            return;
        } else if (key == 12) {
            if (input.length() == 0) {
                return;
            }
            input.deleteCharAt(input.length() - 1);
        }
        inputChanged();
    }

    @Override
    public boolean onKeyLongClick(int key) {
        // A long press on delete clears the whole input.
        if (key == 12) {
            input.setLength(0);
            inputChanged();
            return true;
        }
        return false;
    }

    private void inputChanged() {
        inputView.setText(input);
        if (input.length() == 0) {
            // Empty input shows no results instead of searching for an empty key.
            showResults(new ArrayList());
        } else {
            searcher.search(input.toString());
        }
    }

    /**
     * Results of an older key (the searches run in parallel) are dropped.
     */
    @Override
    public void onSearchResult(String key, List result) {
        // Compared with the current input, so a late result for "12" is dropped once the input is
        // "123".
        if (!key.equals(input.toString())) {
            return;
        }
        showResults(result == null ? new ArrayList() : result);
    }

    private void showResults(List result) {
        resultView.updateLoopForward();
        List pages = new ArrayList();
        // All results go into one page model sized COLUMNS x ROWS.
        pages.add(new SlidingPageModel(0, 0, COLUMNS, ROWS, result));
        resultView.setPages(pages);
        resultView.requestLayout();
    }

    public List getResults() {
        List pages = resultView.getPages();
        // Reads only the first page model's items, which is where showResults puts every result.
        // Returns an empty list before anything is shown.
        return pages == null || pages.isEmpty() ? new ArrayList() : ((SlidingPage) pages.get(0)).getItems();
    }

    @Override
    public void onItemClick(View v, int index, int positionInScreen, int screen, SlidingPage page) {
        Object tag = v.getTag();
        if (!(tag instanceof ShortcutInfo)) {
            return;
        }
        launch((ShortcutInfo) tag);
    }

    void launch(ShortcutInfo info) {
        Intent intent = info.intent;
        // Without a stored intent, a launcher intent for the component is built.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(info.componentName);
        }
        // Starts the app in its own task, since the search activity finishes right after. When the
        // shortcut has a stored intent, this flag is added to that intent itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SystemUtil.startActivitySafely(getContext(), intent);
        launchedApp = true;
        ((Activity) getContext()).finish();
    }

    void onPackageAdded(String packageName) {
        searcher.addPackage(packageName);
        // An open result list is searched again, so the added app can show up at once.
        if (isSearching()) {
            searcher.search(input.toString());
        }
    }

    void onPackageRemoved(String packageName) {
        searcher.removePackage(packageName);
        if (isSearching()) {
            // Searching again drops the removed app from the shown results.
            searcher.search(input.toString());
        }
    }
}
