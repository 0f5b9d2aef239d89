/*
 * Picks the slot index for a classification type. Types 2, 6, 3 and 0 give the classic app,
 * classic folder, folder and workspace variants, each built with the given manager. Any other type
 * is logged and gives null.
 */
package com.tencent.qlauncher.preference.classify;

import qrom.component.log.QRomLog;

/**
 * TempDataFactory的职责： <br>
 * 1. 创建对象<br>
 */
public final class TempDataFactory {

	/**
	 * 工厂类，根据分类的参数，创建符合当前分类需求的分类缓存实体类。
	 * 
	 * @param type 分类参数
	 * @param base 分类事项控制类
	 * @return 创建符合当前分类需求的分类缓存实体类，不支持的类型返回 null。
	 */
	public static SlotIndexer create(final int type, final AppClassifyManager base) {
		QRomLog.trace("app_classify", "TempData 类型：" + type);

		SlotIndexer tempData;
		
		switch (type) {
		case 2:
			tempData = new ClassicAppTempData(base);
			break;
		case 6:
			tempData = new ClassicFolderTempData(base);
			break;
		case 3:
			tempData = new FolderTempData(base);
			break;
		case 0:
			tempData = new WorkspaceTempData(base);
			break;
		default:
			tempData = null;
		}

		return tempData;
	}
}
