package qrom.component.statistic.rom;

import android.os.IBinder;

import qrom.component.statistic.romSys.QStatRomSysBinderService;

/**
 * Serves the ROM statistic binder (IQRomStatSysService) that the TCM service returns on bind.
 */
public final class QStatRomExcutor {
	private static QStatRomSysBinderService binder = null;

	private QStatRomExcutor() {
	}

	public static synchronized IBinder getStatisticRomBinder() {
		if (binder == null) {
			binder = new QStatRomSysBinderService();
		}
		return binder;
	}
}
