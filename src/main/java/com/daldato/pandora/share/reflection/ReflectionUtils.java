package com.daldato.pandora.share.reflection;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection helpers that answer null instead of throwing; found members are made accessible.
 */
public class ReflectionUtils {

	/** The method declared by cls or one of its superclasses, or null. */
	public static Method findMethodNoThrow(Class<?> cls, String name, Class<?>... types) {
		// getDeclaredMethod sees only a class's own members, including private ones, so
		// superclasses are walked by hand.
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			} catch (SecurityException e) {
				return null;
			}
		}
		return null;
	}

	/** The field declared by cls or one of its superclasses, or null. */
	public static Field findFieldNoThrow(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (SecurityException e) {
				return null;
			}
		}
		return null;
	}

	public static Class<?> loadClassNoThrow(ClassLoader loader, String name) {
		try {
			return loader.loadClass(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Copies every instance field that cls declares from one object to the other. */
	public static void copyAllFields(Class<?> cls, Object from, Object to) {
		// Only cls's own declared fields are copied, not inherited ones; from and to must both be
		// instances of cls.
		for (Field f : cls.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			try {
				f.setAccessible(true);
				f.set(to, f.get(from));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Copies the fields of Activity and of its superclasses from one activity to the other. */
	public static void copyAllActivityFields(Object from, Object to) {
		// Starts at Activity, so fields declared by subclasses of from are not copied; Object has
		// no instance fields and is skipped.
		for (Class<?> c = Activity.class; c != null && c != Object.class; c = c.getSuperclass()) {
			copyAllFields(c, from, to);
		}
	}
}
