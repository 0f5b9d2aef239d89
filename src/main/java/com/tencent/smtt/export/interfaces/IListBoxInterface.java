/*
 * Shows or hides a list box of string items paired with int values.
 */
package com.tencent.smtt.export.interfaces;

public abstract interface IListBoxInterface
{
	  public abstract void ShowListBox(String[] items, int[] values, int arg1, int arg2, int arg3, int arg4, int arg5);

	  /**
	   * Differs from the other ShowListBox overload only in its last parameter, an int array
	   * instead of a single int.
	   */
	  public abstract void ShowListBox(String[] items, int[] values, int arg1, int arg2, int arg3, int arg4, int[] selected);

	  public abstract void HideListBox();
	  
	  }
