package com.nd.analytics.upload;

import java.util.List;

/**
 * Records read for one upload; batchId is the last row id among them (-1 when none).
 */
public class Batch<T> {
    public long batchId = -1;
    public List<T> records;
}
