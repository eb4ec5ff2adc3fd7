package com.daldato.pandora.share.factory;

public abstract class ObjectStore {
  protected static ObjectStoreImpl sSingleInstance = null;

  public static boolean createInstance() {
    // Locks ObjectFactory.class, not ObjectStore.class, so store and factory creation serialize
    // against each other.
    synchronized (ObjectFactory.class) {
      if (sSingleInstance == null) {
        sSingleInstance = new ObjectStoreImpl();
        sSingleInstance.initializeInternal();
      }
    }
    return true;
  }

  /**
   * Returns null until createInstance has run.
   */
  public static ObjectStore peekInstance() {
    return sSingleInstance;
  }

  public abstract boolean registerObject(String tag, Object object);

  public abstract boolean unregisterObject(String tag);

  /**
   * Get related object, maybe a single entry, or a class
   *
   * @return null if no result
   */
  public abstract Object getObject(String tag);
}
