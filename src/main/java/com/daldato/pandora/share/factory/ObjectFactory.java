/*
 * Gives static access to one process-wide ObjectFactoryImpl and declares the registration
 * operations it implements.
 */
package com.daldato.pandora.share.factory;

/**
 * This class is to give access to each pluggable services.
 */
public abstract class ObjectFactory implements AbstractObjectFactory {
  protected static ObjectFactoryImpl sSingleInstance = null;

  /**
   * Creates and initializes the instance under the class lock on the first call, and later calls
   * change nothing. The result is always true.
   */
  public static boolean createInstance() {
    synchronized (ObjectFactory.class) {
      if (sSingleInstance == null) {
        sSingleInstance = new ObjectFactoryImpl();
        sSingleInstance.initializeInternal();
      }
    }
    return true;
  }

  /**
   * Returns null until createInstance has run, and it takes no lock.
   */
  public static ObjectFactory peekInstance() {
    return sSingleInstance;
  }

  public abstract boolean linkFactory(AbstractObjectFactory factory);

  public abstract boolean registerCreator(String type, Object creator);

  public abstract boolean unregisterCreator(String type);
}
