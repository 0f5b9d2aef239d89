/*
 * Key-value container with typed put methods for boolean, double, float, int, long, String and
 * Object, matching typed getters, and canGetObject to test for an object entry.
 */
package com.tencent.smtt.export.interfaces;

public abstract interface IJniBundle
{
	public abstract Object getObject(String key);
	  public abstract boolean canGetObject(String key);
	  public abstract void putBoolean(String key, boolean value);

	  public abstract void putDouble(String key, double value);

	  public abstract void putFloat(String key, float value);

	  public abstract void putInteger(String key, int value);

	  public abstract void putLong(String key, long value);

	  public abstract void putObject(String key, Object value);

	  public abstract void putString(String key, String value);
	  
	  /**
	   * Only getBoolean has an overload taking a default value; the other getters declare none, so
	   * their result for a missing key is left to the implementation.
	   */
	  public abstract boolean getBoolean(String key, boolean defaultValue);

	  public abstract boolean getBoolean(String key);

	  public abstract int getInteger(String key);

	  public abstract double getDouble(String key);

	  public abstract String getString(String key);

	  public abstract float getFloat(String key);

	  public abstract long getLong(String key);
	  
	  }
