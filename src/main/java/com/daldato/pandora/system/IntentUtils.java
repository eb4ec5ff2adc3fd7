package com.daldato.pandora.system;

import android.content.ComponentName;
import android.content.Intent;

import com.daldato.pandora.core.ApkInfo;
import com.daldato.pandora.core.PandoraHub;
import com.daldato.pandora.core.PandoraIntentFilter;

import java.util.ArrayList;

/**
 * Utility class to deal with intents.
 */
public class IntentUtils {

    /**
     * Type codes passed to hook_Intent: 1 is activity, 2 is service, 4 is receiver. Binding,
     * unbinding and starting services all share 2.
     */
    public static Intent hook_startActivity(Intent intent, String resolvedType) {
        return hook_Intent(intent, null, 1);
    }

    public static Intent hook_startService(Intent intent, String resolvedType) {
        return hook_Intent(intent, null, 2);
    }

    public static Intent hook_bindService(Intent intent, String resolvedType) {
        return hook_Intent(intent, null, 2);
    }

    public static Intent hook_unbindService(Intent intent, String resolvedType) {
        return hook_Intent(intent, null, 2);
    }

    public static Intent hook_broadcastIntent(Intent intent, String resolvedType) {
        return hook_Intent(intent, null, 4);
    }

    /**
     * Adds the apk path, package and class extras to the intent in place, without redirecting it.
     * Returns true only when a loaded apk owns the target. An explicit component is checked by
     * package alone. With no package, every apk is searched and the first filter match wins. With
     * a package, only that apk's filters are searched.
     */
    public static boolean parseIntentForLocal(Intent intentToStart, int targetType) {
        // If we already have a PackageName and ClassName..
        boolean rv = false;
        PandoraHub ph = PandoraHub.peekInstance();
        ComponentName cn = intentToStart.getComponent();
        String packageName = intentToStart.getPackage();

        if (cn != null) {
            // set the intent target
            ApkInfo ai = ph.getApkInfoByPackageName(cn.getPackageName());
            if (ai != null) {
                intentToStart.putExtra("apk_package_path", ai.pkgPath);
                intentToStart.putExtra("component_package", cn.getPackageName());
                intentToStart.putExtra("component_class", cn.getClassName());
            }
            rv = ai != null;
        } else if (packageName == null) {
            for (ApkInfo ai : (ArrayList<ApkInfo>) ph.getAllApkInfo(1)) {
                for (PandoraIntentFilter pif : ai.additionalPkgInfo.intentFilters) {
                    if (pif.targetType == targetType) {
                        if (pif.linkedIntentFilter.match(intentToStart.getAction(),
                                intentToStart.getType(), intentToStart.getScheme(),
                                intentToStart.getData(), intentToStart.getCategories(), "PIF") >= 0) {
                            intentToStart.putExtra("apk_package_path", ai.pkgPath);
                            intentToStart.putExtra("component_package", ai.pkgInfo.packageName);
                            intentToStart.putExtra("component_class", pif.target.name);
                            return true;
                        }
                    }
                }
            }
            rv = false;
        } else {
            ApkInfo ai = ph.getApkInfoByPackageName(packageName);
            if (ai != null) {
                for (PandoraIntentFilter pif : ai.additionalPkgInfo.intentFilters) {
                    if (pif.targetType != targetType) {
                        continue;
                    }

                    if (pif.linkedIntentFilter.match(intentToStart.getAction(),
                            intentToStart.getType(), intentToStart.getScheme(),
                            intentToStart.getData(), intentToStart.getCategories(), "PIF") >= 0) {
                        intentToStart.putExtra("apk_package_path", ai.pkgPath);
                        intentToStart.putExtra("component_package", ai.pkgInfo.packageName);
                        intentToStart.putExtra("component_class", pif.target.name);
                        return true;
                    }
                }
            }
        }

        return rv;
    }

