package com.tencent.qlauncher.resolver;

/**
 * 动画结束后的反馈接口。
 *
 */
public interface GuideAnimationListener
{
	/**
	 * 动画播放完成后的回调
	 */
	void onFinished();
}
