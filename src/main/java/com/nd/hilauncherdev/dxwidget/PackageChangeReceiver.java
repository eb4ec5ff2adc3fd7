/*
 * Keeps the widget service's provider list in step with package and locale changes. On a
 * configuration change with a new default locale, it refreshes the providers of each known package
 * and saves state. For package and external-storage broadcasts, it collects the affected package
 * names. It then adds or refreshes providers for arriving DX widget packages, or removes providers
 * for departing packages unless the removal is part of a replace. Service state is changed and
 * saved while holding the service's instances lock.
 */
package com.nd.hilauncherdev.dxwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

class PackageChangeReceiver extends BroadcastReceiver {
    final DXWidgetService service;

    PackageChangeReceiver(DXWidgetService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WidgetDebug.enabled) Log.i("XXXXXDXWidgetService", "onReceive pid=" + android.os.Process.myPid() + ",action=" + action);
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            Locale locale = Locale.getDefault();
            // A null locale on either side counts as a change; for example, with no stored locale
            // yet, the providers are refreshed and the current locale is stored.
            if ((locale == null) || (this.service.locale == null) || (!locale.equals(this.service.locale))) {
                this.service.locale = locale;
                synchronized (this.service.instances) {
                    // Walks providers from the last index down to 0 and refreshes by package, so a
                    // package with two providers is refreshed twice.
                    for (int i = -1 + this.service.providers.size(); i >= 0; i--) {
                        String packageName = this.service.providers.get(i).providerInfo.provider.getPackageName();
                        this.service.refreshPackageProviders(packageName);
                    }

                    if (WidgetDebug.enabled) Log.i("XXXXXDXWidgetService", "onReceive 111 call saveStateLocked");
                    this.service.saveStateLocked();
                }
            }
        } else {
            boolean isAdd = true;
            String[] expackages;
            if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
                // External-storage broadcasts list several packages in an extra rather than in a
                // data URI.
                expackages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                isAdd = true;
            } else if(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)){
                expackages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                isAdd = false;
            } else {
                // Other actions carry one package in a package: URI, whose scheme-specific part is
                // the package name.
                Uri data = intent.getData();
                if (data == null) {
                    return;
                }

                String packageName = data.getSchemeSpecificPart();
                if (packageName == null) {
                    return;
                }

                expackages = new String[] { packageName };
                // Any action here other than ACTION_PACKAGE_ADDED, for example a removal, is
                // treated as a removal.
                if (Intent.ACTION_PACKAGE_ADDED.equals(action))
                    isAdd = true;
                else
                    isAdd = false;
            }

            if ((expackages == null) || (expackages.length == 0))
                return;

            if (isAdd) {
                ArrayList widgetPackages = new ArrayList();
                int i = expackages.length;
                for (int j = 0;; ++j) {
                    if (j >= i)
                        break;

                    String packageName = expackages[j];
                    // Only packages the service recognizes as DX widget packages go on; for
                    // example, from three arriving packages with one widget package, one is kept.
                    if (DXWidgetService.isDxWidgetPackage(packageName, service.context)) {
                        widgetPackages.add(packageName);
                    }
                }

                if (!widgetPackages.isEmpty()) {
                    synchronized (this.service.instances) {
                        boolean replacing = false;
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            replacing = extras.getBoolean(Intent.EXTRA_REPLACING, false);
                        }

                        // EXTRA_REPLACING on an add means an installed package was updated, so its
                        // providers are refreshed rather than added a second time.
                        if (replacing) {
                            Iterator replacedIterator = widgetPackages.iterator();
                            while (replacedIterator.hasNext()) {
                                String packageName = (String) replacedIterator.next();
                                this.service.refreshPackageProviders(packageName);
                            }
                        } else {
                            Iterator addedIterator = widgetPackages.iterator();
                            while (addedIterator.hasNext()) {
                                String packageName = (String) addedIterator.next();
                                this.service.addProvidersOfPackage(packageName);
                            }
                        }

                        if (WidgetDebug.enabled) Log.i("XXXXXDXWidgetService", "onReceive 222 added call saveStateLocked");
                        this.service.saveStateLocked();
                    }

                    if (WidgetDebug.enabled) {
                        Log.i("XXLL", "sendBroastCast=================================================================ACITON_INTENT_EXTERNAL_DXWIDGET ");
                    }
                }
            } else {
                boolean isReplace = false;
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    isReplace = extras.getBoolean(Intent.EXTRA_REPLACING, false);
                }

                // A removal that is part of a replace is skipped, because the following add with
                // EXTRA_REPLACING refreshes those providers instead.
                if (!isReplace) {
                    synchronized (this.service.instances) {
                        int i = expackages.length;
                        boolean hasDXWidget = false;
                        for (int j = 0; j < i; j++) {
                            String packageName = expackages[j];
                            // Every listed package is passed to removeProvidersOfPackage, and
                            // state is saved only if at least one call reported a change.
                            boolean changed = this.service.removeProvidersOfPackage(packageName);
                            if (changed)
                                hasDXWidget = true;
                        }

                        if (hasDXWidget) {
                            if (WidgetDebug.enabled)  Log.i("XXLL", "sendBroastCast=================================================================ACITON_INTENT_EXTERNAL_DXWIDGET ");
                        }

                        if (hasDXWidget) {
                            if (WidgetDebug.enabled) Log.i("XXXXXDXWidgetService", "onReceive 333 hasDXWidget call saveStateLocked");
                            this.service.saveStateLocked();
                        }
                    }
                }
            }
        }
    }
}
