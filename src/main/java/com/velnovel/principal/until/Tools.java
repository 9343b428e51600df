/*
 * Static helpers used across screens: server address lookup, activity launching, Glide image
 * loading, reads of values saved through ShareUtils, click debouncing, dp conversion, text
 * formatting, rating display and a static registry of open activities. Two pieces of static state
 * are shared. lastClickTime is read and written by both isFastClick overloads, and list is filled
 * by addActivity and emptied by finishAll. isLogin and isConnAvai act beyond their return value:
 * the first opens LoginActivity when no ident_code is saved, and the second shows a toast when
 * offline.
 */
package com.velnovel.principal.until;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.velnovel.principal.R;
import com.velnovel.principal.activity.login.LoginActivity;
import com.velnovel.principal.custom.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Tools {
    /**
     * Shared by both isFastClick overloads, so a click accepted by one starts the interval for the
     * other.
     */
    private static long lastClickTime;
    /**
     * Created lazily by addActivity; it keeps references until removeActivity or finishAll drops
     * them.
     */
    private static List<Activity> list;


    /**
     * 获取路径，系统属性api.url可指向本机的服务
     */
    public static String getUrl() {
        // Read on every call, so changing the api.url property takes effect for the next request.
        return System.getProperty("api.url", "https://www.server.example/api/v24/headmaster/index.php");
    }

    /**
     * activity跳转
     *
     * @param context
     * @param aClass
     */
    public static void startActivity(Context context, Class aClass) {
        context.startActivity(new Intent(context, aClass));
    }
    
    public static void startActivity(Context context, Activity activity) {
        // Only the activity's class is used; a fresh instance is launched, not the one passed in.
        context.startActivity(new Intent(context, activity.getClass()));
    }

    /**
     * 圆形图片
     */
    public static void setCircularImg(Context context, String imgUrl, final ImageView imageView) {


        // The bitmap is centre-cropped before setResource wraps it in a circular
        // RoundedBitmapDrawable; a failed load shows ic_head instead.
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .error(R.mipmap.ic_head)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // super sets the square bitmap first, and the lines below replace it with
                        // the circular drawable.
                        super.setResource(resource);
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }

                });

    }

    /**
     * 加载图片
     *
     * @param context
     * @param imgUrl
     * @param img
     */
    public static void setImg(Context context, String imgUrl, ImageView img){
        // RESULT caches the transformed, cropped image on disk rather than the original source.
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(img);
    }

    /**
     * asGif accepts only GIF sources, so any other format fails to load; crop and cache policy
     * match setImg.
     */
    public static void setGifImg(Context context, String imgUrl, ImageView img){
        Glide.with(context)
                .load(imgUrl)
                .asGif()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(img);
    }

    /**
     * 获取用户ident_code
     */
    public static String getIdentCode(Context context) {

        // Returns the saved ident_code, or an empty string when none is stored; the overload below
        // reads the same key without a context.
        String ident_code = ShareUtils.getParam("ident_code", "");
        if ("".equals(ident_code)) {
            ident_code = "";
        }

        return ident_code;
    }

    public static String getIdentCode() {

        String ident_code = ShareUtils.getParam("ident_code", "");
        if ("".equals(ident_code)) {
            ident_code = "";
        }

        return ident_code;
    }

    /**
     * 验证用户是否登录
     *
     * @param ctx
     * @return
     */
    public static boolean isLogin(Context ctx) {
        // An empty stored code counts as logged out: LoginActivity is launched as a side effect
        // before false is returned.
        boolean b = false;
        String ident_code = ShareUtils.getParam("ident_code", "");
        if (ident_code.equals("")) {
            b = false;
            startActivity(ctx, LoginActivity.class);
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 防止快速响应
     *
     * @param fastTime 时间间隔
     * @return true 快速点击，false 正常点击
     */
    public static synchronized boolean isFastClick(int fastTime) {
        // A click counts as fast when less than fastTime ms has passed since the last accepted
        // one, and fast clicks leave lastClickTime unchanged. E.g. with fastTime 1000 and a click
        // accepted at t=0, a click at 800 is fast, while one at 1200 is accepted and becomes the
        // new reference.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < (fastTime)) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
            flag = false;
        }
        return flag;
    }

    /**
     * 获取6位随机数
     *
     * @return
     */
    public static String getRandom() {

        Random random = new Random();
        // Range 100000..999999, always six digits.
        int randomNum = random.nextInt(900000) + 100000;

        return "" + randomNum;
    }


    //Dp to Px
    public static int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 初始化分割线样式
     *
     * @param heightId
     * @param paddingId
     * @param colorId
     * @return
     */
    public static DividerDecoration initDivider(int heightId, int paddingId, int colorId) {
        // colorId goes through setColorResource, so it must be a color resource id rather than a
        // color value.
        DividerDecoration divider = new DividerDecoration.Builder(App.getInstance())
                .setHeight(heightId)
                .setPadding(paddingId)
                .setColorResource(colorId)
                .build();
        return divider;
    }

    /**
     * 自定义数据为空提示
     *
     * @param v        目标listView
     * @param context
     * @param showInfo 文本提示
     */
    public static void emptyView(ListView v, Context context, String showInfo) {

        // Inflated without a parent; showInfo must be non-null, and an empty one keeps the
        // layout's default text.
        View empty = LayoutInflater.from(context).inflate(R.layout.empty_data, null);

        if (!showInfo.equals("")) {
            TextView tvEmpty = (TextView) empty.findViewById(R.id.tv_empty);
            tvEmpty.setText("" + showInfo);
        }
        ViewGroup vg = (ViewGroup) v.getParent();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The ListView's parent must be a ViewGroup that accepts these RelativeLayout params; each
        // call adds another empty view, and setEmptyView then shows or hides it by adapter count.
        vg.addView(empty, lp);
        v.setEmptyView(empty);
    }

    /**
     * 防止快速对应，该方法给出了统一时间
     */
    public static synchronized boolean isFastClick() {
        // Fixed 500 ms window: after a click accepted at t=0, a click at t=300 is fast and one at
        // t=500 is accepted.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < (500)) {
            flag = true;
        } else {
            lastClickTime = curClickTime;
            flag = false;
        }
        return flag;
    }

    public static int getVersion() {
        // Returns this package's versionCode, or -1 if the lookup throws.
        int version = -1;
        try {
            // ---get the package info---
            PackageManager pm = App.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
            version = pi.versionCode;
        } catch (Exception e) {
            version = -1;
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取应用程序名称
     */
    public static String getApplicationName() {
        // Reads the label declared for this app's own package.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = App.getInstance().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }


    /**
     * 头像圆形处理且缓存
     *
     * @param context 上下文
     * @param path    头像地址
     * @param iv      目标ImageView
     */
    public static void setCircleIcon(Context context, String path, ImageView iv) {
        // The image passes through GlideCircleTransform before display, and crossFade animates the
        // change from the placeholder.
        Glide.with(context).load(path)
                .crossFade()
                .placeholder(R.mipmap.ic_default_stu_tea)
                .transform(new GlideCircleTransform(context))
                .into(iv);
    }


    /**
     * 车型头像圆形处理且缓存
     *
     * @param context 上下文
     * @param path    头像地址
     * @param iv      目标ImageView
     */
    public static void setCarCircleIcon(Context context, String path, ImageView iv) {
        // Same pipeline as setCircleIcon; only the placeholder differs.
        Glide.with(context).load(path)
                .crossFade()
                .placeholder(R.mipmap.ic_default_car)
                .transform(new GlideCircleTransform(context))
                .into(iv);
    }

    /**
     * 字符串non空处理
     *
     * @param str target String
     * @return non-null string
     */
    public static String nullValueDef(String str) {
        // Null and empty both become ---; whitespace-only strings pass through unchanged.
        return str == null ? "---" : "".equals(str) ? "---" : str;
    }

    /**
     * 字符串截取指定长度
     *
     * @param str
     * @return
     */
    public static String subStr(String str, int len) {
        // Weights characters against a budget of len*3: codes 0x41..0x7a ('A' to 'z', plus the
        // symbols between them) cost 2 and all others cost 3. Appending stops once the total
        // reaches the budget, and the last character may overshoot it. E.g. with len 2 (budget 6),
        // "a1b" keeps a (2), 1 (5) and b (7). Empty input or len<=0 returns "".
        String result = "";
        if (!TextUtils.isEmpty(str) && len > 0) {
            StringBuffer sb = new StringBuffer();
            int res = 0;
            char[] bs = str.toCharArray();
            for (int i = 0; i < bs.length && res < len * 3; i++) {
                char bt = bs[i];
                if (bt > 0x40 && bt < 0x7b) {
                    sb.append(String.valueOf(bt));
                    res += 2;
                } else {
                    sb.append(String.valueOf(bt));
                    res += 3;
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 手机号码隐藏中间4位
     *
     * @param phone 原始手机号
     * @return
     */
    public static String hidePhone(String phone) {
        // The length arithmetic always gives 3, so 12345678901 becomes 123****8901; any non-empty
        // string shorter than 7 characters throws StringIndexOutOfBoundsException.
        return !StringsUtils.isEmpty(phone) ? phone.substring(0, phone.length() - phone.substring(3).length()) + "****" + phone.substring(7) : phone;
    }


    /**
     * 获取sid
     */
    public static String getSID() {
        String sid = ShareUtils.getParam("sid", "");
        if ("".equals(sid)) {
            sid = "";
        }

        return sid;
    }

    public static String getPic() {

        String pic = ShareUtils.getParam("pic", "");
        if ("".equals(pic)) {
            pic = "";
        }

        return pic;
    }

    /**
     * 添加activity到集合
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        // Duplicates are ignored, so each activity appears at most once.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(activity)) {
            list.add(activity);
        }
    }

    /**
     * 销毁所有activity
     */
    public static void finishAll() {
        if (list != null && list.size() != 0) {

            // Finishes activities in insertion order, then clears the list so no finished activity
            // stays referenced.
            for (Activity a : list) {
                a.finish();
            }
            list.clear();
        }
    }

    /**
     * 从集合移除已销毁的activity
     *
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        if (list != null) {
            list.remove(activity);
        }
    }


    /**
     * 根据评分 计算 星数
     */
    public static void initRatingBar(RatingBar rb, String score) {
        // A null or empty score fills the bar. Otherwise score×20 becomes the progress, e.g. 4.5 →
        // 90, which maps a 0–5 score onto a bar with max 100. A non-numeric string throws
        // NumberFormatException.
        if (score == null) {
            rb.setProgress(rb.getMax());
        } else if ("".equals(score)) {
            rb.setProgress(rb.getMax());

        } else {
            Double scoreValue = Double.valueOf(score);
            rb.setProgress((int) (scoreValue * 20));
        }
    }

	/**
	 * Wraps NetworkUtils.isNetworkConnected and shows a fixed toast message when there is no
	 * connection.
	 */
	public static boolean isConnAvai(Context context){
		if(NetworkUtils.isNetworkConnected(context)){
			return true;
		}else{
			MToast.showToast("\u7f51\u7edc\u9519\u8bef");
			return false;
		}
	}
}
