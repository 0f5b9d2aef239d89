/*
 * Declares lookup of an object by Class plus arguments, and the Builder callback that produces
 * objects from arguments.
 */
package com.tencent.smtt.export.interfaces;

public  interface BeanFactory {
  public abstract Object queryInterface(Class clazz, Object... args);

 public static  interface Builder
  {
    public abstract Object build(Object... args);
  }
}
