/*
 * Builder that wraps another builder and caches its results by argument list. Build calls with
 * element-wise equal arguments return the same instance, and the wrapped builder runs once per
 * distinct list.
 */
package com.tencent.smtt.export.impl.beanfactory;

import com.tencent.smtt.export.interfaces.BeanFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SingletonBeanFactoryBuilder
  implements BeanFactory.Builder
{
  private BeanFactory.Builder mBuilder;
  private Map mInstances = new HashMap();

  public SingletonBeanFactoryBuilder(BeanFactory.Builder builder)
  {
    this.mBuilder = builder;
  }

  public Object build(Object... args)
  {
    SingletonBeanFactoryBuilder.ArrayObjectKey key = new SingletonBeanFactoryBuilder.ArrayObjectKey(args);
    Object instance = this.mInstances.get(key);
    if (instance == null)
    {
      // A null result is stored but still fails the null check, so the wrapped builder is asked
      // again on the next call with those arguments.
      instance = this.mBuilder.build(args);
      this.mInstances.put(key, instance);
    }
    return instance;
  }

  /**
   * Map key for an argument array whose equality and hash use Arrays.equals and Arrays.hashCode,
   * so two separate arrays holding ("a", 1) hit the same entry.
   */
  static class ArrayObjectKey
  {
    private Object[] mObjects;

    public ArrayObjectKey(Object[] objects)
    {
      this.mObjects = objects;
    }

    public boolean equals(Object other)
    {
      if (this == other)
        return true;
      if ((other == null) || (getClass() != other.getClass()))
        return false;
      ArrayObjectKey key = (ArrayObjectKey)other;
      return Arrays.equals(this.mObjects, key.mObjects);
    }

    public int hashCode()
    {
      // A null array hashes to 0, consistent with Arrays.equals treating two null arrays as equal.
      return this.mObjects != null ? Arrays.hashCode(this.mObjects) : 0;
    }
  }
}
