/*
 * Holds eight values (six strings and two ints) as public fields with matching getters and
 * setters. writeTo and readFrom tie each field to a fixed number from 0 to 7 in declaration order,
 * so the ints sit at 5 and 7 between the strings. Both ints are always passed, and a string is
 * passed only when non-null. display walks the same order with field names, equals compares all
 * eight pairs through com.qq.taf.a.i.a, and hashCode returns 0 for every instance.
 */
package OPT;

public final class BaseInfo extends com.qq.taf.a.h implements Cloneable {
	public String sPackageName;
	public String sDetail;
	public String sPackageUrl;
	public String sIconUrl;
	public String sAppName;
	public int iVersion;
	public String sClassName;
	public int iPackageId;

	public final String className() {
		return "OPT.BaseInfo";
	}

	public final String fullClassName() {
		return "OPT.BaseInfo";
	}

	/**
	 * The setter calls store again the values just assigned, so every string starts empty and both
	 * ints start at 0; because no string is null, writeTo on a fresh instance passes all eight
	 * numbers, 0 through 7.
	 */
	public BaseInfo() {
		this.sPackageName = "";
		this.sDetail = "";
		this.sPackageUrl = "";
		this.sIconUrl = "";
		this.sAppName = "";
		this.iVersion = 0;
		this.sClassName = "";
		this.iPackageId = 0;
		this.setSPackageName(this.sPackageName);
		this.setSDetail(this.sDetail);
		this.setSPackageUrl(this.sPackageUrl);
		this.setSIconUrl(this.sIconUrl);
		this.setSAppName(this.sAppName);
		this.setIVersion(this.iVersion);
		this.setSClassName(this.sClassName);
		this.setIPackageId(this.iPackageId);
	}

	/**
	 * The arguments pass through the setters unchecked, so new BaseInfo(null, ...) keeps
	 * sPackageName null, and writeTo then leaves out number 0 while still passing 1 to 7 when the
	 * rest are non-null.
	 */
	public BaseInfo(String packageName, String detail, String packageUrl,
			String iconUrl, String appName, int version, String className,
			int packageId) {
		this.sPackageName = "";
		this.sDetail = "";
		this.sPackageUrl = "";
		this.sIconUrl = "";
		this.sAppName = "";
		this.iVersion = 0;
		this.sClassName = "";
		this.iPackageId = 0;
		this.setSPackageName(packageName);
		this.setSDetail(detail);
		this.setSPackageUrl(packageUrl);
		this.setSIconUrl(iconUrl);
		this.setSAppName(appName);
		this.setIVersion(version);
		this.setSClassName(className);
		this.setIPackageId(packageId);
	}

	public final String getSPackageName() {
		return this.sPackageName;
	}

	public final void setSPackageName(String packageName) {
		this.sPackageName = packageName;
	}

	public final String getSDetail() {
		return this.sDetail;
	}

	public final void setSDetail(String detail) {
		this.sDetail = detail;
	}

	public final String getSPackageUrl() {
		return this.sPackageUrl;
	}

	public final void setSPackageUrl(String packageUrl) {
		this.sPackageUrl = packageUrl;
	}

	public final String getSIconUrl() {
		return this.sIconUrl;
	}

	public final void setSIconUrl(String iconUrl) {
		this.sIconUrl = iconUrl;
	}

	public final String getSAppName() {
		return this.sAppName;
	}

	public final void setSAppName(String appName) {
		this.sAppName = appName;
	}

	public final int getIVersion() {
		return this.iVersion;
	}

	public final void setIVersion(int version) {
		this.iVersion = version;
	}

	public final String getSClassName() {
		return this.sClassName;
	}

	public final void setSClassName(String className) {
		this.sClassName = className;
	}

	public final int getIPackageId() {
		return this.iPackageId;
	}

	public final void setIPackageId(int packageId) {
		this.iPackageId = packageId;
	}

	/**
	 * A null argument gives false; any other argument is cast to BaseInfo, so it must be one. All
	 * eight fields must match under com.qq.taf.a.i.a, and the check stops at the first pair that
	 * differs.
	 */
	@Override
	public final boolean equals(Object other) {
		if (other == null) {
			return false;
		} else {
			BaseInfo info = (BaseInfo) other;
			return com.qq.taf.a.i.a((Object) this.sPackageName, (Object) info.sPackageName)
					&& com.qq.taf.a.i.a((Object) this.sDetail, (Object) info.sDetail)
					&& com.qq.taf.a.i.a((Object) this.sPackageUrl,
							(Object) info.sPackageUrl)
					&& com.qq.taf.a.i.a((Object) this.sIconUrl, (Object) info.sIconUrl)
					&& com.qq.taf.a.i.a((Object) this.sAppName, (Object) info.sAppName)
					&& com.qq.taf.a.i.a(this.iVersion, info.iVersion)
					&& com.qq.taf.a.i.a((Object) this.sClassName, (Object) info.sClassName)
					&& com.qq.taf.a.i.a(this.iPackageId, info.iPackageId);
		}
	}

	/**
	 * Every call throws and catches an exception, prints its stack trace to the error stream and
	 * returns 0, so all instances hash alike.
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
	 * If super.clone throws CloneNotSupportedException, the assert fails when assertions are on,
	 * and otherwise null is returned.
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

	@Override
	public final void writeTo(com.qq.taf.a.g output) {
		if (null != this.sPackageName) {
			output.a(this.sPackageName, 0);
		}

		if (null != this.sDetail) {
			output.a(this.sDetail, 1);
		}

		if (null != this.sPackageUrl) {
			output.a(this.sPackageUrl, 2);
		}

		if (null != this.sIconUrl) {
			output.a(this.sIconUrl, 3);
		}

		if (null != this.sAppName) {
			output.a(this.sAppName, 4);
		}

		// iVersion at number 5 is passed even when it is 0, unlike the string fields around it,
		// which a null value skips.
		output.a(this.iVersion, 5);
		if (null != this.sClassName) {
			output.a(this.sClassName, 6);
		}

		// iPackageId closes the sequence at number 7 and, like iVersion, is passed on every call.
		output.a(this.iPackageId, 7);
	}

	/**
	 * Fields are read in number order, 0 to 7, matching writeTo; for each int, its current field
	 * value is passed in alongside its number.
	 */
	@Override
	public final void readFrom(com.qq.taf.a.e input) {
		this.setSPackageName(input.a(0, false));
		this.setSDetail(input.a(1, false));
		this.setSPackageUrl(input.a(2, false));
		this.setSIconUrl(input.a(3, false));
		this.setSAppName(input.a(4, false));
		this.setIVersion(input.a(this.iVersion, 5, false));
		this.setSClassName(input.a(6, false));
		this.setIPackageId(input.a(this.iPackageId, 7, false));
	}

	@Override
	public final void display(StringBuilder builder, int level) {
		com.qq.taf.a.c displayer = new com.qq.taf.a.c(builder, level);
		displayer.a(this.sPackageName, "sPackageName");
		displayer.a(this.sDetail, "sDetail");
		displayer.a(this.sPackageUrl, "sPackageUrl");
		displayer.a(this.sIconUrl, "sIconUrl");
		displayer.a(this.sAppName, "sAppName");
		displayer.a(this.iVersion, "iVersion");
		displayer.a(this.sClassName, "sClassName");
		displayer.a(this.iPackageId, "iPackageId");
	}
}
