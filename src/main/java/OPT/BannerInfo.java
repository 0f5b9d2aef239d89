/*
 * Carries seven banner values (five strings, a raw ArrayList and an int) as public fields mirrored
 * by getters and setters. Both constructors first set every field to an empty string, null or 0,
 * then store the chosen values through the setters. writeTo and readFrom pair each field with the
 * same fixed number, 0 to 6 in declaration order, and display lists the fields by name in that
 * same order, so a new field needs a fresh number in all three methods. equals compares field by
 * field through com.qq.taf.a.i.a, while hashCode gives 0 for every instance.
 */
package OPT;

import java.util.ArrayList;

public final class BannerInfo extends com.qq.taf.a.h implements Cloneable {
	public String sBannerId;
	public String sSmallColId;
	public String sBannerName;
	public String sBannerIntro;
	public String sIconUrl;
	public ArrayList vtApps;
	public int eBannerType;

	public final String className() {
		return "OPT.BannerInfo";
	}

	public final String fullClassName() {
		return "OPT.BannerInfo";
	}

	/**
	 * The setter calls store again the values just assigned, so a new instance holds empty
	 * strings, a null vtApps and eBannerType 0; with vtApps null, writeTo passes only numbers 0 to
	 * 4 and 6.
	 */
	public BannerInfo() {
		sBannerId = "";
		sSmallColId = "";
		sBannerName = "";
		sBannerIntro = "";
		sIconUrl = "";
		vtApps = null;
		eBannerType = 0;
		setSBannerId(sBannerId);
		setSSmallColId(sSmallColId);
		setSBannerName(sBannerName);
		setSBannerIntro(sBannerIntro);
		setSIconUrl(sIconUrl);
		setVtApps(vtApps);
		setEBannerType(eBannerType);
	}

	/**
	 * The setters store the arguments as given with no null check, so a null string argument stays
	 * null and writeTo then skips its number.
	 */
	public BannerInfo(String bannerId, String smallColId, String bannerName,
			String bannerIntro, String iconUrl, ArrayList vtApps,
			int eBannerType) {
		this.sBannerId = "";
		this.sSmallColId = "";
		this.sBannerName = "";
		this.sBannerIntro = "";
		this.sIconUrl = "";
		this.vtApps = null;
		this.eBannerType = 0;
		this.setSBannerId(bannerId);
		this.setSSmallColId(smallColId);
		this.setSBannerName(bannerName);
		this.setSBannerIntro(bannerIntro);
		this.setSIconUrl(iconUrl);
		this.setVtApps(vtApps);
		this.setEBannerType(eBannerType);
	}

	public final String getSBannerId() {
		return this.sBannerId;
	}

	public final void setSBannerId(String bannerId) {
		this.sBannerId = bannerId;
	}

	public final String getSSmallColId() {
		return this.sSmallColId;
	}

	public final void setSSmallColId(String smallColId) {
		this.sSmallColId = smallColId;
	}

	public final String getSBannerName() {
		return this.sBannerName;
	}

	public final void setSBannerName(String bannerName) {
		this.sBannerName = bannerName;
	}

	public final String getSBannerIntro() {
		return this.sBannerIntro;
	}

	public final void setSBannerIntro(String bannerIntro) {
		this.sBannerIntro = bannerIntro;
	}

	public final String getSIconUrl() {
		return this.sIconUrl;
	}

	public final void setSIconUrl(String iconUrl) {
		this.sIconUrl = iconUrl;
	}

	public final ArrayList getVtApps() {
		return this.vtApps;
	}

	public final void setVtApps(ArrayList vtApps) {
		this.vtApps = vtApps;
	}

	public final int getEBannerType() {
		return this.eBannerType;
	}

	public final void setEBannerType(int bannerType) {
		this.eBannerType = bannerType;
	}

