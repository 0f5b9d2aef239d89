/*
 * Installs and uninstalls qbe packages whose binary header declares format version 1. The package
 * file starts with three little-endian ints (magic, format version, signature length), then the
 * signature, then a zip payload. installQbe works through these steps in order: check that the id
 * is numeric, ask the callback about overriding an installed copy, parse the header, verify the
 * signature natively, copy the zip payload to a temp file, and check for the required files. It
 * then reads the manifest and compares versions against the host app and the installed copy. After
 * that it uninstalls the old copy, decompresses into the installed directory, builds the qbe
 * object and registers it with QbeCore's manager. Any failure is thrown as a QbeInstallException
 * carrying the matching code.
 */
package com.tencent.smtt.webapp.impl.installer;

import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.smtt.webapp.PreInstalledQbes;
import com.tencent.smtt.webapp.QbeCore;
import com.tencent.smtt.webapp.QbeInstallException;
import com.tencent.smtt.webapp.QbeInstallException.QbeInstallError;
import com.tencent.smtt.webapp.inf.IQbeInstallCallback;
import com.tencent.smtt.webapp.inf.IQbeUninstallCallback;
import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webapp.po.QbeExtension;
import com.tencent.smtt.webapp.po.QbeSource;
import com.tencent.smtt.webapp.po.QbeTheme;
import com.tencent.smtt.webapp.util.QbeManifestParser;
import com.tencent.smtt.webapp.util.QbeObjectFactory;
import com.tencent.smtt.webapp.util.QbeZipUtil;
import com.tencent.smtt.webkit.ContextHolder;
import com.tencent.smtt.webkit.QBClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QbeInstallerV1 extends QbeInstallerBase{
    /**
     * Must equal the version int in the package header for the package to be accepted by
     * isPackageSupported, installQbe and the header parser.
     */
    private static final int SUPPORTED_FORMAT_VERSION = 1;
    private static final String TAG = new String("QbeInstallerV1");
    private static final String MANIFEST_NAME = new String("manifest.json");
    
    /**
     * Holds only manifest.json. requiredFileList returns this same list object, so anything added
     * to it changes which entries installQbe demands.
     */
    private List mRequiredFileList = null;
    
    public QbeInstallerV1() {
        mRequiredFileList = new ArrayList();
        mRequiredFileList.add(MANIFEST_NAME);
    }
    
    /**
     * 检验错误
     *
     * @param errorCode 错误码
     * @throws QbeInstallException
     */
    private void checkInstallError(int errorCode) throws QbeInstallException {
        // Turns a collected error code into a thrown exception. EVERYTHING_OK passes through so
        // that the next step can run.
        if (errorCode != QbeInstallError.EVERYTHING_OK) {
            throw new QbeInstallException(errorCode);
        }
    }

    /**
     * 判断给定格式是否支持
     *
     * @param formatVersion
     *            给定格式
     * @return 是否支持
     */
    @Override
    public boolean isFormatSupported(int formatVersion) {
        return formatVersion == SUPPORTED_FORMAT_VERSION;
    }

    /**
     * 判断给定路径application是否支持
     *
     * @param qbePackagePath
     * @return 是否支持
     */
    @Override
    public boolean isPackageSupported(String qbePackagePath) {
        // judge given package is supported or not according to file content
        try {
            QbePackageParser parser = new QbePackageParser(qbePackagePath);
            // Only the 12-byte header is read here; the signature is not checked. Any exception,
            // including a missing file (PACKAGE_NOT_EXIST), makes the result false instead of
            // propagating.
            return parser.getMagicNumber() == QbeCore.getQbeMagic()
                    && parser.getFormatVersion() == supportedFormatVersion();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 安装器所支持的格式实际版本
     *
     * @return 格式的版本
     */
    @Override
    public int supportedFormatVersion(){
        return SUPPORTED_FORMAT_VERSION;
    }
    
    /**
     * 安装一个QbeSource
     *
     * @param qbe
     *            QbeSource
     * @param callback
     *            如果设置callback，安装时回调函数将被调用
     * @param extra
     * @throws QbeInstallException
     */
    @Override
    public void installQbe(QbeSource qbe, IQbeInstallCallback callback, Object extra)
            throws QbeInstallException {
        // check for the given id
        int error = QbeInstallError.EVERYTHING_OK;
        try {
            // The id only has to parse as an int. "12" passes, while "a1" or "" fail with
            // INVALID_ID before any file is opened.
            Integer.parseInt(qbe.getId());
        } catch (NumberFormatException e) {
            Log.d(TAG, "the qbe tobe installed has an number id, you pass "
                    + qbe.getId());
            error = QbeInstallError.INVALID_ID;
        }
        checkInstallError(error);

        // check if qbe is installed, if so, check if should override the
        // installation
        QbeCore core = QbeCore.getInstance();
        QbeBase installedQbe = null;
        // The default is to override. Without a callback, an installed qbe with the same id is
        // replaced subject to the version checks below. A callback can veto this by returning
        // false.
        boolean shouldOverride = true;
        if (core.isQbeInstalled(qbe.getId())) {
            installedQbe = core.getQbe(qbe.getId());
            if (callback != null)
                shouldOverride = callback.onOverrideInstalledQbe(qbe,
                        installedQbe, extra);
        }

        if (!shouldOverride) {
            Log.d(TAG, "user canceled the override installation");
            // A veto ends the install with no exception and no success callback, so the caller
            // cannot tell it apart from success except through its own callback.
            return;
        }

        // parse the qbe package and do the check
        QbePackageParser parser = new QbePackageParser(qbe.getPackagePath());
        // The parser fills the version only when the magic matches. This check therefore has to
        // come first, or a foreign file would be reported as FILE_FORMAT_NOT_SUPPORTED.
        if (parser.getMagicNumber() != QbeCore.getQbeMagic())
            throw new QbeInstallException(QbeInstallError.NOT_QBE_PACKAGE);
        if (parser.getFormatVersion() != supportedFormatVersion())
            throw new QbeInstallException(
                    QbeInstallError.FILE_FORMAT_NOT_SUPPORTED);
        int formatVersion = parser.getFormatVersion();
        // The signature is verified before anything is written to disk; a failure throws
        // VERIFY_FAIL.
        parser.verify();

        // extract the files from the qbe
        String zipPath = QbeCore.getInstance().getQbeRoot()
                .getTempDirectory()
                + qbe.getId() + ".zip";
        // The temp path is the temp directory string joined directly with the id and ".zip", with
        // no separator added. For id "12" the name ends in "12.zip".
        File zipFile = new File(zipPath);
        QbeZipUtil zipUtil = null;
        try {
            // fillZipFile reports its own failures as FILE_IO_ERROR. The IOException caught here
            // comes from opening the zip, which deletes the temp file and gives
            // PACKAGE_CONTENT_ERROR.
            parser.fillZipFile(zipFile);
            zipUtil = new QbeZipUtil(zipFile);
        } catch (IOException e) {
            zipFile.delete();
            error = QbeInstallError.PACKAGE_CONTENT_ERROR;
        }
        checkInstallError(error);

        // check whether the qbe package contains all the essential files
        Iterator reqIter = requiredFileList().iterator();
        boolean missingFileFound = false;
        while (reqIter.hasNext()) {
            // The scan stops at the first missing entry. With the V1 list, a payload without
            // manifest.json fails with MISS_REQUIRED_FILE.
            if (!zipUtil.hasEntry((String) reqIter.next())) {
                missingFileFound = true;
                break;
            }
        }
        if (missingFileFound) {
            zipFile.delete();
            throw new QbeInstallException(QbeInstallError.MISS_REQUIRED_FILE);
        }

        // generate the final path
        String finalPath = core.getQbeRoot()
                .getQbesInstalledDirectory()
                + qbe.getId() + "/";

        // 检查browser支持的版本
        // load the manifest and do some check
        byte[] entry = zipUtil.getEntryData(MANIFEST_NAME);
        // The host app's versionCode is the value checked against the manifest minimum. It stays
        // "1" if the package lookup fails.
        String packageName = ContextHolder.getInstance().getContext()
                .getPackageName();
        String packageVersion = "1";
        try {
            packageVersion = String.valueOf(ContextHolder.getInstance()
                    .getContext().getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        String qbeName = null;
        // A manifest without minimum_x5_version is treated as needing version 1, so it passes for
        // any host versionCode of 1 or more.
        String minimumQubeVersion = "1";
        QbeManifestParser manifestParser = null;
        try {
            manifestParser = new QbeManifestParser(entry);
            qbeName = manifestParser.getName();
            if (manifestParser.hasProperty("minimum_x5_version"))
                minimumQubeVersion = manifestParser
                        .getString("minimum_x5_version");
        } catch (QbeManifestParser.ManifestException e) {
            zipFile.delete();
            error = QbeInstallError.MANIFEST_ERROR;
        }
        checkInstallError(error);

        int pkgVer = Integer.parseInt(packageVersion);
        // Example: host versionCode 100 and a manifest minimum of "120" give 120 > 100, so the
        // install fails with QUBE_BROWSER_NOT_SUPPORTED.
        if (Integer.parseInt(minimumQubeVersion) > pkgVer) {
            error = QbeInstallError.QUBE_BROWSER_NOT_SUPPORTED;
        }
        checkInstallError(error);
        
        //如果已经安装相同id的应用，则不允许安装相同版本；低于已安装版本时，仅当当前浏览器不支持已安装版本时才允许替换
        if (installedQbe != null) {
            // Same version: rejected. Newer version: allowed. Older version: allowed only if the
            // host cannot run the installed copy. For example, if the installed copy needs 90 and
            // the host is 100, then 90 <= 100 and the downgrade is rejected; if the installed copy
            // needs 120, the downgrade proceeds.
            int compareResult = PreInstalledQbes.versionCompare(qbe.getVersion(), installedQbe.getVersion()); //版本号比较
            if (compareResult == 0) {
                error = QbeInstallError.OVERRIDE_INSTALL_NOT_SUPPORTED; 
            } else if (compareResult < 0) { //如果低于已安装应用版本，则判断当前浏览器是否支持已安装版本，如果支持则不允许替换。
                try {
                    QbeManifestParser installedManifestParser = new QbeManifestParser(installedQbe.getManifestPath());
                    int minQbrowserVerison = Integer.parseInt(installedManifestParser.getString("minimum_x5_version"));
                    if (minQbrowserVerison <= pkgVer)
                        error = QbeInstallError.OVERRIDE_INSTALL_NOT_SUPPORTED; 
                } catch (QbeManifestParser.ManifestException e) {
                    // If the installed copy's manifest cannot be parsed, error stays EVERYTHING_OK
                    // and the downgrade is allowed.
                    Log.e(TAG, "Mainifest exception.", e);
                }
                
            }
            checkInstallError(error);
        }
        
        // get the qbe object
        QbeBase newQbe = null;
        // 根据manifest中的属性确定qbe的类型
        int qbeType;
        // The type comes from the first matching manifest property, tested in this order:
        // local_path gives 0, web_url gives 1, theme gives 3, and anything else gives 2. Type 3 is
        // the one handled as a theme below and in uninstallQbe.
        if (manifestParser.hasProperty("app.launch.local_path"))
            qbeType = 0;
        else if (manifestParser.hasProperty("app.launch.web_url")) {
            qbeType = 1;
        } else if (manifestParser.hasProperty("theme")) {
            qbeType = 3;
        } else {
            qbeType = 2;
        }
        
        if (installedQbe != null) {
            // The previous copy's record and directory are removed before the new files exist.
            // From here on, a failure leaves neither version registered.
            boolean uninstalled = doUninstall(installedQbe);
            if (!uninstalled) {
                zipFile.delete();
                throw new QbeInstallException(QbeInstallError.UNKNOWN_ERROR);
            }
        }

        // 进行解压
        try {
            // On failure the partly written target directory is removed. The finally block deletes
            // the temp zip whether decompression succeeded or not.
            zipUtil.decompress(finalPath);

        } catch (IOException e) {
            if (!removeDirectory(finalPath)) {
                Log.e(TAG, "decompress fail, failed to remove the directory "
                        + finalPath);
            }
            error = QbeInstallError.DECOMPRESS_FAIL;
        } finally{
            zipFile.delete();
        }
        checkInstallError(error);
        
        try {
            // formatVersion is the value read from the package header, which has already been
            // checked to equal 1.
            newQbe = QbeObjectFactory.createQbeObject(qbe.getId(), qbeName,
                    qbe.getVersion(), finalPath, qbeType, formatVersion);
        } catch (QbeManifestParser.ManifestException e) {
            Log.e(TAG,
                    "failed to create qbe object for " + qbe.getId() + ", error: "
                            + e.getMessage());
            removeDirectory(finalPath);
            error = QbeInstallError.MANIFEST_ERROR;
            newQbe = null;
        }
        checkInstallError(error);
        
        // 判断是否是预装应用
        if (core.getPreinstall().isQbePreInstalled(newQbe.getId())) {
            newQbe.setPreInstalled(true);
        }
        
        //如果是安装插件，则保留原有状态
        if (installedQbe != null && installedQbe.getType() != 3 && qbeType != 3) {
            QbeExtension oldExtension = QbeObjectFactory.castToQbeExtension(installedQbe);
            QbeExtension newExtension = QbeObjectFactory.castToQbeExtension(newQbe);
            if (oldExtension != null && newExtension != null) {
                newExtension.setEnable(oldExtension.isEnabled());
            }
        } else if (installedQbe != null
                && installedQbe.getType() == 3
                && qbeType == 3) {
            // 应用新安装的主题
            QbeTheme theme = QbeObjectFactory.castToQbeTheme(newQbe);
            theme.apply();
        }
        
        // add the qbe to manager
        if (!core.getQbeManager().addQbe(newQbe)) {
            // The files were already decompressed, so they are removed before UNKNOWN_ERROR is
            // thrown.
            removeDirectory(finalPath);
            throw new QbeInstallException(QbeInstallError.UNKNOWN_ERROR);
        }

        if (callback != null) {
            callback.onInstallSuccess(qbe, newQbe, extra);
        }
    }

    /**
     * 卸载一个qbe
     *
     * @param id
     *            要卸载的qbe的id
     * @param callback
     *            如果设置，当卸载完成时应该调用它的onUninstallSuccess
     * @param extraData
     * @throws QbeInstallException
     */
    @Override
    public void uninstallQbe(String id, IQbeUninstallCallback callback,
            Object extraData) throws QbeInstallException {
        QbeCore core = QbeCore.getInstance();
        QbeBase qbe = core.getQbe(id);
        // An unknown id fails with QBE_NOT_EXIST before anything is deleted.
        if (qbe == null) {
            throw new QbeInstallException(QbeInstallError.QBE_NOT_EXIST);
        }
        
        //删除记录
        if (!doUninstall(qbe)) {
            throw new QbeInstallException(QbeInstallError.UNINSTALL_FAIL);
        }
            
        // 处理卸载回调
        switch(qbe.getType()) {
            case 3:
                QbeTheme theme = QbeObjectFactory.castToQbeTheme(qbe);
                if (theme != null && theme.isActive()){
                    QBClient.getInstance().resumeBrowserBackground();
                    QbeTheme.resetActiveTheme();
                }
                break;
        }
        
        if (callback != null)
            callback.onUninstallSuccess(qbe.getId(), extraData);
    }
    
    /**
     * 返回这个格式的安装器最低需要包包含的一些文件
     *
     * @return 文件列表
     */
    @Override
    public List requiredFileList() {
        // Returns the shared instance list, not a copy.
        return mRequiredFileList;
    }

    /**
     * Qbe包的解析器
     */
    class QbePackageParser {
        /** 魔数 */
        private int mMagicNumber;
        /** 版本号 */
        private int mFormatVersion;
        /** 签名长度 */
        private int mSignatureLength;

        /** Qbe包的路径 */
        private String mQbePath;

        /**
         * 构造函数
         * @param path
         *            Qbe包路径
         * @throws QbeInstallException
         */
        public QbePackageParser(String path) throws QbeInstallException {
            // The -1 values act as sentinels. After a magic mismatch, the version and signature
            // length keep -1, and after a version mismatch, the signature length does.
            mMagicNumber = -1;
            mFormatVersion = -1;
            mSignatureLength = -1;
            this.parseQbePackage(path);
            // The path is stored only after parsing succeeds. A missing or unreadable file throws
            // from the constructor, so no parser exists without a readable header.
            mQbePath = path;
        }

        /**
         * 将4个字节按小端序转换成int
         * @param bytes
         * @return
         */
        private int bytesToInt(byte[] bytes) {
            // Bytes are read little-endian, starting from the highest index. For example, {0x01,
            // 0x02, 0x00, 0x00} builds 0x00, 0x0000, 0x000002, then 0x00000201, which is 513.
            int n = 0;
            for (int i = 3; i >= 0; --i) {
                n <<= 8;
                n |= (bytes[i] & 0xff);
            }
            return n;
        }

        /**
         * 本地方法，用于校验签名文件
         * @param pubKeyPath 公钥
         * @param packagePath Qbe包路径
         * @return
         */
        private native boolean jniNativeVerify(String pubKeyPath, String packagePath);

        /**
         * 解析Qbe包内容
         * @param path Qbe包路径
         * @throws QbeInstallException
         */
        private void parseQbePackage(String path) throws QbeInstallException {
            int len = 4;
            byte[] buffer = null;
            FileInputStream fi = null;
            int reason = QbeInstallError.EVERYTHING_OK;

            try {
                fi = new FileInputStream(path);

                //读取Qbe包魔数
                buffer = new byte[len];
                fi.read(buffer, 0, len);
                mMagicNumber = bytesToInt(buffer);

                //比较Qbe包魔数
                if (mMagicNumber == QbeCore.getQbeMagic()) {
                    //读取Qbe包版本号
                    fi.read(buffer, 0, len);
                    // The version field is read only when the magic matches, and the signature
                    // length only when the version matches as well. This keeps the sentinels
                    // described above.
                    mFormatVersion = bytesToInt(buffer);

                    //比较Qbe包版本号
                    if (mFormatVersion == QbeInstallerV1.this.supportedFormatVersion()) {
                        //读取签名长度
                        fi.read(buffer, 0, len);
                        mSignatureLength = bytesToInt(buffer);
                    }
                }
                fi.close();
            } catch (FileNotFoundException e) {
                // A missing file maps to PACKAGE_NOT_EXIST and any other read error to
                // FILE_IO_ERROR. Both are thrown after the try block.
                reason = QbeInstallError.PACKAGE_NOT_EXIST;
            } catch (IOException e) {
                reason = QbeInstallError.FILE_IO_ERROR;
            }

            if (reason != QbeInstallError.EVERYTHING_OK)
                throw new QbeInstallException(reason);
        }

        /**
         * 将Qbe包中头部和签名之后的zip内容写入文件
         * @param file Qbe zip包存放路径
         * @throws QbeInstallException
         */
        public void fillZipFile(File file) throws QbeInstallException {
            try {
                FileInputStream fis = new FileInputStream(mQbePath);

                // Skips the three 4-byte header ints plus the signature. With a 256-byte
                // signature, 268 bytes are skipped and the rest of the file is the zip.
                fis.skip(3 * 4 + mSignatureLength);

                FileOutputStream fos = new FileOutputStream(file);

                byte[] buffer = new byte[8192];
                int count;
                // Copies in 8 KB chunks until read returns -1 at end of file.
                while ((count = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                fis.close();
            } catch (Exception e) {
                // Every failure while copying, whatever its type, is reported as FILE_IO_ERROR.
                throw new QbeInstallException(QbeInstallError.FILE_IO_ERROR);
            }
        }

        /**
         * 获取Qbe包格式版本号
         * @return
         */
        public int getFormatVersion() {
            return mFormatVersion;
        }

        /**
         * 获取Qbe包魔数
         * @return
         */
        public int getMagicNumber() {
            return mMagicNumber;
        }

        /**
         * Qbe包校验
         * @throws QbeInstallException
         */
        public void verify() throws QbeInstallException {
            QbeCore core = QbeCore.getInstance();
            // The native check gets the public key path and the whole package path, not just the
            // zip payload. Returning false gives VERIFY_FAIL.
            if (!jniNativeVerify(core.getPublicKeyPath(), mQbePath)) {
                throw new QbeInstallException(QbeInstallError.VERIFY_FAIL);
            }
        }
    }
}
