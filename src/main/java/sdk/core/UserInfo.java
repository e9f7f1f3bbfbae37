/*
 * Holds optional user targeting data and converts it to and from a JSON string. Integer fields
 * stay null until set, so toJson can leave unset values out. The nested Gps uses -1000 to mean an
 * unset coordinate and is created lazily by setLat and setLng. Both conversions use the keys
 * gender, age, pay, gps (holding lat and lng) and custom. equals and hashCode cover all five
 * fields, with Gps compared by exact double values.
 */
package sdk.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class UserInfo {

    /**
     * Boxed so that null means not set; the same holds for pay and gender, and toJson writes each
     * only when non-null.
     */
    public Integer age;

    public Integer pay;

    public Integer gender;

    /**
     * Stays null until a coordinate is set or a gps object is parsed.
     */
    public Gps gps;

    public String custom;

    public void setAge(int age) {
        this.age = age;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Setting only the latitude creates a Gps whose longitude stays -1000, which toJson then
     * leaves out of the gps object.
     */
    public void setLat(double lat) {
        if (gps == null) {
            gps = new Gps();
        }
        gps.setLat(lat);
    }

    public void setLng(double lng) {
        if (gps == null) {
            gps = new Gps();
        }
        gps.setLng(lng);
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    /**
     * Returns null both for a null user and for a user with nothing set, so callers can't tell the
     * two apart. Example: a user with only setAge(30) gives {"age":30}, and one with only
     * setLat(10.5) gives {"gps":{"lat":10.5}}.
     */
    public static String toJson(UserInfo user) {
        if (user == null) {
            return null;
        }

        JSONObject result = new JSONObject();
        try {
            if (user.gender != null) {
                result.put("gender", user.gender);
            }
            if (user.age != null) {
                result.put("age", user.age);
            }
            if (user.pay != null) {
                result.put("pay", user.pay);
            }
            if (user.gps != null) {
                JSONObject gps = new JSONObject();
                // -1000 is compared exactly, so a coordinate really equal to -1000 is also
                // omitted.
                if (user.gps.getLat() != -1000) {
                    gps.put("lat", user.gps.getLat());
                }
                if (user.gps.getLng() != -1000) {
                    gps.put("lng", user.gps.getLng());
                }
                // A gps object with both coordinates unset is still written as an empty object,
                // and that alone keeps the result from being null.
                result.put("gps", gps);
            }
            // An empty custom string is treated like null and left out.
            if (!TextUtils.isEmpty(user.custom)) {
                result.put("custom", user.custom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An object with no keys maps to null rather than to "{}".
        return result.length() == 0 ? null : result.toString();
    }

    /**
     * Returns null for null or empty text and for text that does not parse as a JSON object,
     * because result is assigned only after parsing succeeds. Valid but empty JSON still gives a
     * UserInfo with nothing set.
     */
    public static UserInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        UserInfo result = null;
        try {
            JSONObject obj = new JSONObject(json);
            result = new UserInfo();

            // has plus optInt means a key that is present always sets the field. For example "30"
            // as a string coerces to 30, while a non-numeric value becomes 0.
            if (obj.has("age")) {
                result.setAge(obj.optInt("age"));
            }

            if (obj.has("gender")) {
                result.setGender(obj.optInt("gender"));
            }

            if (obj.has("pay")) {
                result.setPay(obj.optInt("pay"));
            }

            if (obj.has("custom")) {
                result.setCustom(obj.optString("custom"));
            }

            // optJSONObject gives null when gps is missing or is not an object, leaving gps unset.
            // A missing lat or lng falls back to -1000, so it stays unset when converted back.
            JSONObject gps = obj.optJSONObject("gps");
            if (gps != null) {
                Gps gg = new Gps();
                gg.setLat(gps.optDouble("lat", -1000d));
                gg.setLng(gps.optDouble("lng", -1000d));

                result.gps = gg;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass is never equal.
        if (o == null || UserInfo.class != o.getClass()) return false;

        UserInfo that = (UserInfo) o;

        if (!Objects.equals(gender, that.gender)) return false;
        if (!Objects.equals(age, that.age)) return false;
        if (!Objects.equals(pay, that.pay)) return false;
        if (!Objects.equals(gps, that.gps)) return false;
        return Objects.equals(custom, that.custom);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals, so equal objects get equal hashes.
        int result = Objects.hashCode(gender);
        result = 31 * result + Objects.hashCode(age);
        result = 31 * result + Objects.hashCode(pay);
        result = 31 * result + Objects.hashCode(gps);
        result = 31 * result + Objects.hashCode(custom);
        return result;
    }

    @Override
    public String toString() {
        return "MIntegralUser{" +
                "gender=" + gender +
                ", age=" + age +
                ", pay=" + pay +
                ", gps=" + gps +
                ", custom='" + custom + '\'' +
                '}';
    }

    public static final class Gps {
        /**
         * -1000 marks a coordinate as unset for toJson; it lies outside the valid latitude and
         * longitude ranges.
         */
        public double lat = -1000;
        public double lng = -1000;
        public final double getLat() {
            return this.lat;
        }
        public final double getLng() {
            return this.lng;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other != null && UserInfo.Gps.class == other.getClass()) {
                UserInfo.Gps otherGps = (UserInfo.Gps)other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches hashCode's use of bit patterns.
                if (Double.compare(otherGps.lat, this.lat) != 0) {
                    return false;
                } else {
                    return Double.compare(otherGps.lng, this.lng) == 0;
                }
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            long latBits = Double.doubleToLongBits(this.lat);
            // Folds the 64-bit pattern into 32 bits by XOR-ing its two halves, the same way
            // Double.hashCode does.
            int latHash = (int)(latBits ^ latBits >>> 32);
            long lngBits = Double.doubleToLongBits(this.lng);
            return latHash * 31 + (int)(lngBits ^ lngBits >>> 32);
        }

        @Override
        public final String toString() {
            return "GPS{lat=" + this.lat + ", lng=" + this.lng + '}';
        }

        public final void setLat(double lat) {
            this.lat = lat;
        }

        public final void setLng(double lng) {
            this.lng = lng;
        }

    }


}
