/*
 * Maps integer type codes to QbeBase subclasses: 0 to QbePackagedApp, 1 to QbeHostedApp, 2 to
 * QbeExtension and 3 to QbeTheme. createQbeObject builds the subclass for a code, and each castTo
 * method downcasts a QbeBase only when its getType returns the matching code, giving null
 * otherwise.
 */
package com.tencent.smtt.webapp.util;

import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webapp.po.QbeExtension;
import com.tencent.smtt.webapp.po.QbeHostedApp;
import com.tencent.smtt.webapp.po.QbePackagedApp;
import com.tencent.smtt.webapp.po.QbeTheme;

public final class QbeObjectFactory
{
	/**
	 * Private constructor; the class is used only through its static methods.
	 */
	private QbeObjectFactory()
	{
		
	}
	
	public static QbeExtension castToQbeExtension(QbeBase base)
	{
		QbeExtension extension = null;

		// Checking the type code first turns a mismatch into a null result instead of a
		// ClassCastException, as long as getType agrees with the object's class.
		if (base.getType() == 2)
		{
			extension = (QbeExtension)base;
		}

		return extension;
	}

	public static QbeHostedApp castToQbeHostedApp(QbeBase base)
	{
		QbeHostedApp hostedApp = null;

		if (base.getType() == 1)
		{
			hostedApp = (QbeHostedApp)base;
		}

		return hostedApp;
	}

	public static QbePackagedApp castToQbePackagedApp(QbeBase base)
	{
		QbePackagedApp pkgApp = null;

		if (base.getType() == 0)
		{
			pkgApp = (QbePackagedApp)base;
		}

		return pkgApp;
	}

	public static QbeTheme castToQbeTheme(QbeBase base)
	{
		QbeTheme theme = null;

		if (base.getType() == 3)
		{
			theme = (QbeTheme)base;
		}

		return theme;
	}

	public static QbeBase createQbeObject(String appId, String appDir,
			String manifestDir, String iconFileName, int type, int status)
			throws QbeManifestParser.ManifestException
	{
		// The subclass constructors may throw ManifestException, which passes straight to the
		// caller.
		QbeBase qb = null;
		switch (type)
		{
		case 2:
			qb = new QbeExtension(appId, appDir, manifestDir, iconFileName,
					status);
			break;
		case 0:
			qb = new QbePackagedApp(appId, appDir, manifestDir, iconFileName,
					status);
			break;
		case 3:
			qb = new QbeTheme(appId, appDir, manifestDir, iconFileName, status);
			break;
		case 1:
			qb = new QbeHostedApp(appId, appDir, manifestDir, iconFileName,
					status);
			break;
		default:
			// An unrecognised code such as 7 gives a plain QbeBase with type 4, not the code that
			// was passed in.
			qb = new QbeBase(appId, appDir, manifestDir, iconFileName,
					4, status);
			break;
		}

		return qb;
	}
}
