package com.nd.hilauncherdev.framework;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/** The schemes of the app's requests to matching addresses during a step, seen through a ResponseCache that stores nothing. */
public final class RequestSchemes {

    public interface Step {
        void run() throws Exception;
    }

    private RequestSchemes() {
    }

    /** Runs the step, waits up to 5 s for a first matching request, and gives the scheme of each. */
    public static List<String> askedDuring(Predicate<URI> matching, Step step) throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        ResponseCache old = ResponseCache.getDefault();
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                if (matching.test(uri)) {
                    asked.add(uri.getScheme());
                }
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
        try {
            step.run();
            for (int i = 0; i < 100 && asked.isEmpty(); i++) {
                Thread.sleep(50);
            }
        } finally {
            ResponseCache.setDefault(old);
        }
        return asked;
    }
}
