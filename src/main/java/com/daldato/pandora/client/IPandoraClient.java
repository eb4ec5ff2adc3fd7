package com.daldato.pandora.client;

/**
 * Entry points a Pandora module exports to its host: startup with the host object (answers the
 * module's own object, or null when refused) and shutdown.
 */
public interface IPandoraClient {

	Object startup(Object hostInstance);

	boolean shutdown(Object host);
}
