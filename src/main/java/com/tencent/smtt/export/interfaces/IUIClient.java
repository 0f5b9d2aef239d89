/*
 * Extends IUIClientBase with requests for an alert dialog, a confirm dialog and a permission
 * prompt. Each reports the user's choice back through one of the nested callback interfaces.
 */
package com.tencent.smtt.export.interfaces;

public interface IUIClient extends IUIClientBase {
	/**
	 * Title and message are passed as ints here, while showConfirmDialog takes strings.
	 */
	public abstract void showAlertDialog(int titleId, int messageId,
			boolean cancelable, ButtonClickCallback buttonClickCallback);

	public abstract void showConfirmDialog(String title,
			String message, ConfirmClickCallback confirmClickCallback);

	public abstract void requestPermission(String url, String s1, String s2,
			String origin,
			PermissionRequestCallback permissionRequestCallback);

	public static abstract interface PermissionRequestCallback {
		public abstract void onPermissionProvided(String url, boolean ok,
				boolean always);
	}

	/**
	 * Supplies positive, negative and neutral button titles as ints, and receives a call for
	 * whichever button, or cancel, ends the dialog.
	 */
	public static abstract interface ButtonClickCallback {
		public abstract void onPositiveButtonClick();

		public abstract void onCancelButtonClick();

		public abstract void onNegativeButtonClick();

		public abstract void onNeutralButtonClick();

		public abstract int getPositiveTitle();

		public abstract int getNegativeTitle();

		public abstract int getNeutralTitle();
	}

	public static abstract interface ConfirmClickCallback {
		public abstract void onPositiveButtonClick();

		public abstract int getPositiveTitle();
	}
}
