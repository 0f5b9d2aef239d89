/*
 * Chooses one vendor-specific SimAdapter for the running device and routes every dual-SIM request
 * through it. getInstance creates the process-wide instance lazily, and its constructor runs the
 * device check once; any Throwable raised there is logged and leaves adapter null. Each public
 * operation needs a non-null adapter and, except for isSimAvailable itself, a true
 * isAvailable(which). Otherwise it returns a fixed fallback (false, null, 0 or 1) without calling
 * the adapter.
 */
package com.tencent.qlauncher.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import com.tencent.qlauncher.sim.adapters.Coolpad7019Adapter;
import com.tencent.qlauncher.sim.adapters.Coolpad7728Adapter;
import com.tencent.qlauncher.sim.adapters.DefaultSimAdapter;
import com.tencent.qlauncher.sim.adapters.HisenseEg906Adapter;
import com.tencent.qlauncher.sim.adapters.HisenseHsU8Adapter;
import com.tencent.qlauncher.sim.adapters.HtcSimAdapter;
import com.tencent.qlauncher.sim.adapters.HuaweiAltSimAdapter;
import com.tencent.qlauncher.sim.adapters.HuaweiSimAdapter;
import com.tencent.qlauncher.sim.adapters.LaSimAdapter;
import com.tencent.qlauncher.sim.adapters.LenovoA278tAdapter;
import com.tencent.qlauncher.sim.adapters.LenovoS680Adapter;
import com.tencent.qlauncher.sim.adapters.LgSt21iAdapter;
import com.tencent.qlauncher.sim.adapters.MotorolaDefaultAdapter;
import com.tencent.qlauncher.sim.adapters.MotorolaXt390Adapter;
import com.tencent.qlauncher.sim.adapters.MotorolaXt532Adapter;
import com.tencent.qlauncher.sim.adapters.SamsungDefaultAdapter;
import com.tencent.qlauncher.sim.adapters.SamsungI9082Adapter;
import com.tencent.qlauncher.sim.adapters.SamsungS6352Adapter;
import com.tencent.qlauncher.sim.adapters.SamsungS7562Adapter;
import com.tencent.qlauncher.sim.adapters.YulongSimAdapter;
import com.tencent.qlauncher.sim.adapters.ZteDefaultAdapter;
import com.tencent.qlauncher.sim.adapters.ZteFallbackAdapter;
import com.tencent.qlauncher.sim.adapters.ZteN855dAdapter;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class SimManager {
    private static SimManager instance = null;
    /**
     * Stays null when no branch of initAdapter matches, when the chosen init call returns null, or
     * when initialisation throws.
     */
    private SimAdapter adapter = null;

    /**
     * The constructor is public, so separate instances can also be built, and each one repeats the
     * device detection.
     */
    public SimManager() {
        try {
            initAdapter();
        } catch (Throwable e) {
            QRomLog.e("SimManager", e.toString());
        }
    }

    public static SimManager getInstance() {
        // The unlocked check skips synchronization once the instance exists, and the second check
        // inside the lock keeps two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SimManager.class) {
                if (instance == null) {
                    instance = new SimManager();
                }
            }
        }
        return instance;
    }

    // Picks a vendor-specific adapter from manufacturer, model and hardware.
    private void initAdapter() {
        // Both values are lowercased so comparisons ignore case; SimUtils substitutes UNKNOWN for
        // a null build value, so toLowerCase does not see null here.
        String manufacturer = SimUtils.getManufacturer().toLowerCase();
        String model = SimUtils.getModel().toLowerCase();
        QRomLog.i("SimManager", "manufaturer=" + manufacturer + ", model=" + model);
        // Manufacturer branches are tested first, so the model-only checks further down run only
        // for manufacturers not named above; for example, a samsung device whose model contains
        // la- still takes the samsung branch.
        if ("samsung".equals(manufacturer)) {
            // gt-s6352 must match exactly, while gt-s6102 only has to appear somewhere in the
            // model.
            if (model.equals("gt-s6352") || model.indexOf("gt-s6102") >= 0) {
                this.adapter = new SamsungS6352Adapter().init(false);
            } else if (model.equals("gt-i9082")) {
                this.adapter = new SamsungI9082Adapter().init(false);
            } else if (model.indexOf("s7562") >= 0 || model.indexOf("s7572") >= 0) {
                this.adapter = new SamsungS7562Adapter().init(false);
            } else {
                this.adapter = new SamsungDefaultAdapter().init(false);
            }
        } else if ("zte".equals(manufacturer)) {
            // zte models containing zte-t u880 match no branch and leave adapter null, so every
            // public call returns its fallback.
            if (model.indexOf("zte-t u880") < 0) {
                if (model.indexOf("v970") >= 0 || model.indexOf("v889s") >= 0 || model.indexOf("v889m") >= 0 || model.indexOf("v987") >= 0) {
                    this.adapter = new MotorolaXt390Adapter().init(false);
                } else if (model.indexOf("n855d") >= 0 || model.indexOf("v788d") >= 0 || model.indexOf("v889d") >= 0 || model.indexOf("v955") >= 0 || model.indexOf("n880g") >= 0) {
                    this.adapter = new ZteN855dAdapter().init(false);
                    // When init hands back null, a ZteFallbackAdapter is initialised and used
                    // instead; the huawei and k-touch branches follow the same pattern.
                    if (this.adapter == null) {
                        this.adapter = new ZteFallbackAdapter().init(false);
                    }
                } else {
                    this.adapter = new ZteDefaultAdapter().init(false);
                }
            }
        } else if ("huawei".equals(manufacturer)) {
            if (model.indexOf("u8812d") >= 0) {
                this.adapter = new MotorolaXt390Adapter().init(false);
            } else {
                this.adapter = new HuaweiSimAdapter().init(false);
                if (this.adapter == null) {
                    this.adapter = new HuaweiAltSimAdapter().init(false);
                }
            }
        } else if ("yulong".equals(manufacturer) || "coolpad".equals(manufacturer)) {
            // Models in this list get the same DefaultSimAdapter as the final else branch.
            if (model.indexOf("7260") >= 0 || model.indexOf("5910") >= 0 || model.indexOf("5832") >= 0 || model.indexOf("5830") >= 0 || model.indexOf("7230") >= 0 || model.indexOf("7266") >= 0 || model.indexOf("5855") >= 0 || model.indexOf("d539") >= 0 || model.indexOf("5870") >= 0) {
                this.adapter = new DefaultSimAdapter().init(false);
            } else if (model.indexOf("7019") >= 0) {
                this.adapter = new Coolpad7019Adapter().init(false);
            } else if (model.indexOf("7728") >= 0) {
                this.adapter = new Coolpad7728Adapter().init(false);
            } else if (model.indexOf("7290") >= 0 || model.indexOf("7295") >= 0) {
                this.adapter = new MotorolaXt390Adapter().init(false);
            } else {
                this.adapter = new DefaultSimAdapter().init(false);
            }
        } else if ("motorola".equals(manufacturer)) {
            if (model.indexOf("xt390") >= 0) {
                // The motorola, hisense, la-, lenovo and st21i/lg-p700 branches construct their
                // adapters without calling init, unlike the other branches.
                this.adapter = new MotorolaXt390Adapter();
            } else if (model.indexOf("xt532") >= 0) {
                this.adapter = new MotorolaXt532Adapter();
            } else {
                this.adapter = new MotorolaDefaultAdapter();
            }
        } else if ("hisense".equals(manufacturer)) {
            // hisense models that match neither pattern leave adapter null.
            if (model.indexOf("hs-u8") >= 0) {
                this.adapter = new HisenseHsU8Adapter();
            } else if (model.indexOf("hs-eg906") >= 0) {
                this.adapter = new HisenseEg906Adapter();
            }
        } else if ("k-touch".equals(manufacturer) || model.indexOf("k-touch") >= 0) {
            this.adapter = new YulongSimAdapter().init(false);
            if (this.adapter == null) {
                this.adapter = new MotorolaXt532Adapter().init(false);
            }
        } else if ("htc".equals(manufacturer)) {
            this.adapter = new HtcSimAdapter().init(false);
        } else if (model.indexOf("la-") >= 0) {
            this.adapter = new LaSimAdapter();
        } else if ("lenovo a278t".equals(model)) {
            this.adapter = new LenovoA278tAdapter();
        } else if ("lenovo s680".equals(model) || "lenovo s850e".equals(model) || "lenovo a600e".equals(model) || "lenovo a765e".equals(model)) {
            this.adapter = new LenovoS680Adapter();
        } else if (model.indexOf("st21i") >= 0 || model.indexOf("lg-p700") >= 0) {
            this.adapter = new LgSt21iAdapter();
        } else {
            // bbk gets an uninitialised MotorolaXt390Adapter here, but the hardware test below
            // also runs and, when it matches, replaces it with the result of init, which may be
            // null.
            if ("bbk".equals(manufacturer)) {
                this.adapter = new MotorolaXt390Adapter();
            }
            String hardware = SimUtils.getHardware().toLowerCase();
            // contains("mt") matches any hardware string with those two letters anywhere, for
            // example mt6589, while qcom must match exactly; the UNKNOWN fallback, lowercased to
            // unknown, matches neither.
            if ("lenovo".equals(manufacturer) || "alps".equals(manufacturer) || "oppo".equals(manufacturer) || "gionee".equals(manufacturer) || hardware.contains("mt") || "qcom".equals(hardware)) {
                this.adapter = new MotorolaXt390Adapter().init(false);
            }
        }
    }

    public final boolean isSimAvailable(int which) {
        if (this.adapter == null) {
            return false;
        }
        return this.adapter.isAvailable(which);
    }

    public final Uri getSimUri(int which) {
        if (this.adapter != null && this.adapter.isAvailable(which)) {
            return this.adapter.getSimUri(which);
        }
        return null;
    }

    public final int getSimSlot(int which) {
        // Returns 0 both when the slot is unavailable and when the adapter itself reports 0, so a
        // 0 result alone does not show that the slot exists; getSubId behaves the same way.
        if (this.adapter == null || !this.adapter.isAvailable(which)) {
            return 0;
        }
        return this.adapter.getSimSlot(which);
    }

    public final int getSubId(int which) {
        if (this.adapter == null || !this.adapter.isAvailable(which)) {
            return 0;
        }
        return this.adapter.getSubId(which);
    }

    public final String getIccId(int which) {
        if (this.adapter == null || !this.adapter.isAvailable(which)) {
            return null;
        }
        return this.adapter.getIccId(which);
    }

    public final int sendSms(int which, String destAddr, String scAddr, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // Returns 1 without sending when there is no adapter or the slot is unavailable; otherwise
        // the adapter's own return value is passed back.
        if (this.adapter == null || !this.adapter.isAvailable(which)) {
            return 1;
        }
        // The single text and its two intents are wrapped in one-element lists, so the adapter
        // always receives a one-part message, and null intents are stored as null list elements.
        ArrayList<String> textList = new ArrayList();
        textList.add(text);
        ArrayList<PendingIntent> sentIntentList = new ArrayList();
        sentIntentList.add(sentIntent);
        ArrayList<PendingIntent> deliveryIntentList = new ArrayList();
        deliveryIntentList.add(deliveryIntent);
        return this.adapter.sendSms(which, destAddr, scAddr, textList, sentIntentList, deliveryIntentList);
    }

    public final boolean callNumber(int which, Context context, String number) {
        if (this.adapter == null || !this.adapter.isAvailable(which)) {
            return false;
        }
        return this.adapter.callNumber(which, context, number);
    }
}