    /**
     * Redirects an intent aimed at a loaded apk to the host. The target type is 1 for
     * activities, 2 for services and 4 for receivers.
     */
    public static Intent hook_Intent(Intent intentToStart, String packageName, int targetType) {
        Intent rv = null;

        PandoraHub ph = PandoraHub.peekInstance();

        // Returns null when there is no intent or the hub is not ready yet.
        if (intentToStart == null || ph == null) {
            // we are not ready
        } else {
            ComponentName cn = intentToStart.getComponent();
            String intentPackage = intentToStart.getPackage();

            if (cn != null) {
                // If we already have a PackageName and ClassName..
                if (cn.getPackageName() != null) {

                    // set the intent target
                    String packageName2 = cn.getPackageName();

                    ApkInfo ai = ph.getApkInfoByPackageName(packageName2);
                    if (ai != null) {
                        Intent newIntent = new Intent();
                        newIntent.setPackage(ai.hostContext.getPackageName());
                        newIntent.setAction("com.daldato.action.PANDORA.VIEW");
                        newIntent.addCategory("com.daldato.category.PANDORA");
                        newIntent.putExtra("origin_intent", intentToStart);
                        newIntent.putExtra("apk_package_path", ai.pkgPath);

                        newIntent.putExtra("component_package", ai.pkgInfo.packageName);
                        newIntent.putExtra("component_class", intentToStart
                                .getComponent().getClassName());
                        intentToStart = newIntent;
                    } else {
                        // For packages that are not loaded, the component is rebuilt with the same
                        // values and the package is cleared, so only the component selects the
                        // target.
                        intentToStart.setComponent(new ComponentName(packageName2,
                                cn.getClassName()));
                        intentToStart.setPackage(null);
                    }
                }

                rv = intentToStart;
            } else if (intentPackage == null) {
                // We only have action, category and data..
                ArrayList<ApkInfo> search;
                // The search is limited to one apk when a package name is given. If that package
                // is not loaded, the list is empty and the intent comes back unchanged.
                if (packageName != null) {
                    search = new ArrayList<ApkInfo>();
                    ApkInfo ai = ph.getApkInfoByPackageName(packageName);
                    if (ai != null) {
                        search.add(ai);
                    }
                } else {
                    search = ph.getAllApkInfo(1);
                }

                boolean emit = false;
                Intent newIntent = null;

                // The first matching filter in search order decides the target. Later apks are not
                // checked.
                searching: for (ApkInfo ai : search) {
                    for (PandoraIntentFilter pif : ai.additionalPkgInfo.intentFilters) {
                        if (pif.targetType != targetType) {
                            continue;
                        }
                        if (pif.linkedIntentFilter.match(intentToStart.getAction(),
                                intentToStart.getType(), intentToStart.getScheme(),
                                intentToStart.getData(), intentToStart.getCategories(), "PIF") >= 0) {
                            emit = true;
                            newIntent = new Intent();
                            newIntent.setPackage(ai.hostContext.getPackageName());
                            newIntent.setAction("com.daldato.action.PANDORA.VIEW");
                            newIntent.addCategory("com.daldato.category.PANDORA");
                            newIntent.putExtra("origin_intent", intentToStart);
                            newIntent.putExtra("apk_package_path", ai.pkgPath);

                            newIntent.putExtra("component_package",
                                    ai.pkgInfo.packageName);
                            newIntent.putExtra("component_class", pif.target.name);

                            break searching;
                        }
                    }
                }

                if (emit) {
                    intentToStart = newIntent;
                }
                rv = intentToStart;
            } else {
                // Packages that are not loaded get their intent back unchanged.
                ApkInfo ai = ph.getApkInfoByPackageName(intentPackage);
                if (ai != null) {
                    Intent newIntent = new Intent();
                    newIntent.setPackage(ai.hostContext.getPackageName());
                    newIntent.setAction("com.daldato.action.PANDORA.VIEW");
                    newIntent.addCategory("com.daldato.category.PANDORA");
                    newIntent.putExtra("origin_intent", intentToStart);
                    newIntent.putExtra("component_package", ai.pkgInfo.packageName);
                    newIntent.putExtra("apk_package_path", ai.pkgPath);
                    // The intent is redirected even if no filter matches. In that case
                    // component_class is simply absent from the extras.
                    for (PandoraIntentFilter pif : ai.additionalPkgInfo.intentFilters) {
                        if (pif.targetType != targetType) {
                            continue;
                        }

                        if (pif.linkedIntentFilter.match(intentToStart.getAction(),
                                intentToStart.getType(), intentToStart.getScheme(),
                                intentToStart.getData(), intentToStart.getCategories(), "PIF") >= 0) {
                            newIntent.putExtra("component_class", pif.target.name);
                            break;
                        }
                    }
                    intentToStart = newIntent;

                    rv = intentToStart;
                } else {
                    intentToStart.setPackage(intentPackage);

                    rv = intentToStart;
                }
            }
        }

        return rv;
    }

}
