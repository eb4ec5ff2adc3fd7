package com.nd.hilauncherdev.settings.express;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.daldato.dxhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpressActivityTest {

    /** Each courier row shows its name; tapping the row dials its number. */
    @Test
    public void tappingACourierDialsItsNumber() {
        // setup() runs create, start and resume, so the list has its adapter before the test reads
        // it.
        ExpressActivity activity = Robolectric.buildActivity(ExpressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpressActivity.class)).setup().get();
        String[] names = activity.getResources().getStringArray(R.array.express_name);
        String[] phones = activity.getResources().getStringArray(R.array.express_telphone);
        ListView list = (ListView) activity.findViewById(R.id.express_listView);
        // One row per entry in express_name.
        assertEquals(names.length, list.getAdapter().getCount());

        // Position 1 needs at least two couriers, since phones[1] is read below. The row view is
        // passed as null, so only the position reaches the click listener.
        list.performItemClick(null, 1, 1);
        // This is null if the tap started nothing, and the next line would then fail with a
        // NullPointerException.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phones[1], dial.getData().toString());
    }
}
