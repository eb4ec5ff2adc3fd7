package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.screens.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Dragging on the home screen: a drag that reaches the last, non-empty page gets an empty page
 * after it to drop onto; the page goes again when nothing was dropped there and stays when
 * something was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class WorkspaceDragTest {

    private static Workspace startWorkspace() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        return (Workspace) launcher.workspace;
    }

    private static int fillLastPage(Workspace workspace) {
        int pages = workspace.getChildCount();
        CellLayout last = (CellLayout) workspace.getChildAt(pages - 1);
        if (last.getChildCount() == 0) {
            last.addView(new View(workspace.getContext()));
        }
        return pages;
    }

    @Test
    public void dragOnLastPageAddsAnEmptyPageThatGoesWhenNothingIsDropped() {
        Workspace workspace = startWorkspace();
        int pages = fillLastPage(workspace);
        assertTrue(pages < workspace.maxScreenCount);

        workspace.onDragScreenChanged(pages - 1);
        assertEquals(pages + 1, workspace.getChildCount());
        assertEquals(0, ((CellLayout) workspace.getChildAt(pages)).getChildCount());

        workspace.onDragFinished();
        assertEquals(pages, workspace.getChildCount());
    }

    @Test
    public void pageAddedByTheDragStaysOnceItemsAreDroppedOnIt() {
        Workspace workspace = startWorkspace();
        int pages = fillLastPage(workspace);

        workspace.onDragScreenChanged(pages - 1);
        workspace.onDragItemsChanged(pages, 1);
        workspace.onDragFinished();

        assertEquals(pages + 1, workspace.getChildCount());
    }

    @Test
    public void dragOnAPageBeforeTheLastAddsNothing() {
        Workspace workspace = startWorkspace();
        int pages = fillLastPage(workspace);

        workspace.onDragScreenChanged(0 == pages - 1 ? -1 : 0);
        workspace.onDragFinished();

        assertEquals(pages, workspace.getChildCount());
    }
}
