/*
 * Request carrying user information, a list of AppIconInfo entries and a machine-ability code.
 * writeTo encodes them as tags 0, 1 and 2, and readFrom decodes the same tags. readFrom uses
 * static prototypes so the stream builds a UserInfo for tag 0 and AppIconInfo elements for the
 * list. AppInfoRsp returns a list of the same element type.
 */
package OPT;

import java.util.ArrayList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应用信息列表请求
 */
public final class AppInfoReq extends JceStruct implements Cloneable {

	/**
	 * 用户信息
	 */
	public UserInfo stUserInfo = null;

	/**
	 * 应用图标列表
	 */
	public ArrayList vAppIconInfo = null;

	/**
	 * 客户端机器能力，高/中/低
	 */
	public int eMachineAbility = MachineAbility.LOW.getCode();

	/**
	 * Re-applies the defaults: no user info, no list, and the code of MachineAbility.LOW.
	 */
	public AppInfoReq() {
		this.setStUserInfo(stUserInfo);
		this.setVAppIconInfo(vAppIconInfo);
		this.setEMachineAbility(eMachineAbility);
	}

	/**
	 * The list is a raw ArrayList, and nothing here checks its element type, while readFrom
	 * decodes the elements as AppIconInfo.
	 */
	public AppInfoReq(UserInfo stUserInfo, ArrayList vAppIconInfo,
			int eMachineAbility) {
		this.setStUserInfo(stUserInfo);
		this.setVAppIconInfo(vAppIconInfo);
		this.setEMachineAbility(eMachineAbility);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		AppInfoReq t = (AppInfoReq) o;
		return (JceUtil.equals((Object) stUserInfo, (Object) t.stUserInfo)
				&& JceUtil.equals((Object) vAppIconInfo, (Object) t.vAppIconInfo) && JceUtil.equals(
					eMachineAbility, t.eMachineAbility));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public String className() {
		return "OPT.AppInfoReq";
	}

	public String fullClassName() {
		return "OPT.AppInfoReq";
	}

	/**
	 * User info and the list are omitted when null; the ability code is always written under tag
	 * 2.
	 */
	@Override
	public void writeTo(JceOutputStream os) {
		if (null != stUserInfo)
			os.write(stUserInfo, 0);
		if (null != vAppIconInfo)
			os.write(vAppIconInfo, 1);
		os.write(eMachineAbility, 2);
	}

	/**
	 * 客户端机器能力
	 */
	static int cache_eMachineAbility;

	/**
	 * Static prototypes are created once per class and shared by all instances; each only tells
	 * the stream what type to decode.
	 */
	@Override
	public void readFrom(JceInputStream is) {
		if (cache_stUserInfo == null) {
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) is.read(cache_stUserInfo, 0, false));

		// The single default AppIconInfo in the list marks the element type, so each decoded
		// element is built as an AppIconInfo.
		if (cache_vAppIconInfo == null) {
			cache_vAppIconInfo = new ArrayList();
			AppIconInfo iconInfo = new AppIconInfo();
			cache_vAppIconInfo.add(iconInfo);
		}
		this.setVAppIconInfo((ArrayList) is.read(cache_vAppIconInfo, 1, false));
		// Passing the current value as the fallback keeps the LOW code when tag 2 is absent from
		// the input.
		this.setEMachineAbility(is.read(this.eMachineAbility, 2, false));
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.stUserInfo, "stUserInfo");
		ds.display(this.vAppIconInfo, "vAppIconInfo");
		ds.display(this.eMachineAbility, "eMachineAbility");
	}

	static UserInfo cache_stUserInfo;

	static ArrayList cache_vAppIconInfo;

	/**
	 * @return 用户信息
	 */
	public UserInfo getStUserInfo() {
		return stUserInfo;
	}

	/**
	 * @param stUserInfo
	 *            用户信息
	 */
	public void setStUserInfo(UserInfo stUserInfo) {
		this.stUserInfo = stUserInfo;
	}

	/**
	 * @return 应用图标列表
	 */
	public ArrayList getVAppIconInfo() {
		return vAppIconInfo;
	}

	/**
	 * @param vAppIconInfo
	 *            应用图标列表
	 */
	public void setVAppIconInfo(ArrayList vAppIconInfo) {
		this.vAppIconInfo = vAppIconInfo;
	}

	/**
	 * @return 客户端机器能力
	 */
	public int getEMachineAbility() {
		return eMachineAbility;
	}

	/**
	 * @param eMachineAbility
	 *            客户端机器能力
	 */
	public void setEMachineAbility(int eMachineAbility) {
		this.eMachineAbility = eMachineAbility;
	}

}
