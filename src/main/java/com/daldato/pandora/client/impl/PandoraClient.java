package com.daldato.pandora.client.impl;

import com.daldato.pandora.client.IPandoraClient;
import com.daldato.pandora.client.IPandoraModule;
import com.daldato.pandora.share.ModuleBridge;

/**
 * Each client accepts at most one host for its lifetime. shutdown does not clear the host, so a
 * second startup call always returns null.
 */
public class PandoraClient implements IPandoraClient {
    IPandoraModule mHandlerHost = null;
    PandoraModule mHandlerSelf = null;

    public PandoraClient(String packageName, int versionCode) {
        mHandlerSelf = new PandoraModule(packageName, versionCode);
    }

    /**
     * The main entry of the module, which is invoked when start up the module.
     *
     * @return if the module accept host's request, return a valid and none-null
     *         module handler, or else return null.
     */
    @Override
    public synchronized Object startup(Object hostInstance) {
        IPandoraModule host = null;

        // A null proxy means the host object does not match IPandoraModule, and the host is
        // rejected.
        host = (IPandoraModule) ModuleBridge.getProxy(hostInstance, IPandoraModule.class);
        if (host == null) {
            return null;
        }

        // only accept hosts with api version 2 or later
        int version = (Integer) host.getObject(IPandoraModule.OBJ_API_VERSION);
        if (version < 2) {
            return null;
        }

        // only accept a host module once
        if (mHandlerHost != null) {
            return null;
        }

        mHandlerHost = host;
        return mHandlerSelf;
    }

    /**
     * The main exit of the module, which is invoked when shutdown the module.
     *
     * @return always true.
     */
    @Override
    public synchronized boolean shutdown(Object host) {
        return true;
    }

    /**
     * Null until startup has accepted a host.
     */
    public IPandoraModule getHostModule() {
        return mHandlerHost;
    }

    public PandoraModule getSelfModule() {
        return mHandlerSelf;
    }
}
