/*
 * Lists package names that count as lock screens even without the usual lock-screen name prefix.
 */
package com.baidu.dx.personalize.lock.dxlock;

public class LockBuiltinPackages {

    /**
     * isBuiltinPackage compares entries with equals, so each entry must be a complete package
     * name.
     */
    public static final String[] builtinPackages = {
            "com.daldato.app.theme.dx_theme.iphone5",
            "com.daldato.app.theme.dx_theme.iphone",
            "com.daldato.app.theme.dx_theme.ios7",
            "com.daldato.app.theme.dx_theme.theme_ali",
            "com.daldato.app.theme.dx_theme.A0JiltTzUtZwbEN",
            ""
    };
	
}
