/*
 * Run on a worker thread for detail-page replies: it asks for fresh detail data, then submits the
 * message, and reports a negative result as a failed response with code 207.
 */
package com.tencent.qlauncher.preference;

final class SendFeedbackTask implements Runnable {
	final UserFeedback feedback;
	final FeedbackMessage message;
	
	SendFeedbackTask(UserFeedback userFeedback, FeedbackMessage item) {
		feedback = userFeedback;
		message = item;
	}
	
	public final void run() {
		UserFeedbackManager.getInstance().sendDetailRequest(false);
        if (UserFeedbackManager.getInstance().submitFeedback(message) < 0)
            UserFeedbackManager.getInstance().onWupResponse(false, null, 207, null); 
	}
}
