/*
 * Runs on the IntentService worker thread and checks this app's own APK against a fixed public-key
 * hash. Packages in the whitelist set stop the service without checking. The certificates come
 * from the signed manifest entry, which must be read to its end first. A failed check posts
 * UninstallSelfRunnable through a Handler created when the service object was built, so that step
 * runs on that thread rather than the worker. Any exception ends the check quietly with no action.
 */
package com.tencent.qlauncher;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qube.asset.StringUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Hashes the public key of each certificate on the installed APK's manifest entry with MD5 and
 * compares the hex result with expectedSignatureHash. Any mismatch posts UninstallSelfRunnable.
 */
public class CheckSignatureService extends IntentService {
    
    private final String expectedSignatureHash = "546a1840970cf32275699498e2224b49";
    
    private final String manifestEntryName = "AndroidManifest.xml";
    
    private static final Set packageWhitelist = new LauncherPackageSet();
    
    Handler handler = new Handler();
    
    public CheckSignatureService() {
        super("CheckSignatureService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            PackageInfo packageInfo = PackageManagerUtils.getPackageInfo2(getApplicationContext().getPackageName(), 0);
            // A whitelisted package never reaches the certificate check and stops the service at
            // once.
            if (packageWhitelist.contains(packageInfo.packageName)) {
                stopSelf();
                return;
            }
            // Without an APK path the method returns before the check, so nothing is posted.
            if (packageInfo.applicationInfo == null || packageInfo.applicationInfo.sourceDir == null) {
                return;
            }
            byte[] buffer = new byte[2048];
            JarFile jarFile = new JarFile(packageInfo.applicationInfo.sourceDir);
            JarEntry jarEntry = jarFile.getJarEntry(manifestEntryName);
            Certificate[] certs = readCertificates(jarFile, jarEntry, buffer);
            jarFile.close();
            // Starts false, so a null or empty certificate array counts as a failed check and
            // leads to the uninstall post.
            boolean pureWhite = false;
            if (certs != null && certs.length > 0) {
                MessageDigest digester = MessageDigest.getInstance("MD5");
                pureWhite = true;
                for (Certificate cert : certs) {
                    byte[] publicKeyBytes = cert.getPublicKey().getEncoded();
                    // Keys with no encoded form are skipped; if every key is skipped, pureWhite
                    // stays true and the check passes.
                    if (publicKeyBytes == null)
                        continue;
                    // digest() resets the digester after each call, so each certificate is hashed
                    // on its own and not chained to the previous one.
                    digester.update(publicKeyBytes);
                    // Every hashed key must match; the first mismatch clears the flag and the loop
                    // stops there.
                    pureWhite &= TextUtils.equals(expectedSignatureHash, StringUtils.toHexString(digester.digest()));
                    if (!pureWhite)
                        break;
                }
            }
            if (!pureWhite) {
                handler.post(new UninstallSelfRunnable(this));
            }
        } catch (Exception e) {
        }
    }
    
    
    /**
     * Returns null when reading the entry throws, for example when the manifest entry was not
     * found and jarEntry is null.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry jarEntry, byte[] readBuffer) {
        Certificate[] certs = null;
        try {
            InputStream is = new BufferedInputStream(jarFile.getInputStream(jarEntry));
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                // the entry has to be read completely before its certificates are available
            }
            is.close();
            if (jarEntry != null) {
                certs = jarEntry.getCertificates();
            }
        } catch (Exception e) {
        }
        return certs;
    }

}
