package com.daldato.pandora.share.factory;

/**
 * A factory of pluggable services: creates objects by type name.
 */
public interface AbstractObjectFactory {

	String[] enumerateTypes();

	Object createObject(String type, Object args);
}
