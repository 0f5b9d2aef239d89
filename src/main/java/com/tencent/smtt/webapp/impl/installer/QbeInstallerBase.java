/*
 * Base installer whose interface methods are all stubs: no package or format is supported, install
 * and uninstall do nothing, and the required file list is null. It also provides shared helpers
 * for subclasses. doUninstall first removes a qbe's record from QbeCore's manager and then deletes
 * its home directory. removeDirectory deletes a directory tree depth-first, stopping at the first
 * delete that fails.
 */
package com.tencent.smtt.webapp.impl.installer;

import com.tencent.smtt.webapp.QbeCore;
import com.tencent.smtt.webapp.QbeInstallException;
import com.tencent.smtt.webapp.inf.IQbeInstallCallback;
import com.tencent.smtt.webapp.inf.IQbeInstaller;
import com.tencent.smtt.webapp.inf.IQbeUninstallCallback;
import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webapp.po.QbeSource;

import java.io.File;
import java.util.List;

/**
 * 基础的安装器
 * <br>建议如果有需要，不要直接从这里继承，而是要实现IQbeInstaller的接口。
 * <br>这样可以从零开始写一个自己定制的安装器 如果想要独立于我们自己的封包格式
 *
 */
public class QbeInstallerBase implements IQbeInstaller {

    @Override
    public boolean isPackageSupported(String packagePath) {
        return false;
    }

    @Override
    public boolean isFormatSupported(int formatVersion) {
        return false;
    }

    @Override
    public int supportedFormatVersion() {
        return 0;
    }

    @Override
    public void installQbe(QbeSource qbeTobeInstalled,
            IQbeInstallCallback installCallback, Object data) throws QbeInstallException {

    }

    @Override
    public void uninstallQbe(String uninstallQbeId,
            IQbeUninstallCallback uninstallCallback, Object data) throws QbeInstallException {

    }

    /**
     * Null here. QbeInstallerV1 overrides this and iterates over the result, so any subclass whose
     * install code reads this list must override it.
     */
    @Override
    public List requiredFileList() {
        return null;
    }
    
    /**
     * 卸载一个已安装或已预装的应用
     * @param qbe 需要卸载的应用对象
     * @return true:卸载成功；false:卸载失败。
     */
    protected boolean doUninstall(QbeBase qbe) {
        // The record is removed before the files are touched. If the manager refuses, the
        // directory is left as it was and false is returned.
        if (!QbeCore.getInstance().getQbeManager().removeQbe(qbe.getId()))
            return false;
        return removeDirectory(qbe.getHome());
    }
    
    /**
     * 删除一个目录
     * @param dirPath 需要删除的目录名
     * @return true:删除成功；false：删除失败。
     */
    protected boolean removeDirectory(String dirPath) {
        File dir = new File(dirPath);
        // A path that is missing or names a plain file returns false and nothing is deleted.
        if (!dir.isDirectory())
            return false;
        
        return doRemoveDirectory(new File(dirPath));
    }

    /**
     * 递归删除目录及其中的所有内容
     * @param direcotry
     * @return
     */
    private boolean doRemoveDirectory(File direcotry) {
        boolean succsess = true;
        // listFiles returns null when the directory cannot be listed. In that case only a direct
        // delete of the directory itself is attempted.
        File[] children = direcotry.listFiles();
        if (children == null)
            return direcotry.delete();
        for(File childNode: children) {
            if (childNode.isFile()) {
                succsess = childNode.delete(); 
            }
            else {
                // Subdirectories recurse first, because File.delete removes a directory only once
                // it is empty.
                succsess = doRemoveDirectory(childNode);
            }
            
            // Deletion stops at the first failure. Siblings not yet visited and the parent
            // directory are kept, and false travels back up through every level.
            if (!succsess)
                break;
        }
        
        return succsess ? direcotry.delete() : succsess;
    }
}
