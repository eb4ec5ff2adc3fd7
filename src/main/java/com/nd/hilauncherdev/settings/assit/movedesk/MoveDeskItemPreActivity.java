/*
 * Runs a multistep flow for moving home screen items: pick a desk from a list, preview its source
 * screens, preview the target, back up and begin the move, then show a success page. currentState
 * selects the step, and updateViewState shows the matching page and footer buttons. onCreate
 * chooses a delegate (DeskPageArranger on a first move, MoveDeskController otherwise) and wraps it
 * in a MoveDeskManager, whose callback and the click listeners are given this activity. Those
 * objects can reach the package-private fields. Preview data arrives through setPreviewData, which
 * builds one full cell layout and one scaled thumbnail per screen. A progress dialog stays up
 * until the last message from sendRefreshMessage is handled.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneContainer;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.kitset.util.WindowUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoveDeskItemPreActivity extends Activity {

    /**
     * Used only in onActivityResult, where its savedAppWidgetId is the fallback when a result
     * carries no widget id.
     */
    private Launcher launcher;
    
    Context context;
    
    private MyphoneContainer container;
    private View contentView;
    private View homeListPage;
    private ListView homeListView;
    private View previewPage;
    TextView previewTitle;
    private TextView previewTitleTip;
    private View backUpPage;
    private View moveSuccessPage;
    private MoveDeskItemPreWorkspace workspace;
    MoveDeskItemPreScaleWorkspace scaleWorkspace;
    private FooterView successFooter;
    FooterView bottomFooter;
    
    MoveDeskDelegate moveDelegate;
    MoveDeskManager previewController;
    
    MoveDeskItemAdapter listAdapter;
    /**
     * Read with get(i) for i from 0 to size-1, so keys are expected to be Integer screen indexes;
     * each value is a list of MoveDeskCellItem that may hold null entries.
     */
    Map previewData;
    
    /**
     * While null, layoutPreviewCells posts no bind runnable; onDestroy releases it inside its
     * catch-all try.
     */
    MoveDeskItemViewFactory cleanupHelper;
    
    /**
     * Every thumbnail shares these two drawables: pressed for the selected screen, normal for the
     * rest.
     */
    Drawable normalCellBg;
    Drawable pressedCellBg;
    /**
     * Cropped wallpaper drawn behind every thumbnail; recycled in onDestroy.
     */
    private Bitmap wallpaperBitmap;
    
    /**
     * Parallel lists: entry i of cellLayouts, entry i of scaleCellViews and key i of previewData
     * describe the same screen.
     */
    List cellLayouts = new ArrayList();
    List scaleCellViews = new ArrayList();
    
    /**
     * -1 means no screen is selected; the thumbnail at this index gets the pressed background and
     * the home flag when previews are built.
     */
    int selectedIndex = -1;
    MoveDeskItemPreScaleCellView selectedCellView = null;

    boolean isFirstMove = false;
    MoveableHomeInfo selectedDesk;

    List deskItems;
    
    /**
     * Step constants for currentState, in flow order from desk list to success page.
     */
    private static final int stateHome = 10000;
    private static final int statePreviewSource = 10001;
    private static final int statePreviewTarget = 10002;
    private static final int stateBeginMove = 10003;
    private static final int stateDone = 10004;
    
    /**
     * Stays -1 until a step is set; updateViewState then matches no case and only resets the
     * button 1 text.
     */
    int currentState = -1;
    
    boolean isMoving = false;
    
    /**
     * Static so other objects can set them before launching activities for results. onCreate
     * resets them because they outlive any single instance.
     */
    public static boolean hasPendingResults = true;
    public static int pendingResults = 0;
    /**
     * Counts results for request code 1 until it reaches pendingResults.
     */
    private int resultCount = 0;
    
    ProgressDialog progressDialog = null;
    Message pendingMessage = null; 
    /**
     * False between showProgress and the handling of the latest refresh message.
     */
    boolean isProgressReady = true;
    
    /**
     * Only the message stored last in pendingMessage dismisses the dialog and redraws. If refresh
     * A is sent and then refresh B, A arrives while pendingMessage is B and does nothing; B then
     * dismisses.
     */
    Handler dismissHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (pendingMessage == msg) {
                progressDialog.dismiss();
                updateViewState();
                isProgressReady = true;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before initViews calls setContentView, because window features must be requested
        // before content is set.
        WindowUtils.requestNoTitle(this);
        super.onCreate(savedInstanceState);
        
        context = this;

        // Not cancelable, so only a refresh message or onPause can close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.myphone_hint_loading));
        progressDialog.setCancelable(false);
        
        // The extra key is matched exactly as spelled; a differently spelled key falls back to
        // false.
        isFirstMove = getIntent().getBooleanExtra("extra_is_fisrt_move_desk", false);
        
        normalCellBg = getResources().getDrawable(R.drawable.move_desk_item_pre_scale_cell_bg_normal);
        pressedCellBg = getResources().getDrawable(R.drawable.move_desk_item_pre_scale_cell_bg_pressed);
        
        launcher = AppContextHolder.getLauncher();
        pendingResults = 0;
        resultCount = 0;
        hasPendingResults = true;
        
        initViews();
        
        // A first move starts with no screen selected; otherwise the launcher's default screen is
        // preselected.
        if (isFirstMove) {
            moveDelegate = new DeskPageArranger(context);
            selectedIndex = -1;
        } else {
            moveDelegate = new MoveDeskController(context);
            selectedIndex = LauncherPrefs.getInstance().getDefaultScreen();
        }
        
        previewController = new MoveDeskManager(context, moveDelegate);
        previewController.setCallback(resultListener);
        // Built before start(), so it is already set if starting the controller leads to
        // setPreviewData.
        wallpaperBitmap = createCroppedWallpaper();
        previewController.start();
        
    }
    
    /**
     * Pair with sendRefreshMessage, which dismisses the dialog and refreshes the views.
     */
    public void showProgress() {
        isProgressReady = false;
        progressDialog.show();
    }
    
    /**
     * Each call replaces pendingMessage, which cancels the effect of any refresh message still
     * queued.
     */
    public void sendRefreshMessage() {
        pendingMessage = dismissHandler.obtainMessage();
        dismissHandler.sendMessage(pendingMessage);
    }
    
    /**
     * Footer button index 0 is previous and index 1 is next; updateViewState addresses them by
     * these indexes.
     */
    private void initViews() {

        container = new MyphoneContainer(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.move_desk_item_pre_activity, null);
        container.setContent(getString(R.string.settings_advanced_move_home), contentView, 0);
        container.setBottomVisibility(View.GONE);
        this.setContentView(container);
        
        workspace = (MoveDeskItemPreWorkspace) findViewById(R.id.move_desk_pre_workspace);
        scaleWorkspace = (MoveDeskItemPreScaleWorkspace)findViewById(R.id.move_desk_pre_scale_workspace);

        bottomFooter = (FooterView)findViewById(R.id.bottom_oper_area);
        homeListPage = findViewById(R.id.moveable_home_list_page);
        homeListView = (ListView)findViewById(R.id.lv_home_list);
        previewPage = findViewById(R.id.preview_page);
        previewTitle = (TextView)findViewById(R.id.pre_view_title);
        previewTitleTip = (TextView)findViewById(R.id.pre_view_title_tip);
        
        backUpPage = findViewById(R.id.back_up_page);
        moveSuccessPage = findViewById(R.id.move_success_page);
        successFooter = (FooterView)findViewById(R.id.suc_face_bottom);
        
        bottomFooter.addButtons(
                new String[]{context.getString(R.string.settings_advanced_move_previous), context.getString(R.string.settings_advanced_move_next)},
                null,
                new View.OnClickListener[]{new MoveDeskClickListener(this), new NextStepClickListener(this)} );
        successFooter.addButton(context.getString(R.string.common_button_confirm), 0, new CloseActivityClickListener(this));
        
        container.setBackClickListener(new BackPressClickListener(this));
    }

    /**
     * Counts request code 1 results whatever the resultCode. When resultCount reaches
     * pendingResults, both counters reset and onItemDropped fires. With pendingResults 2, the
     * first result leaves 1 < 2 and waits; the second reaches 2 and fires. With pendingResults 0,
     * any result fires at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code 1 returns an app widget id
        if (requestCode == 1) {
            resultCount++;
        }
        if (resultCode == RESULT_OK) {
            // -1 means no widget id has been found yet.
            int appWidgetId = -1;
            if (data != null) {
                if (requestCode == 1) {
                    appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                }
            }

            switch (requestCode) {
                case 1: {
                    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                    if (appWidgetId != -1) {
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    } else {
                        if (launcher.savedAppWidgetId != -1)
                            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, launcher.savedAppWidgetId);
                    }
                    
                    break;
                }
            }
        }
        
        // Runs for every request code, not only 1, once the count has been reached.
        if (resultCount >= pendingResults) {
            pendingResults = 0;
            resultCount = 0;
            hasPendingResults = false;

            resultListener.onItemDropped();
        }
    }
    
    /**
     * Created by the field initializer, before onCreate runs. onCreate registers it as the
     * controller's callback, and onActivityResult also calls it directly.
     */
    MoveDeskItemListener resultListener = new MoveDeskActivityCallback(this);
    
    /**
     * Does nothing until deskItems is set; otherwise builds the adapter and attaches the item
     * click listener.
     */
    final void setupDeskList() {
        if(deskItems==null) return;
        listAdapter = new MoveDeskItemAdapter(this, this.deskItems, context);
        homeListView.setAdapter(listAdapter);
        homeListView.setOnItemClickListener(new HomeListItemClickListener(this));
    }
    
    /**
     * Only a first move that has not reached stateDone asks for confirmation through a dialog.
     * Every other case finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (isFirstMove == false) {
            finish();
        } else {
            if (currentState == stateDone) {
                finish();
            } else {
                DialogViewFactory.createCustomButtonDialog(this, -1, context.getString(R.string.common_tip), context.getString(R.string.settings_advanced_move_home_del) , context.getString(R.string.common_button_confirm), context.getString(R.string.common_button_cancel), new DeleteConfirmListener(this), new CancelDialogListener(this)).show();
            }
        }
    }
    
    /**
     * Returns false after logging and showing a toast if building the cells throws. previewData
     * keeps the new map even then. rowCount and columnCount become the grid of every cell layout.
     */
    final boolean setPreviewData(Map map, int rowCount, int columnCount) {
        boolean suc = true;
        try {
            previewData = map;
            layoutPreviewCells(rowCount, columnCount);
            
        } catch (Exception e) {
            Log.e("com.nd.hilauncherdev", "preview datas failed!", e);
            ToastNotifications.showToast(context, "预览失败!");
            suc = false;
        }
        return suc;
    }
    
    /**
     * count is rows and pCount is columns. The first child of workspace is kept and every later
     * child is removed before one cell layout and one thumbnail are added per previewData entry.
     * Thumbnail i gets a click listener bound to index i.
     */
    private void layoutPreviewCells(int count, int pCount) {
        workspace.removeViews(1, workspace.getChildCount() - 1);
        scaleWorkspace.removeAllViews();
        cellLayouts.clear();
        scaleCellViews.clear();
        System.gc();
        
        int size = previewData.size();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        for(int i=0; i<size; i++) {
            MoveDeskItemPreCellLayout child = new MoveDeskItemPreCellLayout(context);
            child.setGridSize(count, pCount);
            workspace.addView(child, layoutParams);
            cellLayouts.add(child);
            
            MoveDeskItemPreScaleCellView scaleChild = new MoveDeskItemPreScaleCellView(context);
            scaleChild.setPreviewBitmap(wallpaperBitmap);
            if (selectedIndex == i) {
                scaleChild.setCellBackground(pressedCellBg);
                scaleChild.setShowHomeFlag(true);
                selectedCellView = scaleChild;
            } else {
                scaleChild.setCellBackground(normalCellBg);
                scaleChild.setShowHomeFlag(false);
            }
            scaleChild.setClickable(true);
            scaleChild.setOnClickListener(new MoveDeskItemClickListener(this, i));
            scaleWorkspace.addView(scaleChild, layoutParams);
            scaleCellViews.add(scaleChild);
        }
        
        // The bind runnable is posted 20 ms later, after the new views have been added.
        MoveDeskRefreshHandler handler = new MoveDeskRefreshHandler(this);
        if(cleanupHelper!=null){
             new Handler().postDelayed(new MoveDeskBindRunnable(this, handler), 20L);
        }
        
    }
    
    /**
     * True when any non-null item has item type 4 or spans more than one cell on either axis. For
     * example, spanX 2 and spanY 1 gives true. Null previewData gives false.
     */
    private boolean hasOversizedItem() {
        if(previewData!=null){
            List list;
            for(int i=0; i<previewData.size(); i++) {
                list = (List) previewData.get(i);
                for(MoveDeskCellItem item : (List<MoveDeskCellItem>)list){
                    if(item==null) 
                        continue;
                    int spanX = item.getSpanX();
                    int spanY = item.getSpanY();
                    int dType = item.getItemType();
                    if(dType == 4){
                        return true;
                    }
                    if(spanX>1 || spanY>1){   //其它类型的项目超出一格空间
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Each state shows exactly one page. The button 1 text defaults to next and changes to begin
     * move for a first-move target preview and for stateBeginMove.
     */
    final void updateViewState() {
        String btn1Text = context.getString(R.string.settings_advanced_move_next);
        switch (currentState) {
            case stateHome:
                previewPage.setVisibility(View.GONE);
                homeListPage.setVisibility(View.VISIBLE);
                bottomFooter.setVisibility(View.VISIBLE);
                backUpPage.setVisibility(View.GONE);
                moveSuccessPage.setVisibility(View.GONE);

                // The desk list is the first step, so the previous button is hidden. Next is only
                // ever enabled here, never disabled.
                bottomFooter.setButtonVisibility(0, View.GONE);

                if (selectedDesk != null) {
                    bottomFooter.setButtonEnabled(1, true);
                }
                
                break;
            case statePreviewSource:
                homeListPage.setVisibility(View.GONE);
                previewPage.setVisibility(View.VISIBLE);
                bottomFooter.setVisibility(View.VISIBLE);
                backUpPage.setVisibility(View.GONE);
                moveSuccessPage.setVisibility(View.GONE);
                
                // Previous is offered only when more than one desk is listed.
                if (deskItems.size() > 1) {
                    bottomFooter.setButtonVisibility(0, View.VISIBLE);
                } else {
                    bottomFooter.setButtonVisibility(0, View.GONE);
                }
                
                String title, titleTip;
                boolean hasOversizedItem = hasOversizedItem();
                if (isFirstMove) {
                    // selectedDesk must be set before this state is shown, because its label is
                    // read here.
                    title = context.getString(R.string.settings_advanced_move_home_select_main_screen_title, selectedDesk.label);
                    // The tip resource is used as a format pattern. Its argument is either "."
                    // followed by the widget-not-moved text, or an empty string.
                    titleTip = String.format("(" + context.getString(R.string.settings_advanced_move_home_select_main_screen_tip) + 
                            ")", hasOversizedItem ? ("." + context.getString(R.string.settings_advanced_move_home_widget_not_move)) : "");
                } else {
                    title = context.getString(R.string.settings_advanced_move_home_src_home_preview, selectedDesk.label);
                    titleTip = hasOversizedItem ? ("(" + context.getString(R.string.settings_advanced_move_home_widget_not_move) + ")") : "";
                }
                // Colors everything from the first double quote through the last one. For the
                // title `Preview "Home A"`, the quotes are at 8 and 15, so characters 8 to 15 are
                // colored. A title with one quote colors just that character.
                SpannableString highLightTitle = new SpannableString(title);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FB6318"));
                if(title.indexOf("\"")!=-1){
                    highLightTitle.setSpan(span, title.indexOf("\""), title.lastIndexOf("\"")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                previewTitle.setText(highLightTitle);
                previewTitleTip.setText(titleTip);
                break;
            case statePreviewTarget:
                homeListPage.setVisibility(View.GONE);
                previewPage.setVisibility(View.VISIBLE);
                bottomFooter.setVisibility(View.VISIBLE);
                bottomFooter.setButtonVisibility(0, View.VISIBLE);
                backUpPage.setVisibility(View.GONE);
                moveSuccessPage.setVisibility(View.GONE);
                String title2 = context.getString(R.string.settings_advanced_move_home_move_end_preview);
                String titleTip2 = "(" + context.getString(R.string.settings_advanced_move_home_move_end_preview_tip) + ")";
                previewTitle.setText(title2);
                previewTitleTip.setText(titleTip2);
                if (isFirstMove) {
                    btn1Text = context.getString(R.string.settings_advanced_move_begin_move);
                }
                break;
             // Leaves moveSuccessPage and the button visibilities as the previous state left them.
             case stateBeginMove:
                homeListPage.setVisibility(View.GONE);
                previewPage.setVisibility(View.GONE);
                backUpPage.setVisibility(View.VISIBLE);
                bottomFooter.setVisibility(View.VISIBLE);
                btn1Text = context.getString(R.string.settings_advanced_move_begin_move);
                break;
            // The footer is hidden here because the success page has its own confirm footer.
            case stateDone:
                homeListPage.setVisibility(View.GONE);
                previewPage.setVisibility(View.GONE);
                backUpPage.setVisibility(View.GONE);
                bottomFooter.setVisibility(View.GONE);
                moveSuccessPage.setVisibility(View.VISIBLE);
                break;
        }
        // Applied in every state, even when the footer is hidden.
        bottomFooter.setButtonText(1, btn1Text);
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The controller is resumed and paused in step with the activity.
        previewController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        previewController.pause();
        if(progressDialog!=null) {
            progressDialog.dismiss();
          }
    }
    
    /**
     * Any exception skips the rest of the try block, but the wallpaper recycle and the restart
     * after it still run.
     */
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
        
        try{
            previewController.notifyDone();
            
            workspace.removeAllViews();
            scaleWorkspace.removeAllViews();
            
            normalCellBg.setCallback(null);
            pressedCellBg.setCallback(null);
            
            cellLayouts.clear();
            scaleCellViews.clear();
          
            cleanupHelper.release();
            if(deskItems!=null){
                for(MoveableHomeInfo item : (List<MoveableHomeInfo>)deskItems){
                    if(item!=null && item.icon!=null){
                        item.icon.setCallback(null);
                    }
                }
                deskItems.clear();
                deskItems = null;
            }
           
        }catch(Exception ex){
            //ignore
        }
        
        if(wallpaperBitmap!=null) {
            wallpaperBitmap.recycle();
        }
        System.gc();
        
        // Only a completed move resets the stored last default icon id to -1 and calls
        // AppUtils.restartAndKill; leaving at an earlier step just closes.
        if (currentState == stateDone) {
            LauncherPrefs.getInstance().setKeyIdOfLastDefaultIcon(-1L);
            
            AppUtils.restartAndKill(context);
        }
        
    } 
    
    /**
     * Decodes the wallpaper at half size and keeps the middle half of its width at full height. A
     * 1440×1280 resource decodes to 720×640, and the crop starts at x=180 and is 360×640. The
     * decoded source is recycled in finally; any exception gives null.
     */
    private Bitmap createCroppedWallpaper() {
        int fraction = 4;
        Bitmap b = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            b = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper, options);
            // A zero-width sampled decode is retried at full resolution.
            if(b.getWidth() == 0) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
            }
            return Bitmap.createBitmap(b, b.getWidth() / fraction, 0, b.getWidth() / (fraction / 2), b.getHeight(), null, true);
        } catch (Exception e) {
            return null; 
        } finally {
            if(b!=null) {
                BitmapUtils2.recycleBitmap(b);
                System.gc();
            }
            
        }
    }
}
