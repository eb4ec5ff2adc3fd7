package com.daldato.pandora.share;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.WeakHashMap;

/****
 * The bridge between 2 different ClassLoader so that we don't need to declare
 * the object as Object type
 */
public class ModuleBridge {
  /**
   * Weak keys let a target object be collected. Each cached proxy holds its handler, which
   * references the target strongly, so proxies are cached through weak references.
   */
  static WeakHashMap mObject2ProxyMap = new WeakHashMap();

  /**
   * internal methods to get a object that cast-able to an expected type
   *
   * @param object
   *          The object to be masked
   * @param expectedInterface
   *          specify the expected proxy type. The DefaultInvocationHandler
   *          provide a default mapping between the expected interface and the
   *          passed in object.
   */
  public static synchronized Object getProxy(final Object object,
      final Class expectedInterface) {
    if (object == null || expectedInterface == null) {
      throw new NullPointerException();
    }
    if (!expectedInterface.isInterface()) {
      throw new IllegalArgumentException(expectedInterface.getName()
          + " is not a interface!");
    }
    Object result = null;
    // An object already implementing the interface in this loader is returned directly, without a
    // proxy.
    if (expectedInterface.isInstance(object)) {
      result = expectedInterface.cast(object);
    } else {
      try {
        HashMap i2pMap = (HashMap) mObject2ProxyMap.get(object);
        if (i2pMap == null) {
          i2pMap = new HashMap();
          mObject2ProxyMap.put(object, i2pMap);
        }
        WeakReference proxyRef = (WeakReference) i2pMap.get(expectedInterface);
        Object proxy = proxyRef == null ? null : proxyRef.get();
        // Reuses one proxy per object and interface pair, so repeated calls return the same
        // instance while it is still reachable.
        if (proxy != null && expectedInterface.isInstance(proxy)) {
          result = expectedInterface.cast(proxy);
        } else {
          InvocationHandler handler =
              new DefaultInvocationHandler(object, expectedInterface);
          // The proxy is defined in this class's loader, so expectedInterface must be visible from
          // it.
          proxy =
              Proxy.newProxyInstance(ModuleBridge.class.getClassLoader(),
                  new Class[]{
                      expectedInterface}, handler);
          i2pMap.put(expectedInterface, new WeakReference(proxy));
          result = expectedInterface.cast(proxy);
        }
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }
}
