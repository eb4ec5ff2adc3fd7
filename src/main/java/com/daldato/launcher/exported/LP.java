/*
 * Declares an abstract ContentProvider subclass with no members, so a concrete subclass must
 * implement every provider method.
 */
package com.daldato.launcher.exported;

import android.content.ContentProvider;

public abstract class LP extends ContentProvider {
}
