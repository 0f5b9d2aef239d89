/*
 * Receives notice when surveys are ready and when submitting a survey fails or succeeds.
 */
package com.tencent.qlauncher.engine.push;

/**
 * Define survey callback methods
 */
public interface SurveyCallback {

    void onSurveysReady();

    void onSubmitFailed(int surveyId);

    void onSubmitSucceeded(int surveyId, Object result);
}
