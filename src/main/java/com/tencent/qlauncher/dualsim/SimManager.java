/*
 * Lazily builds one shared object that picks a vendor-specific SimProvider from the device's
 * manufacturer, model and hardware strings. It then forwards per-slot SIM queries, SMS sending and
 * contact deletion to that provider. Selection happens once, in the constructor, and the chosen
 * provider, possibly null, stays fixed for that instance. Callers go through getInstance, which
 * may rebuild the instance once when a refreshing request arrives. Every delegate checks for a
 * provider and for isAvailable(slot) before forwarding.
 */
package com.tencent.qlauncher.dualsim;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import com.tencent.qlauncher.sim.HisenseMsimSim;
import com.tencent.qlauncher.sim.HuaWeiMsimSim;
import com.tencent.qlauncher.sim.HuaweiSubSimAccess;
import com.tencent.qlauncher.sim.SimTypeAccess;
import com.tencent.qlauncher.sim.MsimSubAccess;
import com.tencent.qlauncher.sim.MsimCdmaAccess;
import com.tencent.qlauncher.sim.LenovoSimInfo;
import com.tencent.qlauncher.sim.LenovoMsimInfo;
import com.tencent.qlauncher.sim.MSimInfo;
import com.tencent.qlauncher.sim.MtkSimInfo;
import com.tencent.qlauncher.sim.MotoSimProvider;
import com.tencent.qlauncher.sim.SamsungSimProvider;
import com.tencent.qlauncher.sim.SamsungSim2Provider;
import com.tencent.qlauncher.sim.SamsungMsimProvider;
import com.tencent.qlauncher.sim.SamsungSimProvider2;
import com.tencent.qlauncher.sim.ZteSimProvider;
import com.tencent.qlauncher.sim.ZteMsimProvider;
import com.tencent.qlauncher.sim.ZteIccSimProvider;
import com.tencent.qlauncher.sim.CoolPadSim;
import com.tencent.qlauncher.sim.CoolPadSimV;
import com.tencent.qlauncher.sim.CoolPadSimW;
import com.tencent.qlauncher.sim.HisenseSim;
import com.tencent.qlauncher.sim.HtcSim;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class SimManager {
    /**
     * Read without a lock on the fast path of getInstance and written only inside the synchronized
     * block.
     */
    private static SimManager instance = null;
    /**
     * Refresh flag the current instance was built with; detection passes it to each checkSim call.
     */
    private static boolean forceRefresh = false;
    /**
     * Stays null when detection matches no branch, when a checkSim call yields null, or when
     * detection throws.
     */
    private SimProvider provider = null;

    private SimManager() {
        try {
            // Throwable is caught so that any failure in vendor probing, linkage errors included,
            // still yields an instance whose delegates return defaults.
            detectProvider();
        } catch (Throwable e) {
            QRomLog.e("SimManager", e.toString());
        }
    }

    public static SimManager getInstance() {
        // Defaults to refresh, so a first call through here builds with forceRefresh true and no
        // later call rebuilds.
        return getInstance(true);
    }

    public static SimManager getInstance(boolean refresh) {
        if (needsInstance(refresh)) {
            synchronized (SimManager.class) {
                // Checked again under the lock so two threads that both saw the need build only
                // one instance.
                if (needsInstance(refresh)) {
                    forceRefresh = refresh;
                    instance = new SimManager();
                }
            }
        }
        return instance;
    }

    // The instance is rebuilt once when a refreshing request follows one made without refresh.
    private static boolean needsInstance(boolean refresh) {
        // Trace: getInstance(false) builds with forceRefresh false; a later getInstance(true) sees
        // !false && true and rebuilds with forceRefresh true; after that the expression is false
        // for every argument.
        return instance == null || (!forceRefresh && refresh);
    }

    // Picks the dual-SIM implementation matching the device's manufacturer, model and hardware.
    private void detectProvider() {
        // Both strings are lowercased so every comparison below ignores case; getManufacturer and
        // getModel never return null, so toLowerCase cannot hit a null.
        String manufacturer = SimDeviceUtils.getManufacturer().toLowerCase();
        String model = SimDeviceUtils.getModel().toLowerCase();
        QRomLog.i("SimManager", "manufaturer=" + manufacturer + ", model=" + model);
        // Manufacturer branches are tested first, so the model-only tests further down (la-, the
        // Lenovo models, st21i, lg-p700) apply only when no manufacturer branch matched; where
        // checkSim returns null, some branches try a second provider.
        if ("samsung".equals(manufacturer)) {
            // Models equal to gt-s6352 or containing gt-s6102 take SamsungSimProvider2; among the
            // rest, gt-i9082 and the s7562/s7572 models get their own providers.
            if (!model.equals("gt-s6352") && model.indexOf("gt-s6102") < 0) {
                if (model.equals("gt-i9082")) {
                    this.provider = (new SamsungSim2Provider()).checkSim(false, forceRefresh);
                } else if (model.indexOf("s7562") >= 0 || model.indexOf("s7572") >= 0) {
                    this.provider = (new SamsungMsimProvider()).checkSim(false, forceRefresh);
                } else {
                    this.provider = (new SamsungSimProvider()).checkSim(false, forceRefresh);
                }
            } else {
                this.provider = (new SamsungSimProvider2()).checkSim(false, forceRefresh);
            }
        } else if ("zte".equals(manufacturer)) {
            // This model returns at once, leaving provider null.
            if (model.indexOf("zte-t u880") >= 0) {
                return;
            }
            // Models containing v970, v889s, v889m or v987 use MtkSimInfo; the n855d group tries
            // ZteMsimProvider first, then ZteIccSimProvider.
            if (model.indexOf("v970") < 0 && model.indexOf("v889s") < 0
                    && model.indexOf("v889m") < 0 && model.indexOf("v987") < 0) {
                if (model.indexOf("n855d") < 0 && model.indexOf("v788d") < 0
                        && model.indexOf("v889d") < 0 && model.indexOf("v955") < 0
                        && model.indexOf("n880g") < 0) {
                    this.provider = (new ZteSimProvider()).checkSim(false, forceRefresh);
                } else {
                    this.provider = (new ZteMsimProvider()).checkSim(false, forceRefresh);
                    if (this.provider == null) {
                        this.provider = (new ZteIccSimProvider()).checkSim(false, forceRefresh);
                    }
                }
            } else {
                this.provider = (new MtkSimInfo()).checkSim(false, forceRefresh);
            }
        } else if ("huawei".equals(manufacturer)) {
            if (model.indexOf("u8812d") >= 0) {
                this.provider = (new MtkSimInfo()).checkSim(false, forceRefresh);
            } else {
                this.provider = (new HuaWeiMsimSim()).checkSim(false, forceRefresh);
                if (this.provider == null) {
                    this.provider = (new HuaweiSubSimAccess()).checkSim(false, forceRefresh);
                }
            }
        } else if ("yulong".equals(manufacturer) || "coolpad".equals(manufacturer)) {
            // Trace: "coolpad 7295" is not in this list and matches neither 7019 nor 7728, so its
            // 7295 selects MtkSimInfo; models in this list and unmatched other models both get
            // CoolPadSim.
            if (model.indexOf("7260") < 0 && model.indexOf("5910") < 0
                    && model.indexOf("5832") < 0 && model.indexOf("5830") < 0
                    && model.indexOf("7230") < 0 && model.indexOf("7266") < 0
                    && model.indexOf("5855") < 0 && model.indexOf("d539") < 0
                    && model.indexOf("5870") < 0) {
                if (model.indexOf("7019") >= 0) {
                    this.provider = (new CoolPadSimV()).checkSim(false, forceRefresh);
                } else if (model.indexOf("7728") >= 0) {
                    this.provider = (new CoolPadSimW()).checkSim(false, forceRefresh);
                } else if (model.indexOf("7290") < 0 && model.indexOf("7295") < 0) {
                    this.provider = (new CoolPadSim()).checkSim(false, forceRefresh);
                } else {
                    this.provider = (new MtkSimInfo()).checkSim(false, forceRefresh);
                }
            } else {
                this.provider = (new CoolPadSim()).checkSim(false, forceRefresh);
            }
        } else if ("motorola".equals(manufacturer)) {
            if (model.indexOf("xt390") >= 0) {
                // The Motorola, Hisense, la-, Lenovo and st21i/lg-p700 branches assign providers
                // directly, without checkSim, so availability is judged only later through
                // isAvailable.
                this.provider = new MtkSimInfo();
            } else if (model.indexOf("xt532") >= 0) {
                this.provider = new SimTypeAccess();
            } else {
                this.provider = new MotoSimProvider();
            }
        } else if ("hisense".equals(manufacturer)) {
            // Hisense models other than these two leave provider null.
            if (model.indexOf("hs-u8") >= 0) {
                this.provider = new HisenseSim();
            } else if (model.indexOf("hs-eg906") >= 0) {
                this.provider = new HisenseMsimSim();
            }
        } else if ("k-touch".equals(manufacturer) || model.indexOf("k-touch") >= 0) {
            this.provider = (new MsimSubAccess()).checkSim(false, forceRefresh);
            if (this.provider == null) {
                this.provider = (new SimTypeAccess()).checkSim(false, forceRefresh);
            }
        } else if ("htc".equals(manufacturer)) {
            this.provider = (new HtcSim()).checkSim(false, forceRefresh);
        } else if (model.indexOf("la-") >= 0) {
            this.provider = new MsimCdmaAccess();
        } else if ("lenovo a278t".equals(model)) {
            this.provider = new LenovoSimInfo();
        } else if ("lenovo s680".equals(model) || "lenovo s850e".equals(model)
                || "lenovo a600e".equals(model) || "lenovo a765e".equals(model)) {
            this.provider = new LenovoMsimInfo();
        } else if (model.indexOf("st21i") >= 0 || model.indexOf("lg-p700") >= 0) {
            this.provider = new MSimInfo();
        } else {
            if ("bbk".equals(manufacturer)) {
                // This assignment is replaced by the checkSim result whenever the hardware test
                // below also matches, for example bbk with hardware "mt6589".
                this.provider = new MtkSimInfo();
            }
            String hardware = SimDeviceUtils.getHardware().toLowerCase();
            // contains("mt") matches any hardware string with that substring, such as "mt6589",
            // while "qcom" must match exactly.
            if ("lenovo".equals(manufacturer) || "alps".equals(manufacturer)
                    || "oppo".equals(manufacturer) || "gionee".equals(manufacturer)
                    || hardware.contains("mt") || "qcom".equals(hardware)) {
                this.provider = (new MtkSimInfo()).checkSim(false, forceRefresh);
            }
        }
    }

    /**
     * Every delegate below asks about and acts on the given provider slot. With no provider, or an
     * unavailable one, each returns its default: false, null, 0, or 1 for sendMessage.
     */
    public final boolean isAvailable(int slot) {
        return this.provider != null && this.provider.isAvailable(slot);
    }
    public final Uri getUri(int slot) {
        return this.provider != null && this.provider.isAvailable(slot) ? this.provider.getUri(slot) : null;
    }
    public final int getSimId(int slot) {
        return this.provider != null && this.provider.isAvailable(slot) ? this.provider.getSimId(slot) : 0;
    }
    public final int getSimState(int slot) {
        return this.provider != null && this.provider.isAvailable(slot) ? this.provider.getSimState(slot) : 0;
    }
    public final String getIccId(int slot) {
        return this.provider != null && this.provider.isAvailable(slot) ? this.provider.getIccId(slot) : null;
    }
    public final int sendMessage(int slot, String destination, String serviceCenter, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        int result = 1;
        if (this.provider != null && this.provider.isAvailable(slot)) {
            // The single text and its two intents are wrapped in one-element lists so that the
            // provider's multipart send carries the text as one part.
            ArrayList parts = new ArrayList();
            parts.add(text);
            ArrayList sentIntents = new ArrayList();
            sentIntents.add(sentIntent);
            ArrayList deliveryIntents = new ArrayList();
            deliveryIntents.add(deliveryIntent);
            result = this.provider.sendMultipart(slot, destination, (String)null, parts, sentIntents, deliveryIntents);
        }
        return result;
    }
    public final boolean deleteContact(int slot, Context context, String value) {
        return this.provider != null && this.provider.isAvailable(slot) ? this.provider.deleteContact(slot, context, value) : false;
    }
}
