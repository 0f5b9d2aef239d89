/*
 * Builder that creates a new object of a fixed class on each build call. It picks a public
 * constructor whose parameter count matches the arguments and whose types accept each non-null
 * argument, and returns null if none matches or construction throws.
 */
package com.tencent.smtt.export.impl.beanfactory;

import com.tencent.smtt.export.interfaces.BeanFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public class NewInstanceBeanFactoryBuilder
  implements BeanFactory.Builder
{
  private Class mClass;

  public NewInstanceBeanFactoryBuilder(Class clazz)
  {
    this.mClass = clazz;
  }

  /**
   * Returns the first match in the order getConstructors yields, which is not guaranteed, so
   * between two equally fitting constructors either may be chosen.
   */
  private Constructor findSuitableConstructor(Class clazz, Object... args)
  {
    for (Constructor constructor : clazz.getConstructors())
    {
      if (Modifier.isPublic(constructor.getModifiers()))
      {
        Class[] parameterTypes = constructor.getParameterTypes();
        // typeCast returns null when an argument does not fit its parameter type
        if ((args.length == parameterTypes.length) && (typeCast(parameterTypes, args) != null))
          return constructor;
      }
    }
    return null;
  }

  /**
   * Copies args only while each is null or an instance of its parameter type. Null matches any
   * type, while a primitive parameter such as int never matches a boxed Integer, because
   * int.class.isAssignableFrom rejects it. Expects types to be at least as long as args, which the
   * length check before the call ensures.
   */
  private static Object[] typeCast(Class[] types, Object[] args)
  {
    Object[] result = new Object[args.length];
    int i = 0;
    while (i < args.length)
    {
      if ((args[i] != null) && (!types[i].isAssignableFrom(args[i].getClass())))
      {
        result = null;
        break;
      }
      result[i] = args[i];
      i++;
    }
    return result;
  }

  public Object build(Object... args)
  {
    Constructor constructor = findSuitableConstructor(this.mClass, args);
    if (constructor == null){
      return  null;
		}
	try
    {
	  // Arguments are passed through unchanged; any of the three caught exceptions makes build
	  // return null.
	  return constructor.newInstance(args);
	}catch (InstantiationException e)
    {
	}catch (IllegalAccessException e)
    {
	}catch (InvocationTargetException e){
		}
	
	return null;
  }
}
