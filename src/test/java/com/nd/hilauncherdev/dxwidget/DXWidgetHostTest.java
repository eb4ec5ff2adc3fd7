package com.nd.hilauncherdev.dxwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.daldato.launcher2.dxwidget.WidgetServerService;
import com.nd.hilauncherdev.drawer.widget.DynamicWidgetInfo;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.dxwidget.model.DXWidgetBinding;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.widget.EditPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The DX widget host: the launcher starts WidgetServerService, which sets up the host; the edit
 * panel allocates and binds ids; providers in other APKs push RemoteViews through the binder;
 * the host keeps its state in files/dxwidgets.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class DXWidgetHostTest {

    static final ComponentName CLOCK = new ComponentName("com.example.dxclock", "com.example.dxclock.ClockProvider");

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host and its service are process-wide singletons.
        DXWidgetHost.service = null;
        DXLauncherWidgetHost.instance = null;
    }

    /** The service loads its saved state on the single executor; waits for that to finish. */
    static void awaitLoad() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ExecutorUtils.executeSingle(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** An installed version-3 provider as loadAppWidgetList records it. */
    static WidgetRecord addClockProvider() {
        WidgetRecord p = new WidgetRecord();
        p.version = 3;
        p.providerInfo = new DXWidgetProviderInfo();
        p.providerInfo.provider = CLOCK;
        p.providerInfo.updatePeriodMillis = 60000;
        DXWidgetHost.service.providers.add(p);
        return p;
    }

    File stateFile() {
        return new File(app.getFilesDir(), "dxwidgets.xml");
    }

    /** Starts the host over a saved state file that holds the given groups. */
    private void startWithSavedState(String groups) throws Exception {
        File file = stateFile();
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?><gs>" + groups + "</gs>");
        }
        DXLauncherWidgetHost.init(app);
        awaitLoad();
    }

    @Test
    public void providerUpdatesReachTheWidgetThroughTheBinder() throws Exception {
        WidgetServerService.launchWidgetServer(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.daldato.dxhome.dxwidget.WidgetServerService", start.getAction());
        ServiceController<WidgetServerService> controller =
                Robolectric.buildService(WidgetServerService.class, start).create().startCommand(0, 1);
        awaitLoad();
        addClockProvider();

        DXLauncherWidgetHost host = DXLauncherWidgetHost.getInstance();
        int id = host.getWidgetCount();
        assertEquals(0x4000001, id);
        assertTrue(host.bindWidgetId(id, CLOCK));
        assertEquals(3, host.getWidgetUid(id));

        // The provider is enabled, then asked for an update of the new id.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent enable = sent.get(sent.size() - 2);
        Intent update = sent.get(sent.size() - 1);
        assertEquals("android.appwidget.action.DXAPPWIDGET_VERSION3", enable.getAction());
        assertEquals("android.appwidget.action.APPWIDGET_ENABLED", enable.getStringExtra("extra_appwidget_action"));
        assertEquals(CLOCK, update.getComponent());
        assertEquals("android.appwidget.action.APPWIDGET_UPDATE", update.getStringExtra("extra_appwidget_action"));
        assertArrayEquals(new int[] {id}, update.getIntArrayExtra("appWidgetIds"));
        assertEquals(app.getPackageName(), update.getStringExtra("host_home_pkg"));

        // A 1-minute update period is raised to 30 minutes.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1800000L, alarms.getNextScheduledAlarm().getIntervalMs());

        String state = new String(Files.readAllBytes(stateFile().toPath()), "UTF-8");
        assertTrue(state, state.contains("pkg=\"com.example.dxclock\""));
        assertTrue(state, state.contains("<g id=\"4000001\" p=\"0\""));

        // The provider app answers through the binder, as a remote caller would.
        IBinder binder = controller.get().onBind(start);
        RemoteViews views = new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1);
        views.setTextViewText(android.R.id.text1, "12:30");
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.daldato.launcher2.dxwidget.IDXWidgetService");
        data.writeInt(id);
        data.writeInt(1);
        views.writeToParcel(data, 0);
        data.setDataPosition(0);
        assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        shadowOf(Looper.getMainLooper()).idle();

        View view = host.createView(app, id, host.getProviderInfo(id));
        TextView text = view.findViewById(android.R.id.text1);
        assertNotNull(text);
        assertEquals("12:30", text.getText().toString());
    }

    @Test
    public void bindingFailsForUnknownProvidersAndBoundIds() throws Exception {
        DXLauncherWidgetHost.init(app);
        awaitLoad();
        addClockProvider();
        DXLauncherWidgetHost host = DXLauncherWidgetHost.getInstance();

        int id = host.getWidgetCount();
        assertFalse(host.bindWidgetId(id, new ComponentName("com.example.gone", "com.example.gone.P")));
        assertFalse(host.bindWidgetId(0x7000000, CLOCK));
        assertTrue(host.bindWidgetId(id, CLOCK));
        assertFalse(host.bindWidgetId(id, CLOCK));
    }

    @Test
    public void savedStateKeepsIdsAboveTheSavedOnes() throws Exception {
        startWithSavedState("<g id=\"4000001\" /><g id=\"4000005\" />");
        assertEquals(0x4000006, DXLauncherWidgetHost.getInstance().getWidgetCount());
    }

    /** A saved id whose provider app is gone still gets its host view, with nothing in it yet. */
    @Test
    public void aSavedIdWithoutItsProviderGetsAnEmptyView() throws Exception {
        startWithSavedState("<g id=\"4000001\" />");
        DXLauncherWidgetHost host = DXLauncherWidgetHost.getInstance();
        assertNotNull(host.createView(app, 0x4000001, host.getProviderInfo(0x4000001)));
    }

    @Test
    public void aSaveCutShortIsRecoveredFromTheTempFile() throws Exception {
        File file = stateFile();
        File temp = new File(app.getFilesDir(), "dxwidgets.xml.tmp");
        file.delete();
        try (FileWriter w = new FileWriter(temp)) {
            w.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?><gs><g id=\"4000009\" /></gs>");
        }
        DXLauncherWidgetHost.init(app);
        awaitLoad();
        assertTrue(file.exists());
        assertFalse(temp.exists());
        assertEquals(0x400000a, DXLauncherWidgetHost.getInstance().getWidgetCount());
    }

    /**
     * An installed DX widget provider is listed in the edit panel's widget list; a tap binds an id
     * and places the widget on the current page, where its provider's views show.
     */
    @Test
    public void aDxWidgetTappedInTheEditPanelIsPlacedWithItsProvidersViews() throws Exception {
        DXLauncherWidgetHost.init(app);
        awaitLoad();
        WidgetRecord clock = addClockProvider();
        clock.providerInfo.label = "Clock";
        Launcher launcher = EditPanel.startLauncher();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        int before = page.getChildCount();
        EditPanel.openAddEntry(launcher, 13); // the widget list
        EditPanel.tap(launcher, item -> item instanceof WidgetItem && ((WidgetItem) item).getType() == 1007); // "show more"
        EditPanel.tap(launcher, item -> item instanceof DynamicWidgetInfo && "Clock".equals(((DynamicWidgetInfo) item).getTitle()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before + 1, page.getChildCount());
        View placed = page.getChildAt(before);
        assertTrue(placed instanceof DXWidgetView);
        RemoteViews views = new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1);
        views.setTextViewText(android.R.id.text1, "12:30");
        DXWidgetHost.service.updateAppWidget(((DXWidgetBinding) placed.getTag()).appWidgetId, views);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12:30", ((TextView) placed.findViewById(android.R.id.text1)).getText().toString());
    }

    /**
     * A DX widget with a configure screen is placed once that screen returns its id; a screen that
     * answers OK with no data places nothing, and the next tap still works.
     */
    @Test
    public void aDxWidgetIsPlacedWhenItsConfigureScreenReturnsTheId() throws Exception {
        DXLauncherWidgetHost.init(app);
        awaitLoad();
        WidgetRecord clock = addClockProvider();
        clock.providerInfo.label = "Clock";
        clock.providerInfo.configure = new ComponentName("com.example.dxclock", "com.example.dxclock.Setup");
        Launcher launcher = EditPanel.startLauncher();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        int before = page.getChildCount();
        for (int i = 0; i < 2; i++) {
            EditPanel.openAddEntry(launcher, 13); // the widget list
            EditPanel.tap(launcher, item -> item instanceof WidgetItem && ((WidgetItem) item).getType() == 1007); // "show more"
            EditPanel.tap(launcher, item -> item instanceof DynamicWidgetInfo && "Clock".equals(((DynamicWidgetInfo) item).getTitle()));
            Intent configure = shadowOf(launcher).getNextStartedActivityForResult().intent;
            assertEquals(clock.providerInfo.configure, configure.getComponent());
            shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK,
                    i == 0 ? null : new Intent().putExtra("appWidgetId", configure.getIntExtra("appWidgetId", -1)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(before + i, page.getChildCount());
        }
        assertTrue(page.getChildAt(before) instanceof DXWidgetView);
    }
}
