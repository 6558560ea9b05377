/*
 * Looks up one installed app for a bridge request. It scans the installed packages for the name in
 * argument "a" and returns that app's label, version name and version code, plus its icon as
 * Base64 PNG text when argument "b" is 1. execute forwards to the parent, which calls buildResult.
 * An absent app gives buildJson(3), a hit gives buildJson(0) with the details under "d", and any
 * throwable gives null.
 */
package com.lorlaria.video;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

public final class AppInfoHandler extends ArgJsResponse {
    public AppInfoHandler() {
        super();
    }

    @Override
    public final String execute(AdContext ctx, ResultSource source, String param) {
        return super.execute(ctx, source, param);
    }

    @Override
    protected final JSONObject buildResult(AdContext ctx, JSONObject args) {
        JSONObject result = null;
        try {
            // 查询对应的app信息
            String packageName = JsonUtil.optString(args, "a", null);
            // Only the value 1 turns on icon encoding; any other value leaves the reply's inner
            // "d" as an empty string.
            int needIcon = JsonUtil.optInt(args, "b", 0);

            String appName = "";
            String versionName = "";
            String base64Str = "";
            Drawable appIcon = null;
            int versionCode = 0;
            // Flags 0 ask only for basic package records. The loop stops at the first equal
            // package name, so a null name never matches.
            List<PackageInfo> list = ctx.getContext().getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < list.size(); i++) {
                PackageInfo packageInfo = list.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    appName = packageInfo.applicationInfo.loadLabel(ctx.getContext().getPackageManager()).toString();
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                    appIcon = packageInfo.applicationInfo.loadIcon(ctx.getContext().getPackageManager());
                    break;
                }
            }

            // A match is detected only through its label, so a matched package whose label loads
            // as empty also gets code 3.
            if (appName.equals("")) {
                // 没有找到对应的APP
                return buildJson(3);
            }

            // 转换图标为base64
            if (needIcon == 1) {
                // A BitmapDrawable gives its bitmap; any other icon, such as an adaptive or vector
                // one, is drawn into a bitmap of its own size.
                Bitmap bitmap;
                if (appIcon instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) appIcon).getBitmap();
                } else {
                    // An icon with no intrinsic size reports -1, which makes createBitmap throw;
                    // the outer catch then returns null.
                    bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    appIcon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    appIcon.draw(new Canvas(bitmap));
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] iconBytes = baos.toByteArray();
                base64Str = Base64.encodeToString(iconBytes, Base64.DEFAULT);
            }

            // 构造查询结果
            result = this.buildJson(0);
            JSONObject appInfo = new JSONObject();
            appInfo.put("a", appName);
            appInfo.put("b", versionName);
            appInfo.put("c", versionCode);
            appInfo.put("d", base64Str);
            // Example: a hit on "Foo", version "1.2", code 12, without icon adds
            // "d":{"a":"Foo","b":"1.2","c":12,"d":""} to the code 0 reply.
            result.put("d", appInfo);
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }
}
