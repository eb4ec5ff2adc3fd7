package com.daldato.pandora.share.factory;

/**
 * Creates the objects of one registered type.
 */
public interface ObjectCreator {

	Object createObject(String type, Object args);
}
