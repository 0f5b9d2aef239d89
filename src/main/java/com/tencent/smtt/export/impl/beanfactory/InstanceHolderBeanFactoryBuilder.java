/*
 * Builder that ignores its arguments and returns the one object given at construction on every
 * build call.
 */
package com.tencent.smtt.export.impl.beanfactory;

import com.tencent.smtt.export.interfaces.BeanFactory;

public class InstanceHolderBeanFactoryBuilder
  implements BeanFactory.Builder
{
  private Object mInstance;

  public InstanceHolderBeanFactoryBuilder(Object instance)
  {
    this.mInstance = instance;
  }

  public Object build(Object... args)
  {
    return this.mInstance;
  }
}
