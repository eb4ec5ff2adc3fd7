package com.daldato.pandora.client;

/**
 * The module interface. Each module exports a module interface so other modules (or itself) can
 * look up the objects it has registered.
 */
public interface IPandoraModule {
    /**
     * Every meta key starts with this prefix, and PandoraModule refuses to register or unregister
     * any name starting with it, so meta entries can only be set in its constructor.
     */
    static final String OBJ_META_PREFIX = "e3c44902-bf06-4e84-84ca-78ea59302ac2.";
    static final String OBJ_VERSION = OBJ_META_PREFIX + "version_code";
    static final String OBJ_PACKAGE = OBJ_META_PREFIX + "package";
    static final String OBJ_API_VERSION = OBJ_META_PREFIX + "api_version";
    static final String OBJ_CLASS_LOADER = OBJ_META_PREFIX + "class_loader";
    static final String OBJ_OBJECT_FACTORY = OBJ_META_PREFIX + "object_factory";

    /**
     * Returns the object registered under the given name, or null if there is none.
     */
    Object getObject(String name);
}
