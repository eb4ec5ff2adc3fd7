/*
 * Tracks plug-in widget providers and the numbered widget slots a host binds to them, and saves
 * the slot-to-provider bindings as XML in the app's files directory. Providers are found by
 * querying broadcast receivers for three intent actions, which map to versions 1, 2 and 3.
 * initialize loads the provider list before the saved file, because readStateFile can only attach
 * saved slots to providers already in that list. Slots are allocated, bound and fed RemoteViews
 * through DXWidgetHost, and providers get enable and update broadcasts plus, when they ask for a
 * period, a repeating alarm. Binding, allocation, view updates and lookups by id synchronize on
 * the instances list, and allocation and binding each end with saveStateLocked.
 */
package com.nd.hilauncherdev.dxwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Binder;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.widget.RemoteViews;

import com.android.internal.util.FastXmlSerializer;
import com.nd.hilauncherdev.dxwidget.config.DebugConfig;
import com.nd.hilauncherdev.kitset.SystemCompat;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Keeps track of the installed dxwidget providers and the widget instances bound to them,
 * and persists that state to a file.
 */
public class DXWidgetService {

    /**
     * Used for the package manager, the files directory that holds the state file, and every
     * broadcast sent to providers.
     */
    Context context;

    /**
     * Receives each views update and provider-changed notice that this service produces.
     */
    DXWidgetHost host;

    /**
     * Cached in the constructor and used by loadAppWidgetList and the per-package query helpers.
     */
    PackageManager packageManager;

    /**
     * Becomes true, under lock, once initialize has loaded both the provider list and the saved
     * slots.
     */
    private boolean ready = false;

    /**
     * Guards only the ready flag. It is a separate monitor from the instances list that guards the
     * slot and provider state.
     */
    private Object lock = new Object();

    /**
     * Schedules the repeating update broadcasts that registerForBroadcasts sets up for providers
     * with a positive updatePeriodMillis.
     */
    AlarmManager alarmManager;

    /**
     * Allocated widget instances.
     */
    final ArrayList<WidgetSlot> instances = new ArrayList<WidgetSlot>();

    /**
     * Known widget providers.
     */
    public ArrayList<WidgetRecord> providers = new ArrayList<WidgetRecord>();

    /**
     * The appWidgetId of the next slot to be created.
     */
    int nextWidgetId = 0x4000001;

    Locale locale;

    /**
     * One receiver instance is registered twice in registerReceivers, once for configuration
     * changes and once for package add and remove events.
     */
    BroadcastReceiver updateReceiver = new PackageChangeReceiver(this);

