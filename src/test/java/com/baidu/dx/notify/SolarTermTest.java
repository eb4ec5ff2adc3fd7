package com.baidu.dx.notify;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SolarTermTest {

    @Test
    public void namesTheTermOfItsDayOnly() {
        SolarTerm terms = new SolarTerm(RuntimeEnvironment.getApplication());
        assertEquals("冬至", terms.getSolarTerm(2024, 12, 21));
        assertEquals("清明", terms.getSolarTerm(2025, 4, 4));
        assertEquals("", terms.getSolarTerm(2025, 4, 5));
    }

    @Test
    public void exceptionTableCorrectsTheComputedDay() {
        SolarTerm terms = new SolarTerm(RuntimeEnvironment.getApplication());
        // the table moves the first February term of 2008 from the computed 4th to the 5th
        assertEquals("立春", terms.getSolarTerm(2008, 2, 5));
        assertEquals("", terms.getSolarTerm(2008, 2, 4));
    }
}
