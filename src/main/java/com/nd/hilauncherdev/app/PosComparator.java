package com.nd.hilauncherdev.app;

import android.content.ContentValues;

import java.util.Comparator;

/**
 * Orders drawer rows by their "pos" value; a row without one goes first.
 */
class PosComparator implements Comparator<ContentValues> {

    @Override
    public int compare(ContentValues a, ContentValues b) {
        Integer pa = a.getAsInteger("pos");
        Integer pb = b.getAsInteger("pos");
        // A missing pos counts as -1, so it sorts before 0. Integer.compare avoids the overflow
        // that subtraction could cause.
        return Integer.compare(pa == null ? -1 : pa.intValue(), pb == null ? -1 : pb.intValue());
    }
}
