/*
 * Application object that sets up shared services when the process starts: a static instance, the
 * default shared preferences, the Fresco image pipeline running over OkHttp with sized memory and
 * disk caches, the API host, crash reporting, the share SDK and the messaging API. It also keeps a
 * static list of registered activities so they can all be finished at once. One caching HTTP proxy
 * server is built lazily on first request and reused afterwards.
 */
package com.brarono.edu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import okhttp3.OkHttpClient;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.brarono.edu.api.ApiHost;
import com.brarono.edu.util.image.FrescoImageUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.LinkedList;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {
    private static final String TAG = "MyApplication";
    private static MyApplication instance;
    /**
     * Read once when the class loads; maxMemory is the heap limit in bytes.
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    /**
     * One third of the heap: a 256 MB limit (268435456 bytes) gives 89478485 bytes.
     */
    public static final int BITMAP_CACHE_SIZE = MAX_MEMORY / 3;
    /**
     * 300 × 1024 × 1024 = 314572800 bytes, which fits in an int.
     */
    public static final int DISK_CACHE_MAX_SIZE = 300 * 1024 * 1024;
    private static final String CACHE_DIR_NAME = "run_cache";
    /**
     * Filled by addActivity and walked by finishAllActivities; neither method removes entries.
     */
    private static LinkedList<Activity> activities = new LinkedList<Activity>();
    // 渠道ID
    public static String channelId = "";
    public static String channelName = "";
    public static SharedPreferences preferences;// 本地存储
    public static IWXAPI wxApi;
    private HttpProxyCacheServer proxyCache;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 添加activity
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 结束所有已添加的activity
     */
    public static void finishAllActivities() {
        // An exception while finishing stops the loop and is only printed, so activities later in
        // the list stay open.
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OkHttpClient httpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance and preferences are ready before the initializers below
        // run.
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Fresco has to be initialized before any of its views are inflated, which is why this
        // runs at process start.
        initFresco();
        ApiHost.loadHost(getApplicationContext());

        CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);// 正式发布
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initShareSdk();
        initWeChat();
    }

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 把微信的Appid注册到微信sdk
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    private void initShareSdk() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMShareAPI.init(this, "YOUR_UMENG_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private void initFresco() {
        httpClient = new OkHttpClient();

        // Images are fetched with the OkHttp client and decoded with downsampling. The disk cache
        // sits in the run_cache folder under the directory returned by FrescoImageUtil.getCacheDir
        // and is capped at DISK_CACHE_MAX_SIZE.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                .newBuilder(this, httpClient)
                .setDownsampleEnabled(true)
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return getMemoryCacheParams();
                    }

                    public MemoryCacheParams getMemoryCacheParams() {
                        // MemoryCacheParams arguments are total cache bytes, maximum entries,
                        // eviction queue bytes, eviction queue entries and maximum single entry
                        // bytes. Only the two byte totals are bounded, both to BITMAP_CACHE_SIZE.
                        return new MemoryCacheParams(BITMAP_CACHE_SIZE,
                                Integer.MAX_VALUE,
                                BITMAP_CACHE_SIZE,
                                Integer.MAX_VALUE,
                                Integer.MAX_VALUE);
                    }
                })
                .setMainDiskCacheConfig(DiskCacheConfig
                        .newBuilder(this)
                        .setBaseDirectoryPath(FrescoImageUtil.getCacheDir(this))
                        .setBaseDirectoryName(CACHE_DIR_NAME)
                        .setMaxCacheSize(DISK_CACHE_MAX_SIZE)
                        .build())
                .build();

        Fresco.initialize(this, config);
    }

    public static HttpProxyCacheServer getProxyCache(Context context) {
        // The cast requires this class to be the app's application class; any Context works
        // because its application context is the one used.
        MyApplication app = (MyApplication) context.getApplicationContext();
        HttpProxyCacheServer cacheServer = app.proxyCache;
        // Created on the first call and stored in proxyCache; later calls return the same server.
        return cacheServer == null ? (app.proxyCache = app.createProxyCache())
                : cacheServer;
    }

    private HttpProxyCacheServer createProxyCache() {
        // The cache limit is 200 × 1024 × 1024 = 209715200 bytes.
        return new HttpProxyCacheServer.Builder(this)
                //缓存文件大小限制
                .maxCacheSize(200 * 1024 * 1024)
                .build();
    }
}
