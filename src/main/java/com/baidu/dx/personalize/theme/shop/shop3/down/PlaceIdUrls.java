/*
 * Adds "&placeid=" and the resolved id to a download url only when the id is not -1, the url is
 * non-null and the url does not already carry one.
 */
package com.baidu.dx.personalize.theme.shop.shop3.down;

public class PlaceIdUrls {
    public static String appendPlaceId(String url, int placeId) {
        long placeid = resolvePlaceId(placeId);
        if (placeid != -1L
                && url != null
                && url.indexOf("&placeid=") == -1) {
            return url + "&placeid=" + placeid;
        }
        return url;
    }

    private static long resolvePlaceId(int placeId) {
        // Returns -1 for every input, so appendPlaceId hands back url as it was given.
        return -1;
    }
}
