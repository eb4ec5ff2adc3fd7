package com.daldato.pandora.client.impl;

import com.daldato.pandora.client.IPandoraModule;
import com.daldato.pandora.share.factory.ObjectFactory;

import java.util.HashMap;

/**
 * A registry of named objects. Names are unique, and the first registration of a name wins until
 * it is unregistered.
 */
public class PandoraModule implements IPandoraModule {
    HashMap mObjects = new HashMap();

    public PandoraModule(String packageName, int versionCode) {
        // init object factory
        ObjectFactory.createInstance();

        registerObjectInternal(OBJ_API_VERSION, null, 2, false);
        registerObjectInternal(OBJ_VERSION, null, versionCode, false);
        registerObjectInternal(OBJ_PACKAGE, null, packageName, false);
        registerObjectInternal(OBJ_CLASS_LOADER, null, getClass().getClassLoader(), false);
        registerObjectInternal(OBJ_OBJECT_FACTORY, null, ObjectFactory.peekInstance(), false);
    }

    /**
     * Returns false without replacing anything when the name already exists. The first
     * registration stays until it is removed.
     */
    protected synchronized boolean registerObjectInternal(String name, Class<?> expectedInterface,
            Object obj, boolean nameVerified) {
        ModuleObjectData oldData = (ModuleObjectData) mObjects.get(name);
        if (oldData != null) {
            return false;
        }

        ModuleObjectData data = new ModuleObjectData();
        data.name = name;
        data.expectedInterface = expectedInterface;
        data.object = obj;
        data.verify = nameVerified;
        mObjects.put(name, data);

        return true;
    }

    /**
     *
     * @param name
     *            the name of the object; must not start with the meta prefix.
     * @param type
     *            is the interface the object implemented.
     * @param obj
     *            is the object that implement the "interface" type.
     * @return true if registered, false if the name is already taken.
     */
    public boolean registerObject(String name, Class<?> type, Object obj) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }

        // reserved for meta objects only
        if (name.startsWith("e3c44902-bf06-4e84-84ca-78ea59302ac2.")) {
            throw new IllegalArgumentException("meta objects could not be registered");
        }

        // A null type throws NullPointerException here, after the name checks have passed.
        if (!type.isInterface()) {
            throw new IllegalArgumentException(type.getName() + " is not a interface!");
        }

        return registerObjectInternal(name, type, obj, true);
    }

    /**
     *
     * @param name
     *            the name of the object
     * @return always true.
     */
    public synchronized boolean unregisterObject(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }

        // reserved for meta objects only
        if (name.startsWith("e3c44902-bf06-4e84-84ca-78ea59302ac2.")) {
            throw new IllegalArgumentException("meta objects could not be unregistered");
        }

        // Removing a name that was never registered does nothing, and the method still returns
        // true.
        mObjects.remove(name);
        return true;
    }

    @Override
    public synchronized Object getObject(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }

        ModuleObjectData data = (ModuleObjectData) mObjects.get(name);
        // Returns null both for an unknown name and for a name registered with a null object.
        return data == null ? null : data.object;
    }

    static class ModuleObjectData {
        String name;
        Class expectedInterface;
        Object object;
        boolean verify;
    }
}
