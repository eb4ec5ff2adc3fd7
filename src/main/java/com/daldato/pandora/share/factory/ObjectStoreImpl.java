/*
 * Keeps objects by tag through weak references. Registering an object does not keep it alive, and
 * getObject returns null once it has been collected.
 */
package com.daldato.pandora.share.factory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class ObjectStoreImpl extends ObjectStore {
  HashMap mObjectMap = new HashMap();

  public void initializeInternal() {
  }

  @Override
  public boolean registerObject(String tag, Object object) {
    Object object_old = getObject(tag);
    boolean result = true;
    synchronized (mObjectMap) {
      // A later registration under the same tag replaces the earlier one. The result is always
      // true.
      mObjectMap.put(tag, new WeakReference(object));
    }
    return result;
  }

  @Override
  public boolean unregisterObject(String tag) {
    boolean result = false;
    // A null tag returns false, while an unknown tag still returns true.
    if (tag != null) {
      synchronized (mObjectMap) {
        mObjectMap.remove(tag);
      }
      result = true;
    }
    return result;
  }

  @Override
  public Object getObject(String tag) {
    Object result = null;
    if (tag != null) {
      WeakReference ref = null;
      synchronized (mObjectMap) {
        ref = (WeakReference) mObjectMap.get(tag);
      }
      // The referent is read outside the lock and may already be cleared, which gives null.
      if (ref != null) {
        result = ref.get();
      }
    }
    return result;
  }
}
