package com.nd.hilauncherdev.drawer.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The package-to-category table that classifying apps rests on comes from the asset
 * drawer_classify_logic.zip, unpacked into the app's databases on first use.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyLogicDbTest {

    @Test
    public void categoriesAreReadFromTheUnpackedAssetDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // The first call unpacks the zipped asset. The map is keyed by package name, with the
        // category number as the value.
        HashMap map = ClassifyLogicDb.getInstance(context).loadClassifyMap(context);
        assertNotNull(map);
        assertEquals(Integer.valueOf(3), map.get("com.android.camera"));
        assertEquals(Integer.valueOf(5), map.get("com.android.settings"));
        // A package not in the table gives null, not a default category.
        assertNull(map.get("com.example.unknown"));
    }
}
