/*
 * Turns each gesture callback into an AndroidGestureEvent tagged with the matching gesture type
 * and hands it to the recognizer's mListener.onGesture. Callbacks that return boolean pass the
 * listener's answer straight back, while the void ones drop it. Scale callbacks fill both float
 * slots of the event with the detector's scale, and scroll callbacks fill them with the distances.
 * No state is kept besides the recognizer reference given at construction.
 */
package com.tencent.smtt.webkit;

import android.view.MotionEvent;

import com.tencent.smtt.gesture.ScaleDetector;
import com.tencent.smtt.gesture.GestureCallback;
import com.tencent.smtt.gesture.TagRepository;

class WebkitGestureRecognizer$GestureListener extends TagRepository
  implements GestureCallback
{
  /**
   * Owning recognizer; its mListener is read afresh on every callback rather than cached here.
   */
  final WebkitGestureRecognizer recognizer;
  
  WebkitGestureRecognizer$GestureListener(WebkitGestureRecognizer recognizer)
  {
    this.recognizer = recognizer;
  }
  
  public void onCancel(MotionEvent event)
  {
    // Void callback, so whatever onGesture returns for a cancel is discarded.
    this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.CancelType));
  }
  
  public boolean onDoubleTap(MotionEvent event)
  {
    return this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.DoubleTapType));
  }
  
  public boolean onDown(MotionEvent event)
  {
    return this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.TapDownType));
  }
  
  public void onLongPress(MotionEvent event)
  {
    this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.LongPressType));
  }
  
  public void onLongPressMove(MotionEvent event)
  {
    this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.LongPressMoveType));
  }
  
  public void onLongPressUp(MotionEvent event)
  {
    this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.LongPressUpType));
  }
  
  public boolean onScale(ScaleDetector detector, MotionEvent event)
  {
    // getScale() is passed for both float arguments, so the event carries one value twice, e.g.
    // 1.5 and 1.5.
    return this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.ScaleChangedType, detector.getScale(), detector.getScale()));
  }
  
  public boolean onScaleBegin(ScaleDetector detector, MotionEvent event)
  {
    return this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.ScaleBeginType, detector.getScale(), detector.getScale()));
  }
  
  public void onScaleEnd(ScaleDetector detector, MotionEvent event)
  {
    this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.ScaleEndType, detector.getScale(), detector.getScale()));
  }
  
  public boolean onScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY)
  {
    // Only currentEvent is forwarded; startEvent is not used, and the distances go through
    // unchanged.
    return this.recognizer.mListener.onGesture(new AndroidGestureEvent(currentEvent, AndroidGestureEvent$GestureType.ScrollUpdateType, distanceX, distanceY));
  }
  
  public boolean onScrollEnd(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY)
  {
    // Distances are negated here, unlike onScroll: a distanceX of 12 arrives in the event as -12.
    return this.recognizer.mListener.onGesture(new AndroidGestureEvent(currentEvent, AndroidGestureEvent$GestureType.ScrollEndType, -distanceX, -distanceY));
  }
  
  public boolean onScrollStart(MotionEvent event)
  {
    return this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.ScrollBeginType));
  }
  
  public boolean onSingleTapConfirmed(MotionEvent event)
  {
    return this.recognizer.mListener.onGesture(new AndroidGestureEvent(event, AndroidGestureEvent$GestureType.TapType));
  }
}
