/*
 * A ContentResolver that serves content providers from loaded plugin APKs first and falls back to
 * the platform's ActivityThread provider methods, which it reaches by reflection, when the plugin
 * side has no answer. The static block resolves the method handles once per class load, both the
 * forms that take a stable flag and the two-argument forms. Each call prefers the flagged form and
 * uses the two-argument one only when the first could not be found. The constructor takes
 * mMainThread from the context's own resolver, because every reflective call is invoked on that
 * object. Release and death events also go to the PandoraContentResolver first. They reach the
 * platform only when it does not recognize the provider.
 */
package com.daldato.pandora.core;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IContentProvider;
import android.os.IBinder;

import com.daldato.pandora.share.reflection.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * This class is an wrapper of ContentResolver. every ContentResolver call, we do;
 * 1. route the call to the proxy(PandoraContentResolver).
 * 2. if treatment 1 fails, it forward the call to system's native content resolver.
 *
 * We use reflection to access native ActivityThread APIs:
 * 1. acquireProvider(Context, String)
 * 2. acquireExistingProvider(Context, String)
 * 3. acquireProvider(Context, String, boolean)
 * 4. acquireExistingProvider(Context, String, boolean)
 */
final class ContentResolverWrapper extends ContentResolver {
    protected ContentResolver mBaseResolver;
    
    /**
     * handle Pandora query
     */
    protected PandoraContentResolver mPandoraResolver;
    
    /**
     * A reference to native ActivityThread object.
     */
    protected ActivityThread mMainThread;
    
    /**
     * Callers null-check each of these before invoking, so a method that could not be resolved on
     * this platform just skips that fallback path.
     */
    protected static Method methodAcquireProvider = null;
    protected static Method methodAcquireExistingProvider = null;
    protected static Method methodReleaseProvider = null;
    protected static Method methodHandleUnstableProviderDied = null;
    
    /**
     * Fallback to the older signatures without the stable flag
     */
    protected static Method methodAcquireProviderLegacy = null;
    protected static Method methodAcquireExistingProviderLegacy = null;
    protected static Method methodReleaseProviderLegacy = null;

    static {
        // The trailing boolean parameter is the stable flag: stable acquire and release calls pass
        // true, unstable ones pass false.
        methodAcquireProvider =
                ReflectionUtils.findMethodNoThrow(ActivityThread.class,
                        "acquireProvider", Context.class, String.class, boolean.class);
        methodAcquireExistingProvider =
                ReflectionUtils.findMethodNoThrow(ActivityThread.class,
                        "acquireExistingProvider", Context.class, String.class, boolean.class);
        methodReleaseProvider =
                ReflectionUtils.findMethodNoThrow(ActivityThread.class,
                        "releaseProvider", IContentProvider.class, boolean.class);
        methodHandleUnstableProviderDied =
                ReflectionUtils.findMethodNoThrow(ActivityThread.class,
                        "handleUnstableProviderDied", IBinder.class, boolean.class);

        // The two-argument forms, used only when the matching flagged method above is null; they
        // take no flag, so stable and unstable calls share them.
        methodAcquireProviderLegacy =
                ReflectionUtils.findMethodNoThrow(ActivityThread.class,
                        "acquireProvider", Context.class, String.class);
        methodAcquireExistingProviderLegacy =
                ReflectionUtils.findMethodNoThrow(ActivityThread.class,
                        "acquireExistingProvider", Context.class, String.class);
        methodReleaseProviderLegacy =
                ReflectionUtils.findMethodNoThrow(ActivityThread.class,
                        "releaseProvider", IContentProvider.class);
    }
    