	/**
	 * A null argument gives false; any other argument is cast to BannerInfo, so it must be one.
	 * The result is true only when all seven field pairs match under com.qq.taf.a.i.a, checked in
	 * declaration order and stopping at the first mismatch.
	 */
	@Override
	public final boolean equals(Object other) {
		if (other == null) {
			return false;
		} else {
			BannerInfo info = (BannerInfo) other;
			return com.qq.taf.a.i.a((Object) this.sBannerId, (Object) info.sBannerId)
					&& com.qq.taf.a.i.a((Object) this.sSmallColId,
							(Object) info.sSmallColId)
					&& com.qq.taf.a.i.a((Object) this.sBannerName,
							(Object) info.sBannerName)
					&& com.qq.taf.a.i.a((Object) this.sBannerIntro,
							(Object) info.sBannerIntro)
					&& com.qq.taf.a.i.a((Object) this.sIconUrl, (Object) info.sIconUrl)
					&& com.qq.taf.a.i.a(this.vtApps, info.vtApps)
					&& com.qq.taf.a.i.a(this.eBannerType, info.eBannerType);
		}
	}

	/**
	 * Every call creates, throws and catches an exception, prints its stack trace to the error
	 * stream and returns 0, so all instances share one hash value.
	 */
	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns whatever super.clone gives; if that throws CloneNotSupportedException, the assert
	 * fails when assertions are enabled, and otherwise null is returned.
	 */
	@Override
	public final Object clone() {
		Object copy = null;

		try {
			copy = super.clone();
		} catch (CloneNotSupportedException exception) {
			assert false;
		}

		return copy;
	}

	/**
	 * String and list fields are passed only when non-null, while eBannerType is passed on every
	 * call, so number 6 is never left out.
	 */
	@Override
	public final void writeTo(com.qq.taf.a.g output) {
		if (null != this.sBannerId) {
			output.a(this.sBannerId, 0);
		}

		if (null != this.sSmallColId) {
			output.a(this.sSmallColId, 1);
		}

		if (null != this.sBannerName) {
			output.a(this.sBannerName, 2);
		}

		if (null != this.sBannerIntro) {
			output.a(this.sBannerIntro, 3);
		}

		if (null != this.sIconUrl) {
			output.a(this.sIconUrl, 4);
		}

		if (null != this.vtApps) {
			output.a(this.vtApps, 5);
		}

		output.a(this.eBannerType, 6);
	}

	static int cache_eBannerType;
	/**
	 * Built on the first readFrom call and then kept in the static field, so every later call on
	 * any instance reuses the same one-element list holding an AppSimpleInfo.
	 */
	static ArrayList cache_vtApps;

	@Override
	public final void readFrom(com.qq.taf.a.e input) {
		this.setSBannerId(input.a(0, false));
		this.setSSmallColId(input.a(1, false));
		this.setSBannerName(input.a(2, false));
		this.setSBannerIntro(input.a(3, false));
		this.setSIconUrl(input.a(4, false));
		if (null == cache_vtApps) {
			cache_vtApps = new ArrayList();
			AppSimpleInfo info = new AppSimpleInfo();
			cache_vtApps.add(info);
		}

		// The returned Object is cast to ArrayList, so whatever input.a_5 gives back must be an
		// ArrayList or null.
		this.setVtApps((ArrayList) input.a_5(cache_vtApps, 5, false));
		// The current eBannerType is passed in with number 6, so on a fresh instance the value
		// passed is 0.
		this.setEBannerType(input.a(this.eBannerType, 6, false));
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		com.qq.taf.a.c displayer = new com.qq.taf.a.c(builder, level);
		displayer.a(this.sBannerId, "sBannerId");
		displayer.a(this.sSmallColId, "sSmallColId");
		displayer.a(this.sBannerName, "sBannerName");
		displayer.a(this.sBannerIntro, "sBannerIntro");
		displayer.a(this.sIconUrl, "sIconUrl");
		displayer.a(this.vtApps, "vtApps");
		displayer.a(this.eBannerType, "eBannerType");
	}
}
