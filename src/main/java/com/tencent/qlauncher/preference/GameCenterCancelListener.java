/*
 * Reports one statistics event when the game-center prompt is cancelled, for example by the back
 * key, since showGameCenterDialog turns off cancelling by outside touches.
 */
package com.tencent.qlauncher.preference;

import android.content.DialogInterface;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

final class GameCenterCancelListener implements DialogInterface.OnCancelListener {

	GameCenterCancelListener(OperatingAppDownloadManager owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		StatisticsReporter.report(
				"QLAUNCHER_WIFI_COUNT_640");
	}

	final OperatingAppDownloadManager owner;
}
