/*
 * String pair printed as first_second, which ThemeImageSpec treats as type 7.
 */
package com.baidu.dx.personalize.theme;

/**
 * 键值对
 */
public class ThemeKeyPair {
    public String first;

    public String second;

    @Override
    public String toString(){
    	return  first+"_"+second;
    }
}
