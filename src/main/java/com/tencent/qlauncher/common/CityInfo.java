package com.tencent.qlauncher.common;

import android.text.TextUtils;

/**
 * One place the weather can be set to: a city of a province (the province is empty for the
 * municipalities), or one of the city's districts or counties, each with its Chinese name, the
 * initials and the full spelling of that name.
 */
public final class CityInfo {
    private final String province;
    private final String city;
    private final String cityInitials;
    private final String citySpelling;
    private final String district;
    private final String districtInitials;
    private final String districtSpelling;

    public CityInfo(String province, String city, String cityInitials, String citySpelling) {
        this(province, city, cityInitials, citySpelling, "", "", "");
    }

    public CityInfo(String province, String city, String cityInitials, String citySpelling,
            String district, String districtInitials, String districtSpelling) {
        this.province = province;
        this.city = city;
        this.cityInitials = cityInitials;
        this.citySpelling = citySpelling;
        this.district = district;
        this.districtInitials = districtInitials;
        this.districtSpelling = districtSpelling;
    }

    private static CityRegistry registry;

    /** The place a name saved from getName() stands for; null for none. */
    public static CityInfo findCity(String name) {
        return TextUtils.isEmpty(name) ? null : parse(name);
    }

    /**
     * The known place the weather service calls by this name (or by a name saved from getName(),
     * which a chosen city's weather carries): the first whose district or city name is it, with
     * or without the trailing "市"; null for an unknown name.
     */
    public static synchronized CityInfo findByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        name = parse(name).getCityName();
        if (registry == null) {
            registry = new CityRegistry();
        }
        String bare = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        for (Object o : registry.search(bare, 0)) {
            CityInfo info = (CityInfo) o;
            String cityName = info.getCityName();
            if (cityName.equals(name) || cityName.equals(bare) || cityName.equals(bare + "市")) {
                return info;
            }
        }
        return null;
    }

    /** Reads back a name made by getName(). */
    public static CityInfo parse(String name) {
        String[] parts = name.split(",", -1);
        if (parts.length >= 3) {
            return new CityInfo(parts[0], parts[1], "", "", parts[2], "", "");
        }
        if (parts.length == 2) {
            return new CityInfo(parts[0], parts[1], "", "");
        }
        return new CityInfo("", name, "", "");
    }

    /**
     * Whether a lower-case query names this place: part of the city's or district's Chinese name,
     * or the start of its initials or its spelling.
     */
    final boolean matches(String query) {
        if (TextUtils.isEmpty(district)) {
            return matches(query, city, cityInitials, citySpelling);
        }
        return matches(query, district, districtInitials, districtSpelling);
    }

    private static boolean matches(String query, String name, String initials, String spelling) {
        return name.contains(query) || initials.startsWith(query) || spelling.startsWith(query);
    }

    /** Province, city and district joined by commas, leaving out the empty ones. */
    public String getName() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] { province, city, district }) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** Tells places apart; two entries for the same place have the same code. */
    public String getCityCode() {
        return getName();
    }

    /** The place as the weather request names it. */
    public String getCityStr() {
        return getName();
    }

    /** The district's name for a district, else the city's. */
    public String getCityName() {
        return TextUtils.isEmpty(district) ? city : district;
    }

    @Override
    public String toString() {
        return getName().replace(',', ' ');
    }
}
