/*
 * Holds one item record of 33 int and String fields that can be written to and read back from a
 * tagged Jce binary stream. Each field has a plain getter and setter, and both constructors and
 * readFrom route every value through those setters. writeTo emits the fields under tags 0 to 32 in
 * declaration order and readFrom reads the same tags back, so a tag number must never be
 * renumbered or reused for another field. equals, clone and display all walk the same full field
 * list, so a new field must be added to each of them as well as to the two stream methods.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * item详细信息结构
 */
public final class QubeItemDetail extends JceStruct
        implements Cloneable {

    /**
     * Field initializers have already run when this body executes, so each setter stores back the
     * value its field already holds: empty strings, -1 for iIconVersionCode and 0 for every other
     * int. Because no String starts as null, writeTo on such an object emits all 33 tags.
     */
    public QubeItemDetail() {
        setIItemType(this.iItemType);
        setSTitle(this.sTitle);
        setIContainer(this.iContainer);
        setIScreen(this.iScreen);
        setICellX(this.iCellX);
        setICellY(this.iCellY);
        setISpanX(this.iSpanX);
        setISpanY(this.iSpanY);
        setSTags(this.sTags);
        setSPackageName(this.sPackageName);
        setSClassName(this.sClassName);
        setSUri(this.sUri);
        setIId(this.iId);
        setSIconUrl(this.sIconUrl);
        setSIntent(this.sIntent);
        setIsDefault(this.isDefault);
        setIIconType(this.iIconType);
        setSWebAppId(this.sWebAppId);
        setIAppType(this.iAppType);
        setExcludeClassification(this.excludeClassification);
        setSInnerTitle(this.sInnerTitle);
        setIsNewInstall(this.isNewInstall);
        setIUnableRemove(this.iUnableRemove);
        setIsOperating(this.isOperating);
        setIAppVersion(this.iAppVersion);
        setIWidgetId(this.iWidgetId);
        setEIconShowType(this.eIconShowType);
        setIIconVersionCode(this.iIconVersionCode);
        setSIconKey(this.sIconKey);
        setSPushItemSource(this.sPushItemSource);
        setIPushItemType(this.iPushItemType);
        setSPushItemId(this.sPushItemId);
        setSPushItemOwnerId(this.sPushItemOwnerId);
    }

    /**
     * Takes the 33 values in tag order, from iItemType at tag 0 to sPushItemOwnerId at tag 32, and
     * stores each one through its setter without any checks. A null String argument is kept as
     * null and later makes writeTo leave out that field's tag.
     */
    public QubeItemDetail(int iItemType, String sTitle, int iContainer,
            int iScreen, int iCellX, int iCellY, int iSpanX, int iSpanY,
            String sTags, String sPackageName, String sClassName, String sUri,
            int iId, String sIconUrl, String sIntent, int isDefault,
            int iIconType, String sWebAppId, int iAppType,
            int excludeClassification, String sInnerTitle, int isNewInstall,
            int iUnableRemove, int isOperating, int iAppVersion, int iWidgetId,
            int eIconShowType, int iIconVersionCode, String sIconKey,
            String sPushItemSource, int iPushItemType, String sPushItemId,
            String sPushItemOwnerId) {
        setIItemType(iItemType);
        setSTitle(sTitle);
        setIContainer(iContainer);
        setIScreen(iScreen);
        setICellX(iCellX);
        setICellY(iCellY);
        setISpanX(iSpanX);
        setISpanY(iSpanY);
        setSTags(sTags);
        setSPackageName(sPackageName);
        setSClassName(sClassName);
        setSUri(sUri);
        setIId(iId);
        setSIconUrl(sIconUrl);
        setSIntent(sIntent);
        setIsDefault(isDefault);
        setIIconType(iIconType);
        setSWebAppId(sWebAppId);
        setIAppType(iAppType);
        setExcludeClassification(excludeClassification);
        setSInnerTitle(sInnerTitle);
        setIsNewInstall(isNewInstall);
        setIUnableRemove(iUnableRemove);
        setIsOperating(isOperating);
        setIAppVersion(iAppVersion);
        setIWidgetId(iWidgetId);
        setEIconShowType(eIconShowType);
        setIIconVersionCode(iIconVersionCode);
        setSIconKey(sIconKey);
        setSPushItemSource(sPushItemSource);
        setIPushItemType(iPushItemType);
        setSPushItemId(sPushItemId);
        setSPushItemOwnerId(sPushItemOwnerId);
    }

    /**
     * item类型
     */
    public int iItemType;

    /**
     * Plain read of a public field; callers can also read or assign the field directly, which
     * bypasses the setter.
     */
    public final int getIItemType() {
        return this.iItemType;
    }

    public final void setIItemType(int iItemType) {
        this.iItemType = iItemType;
    }

    /**
     * 名字
     */
    public String sTitle = "";

    public final String getSTitle() {
        return this.sTitle;
    }

    /**
     * Accepts null as is, like every String setter here; a null title is then left out of writeTo
     * and passed unchanged to display.
     */
    public final void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    /**
     * item所在容器
     */
    public int iContainer;

    public final int getIContainer() {
        return this.iContainer;
    }

    public final void setIContainer(int iContainer) {
        this.iContainer = iContainer;
    }

    /**
     * item所在屏幕
     */
    public int iScreen;

    public final int getIScreen() {
        return this.iScreen;
    }

    public final void setIScreen(int iScreen) {
        this.iScreen = iScreen;
    }

    /**
     * item所在X坐标
     */
    public int iCellX;

    public final int getICellX() {
        return this.iCellX;
    }

    public final void setICellX(int iCellX) {
        this.iCellX = iCellX;
    }

    /**
     * item所在Y坐标
     */
    public int iCellY;

    public final int getICellY() {
        return this.iCellY;
    }

    public final void setICellY(int iCellY) {
        this.iCellY = iCellY;
    }

    /**
     * item横向跨格子数
     */
    public int iSpanX;

    public final int getISpanX() {
        return this.iSpanX;
    }

    public final void setISpanX(int iSpanX) {
        this.iSpanX = iSpanX;
    }

    /**
     * item 纵向跨格子数
     */
    public int iSpanY;

    public final int getISpanY() {
        return this.iSpanY;
    }

    public final void setISpanY(int iSpanY) {
        this.iSpanY = iSpanY;
    }

    /**
     * item标签
     */
    public String sTags = "";

    public final String getSTags() {
        return this.sTags;
    }

    public final void setSTags(String sTags) {
        this.sTags = sTags;
    }

    /**
     * item包名
     */
    public String sPackageName = "";

    public final String getSPackageName() {
        return this.sPackageName;
    }

    public final void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    /**
     * item类名
     */
    public String sClassName = "";

    public final String getSClassName() {
        return this.sClassName;
    }

    public final void setSClassName(String sClassName) {
        this.sClassName = sClassName;
    }

    /**
     * item uri
     */
    public String sUri = "";

    public final String getSUri() {
        return this.sUri;
    }

    public final void setSUri(String sUri) {
        this.sUri = sUri;
    }

    /**
     * item 唯一id
     */
    public int iId;

    public final int getIId() {
        return this.iId;
    }

    public final void setIId(int iId) {
        this.iId = iId;
    }

    /**
     * item icon url
     */
    public String sIconUrl = "";

    public final String getSIconUrl() {
        return this.sIconUrl;
    }

    public final void setSIconUrl(String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    /**
     * item启动的Intent
     */
    public String sIntent = "";

    public final String getSIntent() {
        return this.sIntent;
    }

    public final void setSIntent(String sIntent) {
        this.sIntent = sIntent;
    }

    /**
     * 是否默认应用
     */
    public int isDefault;

    public final int getIsDefault() {
        return this.isDefault;
    }

    public final void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * 图标类型
     */
    public int iIconType;

    public final int getIIconType() {
        return this.iIconType;
    }

    public final void setIIconType(int iIconType) {
        this.iIconType = iIconType;
    }

    /**
     * web app的appId
     */
    public String sWebAppId = "";

    public final String getSWebAppId() {
        return this.sWebAppId;
    }

    public final void setSWebAppId(String sWebAppId) {
        this.sWebAppId = sWebAppId;
    }

    /**
     * App类型
     */
    public int iAppType;

    public final int getIAppType() {
        return this.iAppType;
    }

    public final void setIAppType(int iAppType) {
        this.iAppType = iAppType;
    }

    /**
     * 是否不参与分类
     */
    public int excludeClassification;

    public final int getExcludeClassification() {
        return this.excludeClassification;
    }

    public final void setExcludeClassification(int excludeClassification) {
        this.excludeClassification = excludeClassification;
    }

    /**
     * 内部小标题
     */
    public String sInnerTitle = "";

    public final String getSInnerTitle() {
        return this.sInnerTitle;
    }

    public final void setSInnerTitle(String sInnerTitle) {
        this.sInnerTitle = sInnerTitle;
    }

    /**
     * 是否新安装
     */
    public int isNewInstall;

    public final int getIsNewInstall() {
        return this.isNewInstall;
    }

    public final void setIsNewInstall(int isNewInstall) {
        this.isNewInstall = isNewInstall;
    }

    /**
     * 是否不可删除
     */
    public int iUnableRemove;

    public final int getIUnableRemove() {
        return this.iUnableRemove;
    }

    public final void setIUnableRemove(int iUnableRemove) {
        this.iUnableRemove = iUnableRemove;
    }

    /**
     * 是否正在操作
     */
    public int isOperating;

    public final int getIsOperating() {
        return this.isOperating;
    }

    public final void setIsOperating(int isOperating) {
        this.isOperating = isOperating;
    }

    /**
     * app 版本号
     */
    public int iAppVersion;

    public final int getIAppVersion() {
        return this.iAppVersion;
    }

    public final void setIAppVersion(int iAppVersion) {
        this.iAppVersion = iAppVersion;
    }

    /**
     * Widget的id
     */
    public int iWidgetId;

    public final int getIWidgetId() {
        return this.iWidgetId;
    }

    public final void setIWidgetId(int iWidgetId) {
        this.iWidgetId = iWidgetId;
    }

    /**
     * icon显示类型
     */
    public int eIconShowType;

    public final int getEIconShowType() {
        return this.eIconShowType;
    }

    public final void setEIconShowType(int eIconShowType) {
        this.eIconShowType = eIconShowType;
    }

    /**
     * icon更新version code
     */
    public int iIconVersionCode = -1;

    /**
     * The only int field whose default is -1 instead of 0. A default-constructed object reports
     * -1, and readFrom passes that current value as the fallback for tag 27.
     */
    public final int getIIconVersionCode() {
        return this.iIconVersionCode;
    }

    public final void setIIconVersionCode(int iIconVersionCode) {
        this.iIconVersionCode = iIconVersionCode;
    }

    /**
     * icon key
     */
    public String sIconKey = "";

    public final String getSIconKey() {
        return this.sIconKey;
    }

    public final void setSIconKey(String sIconKey) {
        this.sIconKey = sIconKey;
    }

    /**
     * 推送item来源
     */
    public String sPushItemSource = "";

    public final String getSPushItemSource() {
        return this.sPushItemSource;
    }

    public final void setSPushItemSource(String sPushItemSource) {
        this.sPushItemSource = sPushItemSource;
    }

    /**
     * 推送item type
     */
    public int iPushItemType;

    public final int getIPushItemType() {
        return this.iPushItemType;
    }

    public final void setIPushItemType(int iPushItemType) {
        this.iPushItemType = iPushItemType;
    }

    /**
     * 推送item id
     */
    public String sPushItemId = "";

    public final String getSPushItemId() {
        return this.sPushItemId;
    }

    public final void setSPushItemId(String sPushItemId) {
        this.sPushItemId = sPushItemId;
    }

    /**
     * 推送item owner id
     */
    public String sPushItemOwnerId = "";

    public final String getSPushItemOwnerId() {
        return this.sPushItemOwnerId;
    }

    public final void setSPushItemOwnerId(String sPushItemOwnerId) {
        this.sPushItemOwnerId = sPushItemOwnerId;
    }

    /**
     * Two items are equal only when all 33 fields match under JceUtil.equals, checked in tag
     * order; the && chain returns false at the first field that differs.
     */
    @Override
    public final boolean equals(Object o) {
        // A null argument is never equal to an item, and returning here comes before the cast
        // below.
        if (null == o) {
            return false;
        }

        QubeItemDetail other = (QubeItemDetail) o;
        return (JceUtil.equals(this.iItemType, other.iItemType)
                && JceUtil.equals(this.sTitle, other.sTitle)
                && JceUtil.equals(this.iContainer, other.iContainer)
                && JceUtil.equals(this.iScreen, other.iScreen)
                && JceUtil.equals(this.iCellX, other.iCellX)
                && JceUtil.equals(this.iCellY, other.iCellY)
                && JceUtil.equals(this.iSpanX, other.iSpanX)
                && JceUtil.equals(this.iSpanY, other.iSpanY)
                && JceUtil.equals(this.sTags, other.sTags)
                && JceUtil.equals(this.sPackageName, other.sPackageName)
                && JceUtil.equals(this.sClassName, other.sClassName)
                && JceUtil.equals(this.sUri, other.sUri)
                && JceUtil.equals(this.iId, other.iId)
                && JceUtil.equals(this.sIconUrl, other.sIconUrl)
                && JceUtil.equals(this.sIntent, other.sIntent)
                && JceUtil.equals(this.isDefault, other.isDefault)
                && JceUtil.equals(this.iIconType, other.iIconType)
                && JceUtil.equals(this.sWebAppId, other.sWebAppId)
                && JceUtil.equals(this.iAppType, other.iAppType)
                && JceUtil.equals(this.excludeClassification, other.excludeClassification)
                && JceUtil.equals(this.sInnerTitle, other.sInnerTitle)
                && JceUtil.equals(this.isNewInstall, other.isNewInstall)
                && JceUtil.equals(this.iUnableRemove, other.iUnableRemove)
                && JceUtil.equals(this.isOperating, other.isOperating)
                && JceUtil.equals(this.iAppVersion, other.iAppVersion)
                && JceUtil.equals(this.iWidgetId, other.iWidgetId)
                && JceUtil.equals(this.eIconShowType, other.eIconShowType)
                && JceUtil.equals(this.iIconVersionCode, other.iIconVersionCode)
                && JceUtil.equals(this.sIconKey, other.sIconKey)
                && JceUtil.equals(this.sPushItemSource, other.sPushItemSource)
                && JceUtil.equals(this.iPushItemType, other.iPushItemType)
                && JceUtil.equals(this.sPushItemId, other.sPushItemId)
                && JceUtil.equals(this.sPushItemOwnerId, other.sPushItemOwnerId)
        );
    }

    /**
     * Returns 0 for every instance, so equal objects always share a hash as the equals contract
     * needs. Every call first throws and catches an exception only to print its stack trace, so
     * each call also produces stack-trace output.
     */
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses Object.clone, a field-by-field shallow copy. Every field is an int or an immutable
     * String, so the copy shares nothing that either object can change in the other.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
            // The class implements Cloneable, so this branch is not expected to run. If it did,
            // the assert only fires with assertions enabled, and otherwise null is returned.
            assert (false);
        }
        return o;
    }

    /**
     * Writes the 33 fields in declaration order under tags 0 to 32, the same numbers readFrom
     * expects. Ints are always written, even at 0 or -1, while each String is written only when it
     * is non-null. For example, an item whose sTitle is null and whose other fields hold their
     * defaults produces tag 0 and tags 2 through 32, but no tag 1.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iItemType, 0);
        // A null title leaves tag 1 out of the stream. readFrom reads every tag with required set
        // to false, so it does not demand that tag.
        if (null != this.sTitle) {
            _os.write(this.sTitle, 1);
        }
        _os.write(this.iContainer, 2);
        _os.write(this.iScreen, 3);
        _os.write(this.iCellX, 4);
        _os.write(this.iCellY, 5);
        _os.write(this.iSpanX, 6);
        _os.write(this.iSpanY, 7);
        if (null != this.sTags) {
            _os.write(this.sTags, 8);
        }
        if (null != this.sPackageName) {
            _os.write(this.sPackageName, 9);
        }
        if (null != this.sClassName) {
            _os.write(this.sClassName, 10);
        }
        if (null != this.sUri) {
            _os.write(this.sUri, 11);
        }
        _os.write(this.iId, 12);
        if (null != this.sIconUrl) {
            _os.write(this.sIconUrl, 13);
        }
        if (null != this.sIntent) {
            _os.write(this.sIntent, 14);
        }
        // Tags 15 and 16 and the other int tags in this run are written unconditionally, so a zero
        // value still occupies its tag in the stream.
        _os.write(this.isDefault, 15);
        _os.write(this.iIconType, 16);
        if (null != this.sWebAppId) {
            _os.write(this.sWebAppId, 17);
        }
        _os.write(this.iAppType, 18);
        _os.write(this.excludeClassification, 19);
        if (null != this.sInnerTitle) {
            _os.write(this.sInnerTitle, 20);
        }
        _os.write(this.isNewInstall, 21);
        _os.write(this.iUnableRemove, 22);
        _os.write(this.isOperating, 23);
        _os.write(this.iAppVersion, 24);
        _os.write(this.iWidgetId, 25);
        _os.write(this.eIconShowType, 26);
        // Written even while it still holds its -1 default.
        _os.write(this.iIconVersionCode, 27);
        if (null != this.sIconKey) {
            _os.write(this.sIconKey, 28);
        }
        if (null != this.sPushItemSource) {
            _os.write(this.sPushItemSource, 29);
        }
        _os.write(this.iPushItemType, 30);
        if (null != this.sPushItemId) {
            _os.write(this.sPushItemId, 31);
        }
        if (null != this.sPushItemOwnerId) {
            // Tag 32 is the highest in use; a new field would take tag 33 here and the same number
            // in readFrom.
            _os.write(this.sPushItemOwnerId, 32);
        }
    }

    static int cache_eIconShowType = 0;

    /**
     * Fills this object by reading tags 0 to 32 in the same order writeTo used, each marked as not
     * required. Every decoded value goes through its setter, so any logic later added to a setter
     * also applies to decoded data. Each tag's type must match what writeTo puts there. For
     * example, tag 12 carries an int, so reading it with readString would not match the encoded
     * value.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        // For each int field the current value is passed in as the fallback, so when a tag is
        // missing from the stream that field can keep what it had before the read.
        this.setIItemType(_is.read(this.iItemType, 0, false));
        // String reads take no fallback argument, so each String field is overwritten with
        // whatever readString returns for its tag, even when the tag was left out because the
        // sender's value was null.
        this.setSTitle(_is.readString(1, false));
        this.setIContainer(_is.read(this.iContainer, 2, false));
        this.setIScreen(_is.read(this.iScreen, 3, false));
        this.setICellX(_is.read(this.iCellX, 4, false));
        this.setICellY(_is.read(this.iCellY, 5, false));
        this.setISpanX(_is.read(this.iSpanX, 6, false));
        this.setISpanY(_is.read(this.iSpanY, 7, false));
        this.setSTags(_is.readString(8, false));
        this.setSPackageName(_is.readString(9, false));
        this.setSClassName(_is.readString(10, false));
        this.setSUri(_is.readString(11, false));
        this.setIId(_is.read(this.iId, 12, false));
        this.setSIconUrl(_is.readString(13, false));
        this.setSIntent(_is.readString(14, false));
        this.setIsDefault(_is.read(this.isDefault, 15, false));
        this.setIIconType(_is.read(this.iIconType, 16, false));
        this.setSWebAppId(_is.readString(17, false));
        this.setIAppType(_is.read(this.iAppType, 18, false));
        this.setExcludeClassification(_is.read(this.excludeClassification, 19, false));
        this.setSInnerTitle(_is.readString(20, false));
        this.setIsNewInstall(_is.read(this.isNewInstall, 21, false));
        this.setIUnableRemove(_is.read(this.iUnableRemove, 22, false));
        this.setIsOperating(_is.read(this.isOperating, 23, false));
        this.setIAppVersion(_is.read(this.iAppVersion, 24, false));
        this.setIWidgetId(_is.read(this.iWidgetId, 25, false));
        // Decoded as a plain int like the other int fields; nothing here limits which values it
        // may hold.
        this.setEIconShowType(_is.read(this.eIconShowType, 26, false));
        this.setIIconVersionCode(_is.read(this.iIconVersionCode, 27, false));
        this.setSIconKey(_is.readString(28, false));
        this.setSPushItemSource(_is.readString(29, false));
        this.setIPushItemType(_is.read(this.iPushItemType, 30, false));
        this.setSPushItemId(_is.readString(31, false));
        this.setSPushItemOwnerId(_is.readString(32, false));

    }

    /**
     * Appends each of the 33 fields with its name to the builder through a JceDisplayer at the
     * given nesting level, in tag order. The names are string literals, so renaming a field does
     * not change this output unless the literal is edited too.
     */
    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iItemType, "iItemType");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.iContainer, "iContainer");
        _ds.display(this.iScreen, "iScreen");
        _ds.display(this.iCellX, "iCellX");
        _ds.display(this.iCellY, "iCellY");
        _ds.display(this.iSpanX, "iSpanX");
        _ds.display(this.iSpanY, "iSpanY");
        _ds.display(this.sTags, "sTags");
        _ds.display(this.sPackageName, "sPackageName");
        _ds.display(this.sClassName, "sClassName");
        _ds.display(this.sUri, "sUri");
        _ds.display(this.iId, "iId");
        _ds.display(this.sIconUrl, "sIconUrl");
        _ds.display(this.sIntent, "sIntent");
        _ds.display(this.isDefault, "isDefault");
        _ds.display(this.iIconType, "iIconType");
        _ds.display(this.sWebAppId, "sWebAppId");
        _ds.display(this.iAppType, "iAppType");
        _ds.display(this.excludeClassification, "excludeClassification");
        _ds.display(this.sInnerTitle, "sInnerTitle");
        _ds.display(this.isNewInstall, "isNewInstall");
        _ds.display(this.iUnableRemove, "iUnableRemove");
        _ds.display(this.isOperating, "isOperating");
        _ds.display(this.iAppVersion, "iAppVersion");
        _ds.display(this.iWidgetId, "iWidgetId");
        _ds.display(this.eIconShowType, "eIconShowType");
        _ds.display(this.iIconVersionCode, "iIconVersionCode");
        _ds.display(this.sIconKey, "sIconKey");
        _ds.display(this.sPushItemSource, "sPushItemSource");
        _ds.display(this.iPushItemType, "iPushItemType");
        _ds.display(this.sPushItemId, "sPushItemId");
        _ds.display(this.sPushItemOwnerId, "sPushItemOwnerId");

    }

    /**
     * Returns a fixed literal that matches the package and class name. It has to be edited by hand
     * if the class is moved or renamed, and fullClassName returns the same string.
     */
    public final String className() {
        return "OPT.QubeItemDetail";
    }

    public final String fullClassName() {
        return "OPT.QubeItemDetail";
    }
}
