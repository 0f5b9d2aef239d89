/*
 * Callbacks for a survey submission's success or failure, and for changes to the stored survey
 * list.
 */
package com.tencent.qlauncher.engine.push;

/**
 * 参加调查后的结果回调
 */
public interface SurveyListener {
	/**
	 * 提交调查结果成功的回调，oResult是服务器根据调查结果返回的数据
	 */
	public void onSubmitSucceeded(int iSurveyId, Object oResult);

	public void onSubmitFailed(int iSurveyId);

	public void onSurveysChanged();
}