    /**
     * Only stores collaborators and loads nothing. Providers and saved slots appear only after
     * initialize runs.
     */
    public DXWidgetService(Context context, DXWidgetHost host) {
        this.context = context;
        this.host = host;
        this.packageManager = context.getPackageManager();
        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Debug dump of a record's fields and each of its slots. It returns at once unless
     * WidgetDebug.enabled is set, and the lines are logged only when DebugConfig.enabled is also
     * set.
     */
    static void printProvider(WidgetRecord p) {
        if (! WidgetDebug.enabled) {
            return;
        }
        if (p == null) {
            if (DebugConfig.enabled) {
                Log.i("XXXXXDXWidgetService", "printProvider p=" + p);
            }
            return;
        }
        if (DebugConfig.enabled) {
            Log.i("XXXXXDXWidgetService", "Provider uid=" + p.uid + "-----tag=" + p.tag + ",broadcast="
                    + p.pendingIntent + ",info=" + p.providerInfo + ",version=" + p.version);
            Log.i("XXXXXDXWidgetService", "p.instances.size()=" + p.instances.size());

            for (int i = 0; i < p.instances.size(); i++) {
                Log.i("XXXXXDXWidgetService", "i=" + i + ",appWidgetId="
                        + p.instances.get(i).appWidgetId + ",provider=" + p.instances.get(i).record + ",views=" + p.instances.get(i).views);
            }
            Log.i("XXXXXDXWidgetService", "--end-Provider-------------------");
        }
    }

    /**
     * Queues a RefreshTask on the ExecutorUtils single executor, so that work runs off the
     * caller's thread, and then registers the package-change receiver.
     */
    public void registerReceivers() {
        ExecutorUtils.executeSingle(new RefreshTask(this));

        // The null permission lets any sender deliver this broadcast, and the null handler
        // delivers it on the main thread.
        context.registerReceiver(updateReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), null, null);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed broadcasts carry a package: URI as data, so the filter must
        // name that scheme or it would match none of them.
        intentFilter.addDataScheme("package");
        context.registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Load the app widget list and saved state.
     */
    final void initialize() {
        // The order matters. readStateFile resolves each saved provider tag against the providers
        // list, so reading the state first would find an empty list and load every slot unbound.
        synchronized (instances) {
            loadAppWidgetList();
            loadSavedState();
        }
        synchronized (lock) {
            ready = true;
        }
    }

    /**
     * Sends one update broadcast per provider that has bound slots, carrying all of that
     * provider's ids, and sets up its alarm. Providers with no slots get nothing. Example: a
     * provider holding ids 0x4000001 and 0x4000003 gets one broadcast with both.
     */
    public void sendInitialBroadcasts() {
        synchronized (instances) {
            int N = providers.size();
            for (int i = 0; i < N; i++) {
                WidgetRecord p = providers.get(i);
                if (WidgetDebug.enabled) {
                    Log.i("XXXXXDXWidgetService", "DXWidgetService sendInitialBroadcasts...provider = " + p.providerInfo.label + "   p.instances.size() = " + p.instances.size());
                }
                if (p.instances.size() > 0) {
                    int[] appWidgetIds = getWidgetIds(p);
                    if (WidgetDebug.enabled) {
                        Log.i("XXXXXDXWidgetService", "DXWidgetService sendInitialBroadcasts...sendUpdateIntent  appWidgetIds = " + appWidgetIds.toString());
                    }
                    sendUpdateIntent(p, appWidgetIds);
                    if (WidgetDebug.enabled) {
                        Log.i("XXXXXDXWidgetService", "DXWidgetService sendInitialBroadcasts...registerForBroadcasts  appWidgetIds = " + appWidgetIds.toString());
                    }
                    registerForBroadcasts(p, appWidgetIds);
                }
            }
        }
    }

    /**
     * Binds an allocated, still unbound slot to a known provider. It returns false without changes
     * for an unknown id, an already bound slot, or a provider that findProvider cannot match.
     * findProvider also accepts a class name equal to a record's description.
     */
    public boolean bindAppWidgetId(int appWidgetId, ComponentName provider) {
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "bindAppWidgetId,appWidgetId=" + appWidgetId + ",provider=" + provider);
        }
        synchronized (instances) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "DXWidgetService bindAppWidgetId appWidgetId = " + appWidgetId);
            }
            WidgetSlot id = findInstance(appWidgetId);
            if (id == null) {
                Log.e("XXXXXDXWidgetService", "DXWidgetService bindAppWidgetId bad appWidgetId id = " + id);
                return false;
            }
            if (id.record != null) {
                Log.e("XXXXXDXWidgetService", "DXWidgetService bindAppWidgetId appWidgetId " + appWidgetId + " already bound to " + id.record.providerInfo.provider);
                return false;
            }
            WidgetRecord p = findProvider(provider, providers);
            if (p == null) {
                Log.e("XXXXXDXWidgetService", "DXWidgetService bindAppWidgetId a uninstalled or invalid appwidget provider : " + provider);
                return false;
            }
            // The link is kept in both directions: the slot points at its record, and the record
            // lists the slot. writeStateToFile and removeProvider depend on both sides.
            id.record = p;
            p.instances.add(id);
            final int N = p.instances.size();
            printProvider(p);
            // N is 1 only when this is the provider's first slot, so the enable broadcast goes out
            // once per change from zero slots to one. Example: binding 0x4000001 and then
            // 0x4000002 to the same provider sends enable only for the first.
            if (N == 1) {
                sendEnableIntent(p);
            }
            // The update broadcast names only the new id, but the alarm below gets all ids. When
            // an alarm already exists, FLAG_UPDATE_CURRENT refreshes the pending intent's id list
            // without rescheduling it.
            int[] appWidgetIds = new int[] {appWidgetId};
            sendUpdateIntent(p, appWidgetIds);
            registerForBroadcasts(p, getWidgetIds(p));
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "bindAppWidgetId call saveStateLocked");
            }
            // The new binding is written at once, so it survives a restart.
            saveStateLocked();

            return true;
        }
    }

    /**
     * Returns null for an id with no slot, and also, for now, for a slot whose views have not
     * arrived yet.
     */
    public RemoteViews getAppWidgetViews(int appWidgetId) {
        synchronized (instances) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "DXWidgetService getAppWidgetViews appWidgetId = " + appWidgetId);
            }
            WidgetSlot id = findInstance(appWidgetId);
            if (id != null) {
                if (WidgetDebug.enabled) {
                    Log.i("XXXXXDXWidgetService", "DXWidgetService getAppWidgetViews id.views = " + id.views);
                }
                // A slot with no views yet asks its provider for an update and still returns null
                // this time. The views arrive later through updateAppWidget. An unbound slot has a
                // null record here and asks no provider.
                if (id.views == null && id.record != null) {
                    Log.i("XXXXXDXWidgetService", "AppWidgetId " + appWidgetId + " its view is null, now send enable and update intent to its DXWidgetProvider...");
                    int[] appWidgetIds = new int[] {appWidgetId};
                    sendUpdateIntent(id.record, appWidgetIds);
                }
                return id.views;
            }
            return null;
        }
    }

    /**
     * Takes the current counter value and post-increments it, so ids are handed out in sequence.
     * Example: the first call on a fresh install returns 0x4000001 and leaves nextWidgetId at
     * 0x4000002.
     */
    public int allocateAppWidgetId() {
        int appWidgetId;
        synchronized (instances) {
            appWidgetId = nextWidgetId++;

            // The new slot starts unbound and is saved right away as an id-only g tag, so the id
            // is kept across a restart even before bindAppWidgetId runs.
            WidgetSlot id = new WidgetSlot();
            id.appWidgetId = appWidgetId;
            instances.add(id);

            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "DXWidgetService allocateAppWidgetId current widgetId = " + id.appWidgetId);
            }

            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "allocateAppWidgetId call saveStateLocked");
            }
            saveStateLocked();
        }
        return appWidgetId;
    }

    /**
     * Linear scan for the first slot with this id, or null. Every caller shown holds the instances
     * monitor while calling it.
     */
    private WidgetSlot findInstance(int appWidgetId) {
        final int N = instances.size();
        for (int i = 0; i < N; i++) {
            WidgetSlot id = instances.get(i);
            if (id.appWidgetId == appWidgetId) {
                return id;
            }
        }
        return null;
    }

    /**
     * Recovers from an interrupted save. When the real file exists it wins, and any leftover temp
     * file is discarded. When only the temp file exists, saveStateLocked was stopped after
     * deleting the real file, so the temp copy is read and then renamed into place.
     */
    private void loadSavedState() {
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "begin loadSavedWidgetFromXml pid=" + android.os.Process.myPid());
        }

        File temp = getTempStateFile();
        File file = getStateFile();
        if (file.exists()) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "begin loadSavedWidgetFromXml real.exists()");
            }
            readStateFile(file);
            if (temp.exists()) {
                if (WidgetDebug.enabled) {
                    Log.i("XXXXXDXWidgetService", "begin loadSavedWidgetFromXml temp.delete();");
                }
                temp.delete();
            }
        } else if (temp.exists()) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "begin loadSavedWidgetFromXml temp.exists();");
            }
            readStateFile(temp);
            temp.renameTo(file);
        }

        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "end loadSavedWidgetFromXml pid=" + android.os.Process.myPid());
        }
    }

    /**
     * Reads the state XML: a gs root holding p tags with pkg and cl attributes in the order
     * written, then g tags with a hex id and an optional hex p index. Results are added straight
     * into instances and into each provider's instance list.
     */
    private void readStateFile(File file) {
        ThreadUtils.ensureNonUiThread();

        FileInputStream stream = null;
        boolean success = false;

        try {
            stream = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);

            int type;
            // The index counts every p tag, including providers that are no longer installed, so
            // it stays aligned with the positions the writer used. A missing provider leaves a
            // hole in the map, and its slots load unbound.
            int providerIndex = 0;
            HashMap<Integer, WidgetRecord> loadedProviders = new HashMap<Integer, WidgetRecord>();

            do {
                type = parser.next();
                if (type == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("p".equals(tag)) {
                        // Read a provider
                        String pkg = parser.getAttributeValue(null, "pkg");
                        String cl = parser.getAttributeValue(null, "cl");

                        final PackageManager packageManager = context.getPackageManager();
                        try {
                            // Only checks whether the receiver exists. When it does not, the saved
                            // package name is mapped through currentToCanonicalPackageNames, and
                            // that result is used for the lookup below.
                            packageManager.getReceiverInfo(new ComponentName(pkg, cl), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            String[] pkgs = packageManager.currentToCanonicalPackageNames(
                                                new String[] { pkg });
                            pkg = pkgs[0];
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }

                        // findProvider also matches a record whose description equals the saved
                        // class name.
                        WidgetRecord p = findProvider(new ComponentName(pkg, cl),
                                                      providers);
                        if (p != null) {
                            loadedProviders.put(providerIndex, p);
                        }
                        providerIndex++;
                    } else if ("g".equals(tag)) {
                        // Read a widget
                        WidgetSlot id = new WidgetSlot();
                        // Ids are stored in hex. Example: the attribute "4000003" parses to
                        // 0x4000003.
                        id.appWidgetId = Integer.parseInt(parser.getAttributeValue(null, "id"), 16);
                        // Keeps the counter above every loaded id, so new allocations never reuse
                        // one. Example: loading 0x4000005 while the counter is 0x4000001 moves it
                        // to 0x4000006.
                        if (id.appWidgetId >= nextWidgetId) {
                            this.nextWidgetId = id.appWidgetId + 1;
                        }

                        // A g tag without a p attribute is a slot that was allocated but never
                        // bound.
                        String providerIndexString = parser.getAttributeValue(null, "p");
                        if (providerIndexString != null) {
                            id.record = loadedProviders.get(Integer.parseInt(providerIndexString, 16)); // we might be missing this provider
                        }
                        if (id.record != null) {
                            id.record.instances.add(id);
                        }

                        // Every g tag becomes a slot, bound or not, so allocated ids survive a
                        // reload.
                        instances.add(id);
                    }
                }
            } while (type != XmlPullParser.END_DOCUMENT);

            // Reached only when the whole document parsed. Any exception below, such as a missing
            // attribute reaching parseInt or ComponentName, bad hex, or broken XML, leaves success
            // false.
            success = true;
        } catch (NullPointerException e) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "failed parsing " + file, e);
            }
        } catch (NumberFormatException e) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "failed parsing " + file, e);
            }
        } catch (XmlPullParserException e) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "failed parsing " + file, e);
            }
        } catch (IOException e) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "failed parsing " + file, e);
            }
        } catch (IndexOutOfBoundsException e) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "failed parsing " + file, e);
            }
        }

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignore
            }
        }

        // On failure, every slot loaded so far is dropped and each provider's slot list is
        // emptied, so no partial bindings remain. nextWidgetId keeps any increase made before the
        // failure.
        if (!success) {
            instances.clear();
            int N = providers.size();
            for (int i = 0; i < N; i++) {
                providers.get(i).instances.clear();
            }
        }
    }

    /**
     * Returns the first record, in list order, whose component equals cn or whose description
     * equals cn's class name. The parse methods fill description from the receiver's
     * android.appwidget.oldName meta-data string, so a record also answers to the class name given
     * there.
     */
    private static WidgetRecord findProvider(ComponentName cn, ArrayList<WidgetRecord> list) {
        final int N = list.size();
        String clsName = cn.getClassName();
        for (int i = 0; i < N; i++) {
            WidgetRecord p = list.get(i);
            if (p.providerInfo.provider.equals(cn) || clsName.equals(p.providerInfo.description)) {
                return p;
            }
        }
        return null;
    }

    private File getStateFile() {
        return new File(context.getFilesDir(), "dxwidgets.xml");
    }

    /**
     * The write target of saveStateLocked. It is renamed over the real file only after a complete
     * write.
     */
    private File getTempStateFile() {
        return new File(context.getFilesDir(), "dxwidgets.xml.tmp");
    }

    /**
     * Builds the provider list from three receiver queries, tagging records from each query as
     * version 1, 2 or 3. Receivers for the third action count only when their meta-data declares
     * android.dxwidget.version as 3.
     */
    private void loadAppWidgetList() {
        ThreadUtils.ensureNonUiThread();

        PackageManager pm = packageManager;

        // Version 1.0
        List<ResolveInfo> broadcastReceivers = pm.queryBroadcastReceivers(
                new Intent("android.appwidget.action.DXAPPWIDGET_UPDATE"), PackageManager.GET_META_DATA);
        // A null query result is treated as an empty list. The same guard appears in each query
        // below.
        final int broadcastReceiversN = broadcastReceivers == null ? 0 : broadcastReceivers.size();

        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "DXWidgetService loadAppWidgetList receivers size = " + broadcastReceiversN);
        }

        for (int i = 0; i < broadcastReceiversN; i++) {
            addProvider(broadcastReceivers.get(i), 1);
        }

        // Version 1.1
        broadcastReceivers = pm.queryBroadcastReceivers(
                                 new Intent("com.daldato.dxwidget_v1.1"),
                                 PackageManager.GET_META_DATA);

        final int broadcastReceiversN_v1_1 = broadcastReceivers == null ? 0 : broadcastReceivers.size();
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "DXWidgetService loadAppWidgetList 1.1 receivers size = " + broadcastReceiversN_v1_1);
        }
        for (int i = 0; i < broadcastReceiversN_v1_1; i++) {
            addProvider(broadcastReceivers.get(i), 2);
        }

        // Version 2.0
        broadcastReceivers = pm.queryBroadcastReceivers(
                                 new Intent("android.appwidget.action.DXAPPWIDGET_VERSION3"),
                                 PackageManager.GET_META_DATA);
        final int broadcastReceiversN_v3 = broadcastReceivers == null ? 0 : broadcastReceivers.size();
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "DXWidgetService loadAppWidgetList 2.0 receivers size = " + broadcastReceiversN_v3);
        }

        for (int i = 0; i < broadcastReceiversN_v3; i++) {
            ResolveInfo info = broadcastReceivers.get(i);
            Bundle data = info.activityInfo.metaData;

            // getInt returns 0 when the value is absent, so a receiver needs the key and the exact
            // value 3 to be added.
            if (data != null && data.containsKey("android.dxwidget.version")
                    && data.getInt("android.dxwidget.version") == 3) {
                addVersion3Provider(info, 3);
            }
        }
    }

    /**
     * Version 1 and 2 receivers describe themselves in android.dxappwidget.provider meta-data. The
     * record is appended only when parsing succeeds, and the return value says whether it was
     * added.
     */
    private boolean addProvider(ResolveInfo info, int version) {
        WidgetRecord p = parseVersion1Provider(context,
                                               new ComponentName(info.activityInfo.packageName, info.activityInfo.name), info, version);
        if (p != null) {
            providers.add(p);
            return true;
        }

        return false;
    }

    /**
     * Version 3 receivers use android.appwidget.provider meta-data, and parseProvider reads it.
     */
    private boolean addVersion3Provider(ResolveInfo info, int version) {
        WidgetRecord p = parseProvider(context,
                                       new ComponentName(info.activityInfo.packageName, info.activityInfo.name), info, version);
        if (p != null) {
            providers.add(p);
            return true;
        }

        return false;
    }

    /**
     * Walks backwards, so removing index i does not shift the entries still to be visited. Returns
     * whether any provider was removed. Nothing is saved to the state file here.
     */
    boolean removeProvidersOfPackage(String pkgName) {
        boolean removed = false;
        // Remove the package's providers.
        final int N = providers.size();
        for (int i = N - 1; i >= 0; i--) {
            WidgetRecord p = providers.get(i);
            if (pkgName.equals(p.providerInfo.provider.getPackageName())) {
                removeProvider(i, p);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Adds the providers of a single package, in the same three passes as loadAppWidgetList.
     * isDxWidgetPackage is checked first, so a package with no matching receiver causes no further
     * queries.
     */
    void addProvidersOfPackage(String packageName) {
        if (isDxWidgetPackage(packageName, context)) {

            List broadcastReceivers = queryUpdateReceivers(packageName);

            final int broadcastReceiversN = broadcastReceivers == null ? 0 : broadcastReceivers.size();

            for (int i = 0; i < broadcastReceiversN; i++) {
                ResolveInfo info = (ResolveInfo) broadcastReceivers.get(i);
                // The query helpers already limit results to this package with setPackage. This
                // check compares package names again before adding.
                if (packageName.equals(info.activityInfo.packageName)) {
                    addProvider(info, 1);
                }
            }

            // Version 1.1
            broadcastReceivers = queryV11Receivers(packageName);

            final int broadcastReceiversN_v1_1 = broadcastReceivers == null ? 0 : broadcastReceivers.size();
            for (int i = 0; i < broadcastReceiversN_v1_1; i++) {
                ResolveInfo info = (ResolveInfo) broadcastReceivers.get(i);
                if (packageName.equals(info.activityInfo.packageName)) {
                    addProvider(info, 2);
                }
            }

            // Version 2.0:
            broadcastReceivers = queryVersion3Receivers(packageName);
            final int broadcastReceiversN_v3 = broadcastReceivers == null ? 0 : broadcastReceivers.size();
            for (int i = 0; i < broadcastReceiversN_v3; i++) {
                ResolveInfo info = (ResolveInfo) broadcastReceivers.get(i);
                if (packageName.equals(info.activityInfo.packageName)) {
                    addVersion3Provider(info, 3);
                }
            }
        }
    }

    /**
     * Returns true as soon as one action has a receiver in the package. For the first two actions
     * any receiver counts, and for the third action the receiver also needs
     * android.dxwidget.version set to 3.
     */
    public static boolean isDxWidgetPackage(String packageName, Context context) {

        Intent v1Intent = new Intent("android.appwidget.action.DXAPPWIDGET_UPDATE");
        v1Intent.setPackage(packageName);
        List list = context.getPackageManager().queryBroadcastReceivers(v1Intent, PackageManager.GET_META_DATA);
        if (list != null && !list.isEmpty()) {
            return true;
        }

        // Version 1.1
        v1Intent = new Intent("com.daldato.dxwidget_v1.1");
        v1Intent.setPackage(packageName);
        list = context.getPackageManager().queryBroadcastReceivers(v1Intent, PackageManager.GET_META_DATA);
        if (list != null && !list.isEmpty()) {
            return true;
        }

        // Version 2.0
        Intent v2Intent = new Intent("android.appwidget.action.DXAPPWIDGET_VERSION3");
        v2Intent.setPackage(packageName);
        // Also should use GET_META_DATA because app may use metadata to specify dxwidget version.
        list = context.getPackageManager().queryBroadcastReceivers(v2Intent, PackageManager.GET_META_DATA);
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ResolveInfo info = (ResolveInfo) it.next();
                Bundle data = info.activityInfo.metaData;
                if (data != null && data.containsKey("android.dxwidget.version")
                        && data.getInt("android.dxwidget.version") == 3) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Write the state out through a temporary file.
     */
    final synchronized void saveStateLocked() {
        // Synchronized on this object, not on instances. writeStateToFile takes the instances
        // monitor itself. The order is: remove any stale temp file, write the full state to temp,
        // delete the real file, then rename temp over it. A failed write returns before the real
        // file is touched.
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "saveStateLocked pid=" + android.os.Process.myPid());
        }
        File temp = getTempStateFile();
        File real = getStateFile();
        // Makes sure a real file exists before the write. After a good write it is deleted and
        // replaced below.
        if (!real.exists()) {
            try {
                if (WidgetDebug.enabled) {
                    Log.i("XXXXXDXWidgetService", "saveStateLockedreal.createNewFile();");
                }
                real.createNewFile();
            } catch (IOException e) {
            }
        }
        if (temp.exists()) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "saveStateLockedreal  11111 temp.delete();");
            }
            temp.delete();
        }
        if (!writeStateToFile(temp)) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "Failed to persist new settings");
            }
            return;
        } else {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "saveStateLocked real.delete();");
            }
            // A stop between this delete and the rename leaves only the temp file, and
            // loadSavedState reads and promotes it on the next start.
            real.delete();
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "saveStateLocked temp.renameTo(real);");
            }
            temp.renameTo(real);
        }
    }

    /**
     * Holds the instances monitor for the whole write, so bindings cannot change between the
     * provider pass and the slot pass that refers back to it. On an IOException the partial file
     * is closed and deleted, and false is returned.
     */
    private boolean writeStateToFile(File file) {
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "writeStateToFileLocked pid=" + android.os.Process.myPid());
        }
        FileOutputStream stream = null;
        synchronized (instances) {
            try {
                stream = new FileOutputStream(file, false);

                XmlSerializer out = new FastXmlSerializer();
                out.setOutput(stream, "utf-8");

                // Writes the XML declaration with utf-8 encoding and standalone set to true.
                out.startDocument(null, true);

                // The tag names must match what readStateFile looks for: gs as the root, p for
                // providers and g for slots.
                out.startTag(null, "gs");

                int N = providers.size();
                if (WidgetDebug.enabled) {
                    Log.i("XXXXXDXWidgetService", "writeStateToFileLocked N=" + N);
                }
                int providerIndex = 0;
                for (int i = 0; i < N; i++) {
                    WidgetRecord p = providers.get(i);
                    if (p.instances.size() > 0) {
                        out.startTag(null, "p");
                        out.attribute(null, "pkg", p.providerInfo.provider.getPackageName());
                        out.attribute(null, "cl", p.providerInfo.provider.getClassName());
                        out.endTag(null, "p");
                        // p.tag holds this provider's position among the written "p" tags. The
                        // "g" tags below refer to it, and readStateFile rebuilds its
                        // loadedProviders map from the same order. Providers with no widgets are
                        // skipped, so the positions carry no gaps. Example: providers A (0
                        // widgets), B (2), C (1) are written as B=0 and C=1.
                        p.tag = providerIndex;
                        providerIndex++;
                    }
                }

                // Every slot is written, including unbound ones, which get only an id. Ids are
                // hex. Example: 0x4000002 is written as "4000002".
                N = instances.size();
                for (int i = 0; i < N; i++) {
                    WidgetSlot id = instances.get(i);
                    out.startTag(null, "g");
                    out.attribute(null, "id", Integer.toHexString(id.appWidgetId));
                    if (id.record != null) {
                        // Reads the p.tag set in the loop above. This holds because a bound
                        // slot's record always has at least one widget and so was written.
                        out.attribute(null, "p", Integer.toHexString(id.record.tag));
                    }
                    out.endTag(null, "g");
                }

                out.endTag(null, "gs");

                out.endDocument();
                stream.close();
            } catch (IOException e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e1) {
                        if (WidgetDebug.enabled) {
                            Log.i("XXXXXDXWidgetService", "writeStateToFileLocked 0000 ex=" + e1);
                        }
                    }
                }
                if (file.exists()) {
                    if (WidgetDebug.enabled) {
                        Log.i("XXXXXDXWidgetService", "writeStateToFileLocked  file.delete();");
                    }
                    file.delete();
                }
                if (WidgetDebug.enabled) {
                    Log.i("XXXXXDXWidgetService", "writeStateToFileLocked  return false");
                }
                return false;
            }
        }

        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "writeStateToFileLocked  return true");
        }
        return true;
    }

    /**
     * Refresh the list of providers related to a package. Will add, update, or remove.
     */
    void refreshPackageProviders(String pkgName) {
        // presentClasses collects the classes that are still present. Providers of this package
        // whose class is absent from it are removed below.
        HashSet<String> presentClasses = new HashSet<String>();
        // The three passes share presentClasses, so a class found by any version's query counts as
        // present. Each pass adds new receivers or re-parses existing ones.
        updateProviders(presentClasses, pkgName, queryUpdateReceivers(pkgName), 1);
        updateProviders(presentClasses, pkgName, queryV11Receivers(pkgName), 2);
        updateProviders(presentClasses, pkgName, queryVersion3Receivers(pkgName), 3);

        // Remove any providers that don't exist any more from this package
        final int N = providers.size();
        // Backwards for the same index-shifting reason as removeProvidersOfPackage. A provider is
        // removed only when this package owns it and no pass kept its class.
        for (int i = N - 1; i >= 0; i--) {
            WidgetRecord p = providers.get(i);
            if (pkgName.equals(p.providerInfo.provider.getPackageName())
                && !presentClasses.contains(p.providerInfo.provider.getClassName())) {
                removeProvider(i, p);
            }
        }
    }

    /**
     * For each receiver of pkgName, an unknown component is added as a new record. A known one is
     * re-parsed, and only its providerInfo is copied into the existing record, so that record
     * keeps its slots, version and alarm state.
     */
    private void updateProviders(HashSet<String> presentClasses, String pkgName, List broadcastReceivers, int version) {
        final int broadcastReceiversN = broadcastReceivers == null ? 0 : broadcastReceivers.size();
        for (int i = 0; i < broadcastReceiversN; i++) {
            ResolveInfo ri = (ResolveInfo) broadcastReceivers.get(i);
            ActivityInfo ai = ri.activityInfo;
            if (pkgName.equals(ai.packageName)) {
                ComponentName component = new ComponentName(ai.packageName, ai.name);
                WidgetRecord p = findProvider(component, providers);
                // A new provider's class is marked present only when parsing succeeded and the
                // record was added.
                if (p == null) {
                    if (version == 3) {
                        if (addVersion3Provider(ri, version)) {
                            presentClasses.add(ai.name);
                        }
                    } else {
                        if (addProvider(ri, version)) {
                            presentClasses.add(ai.name);
                        }
                    }
                    continue;
                }
                WidgetRecord oldp = p;
                if (version == 3) {
                    p = parseProvider(context, component, ri, version);
                } else {
                    p = parseVersion1Provider(context, component, ri, version);
                }
                // When re-parsing fails, the class is not marked present here, so the old record
                // is removed afterwards unless another version's pass marks it.
                if (p != null) {
                    presentClasses.add(ai.name); // this provider is still here
                    oldp.providerInfo = p.providerInfo;
                    final int M = oldp.instances.size();
                    // Records with no slots need no alarm or broadcasts, so only providerInfo is
                    // refreshed for them.
                    if (M > 0) {
                        int[] appWidgetIds = getWidgetIds(oldp);
                        // Stop the updates
                        cancelUpdateAlarm(oldp);
                        // Schedule updates against the new package.
                        registerForBroadcasts(oldp, appWidgetIds);
                        // Re-send the initial broadcast
                        for (int j = 0; j < M; j++) {
                            WidgetSlot id = oldp.instances.get(j);
                            // Clearing the cached views makes the next getAppWidgetViews ask the
                            // provider for an update.
                            id.views = null;
                            host.sendProviderChanged(id.appWidgetId, oldp.providerInfo);
                        }
                        sendUpdateIntent(oldp, appWidgetIds);
                    }
                }
            }
        }
    }

    /**
     * setPackage limits the query to receivers in that single package.
     */
    private List queryUpdateReceivers(String packageName) {
        Intent intent = new Intent("android.appwidget.action.DXAPPWIDGET_UPDATE");
        intent.setPackage(packageName);
        return packageManager.queryBroadcastReceivers(intent, PackageManager.GET_META_DATA);
    }

    private List queryV11Receivers(String packageName) {
        Intent intent = new Intent("com.daldato.dxwidget_v1.1");
        intent.setPackage(packageName);
        return packageManager.queryBroadcastReceivers(intent, PackageManager.GET_META_DATA);
    }

    /**
     * Returns only the receivers whose meta-data declares android.dxwidget.version as 3. The
     * result is a new list and is never null.
     */
    private List queryVersion3Receivers(String packageName) {
        Intent intent = new Intent("android.appwidget.action.DXAPPWIDGET_VERSION3");
        intent.setPackage(packageName);
        // Also should use GET_META_DATA because app may use metadata to specify dxwidget version.
        List<ResolveInfo> broadcastReceivers = packageManager.queryBroadcastReceivers(intent, PackageManager.GET_META_DATA);
        final int broadcastReceiversN = broadcastReceivers == null ? 0 : broadcastReceivers.size();

        List resultList = new LinkedList<ResolveInfo>();

        for (int i = 0; i < broadcastReceiversN; i++) {
            ResolveInfo info = broadcastReceivers.get(i);
            Bundle data = info.activityInfo.metaData;
            if (data != null && data.containsKey("android.dxwidget.version")
                    && data.getInt("android.dxwidget.version") == 3) {
                resultList.add(info);
            }
        }
        return resultList;
    }

    /**
     * Fully drops a provider: each of its slots gets null views, leaves the global instances list
     * and is unbound. The caller must pass p's own index in providers. Nothing is saved to the
     * state file here.
     */
    private void removeProvider(int i, WidgetRecord p) {
        final int N = p.instances.size();
        for (int j = 0; j < N; j++) {
            WidgetSlot id = p.instances.get(j);
            // This must come before the record is set to null below, because
            // updateAppWidgetInstance ignores unbound slots and would not send the clearing views.
            updateAppWidgetInstance(id, null); // send the clearing views
            cancelUpdateAlarm(p);
            instances.remove(id);
            id.record = null;
        }
        p.instances.clear();
        providers.remove(i);
        // Calling this again is harmless, because cancelUpdateAlarm sets pendingIntent to null and
        // does nothing on a second call.
        cancelUpdateAlarm(p);
    }

    /**
     * Ignores a null or unbound slot. Otherwise it caches the views, which getAppWidgetViews
     * returns later, and pushes them to the host. Null views clear the widget.
     */
    private void updateAppWidgetInstance(WidgetSlot id, RemoteViews views) {
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "updateAppWidgetInstanceLocked,id=" + id + ",views=" + views);
        }
        if (id != null && id.record != null) {
            id.views = views;
            host.sendViewsUpdate(id.appWidgetId, views);
        }
    }

    public void updateAppWidget(int appWidgetId, RemoteViews views) {
        updateAppWidgetIds(new int[]{appWidgetId}, views);
    }

    public void updateAppWidgetForProvider(ComponentName provider, int appWidgetId, RemoteViews views) {
        updateAppWidgetIdsForProvider(provider, new int[]{appWidgetId}, views);
    }

    /**
     * Collects slots by exact component match, unlike findProvider, which also accepts a matching
     * description. Each id is then looked up again under the instances monitor by
     * updateAppWidgetIds.
     */
    public void updateAppWidgetProvider(ComponentName provider, RemoteViews views) {
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "updateAppWidgetProvider,provider=" + provider + ",views=" + views);
        }
        final ArrayList<WidgetSlot> instances = getInstancesForProvider(provider);
        final int N = instances.size();
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "updateAppWidgetProvider,N=" + N);
        }
        if (N <= 0) {
            return;
        }
        int[] appWidgetIds = new int[N];
        for (int i = 0; i < N; i++) {
            appWidgetIds[i] = instances.get(i).appWidgetId;
        }
        updateAppWidgetIds(appWidgetIds, views);
    }

    /**
     * Uses findProvider, so a class name matching a record's description also finds that record.
     * Ids come back in the order of the provider's slot list.
     */
    public int[] getAppWidgetIds(ComponentName provider) {
        WidgetRecord p = findProvider(provider, providers);
        // An unknown provider makes p null here, and no ids are returned.
        if (p == null) {
            return new int[0];
        }
        int N = p.instances.size();
        int[] widgetIds = new int[N];
        for (int i = 0; i < N; i++) {
            widgetIds[i] = p.instances.get(i).appWidgetId;
        }
        return widgetIds;
    }

    /**
     * Skips unbound slots and records with no providerInfo or component, then keeps the slots
     * whose component equals the given one.
     */
    private ArrayList<WidgetSlot> getInstancesForProvider(ComponentName component) {
        ArrayList<WidgetSlot> list = new ArrayList<WidgetSlot>();
        final int N = instances.size();
        for (int i = 0; i < N; i++) {
            WidgetSlot id = instances.get(i);
            if (id.record != null && id.record.providerInfo != null && id.record.providerInfo.provider != null) {
                if (id.record.providerInfo.provider.equals(component)) {
                    list.add(id);
                }
            }
        }
        return list;
    }

    /**
     * Returns early on null or empty input. Ids without a slot, and unbound slots, are skipped
     * inside updateAppWidgetInstance. The provider a slot is bound to is not checked here.
     */
    public void updateAppWidgetIds(int[] appWidgetIds, RemoteViews views) {
        if (appWidgetIds == null) return;
        if (appWidgetIds.length == 0) return;

        int bn = appWidgetIds.length;

        synchronized (instances) {
            for (int i = 0; i < bn; i++) {
                WidgetSlot id = findInstance(appWidgetIds[i]);
                updateAppWidgetInstance(id, views);
            }
        }
    }

    /**
     * Updates only ids currently bound to the given provider. A null provider updates nothing.
     */
    public void updateAppWidgetIdsForProvider(ComponentName provider, int[] appWidgetIds, RemoteViews views) {
        if (appWidgetIds == null) return;
        if (appWidgetIds.length == 0) return;
        int bn = appWidgetIds.length;
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "updateAppWidgetIds,N=" + bn + ",views=" + views);
        }
        synchronized (instances) {
            for (int i = 0; i < bn; i++) {
                // An id with no slot makes findInstance return null, and that id is skipped.
                WidgetSlot id = findInstance(appWidgetIds[i]);
                if (id != null && id.record != null && id.record.providerInfo != null
                    && id.record.providerInfo.provider != null && provider != null) {
                    if (id.record.providerInfo.provider.equals(provider)) {
                        updateAppWidgetInstance(id, views);
                    }
                }
            }
        }
    }

    /**
     * Sent as an explicit broadcast to the provider's component, so no other receiver gets it.
     */
    private void sendEnableIntent(WidgetRecord p) {
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "DXWidgetService sendEnableIntentLocked...  provider = " + p.providerInfo.provider.getPackageName() + "/" + p.providerInfo.provider.getClassName());
        }

        Intent intent;

        // version is the protocol version (1, 2 or 3) given by loadAppWidgetList. Each version
        // gets its own action. Version 3 carries the real action as an extra.
        if (p.version == 3) {
            intent = new Intent("android.appwidget.action.DXAPPWIDGET_VERSION3");

            intent.putExtra("extra_appwidget_action", AppWidgetManager.ACTION_APPWIDGET_ENABLED);

            // host_home_pkg tells the provider the package name of the app hosting it.
            intent.putExtra("host_home_pkg", context.getPackageName());

            intent.setComponent(p.providerInfo.provider);
        } else if (p.version == 2) {
            intent = new Intent("android.dxwidget.action.DXAPPWIDGET_ENABLED");
            intent.setComponent(p.providerInfo.provider);
            intent.putExtra("host_home_pkg", context.getPackageName());
        } else {
            intent = new Intent("android.appwidget.action.DXAPPWIDGET_ENABLED");
            intent.setComponent(p.providerInfo.provider);
            intent.putExtra("host_home_pkg", context.getPackageName());
        }

        context.sendBroadcast(intent);
    }

    /**
     * Does nothing for null or empty ids. Otherwise it sends one explicit broadcast with every id
     * in an appWidgetIds int array extra.
     */
    private void sendUpdateIntent(WidgetRecord p, int[] appWidgetIds) {
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "DXWidgetService sendUpdateIntentLocked...provider = " + p.providerInfo.provider.getPackageName() + "     widgetIds object = " + appWidgetIds);
        }
        if (appWidgetIds != null && appWidgetIds.length > 0) {

            if (WidgetDebug.enabled) {
                int bn = appWidgetIds.length;
                for (int i = 0; i < bn; i++) {
                    Log.i("XXXXXDXWidgetService", "DXWidgetService sendUpdateIntentLocked...provider = " + p.providerInfo.provider.getPackageName() + "     widgetId = " + appWidgetIds[i] + "    p.version = " + p.version);
                }

            }

            Intent intent = null;
            if (p.version == 3) {
                intent = new Intent("android.appwidget.action.DXAPPWIDGET_VERSION3");
                intent.putExtra("extra_appwidget_action", AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                intent.putExtra("appWidgetIds", appWidgetIds);
                intent.putExtra("host_home_pkg", context.getPackageName());
                intent.setComponent(p.providerInfo.provider);
            } else {
                // Only versions 1, 2 and 3 exist. Any other version would leave intent null here.
                if (p.version == 2) {
                    intent = new Intent("android.dxwidget.action.DXAPPWIDGET_UPDATE");
                } else if (p.version == 1) {
                    intent = new Intent("android.appwidget.action.DXAPPWIDGET_UPDATE");
                }

                intent.putExtra("appWidgetIds", appWidgetIds);
                intent.setComponent(p.providerInfo.provider);
                intent.putExtra("host_home_pkg", context.getPackageName());
            }

            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "sendUpdateIntentLocked   intent = " + intent.toString());
            }

            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "sendUpdateIntentLocked   intent = " + intent.toString());
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sets up periodic updates only for providers with updatePeriodMillis above 0. Providers with
     * 0 get no alarm.
     */
    private void registerForBroadcasts(WidgetRecord p, int[] appWidgetIds) {
        if (WidgetDebug.enabled) {
            Log.i("XXXXXDXWidgetService", "DXWidgetService registerForBroadcastsLocked...provider = " + p.providerInfo.provider.getPackageName() + "     widgetId = " + appWidgetIds + "   p.info.updatePeriodMillis = " + p.providerInfo.updatePeriodMillis);
        }

        if (WidgetDebug.enabled) {
            if (appWidgetIds != null) {
                int bn = appWidgetIds.length;
                for (int i = 0; i < bn; i++) {
                    if (WidgetDebug.enabled) {
                        Log.i("XXXXXDXWidgetService", "DXWidgetService sendUpdateIntentLocked...provider = " + p.providerInfo.provider.getPackageName() + "     widgetId = " + appWidgetIds[i] + "    p.version = " + p.version);
                    }
                }

            }
        }

        if (p.providerInfo.updatePeriodMillis > 0) {
            // This must be read before pendingIntent is replaced below. It records whether an
            // alarm was already running with the earlier pending intent.
            boolean doingUpdates = p.pendingIntent != null;

            Intent intent = null;
            if (p.version == 3) {
                intent = new Intent("android.appwidget.action.DXAPPWIDGET_VERSION3");
                intent.setComponent(p.providerInfo.provider);

                intent.putExtra("extra_appwidget_action", AppWidgetManager.ACTION_APPWIDGET_UPDATE);

                intent.putExtra("appWidgetIds", appWidgetIds);
                intent.putExtra("host_home_pkg", context.getPackageName());

                // Clearing the calling identity makes the pending intent be created under this
                // process's own identity instead of a binder caller's.
                long token = Binder.clearCallingIdentity();
                try {
                    // Pending intents with the same request code and an equal intent are matched
                    // regardless of extras, so FLAG_UPDATE_CURRENT swaps the id list inside an
                    // existing one. An alarm already scheduled then delivers the new ids.
                    p.pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } finally {
                    Binder.restoreCallingIdentity(token);
                }

            } else {
                if (p.version == 2) {
                    intent = new Intent("com.daldato.dxwidget_v1.1");
                } else if (p.version == 1) {
                    intent = new Intent("android.appwidget.action.DXAPPWIDGET_UPDATE");
                }

                intent.setComponent(p.providerInfo.provider);
                intent.putExtra("appWidgetIds", appWidgetIds);
                long token = Binder.clearCallingIdentity();
                try {
                    p.pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } finally {
                    Binder.restoreCallingIdentity(token);
                }

            }

            // Set the alarm only if no update was scheduled before.
            if (!doingUpdates) {
                // The period has a floor of 30 minutes. Example: updatePeriodMillis 60000 becomes
                // 1800000, while 3600000 stays. The first broadcast comes one period from now.
                long period = p.providerInfo.updatePeriodMillis;
                if (period < 1800000) {
                    period = 1800000;
                }
                // ELAPSED_REALTIME_WAKEUP wakes the device when the alarm fires, and the inexact
                // repeat lets the system batch it with other alarms.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                                 SystemClock.elapsedRealtime() + period, period, p.pendingIntent);
            }
        }
    }

    /**
     * Returns null both for an unknown id and for a slot that is not bound.
     */
    public DXWidgetProviderInfo getAppWidgetInfo(int appWidgetId) {
        synchronized (instances) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "DXWidgetService getAppWidgetInfo appWidgetId = " + appWidgetId);
            }
            WidgetSlot id = findInstance(appWidgetId);
            if (id != null && id.record != null) {
                return id.record.providerInfo;
            }
            return null;
        }
    }

    /**
     * Returns -1 for an unknown or unbound id. Otherwise it returns the record's version, 1, 2 or
     * 3.
     */
    public int getAppWidgetVersion(int appWidgetId) {
        synchronized (instances) {
            if (WidgetDebug.enabled) {
                Log.i("XXXXXDXWidgetService", "DXWidgetService getAppWidgetVersion appWidgetId = " + appWidgetId);
            }
            WidgetSlot id = findInstance(appWidgetId);
            if (id != null && id.record != null) {
                return id.record.version;
            }
            return -1;
        }
    }

    /**
     * Copies the ids of the record's slots in list order. Example: slots 0x4000001 and 0x4000003
     * give {0x4000001, 0x4000003}.
     */
    static int[] getWidgetIds(WidgetRecord p) {
        int n = p.instances.size();
        int[] ids = new int[n];
        for (int i = 0; i < n; i++) {
            ids[i] = p.instances.get(i).appWidgetId;
        }
        return ids;
    }

    /**
     * Removes the scheduled alarm and cancels the pending intent itself, then sets the field to
     * null so the next registerForBroadcasts schedules again. Does nothing when no alarm is set.
     */
    void cancelUpdateAlarm(WidgetRecord p) {
        if (p.pendingIntent != null) {
            alarmManager.cancel(p.pendingIntent);
            long token = Binder.clearCallingIdentity();
            try {
                p.pendingIntent.cancel();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
            p.pendingIntent = null;
        }
    }

    /**
     * Builds a record from a receiver's android.dxappwidget.provider meta-data XML, whose root tag
     * must be dxappwidget-provider. Any exception, a missing resource or a wrong root gives null,
     * and the parser is closed on every path by the finally block.
     */
    private static WidgetRecord parseVersion1Provider(Context context,
            ComponentName component, ResolveInfo info, int version) {
        WidgetRecord p = null;

        PackageManager pm = context.getPackageManager();

        ActivityInfo ai = info.activityInfo;
        XmlResourceParser parser = null;

        try {
            parser = ai.loadXmlMetaData(pm, "android.dxappwidget.provider");
            if (parser == null) {
                return null;
            }

            AttributeSet attrs = Xml.asAttributeSet(parser);

            int type;
            // Skips the XML declaration and any text to reach the root tag. At END_DOCUMENT
            // getName is null, and the root check below then rejects it.
            while ((type = parser.next()) != XmlPullParser.START_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
                // Drain preamble.
            }

            String nodeName = parser.getName();

            if (!"dxappwidget-provider".equals(nodeName)) {
                if (WidgetDebug.enabled) {
                    Log.e("XXXXXDXWidgetService", "Meta-data does not start with "
                            + "dxappwidget-provider" + " tag for AppWidget provider '"
                            + component + "'");
                }

                return null;
            }

            p = new WidgetRecord();
            p.version = version;

            DXWidgetProviderInfo info2 = new DXWidgetProviderInfo();
            p.providerInfo = info2;

            // loadXmlMetaData returned a parser, so metaData is present here. getString gives null
            // when oldName is absent, and findProvider then matches by component only.
            info2.description = ai.metaData.getString("android.appwidget.oldName");
            info2.provider = component;
            p.uid = ai.applicationInfo.uid;

            Resources res = pm.getResourcesForApplication(ai.applicationInfo);

            // Attributes are resolved against the provider package's own resources, so references
            // in its XML point to its resources.
            TypedArray sa = res.obtainAttributes(attrs, SystemCompat.providerInfoStyleable);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            // An absent attribute gives 0. Dimensions are converted with this app's display
            // metrics. Example: 72dp at density 2.0 gives 144 pixels.
            TypedValue value = sa.peekValue(SystemCompat.providerMinWidth);
            info2.minWidth = value != null ? TypedValue.complexToDimensionPixelSize(value.data,
                             metrics) : 0;

            value = sa.peekValue(SystemCompat.providerMinHeight);
            info2.minHeight = value != null ? TypedValue.complexToDimensionPixelSize(value.data,
                              metrics) : 0;

            // A missing period gives 0, and registerForBroadcasts then schedules no alarm.
            info2.updatePeriodMillis = sa.getInt(SystemCompat.providerUpdatePeriod, 0);
            info2.initialLayout = sa.getResourceId(SystemCompat.providerInitialLayout, 0);
            String className = sa.getString(SystemCompat.providerConfigure);
            // The configure class is taken from the provider's own package.
            if (className != null) {
                info2.configure = new ComponentName(component.getPackageName(), className);
            }
            info2.label = ai.loadLabel(pm).toString();
            info2.icon = info.getIconResource();

            sa.recycle();
        } catch (Exception e) {
            if (WidgetDebug.enabled) {
                Log.e("XXXXXDXWidgetService", "XML parsing failed for AppWidget provider '" + component + "'", e);
            }
            return null;
        } finally {
            if (parser != null) parser.close();
        }
        return p;
    }

    /**
     * Same steps as parseVersion1Provider, except that it reads android.appwidget.provider
     * meta-data, requires an appwidget-provider root tag, and logs problems as warnings. It is
     * used only for version 3 receivers.
     */
    private static WidgetRecord parseProvider(Context context,
                   ComponentName component, ResolveInfo info, int version) {
        WidgetRecord p = null;

        PackageManager pm = context.getPackageManager();

        ActivityInfo ai = info.activityInfo;
        XmlResourceParser parser = null;

        try {
            parser = ai.loadXmlMetaData(pm, "android.appwidget.provider");
            if (parser == null) {
                if (WidgetDebug.enabled) {
                    Log.w("XXXXXDXWidgetService", "No " + "android.appwidget.provider" + " meta-data for "
                            + "AppWidget provider '" + component + '\'');
                }

                return null;
            }

            AttributeSet attrs = Xml.asAttributeSet(parser);

            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
                // Drain preamble.
            }

            String nodeName = parser.getName();

            if (!"appwidget-provider".equals(nodeName)) {
                if (WidgetDebug.enabled) {
                    Log.w("XXXXXDXWidgetService", "Meta-data does not start with " + "appwidget-provider" + " tag for AppWidget provider '" + component + '\'');
                }

                return null;
            }

            p = new WidgetRecord();
            p.version = version;

            DXWidgetProviderInfo providerInfo = new DXWidgetProviderInfo();
            p.providerInfo = providerInfo;

            // loadXmlMetaData returned a parser, so metaData is present here. description stays
            // null when oldName is absent.
            providerInfo.description = ai.metaData.getString("android.appwidget.oldName");
            providerInfo.provider = component;
            p.uid = ai.applicationInfo.uid;

            Resources res = pm.getResourcesForApplication(ai.applicationInfo);

            TypedArray sa = res.obtainAttributes(attrs, SystemCompat.providerInfoStyleable);

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            TypedValue value = sa.peekValue(SystemCompat.providerMinWidth);
            providerInfo.minWidth = value != null ? TypedValue.complexToDimensionPixelSize(value.data, metrics) : 0;

            value = sa.peekValue(SystemCompat.providerMinHeight);
            // A missing height gives 0, the same as width above.
            providerInfo.minHeight = value != null ? TypedValue.complexToDimensionPixelSize(value.data, metrics) : 0;

            providerInfo.updatePeriodMillis = sa.getInt(SystemCompat.providerUpdatePeriod, 0);

            providerInfo.initialLayout = sa.getResourceId(SystemCompat.providerInitialLayout, 0);

            String className = sa.getString(SystemCompat.providerConfigure);
            if (className != null) {
                providerInfo.configure = new ComponentName(component.getPackageName(), className);
            }

            providerInfo.label = ai.loadLabel(pm).toString();
            providerInfo.icon = info.getIconResource();

            // The typed array is recycled only after every value has been read from it.
            sa.recycle();
        } catch (Exception e) {
            if (WidgetDebug.enabled) {
                Log.w("XXXXXDXWidgetService", "XML parsing failed for AppWidget provider '" + component + '\'', e);
            }
            return null;
        } finally {
            if (parser != null) parser.close();
        }
        return p;
    }
}
