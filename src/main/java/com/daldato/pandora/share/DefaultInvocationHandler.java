package com.daldato.pandora.share;

import com.daldato.pandora.PandoraClientConstants;
import com.daldato.pandora.share.reflection.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

class DefaultInvocationHandler implements InvocationHandler {
  final static boolean DXBLOGV = PandoraClientConstants.IS_DEBUG && false;

  final Object targetObject;

  final Class expectedInterface;

  final HashMap methodMap; // expected method -> real method

  static final HashMap sCachedMethodMap = new HashMap();

  public DefaultInvocationHandler(Object targetObject,
      Class expectedInterface) {
    this.targetObject = targetObject;
    this.expectedInterface = expectedInterface;
    // Method maps are cached per target class and expected interface pair.
    final Object cacheKey = Arrays.asList(targetObject.getClass(), expectedInterface);
    Object cache = sCachedMethodMap.get(cacheKey);
    if (cache == null || !(cache instanceof HashMap)) {
      methodMap = new HashMap();
      final Method[] methods = this.expectedInterface.getDeclaredMethods();
      Class cls = targetObject.getClass();
      ClassLoader classLoader = cls.getClassLoader();
      for (final Method method : methods) {
        Method m =
            ReflectionUtils.findMethodNoThrow(cls, method.getName(),
                method.getParameterTypes());
        // Requires same name, parameter types and return type; any missing method aborts
        // construction rather than failing later at call time.
        if (m != null
            && m.getReturnType().equals(method.getReturnType())) {
          methodMap.put(method, m);
        } else {
          throw new IllegalArgumentException("Target object: "
              + targetObject + " does not implements method: "
              + method.getName() + " with: "
              + method.getParameterTypes());
        }
      }
      // The cache is static and keyed by target class and interface, so entries keep target
      // classes and their loaders reachable.
      sCachedMethodMap.put(cacheKey, methodMap);
    } else {
      methodMap = (HashMap) cache;
    }
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
      throws IllegalAccessException, InvocationTargetException {
    Object result = null;
    // Object methods on the proxy use identity for equals and are otherwise forwarded to the
    // target; other methods not in the map return null.
    final Method m = (Method) methodMap.get(method);
    if (m != null) {
      result = m.invoke(targetObject, args);
    } else if (method.getDeclaringClass() == Object.class) {
      if ("equals".equals(method.getName())) {
        result = proxy == args[0];
      } else {
        result = method.invoke(targetObject, args);
      }
    }
    return result;
  }
}
