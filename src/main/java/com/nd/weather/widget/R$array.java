/*
 * Six integer keys for array resources, with values from 2131558400 to 2131558405 running in
 * reverse of the alphabetical listing.
 */
package com.nd.weather.widget;

public final class R$array {
        public static final int calendar_class_name = 2131558405;
        public static final int calendar_package_name = 2131558404;
        public static final int clock_class_name = 2131558403;
        public static final int clock_package_name = 2131558402;
        public static final int hot_city_codes = 2131558401;
        public static final int hot_city_names = 2131558400;
    }
