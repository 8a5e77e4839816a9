/*
 * Holds the update-check data from a server response and compares the installed app version
 * against it. parseResponse fills the fields from the first object of a JSON array, and
 * toRequestJson writes them back as a one-element array with empty strings in place of nulls.
 * checkUpdateStatus does not read this instance's fields. It reads the AppVersionInfo held by
 * UserInfoCache, picks its latest or minimum version according to
 * AppPackageUtils.useLatestVersion, and compares that with the installed versionName segment by
 * segment. The result is a status of 1 to 4, plus 8 when the package name equals a resource
 * string.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvano.dcard.R;

import seedsource.StringTable;
import app.storage.UserInfoCache;
import textfiller.StringDecoder;
import app.util.AppPackageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionInfo {

    private String      title;
    private String      url;
    private String      minVersion;
    private String      latestVersion;
    private String      storeUrl;
    private String      message;
    private String      updateType;

    /**
     * アプリのバージョンを比較し、更新状態を返す。
     *
     * @param context
     *            コンテキスト
     *
     * @return 更新状態
     */
    public int checkUpdateStatus(Context context) {
        // Offset added to the result at the end: 0, or 8 for the package named by the resource
        // string.
        int nStatus = 0;
        // Starts at 1, meaning equal or not compared. 2 means the installed version is newer, 3
        // means it is older, and 4 means the package was not found.
        int myVersionCode = 1;

        PackageManager packageManager = context.getPackageManager();

        String packageName = AppPackageUtils.getPackageName(context);
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int seed = StringTable.seed();
            // The limit of -1 keeps trailing empty segments, so "1.2." yields three segments; the
            // compared version below is split the same way.
            String[] userVersionName = packageInfo.versionName.split(StringTable.decode(2501, seed * 4 % seed == 0 ? "" : StringTable.decode(7, "")), -1);


            // The version to compare comes from the cached object, not from this instance. This
            // early return and the one below skip the package-name offset, so they always yield 1.
            AppVersionInfo versionInfo = UserInfoCache.getInstance().getUserInfo();
            if (versionInfo == null) {
                return myVersionCode;
            }

            String compareVersionCode;
            // AppPackageUtils decides whether to compare against latestVersion or minVersion.
            if (AppPackageUtils.useLatestVersion(context)) {
                compareVersionCode = versionInfo.getLatestVersion();
            } else {
                compareVersionCode = versionInfo.getMinVersion();
            }

            if (compareVersionCode == null) {
                return myVersionCode;
            }


            seed = StringTable.seed();
            String[] compareArray = compareVersionCode.split(StringTable.decode(6,
                seed * 3 % seed != 0 ? StringDecoder.decode("", 17) : ""), -1);

            // 比較する要素は、あるものだけ比較
            int startref = 0;
            // Only the segments both sides have are compared. Extra trailing segments on either
            // side are ignored, so "1.2" against "1.2.5" counts as equal and returns 1.
            int nItemCount = compareArray.length;

            if (nItemCount > userVersionName.length) {
                nItemCount = userVersionName.length;
            }


            for (int i = startref; i < nItemCount; i++) {
                // 桁数の多い方が大きい数
                int res = userVersionName[i].length() != compareArray[i].length()
                        ? userVersionName[i].length() - compareArray[i].length()
                        : userVersionName[i].compareTo(compareArray[i]);
                if (res > 0) {
                    myVersionCode = 2;
                    break;
                } else if (res < 0) {
                    myVersionCode = 3;
                    break;
                }
            }


        } catch (PackageManager.NameNotFoundException e) {
            // Status 4 can still receive the offset below, giving 12.
            myVersionCode = 4;
        }

        // This check also runs after a NameNotFoundException, so the offset applies to every path
        // that reaches it. For example, an older version in the matching package returns 3 + 8 =
        // 11.
        if (packageName.equals(context.getResources().getString(R.string.MVNOiD_app_package_name))) {
            nStatus = 8;
        }

        return nStatus + myVersionCode;
    }

    /**
     * JSONに変換する

     * @return JSONオブジェクト
     */
    public JSONObject toRequestJson() {
        // Builds an outer object with one key. That key maps to an array holding a single object
        // with all seven fields.
        JSONObject appVersionRequest = new JSONObject();

        JSONArray appVersions = new JSONArray();
        JSONObject appVersionObject = new JSONObject();
        try {
            int seed = StringDecoder.seed();
            // Each null field is written as an empty string, so every key is present in the
            // request.
            appVersionObject.put(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 34), 989), (title == null) ? "" : title);

            seed = StringDecoder.seed();
            appVersionObject.put(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(40, ""), -20),
                (url == null) ? "" : url);
            seed = StringDecoder.seed();
            appVersionObject.put(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(92, "") : "",
                -20), (storeUrl == null) ? "" : storeUrl);
            seed = StringDecoder.seed();
            appVersionObject.put(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(123, ""),
                6), (message == null) ? "" : message);

            seed = StringDecoder.seed();
            appVersionObject.put(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 60), 1645),
                (updateType == null) ? "" : updateType);
            seed = StringDecoder.seed();
            appVersionObject.put(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(9, "") : "",
                4), (minVersion == null) ? "" : minVersion);
            seed = StringDecoder.seed();
            appVersionObject.put(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 126), 2623),
                (latestVersion == null) ? "" : latestVersion);

            appVersions.put(appVersionObject);

            seed = StringDecoder.seed();
            appVersionRequest.put(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(45, ""), 6),
                appVersions);
        } catch (JSONException e) {
            // The JSONException is swallowed. The object is returned with whatever entries were
            // put before the failure.
            ;
        }

        return appVersionRequest;
    }

    /**
     * Private accessors used by checkUpdateStatus on the cached instance.
     */
    private String getLatestVersion() {
        return latestVersion;
    }

    private String getMinVersion() {
        return minVersion;
    }


    // Httpレスポンスの解析
    public void parseResponse(JSONObject assetObject)
    {
        int seed = StringDecoder.seed();
        // optJSONArray returns null when the key is missing or does not hold an array, and that
        // leads to the reset below.
        JSONArray appVersionList =
                assetObject.optJSONArray(StringDecoder.decode(seed * 5 % seed != 0
                        ? StringTable.decode(48, "") : "", 325));
        if (appVersionList != null && appVersionList.length() > 0)
        {
            // Only the first element of the array is read; later elements are ignored.
            JSONObject appVersionObject = appVersionList.optJSONObject(0);

            if (appVersionObject != null)
            {
                seed = StringDecoder.seed();
                // optString returns "" for a missing key, so after a successful parse the fields
                // are empty strings rather than null.
                title = appVersionObject.optString(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                : StringDecoder.decode("", 37), 29));

                seed = StringDecoder.seed();
                url = appVersionObject.optString(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                : StringTable.decode(84, ""), 741));

                seed = StringDecoder.seed();
                minVersion = appVersionObject.optString(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : StringTable.decode(17, ""), 40));

                seed = StringDecoder.seed();
                latestVersion = appVersionObject.optString(StringDecoder.decode(seed * 3 % seed != 0
                    ? StringTable.decode(99, "") : "", -52));

                seed = StringDecoder.seed();
                storeUrl = appVersionObject.optString(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                : StringTable.decode(40, ""), 1037));

                seed = StringDecoder.seed();
                message = appVersionObject.optString(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(44, "") : "", 78));

                seed = StringDecoder.seed();
                updateType = appVersionObject.optString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 89) : "", 5));
                // Returning here skips the reset below.
                return;
            }
        }

        // Only title, url and minVersion are cleared. latestVersion, storeUrl, message and
        // updateType keep their values from any earlier parse.
        title = null;
        url = null;
        minVersion = null;
    }

    // ====================================
    // Getter
    public String getStoreUrl() {
        return storeUrl;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
