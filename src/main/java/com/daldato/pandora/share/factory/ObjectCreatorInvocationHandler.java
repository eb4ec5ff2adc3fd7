/*
 * Lets an object that only has a createObject(String, Object) method act as an ObjectCreator
 * proxy. It forwards each proxied call's arguments as they are to that method, which is looked up
 * once by reflection.
 */
package com.daldato.pandora.share.factory;

import com.daldato.pandora.share.reflection.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ObjectCreatorInvocationHandler implements InvocationHandler {
  final Object originCreator;

  final Method methodCreateObject;

  public ObjectCreatorInvocationHandler(Object originCreator) {
    this.originCreator = originCreator;
    // The lookup result is null when the target class has no matching method.
    this.methodCreateObject =
        ReflectionUtils.findMethodNoThrow(this.originCreator.getClass(),
            "createObject", String.class, Object.class);
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
      throws IllegalAccessException, InvocationTargetException {
    Object result = null;
    // Without a matching method, every proxied call returns null instead of failing.
    if (methodCreateObject != null) {
      result = methodCreateObject.invoke(originCreator, args);
    }
    return result;
  }
}
