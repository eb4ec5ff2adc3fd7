/*
 * Maps type names to ObjectCreator instances and builds objects by delegating to the creator
 * registered for a type. A creator that is not an ObjectCreator is wrapped in a proxy backed by
 * ObjectCreatorInvocationHandler. The wrapper is cached per creator object, so registering the
 * same object again reuses it. A snapshot array of registered type names is rebuilt after each
 * change and served by enumerateTypes.
 */
package com.daldato.pandora.share.factory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.WeakHashMap;

class ObjectFactoryImpl extends ObjectFactory {
  HashMap mCreators = new HashMap();

  WeakHashMap mCreatorMap = new WeakHashMap();

  String[] mAllTypes = null;

  public void initializeInternal() {
  }

  @Override
  public synchronized boolean registerCreator(String type, Object creator) {
    boolean result = false;
    if (type != null && creator != null) {
      ObjectCreator objectCreator = null;
      if (creator instanceof ObjectCreator) {
        objectCreator = (ObjectCreator) creator;
      } else {
        objectCreator =
            (ObjectCreator) mCreatorMap.get(creator);
        if (objectCreator == null) {
          InvocationHandler handler =
              new ObjectCreatorInvocationHandler(creator);
          objectCreator =
              (ObjectCreator) Proxy.newProxyInstance(
                  getClass().getClassLoader(),
                  new Class[]{ObjectCreator.class}, handler);
          mCreatorMap.put(creator, objectCreator);
        }
      }
      synchronized (mCreators) {
        // The first registration for a type wins. A duplicate type leaves the old creator in place
        // yet still reports true.
        if (!mCreators.containsKey(type)) {
          mCreators.put(type, objectCreator);
          // Builds a fresh array instead of editing the old one, so arrays already returned by
          // enumerateTypes never change.
          mAllTypes =
              (String[]) mCreators.keySet().toArray(
                  new String[mCreators.size()]);
        }
        result = true;
      }
    }
    return result;
  }

  @Override
  public synchronized boolean unregisterCreator(String type) {
    boolean result = false;
    synchronized (mCreators) {
      // An unknown type returns false and leaves the type snapshot as it was.
      if (mCreators.containsKey(type)) {
        mCreators.remove(type);
        mAllTypes =
            (String[]) mCreators.keySet().toArray(
                new String[mCreators.size()]);
        result = true;
      }
    }
    return result;
  }

  @Override
  public boolean linkFactory(AbstractObjectFactory factory) {
    // Linking is not supported and always reports false.
    return false;
  }

  @Override
  public String[] enumerateTypes() {
    // Null before any registration, and an empty array once every type has been unregistered.
    return mAllTypes;
  }

  @Override
  public synchronized Object createObject(String type, Object args) {
    Object result = null;
    ObjectCreator creator = (ObjectCreator) mCreators.get(type);
    if (creator != null) {
      // Exceptions from the creator are swallowed, so a failing creator and a missing type both
      // yield null.
      try {
        result = creator.createObject(type, args);
      } catch (Exception e) {
      }
    }
    return result;
  }
}