    public ContentResolverWrapper(Context context) {
        super(context);
        
        // The context's system resolver is the object whose mMainThread field is read. That
        // ActivityThread then becomes the receiver for all reflective calls.
        ContentResolver resolver = context.getContentResolver();
        
        // read the system resolver's ActivityThread to reach the native provider methods
        Field field = ReflectionUtils.findFieldNoThrow(resolver.getClass(), "mMainThread");
        // If the field is absent or cannot be read, mMainThread stays null, the reflective
        // invocations below throw inside their try blocks, and the fallbacks return null.
        if (field != null) {
            try {
                field.setAccessible(true);
                mMainThread = (ActivityThread) field.get(resolver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Each wrapper owns a separate PandoraContentResolver, so plugin provider instances and
        // reference counts are not shared between wrappers.
        mPandoraResolver = new PandoraContentResolver();
    }

    @Override
    protected IContentProvider acquireProvider(Context context, String name) {
        // Plugin providers take precedence: an authority declared by a loaded full-mode APK is
        // served from that APK even when the system also has a provider for it.
        IContentProvider provider = mPandoraResolver.acquireProvider(context, name);
        if (provider == null) {
            try {
                if (methodAcquireProvider != null) {
                    return (IContentProvider) methodAcquireProvider.invoke(mMainThread, context, name, true);
                } else if (methodAcquireProviderLegacy != null) {
                    return (IContentProvider) methodAcquireProviderLegacy.invoke(mMainThread, context, name);
                }
            } catch (Exception e) {
                // On a reflective failure the exception is only printed and provider, still null
                // here, is returned.
                e.printStackTrace();
            }
        }

        return provider;
    }

    @Override
    protected IContentProvider acquireExistingProvider(Context context, String name) {
        // This path uses the same Pandora lookup as acquireProvider, which can create the plugin
        // provider and adds one reference to it.
        IContentProvider provider = mPandoraResolver.acquireProvider(context, name);
        if (provider == null) {
            try {
                if (methodAcquireExistingProvider != null) {
                    return (IContentProvider) methodAcquireExistingProvider.invoke(mMainThread, context, name, true);
                } else if (methodAcquireExistingProviderLegacy != null) {
                    return (IContentProvider) methodAcquireExistingProviderLegacy.invoke(mMainThread, context, name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return provider;
    }

    @Override
    public boolean releaseProvider(IContentProvider provider) {
        // True means the binder belonged to a Pandora provider and its count was lowered; false
        // means it is unknown there, so the platform release is tried.
        boolean success = mPandoraResolver.releaseProvider(provider); 
        if (success) {
            return true;
        } else {
            // report success unless the platform call says otherwise
            success = true;
            try {
                if (methodReleaseProvider != null) {
                    success = (Boolean) methodReleaseProvider.invoke(mMainThread, provider, true);
                } else if (methodReleaseProviderLegacy != null) {
                    success = (Boolean) methodReleaseProviderLegacy.invoke(mMainThread, provider);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any reflective failure, including a null result that cannot be unboxed, still
                // reports success, matching the default set just above.
                success = true; 
            }
            return success;
        }
    }

    @Override
    protected IContentProvider acquireUnstableProvider(Context context, String name) {
        IContentProvider provider = mPandoraResolver.acquireProvider(context, name);
        if (provider == null) {
            try {
                if (methodAcquireProvider != null) {
                    // False requests an unstable reference from the platform; the legacy form
                    // cannot express this and behaves like the stable call.
                    return (IContentProvider) methodAcquireProvider.invoke(mMainThread, context, name, false);
                } else if (methodAcquireProviderLegacy != null) {
                    return (IContentProvider) methodAcquireProviderLegacy.invoke(mMainThread, context, name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return provider;
    }

    @Override
    public boolean releaseUnstableProvider(IContentProvider provider) {
        boolean success = mPandoraResolver.releaseProvider(provider);
        if (success) {
            return true;
        } else {
            // report success unless the platform call says otherwise
            success = true;
            try {
                if (methodReleaseProvider != null) {
                    success = (Boolean) methodReleaseProvider.invoke(mMainThread, provider, false);
                } else if (methodReleaseProviderLegacy != null) {
                    success = (Boolean) methodReleaseProviderLegacy.invoke(mMainThread, provider);
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = true;
            }

            return success;
        }
    }

    @Override
    public void unstableProviderDied(IContentProvider provider) {
        // The Pandora side counts a death as one release, so only providers it does not know are
        // reported to the platform, by their binder and with true.
        boolean success = mPandoraResolver.unstableProviderDied(provider);
        if (!success) {
            try {
                if (methodHandleUnstableProviderDied != null) {
                    methodHandleUnstableProviderDied.invoke(mMainThread, provider.asBinder(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
