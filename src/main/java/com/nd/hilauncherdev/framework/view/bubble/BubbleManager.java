/*
 * Keeps a process-wide map from workspace views to pending BubbleInfo objects and draws bubbles
 * over those views. Push actions are matched to a shortcut view through the launcher favorites
 * provider, turned into BubbleInfo objects and added at most once per view. refreshBubbles then
 * asks the service's bubble handler for a LauncherBubbleView for each unshown entry and attaches
 * it to that screen's CellLayout. A click, or the end of a bubble's delay, goes through
 * onBubbleClick, which starts the intent, dismisses and unmaps the bubble, and returns the count
 * to report. Additions and removals take a shared lock.
 */
package com.nd.hilauncherdev.framework.view.bubble;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.push.PushBubbleHelper;
import com.nd.hilauncherdev.push.ServiceState;
import com.nd.hilauncherdev.push.message.PushAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BubbleManager {
    
    /**
     * Raw map keyed by View and created lazily by addBubble; refreshBubbles reads null as the cue
     * to load bubbles from push.
     */
    private static HashMap pendingBubbles = null;
    
    private static BubbleManager instance = new BubbleManager();
    
    /**
     * Static lock that guards changes to pendingBubbles in addBubble and onBubbleClick.
     */
    private static Object lock = new Object();
    
    private BubbleManager() {}
        
    public static BubbleManager getInstance(){
        return instance;
    }
    
    /**
     * Returns false and keeps the existing entry when the view already has a bubble, so the first
     * info added for a view wins.
     */
    public boolean addBubble(View view, BubbleInfo bubble) {
        synchronized (lock) {
            boolean added = false;
            if(pendingBubbles == null) {
                pendingBubbles = new HashMap();
            }
            if(!pendingBubbles.containsKey(view)) {
                pendingBubbles.put(view, bubble);
                added = true;
            }
            
            return added;
        }
    }
    
    public void updateBadge(View view) {
        // A positive count is reported to PushBubbleHelper and, as a string, to the bubble
        // handler; for example, 3 becomes "3".
        int code = onBubbleClick(view);
        if(code > 0) {
            PushBubbleHelper.onBubbleClicked(code);
            ServiceState.getInstance().getBubbleHandler().reportBubbleClick(code + "");
        }
    }
    
    /**
     * Accepts either a bubble view or the owner view it sits on; returns the info's count when
     * countVisible is set, and 0 otherwise.
     */
    public int onBubbleClick(View view) {
        int count = 0;
        if(pendingBubbles == null) {
            return count;
        }
        synchronized (lock) {
            BubbleInfo info = null;
            // 气泡所属的视图，作为pendingBubbles的键
            View target = view;
            // A bubble view points back to its owner through its info, so the owner becomes the
            // map key. The intent starts only in this branch, with FLAG_ACTIVITY_NEW_TASK so it
            // can start from a context that is not an activity.
            if(view instanceof LauncherBubbleView) {
               info = ((LauncherBubbleView) view).getInfo();
               if(info != null) {
                   target = info.getView();
                   if(info.getIntent() != null) {
                       info.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       view.getContext().startActivity(info.getIntent());
                   }
               }
            }
            
            if(pendingBubbles.size() > 0 && pendingBubbles.containsKey(target)) {
                // An info taken from the bubble view wins over the mapped one; the mapped entry's
                // bubble view is dismissed and the entry removed.
                info = info == null ?  ((BubbleInfo)pendingBubbles.get(target)) : info;
                removeBubble(((BubbleInfo)pendingBubbles.get(target)).getBubbleView());
                pendingBubbles.remove(target);
            } else if(view instanceof LauncherBubbleView) {
                removeBubble(((LauncherBubbleView) view));
            }
            
            // For example, an info with count 5 and countVisible true returns 5; with countVisible
            // false it returns 0.
            if(info != null) {
                if (info.isCountVisible()) {
                    count = info.getCount();
                }
            }
            
            return count;
        }
    }
    
    
    public void dismissAll() {
        if(pendingBubbles != null) {
            // The keys are copied first because onBubbleClick removes entries, and removing while
            // iterating the key set would throw ConcurrentModificationException. Owner views are
            // passed in, so no intents start.
            List keys = new ArrayList();
            for(Object key : pendingBubbles.keySet()) {
                keys.add(key);
            }
            
            for(Object key : keys) {
                onBubbleClick((View)key);
            }
        }
    }
    
    /**
     * Any exception, such as a non-numeric extra or a bad intent URI, is printed and makes this
     * return false.
     */
    private boolean addBubbleFromPush(View view, PushAction pushAction) {
        boolean added = false;
        try {
            BubbleInfoBuilder infoBuilder = new BubbleInfoBuilder(view);
            // The extra is a delay in milliseconds and is used only when positive; for example,
            // "5000" dismisses the bubble after five seconds.
            if(!StringUtils.isEmpty((CharSequence) pushAction.getExtra()) 
                    && Integer.valueOf(pushAction.getExtra()) > 0) {
                infoBuilder.setDelay(Integer.valueOf(pushAction.getExtra()));
            }
            
            if(!StringUtils.isEmpty((CharSequence) pushAction.getData())) {
                Intent pushIntent = Intent.parseUri(pushAction.getData(), 0);
                // Clearing the selector and the URI grant flags means the started intent carries
                // no selector and grants no URI read or write access.
                pushIntent.setSelector(null);
                pushIntent.setFlags(pushIntent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                infoBuilder.setIntent(pushIntent);
            }
            
            // The action's code becomes the count, and countVisible is always true here, so a
            // click on a push bubble returns that code.
            BubbleInfo bubbleInfo = infoBuilder.setTag(pushAction.getIntent())
            .setCountVisible(true)
            .setCount(pushAction.getCode())
            .build();
            
            added = addBubble(view, bubbleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return added;
    }
    
    public void addBubblesFromPush(List pushActions) {
        if(pushActions != null) {
            for (Object obj : pushActions) {
                PushAction pushAction = (PushAction) obj;
                // The label is matched as a substring of the favorites' intent text.
                View view = findShortcutView(pushAction.getLabel());
                if(view != null) {
                    addBubbleFromPush(view, pushAction);
                }
            }
        }
    }
    
    public void loadBubbles() {
        boolean updateBubble = false;
        List pushActions = PushBubbleHelper.getBubbleActions();
        for (Object obj : pushActions) {
            PushAction pushAction = (PushAction) obj;
            View view = findShortcutView(pushAction.getLabel());
            if(view != null) {
                boolean loaded = addBubbleFromPush(view, pushAction);
                if(loaded) {
                    updateBubble = true;
                }
            }
        }
        // The bubbles are drawn only when at least one action added a new entry for its view.
        if (updateBubble) {
            refreshBubbles();
        }
    }
    
    public void refreshBubbles() {
        // Push actions are loaded first only while the map has never been created; after that,
        // only unshown entries get a bubble view.
        if(pendingBubbles == null) {
            addBubblesFromPush(PushBubbleHelper.getBubbleActions());
        }
        
        if(pendingBubbles == null || pendingBubbles.size() == 0) {
            return;
        }
        
        for (Object obj : pendingBubbles.keySet()) {
          View view = (View)obj;
          layoutBubble((BubbleInfo)pendingBubbles.get(view), view);
        }
    }
    
    private void layoutBubble(BubbleInfo bubbleInfo, View view) {
      // Only a view held in a CellLayout has cell coordinates; any other view is skipped and stays
      // unshown until a later refresh.
      if(view != null && view.getParent() != null && view.getLayoutParams() instanceof CellLayout.LayoutParams) {
          CellLayout.LayoutParams cpl = (CellLayout.LayoutParams) view.getLayoutParams();
          showBubbleAt(bubbleInfo,view, ((CellLayout) view.getParent()).screenId, 
              cpl.cellX, cpl.cellY, cpl.spanX, cpl.spanY);
      }
    }

    private void showBubbleAt(BubbleInfo bubble, View view, int screen, int cellX, int cellY, int spanX, int spanY) {
      if(bubble != null && !bubble.shown) {
          // shown is set before the view is created, so an entry for which the handler returns
          // null is never retried.
          bubble.shown = true;
          LauncherBubbleView bubbleView = ServiceState.getInstance().getBubbleHandler().createBubbleView(bubble.getTag(), screen, view);
          if (bubbleView != null) {
              bubbleView.show(bubble);
              attachBubble(bubbleView, screen);
              // The info keeps its bubble view so that onBubbleClick can later dismiss it through
              // the map entry.
              bubble.setBubbleView(bubbleView);
          }
      }
  }
    
    private void removeBubble(LauncherBubbleView bubble) {
        if(bubble != null) {
            bubble.dismiss();
        }
    }
    
    private void attachBubble(LauncherBubbleView bubble,int screen) {
        if (LauncherApp.getLauncher() != null) {
            if(bubble != null) {
                bubble.attachTo(LauncherApp.<Launcher>getLauncher().workspace.getCellLayoutAt(screen));
            }
        }
    }
    
    /**
     * Returns the child at the screen and cell of the first favorite with container -100 whose
     * intent contains the label; returns null when no row matches or any step throws.
     */
    private View findShortcutView(String pkgName) {
        Cursor c = null;
        View view = null;
        try {
            ContentResolver cr = LauncherApp.getContext().getContentResolver();
            c = cr.query(LauncherUris.getFavoritesUri(), null,
                    "container=-100 AND intent like ?", new String[] { "%" + pkgName + "%" }, null);
            int screenIndex = c.getColumnIndexOrThrow("screen");
            int cellXIndex = c.getColumnIndexOrThrow("cellX");
            int cellYIndex = c.getColumnIndexOrThrow("cellY");
            
            while (c.moveToNext()) {
                int indexScreen = c.getInt(screenIndex);
                int cellX = c.getInt(cellXIndex);
                int cellY = c.getInt(cellYIndex);
                view = LauncherApp.<Launcher>getLauncher().getWorkspace().getCellLayoutAt(indexScreen).getChildAtCell(cellX, cellY);
                // Only the first matching row is used.
                break;
            }
        } catch (Exception e){  
          e.printStackTrace();
        } finally {
            if(c != null) {
                c.close();
            }
        }
        
        return view;
    }
}
