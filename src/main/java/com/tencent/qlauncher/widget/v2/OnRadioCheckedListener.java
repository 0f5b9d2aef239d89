/*
 * One-method callback interface that receives a RadioButtonV2.
 */
package com.tencent.qlauncher.widget.v2;

public interface OnRadioCheckedListener
{
  void onRadioChecked(RadioButtonV2 radioButton);
}
