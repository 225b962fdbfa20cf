/*
 * Loads images into Fresco SimpleDraweeView widgets in several ways: plain URI, fixed placeholder
 * hierarchies, resized decodes, progressive, animated, greyscale or shrunk by a postprocessor, and
 * Android resource images. It also has helpers for the cache directory, cache eviction and cache
 * size. Most load methods first call clearCacheIfFull, which empties Fresco's memory caches once
 * the bitmap counter reaches 200. They then either build an ImageRequest and a controller that
 * reuses the view's old controller, or fall back to a scale type or placeholder resource when the
 * URL is empty. Three private builders create the placeholder, progress and failure hierarchies
 * shared by several loaders, and Fresco must be initialized before any Fresco-backed method is
 * called.
 */
package com.brarono.edu.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView.ScaleType;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.memory.BitmapCounterProvider;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarono.edu.R;
import com.brarono.edu.util.AppUtils;
import com.teyou.commonlib.util.LogUtil;

import java.io.File;

public class FrescoImageUtil {
    /**
     * Cross-fade time in milliseconds from placeholder to loaded image, used by every hierarchy
     * built in this class.
     */
    private static final int FADE_DURATION_MS = 500;

    /**
     * Returns the app's external cache directory. From Froyo onward this is
     * Context.getExternalCacheDir, which can be null when external storage is unavailable; earlier
     * platforms get the same conventional path built under the external storage root, with missing
     * directories created.
     */
    public static File getCacheDir(Context context) {
        if (supportsExternalCacheDir()) {
            return context.getExternalCacheDir();
        }

        // Before Froyo we need to construct the external cache dir ourselves
        String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        // Example: with storage root /mnt/sdcard and package pkg.name this is
        // /mnt/sdcard/Android/data/pkg.name/cache/.
        String dir = Environment.getExternalStorageDirectory().getPath() + cacheDir;
        return ensureFile(dir, "");
    }


    /**
     * True on API level 8 (Froyo) and above, where Context.getExternalCacheDir exists.
     */
    public static boolean supportsExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * Creates fileDir and any missing parents when it does not exist, then returns a File for
     * filename inside it; the file itself is not created.
     */
    public static File ensureFile(String fileDir, String filename) {
        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return (new File(fileDir, filename));
    }


    /**
     * Sets the URL directly on the view, keeping whatever hierarchy the view already has. For a
     * null or empty URL nothing is requested; only the ImageView scale type is set to
     * CENTER_INSIDE, so an image already shown stays.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        clearCacheIfFull();
        if (!TextUtils.isEmpty(url)) {
            simpleDraweeView.setImageURI(Uri.parse(url));
        } else {
            simpleDraweeView.setScaleType(ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * With a URL, installs a hierarchy that stretches the image with FIT_XY while placeholder,
     * progress and failure layers show placeholderResId centered without upscaling, then requests
     * the URL. Without a URL, the placeholder resource is set directly and stretched to the view.
     */
    public static void loadImageWithCenterPlaceholder(Context context, SimpleDraweeView simpleDraweeView,
                                                      String url, int placeholderResId) {
        clearCacheIfFull();
        if (!TextUtils.isEmpty(url)) {
            // isCircle false keeps the corners square.
            GenericDraweeHierarchy hierarchy = buildHierarchy(context, placeholderResId, false);
            /**中间类是CENTER_INSIDE对于小尺寸图片和正常比例图片来说，会导致图片按比例居中显示，上下或左右留白*/
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setImageURI(Uri.parse(url));
        } else {
            simpleDraweeView.setScaleType(ScaleType.FIT_XY);
            simpleDraweeView.setImageResource(placeholderResId);
        }

    }

    /**
     * Like loadImageWithCenterPlaceholder, but every layer, including the placeholder, progress
     * and failure images, is stretched with FIT_XY. A null or empty URL leaves the view untouched.
     */
    public static void loadImageWithPlaceholder(Context context, SimpleDraweeView simpleDraweeView,
                                                String url, int placeholderResId) {
        clearCacheIfFull();
        if (!TextUtils.isEmpty(url)) {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setFadeDuration(FADE_DURATION_MS)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setPlaceholderImage(ContextCompat.getDrawable(context, placeholderResId), ScalingUtils.ScaleType.FIT_XY)
                    .setProgressBarImage(ContextCompat.getDrawable(context, placeholderResId), ScalingUtils.ScaleType.FIT_XY)
                    .setFailureImage(ContextCompat.getDrawable(context, placeholderResId), ScalingUtils.ScaleType.FIT_XY)
                    .build();
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setImageURI(Uri.parse(url));
        }

    }

    /**
     * Requests uri decoded at about width by height through ResizeOptions, which lowers memory use
     * for large sources. uri must not be null because toString is called on it; an empty URI
     * string only sets the FIT_XY scale type.
     */
    public static void loadResizedUri(SimpleDraweeView simpleDraweeView, Uri uri, int width, int height) {
        clearCacheIfFull();
        if (!TextUtils.isEmpty(uri.toString())) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            // Passing the current controller lets Fresco reuse it instead of allocating a new one,
            // which matters for views recycled in lists.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            simpleDraweeView.setController(draweeController);
        } else {
            simpleDraweeView.setScaleType(ScaleType.FIT_XY);
        }
    }


    /**
     * 设置图片大小
     *
     * @param simpleDraweeView SimpleDraweeView
     * @param url              网络图片地址
     * @param width            图片宽度
     * @param height           图片高度
     */
    public static void loadResizedImage(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
        clearCacheIfFull();
        if (!TextUtils.isEmpty(url)) {
            // The URL is rewritten by AppUtils.buildFillImageUrl with the target size, and the
            // same size is also passed as ResizeOptions for the decode.
            String imageUrl = AppUtils.buildFillImageUrl(url, width, height);
            LogUtil.getInstance().e("图片地址=" + imageUrl);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            simpleDraweeView.setController(draweeController);
        } else {
            // An empty URL shows the built-in personbg drawable stretched to the view.
            simpleDraweeView.setScaleType(ScaleType.FIT_XY);
            simpleDraweeView.setImageResource(R.drawable.personbg);
        }
    }

    /**
     * Same flow as loadResizedImage, except that an empty URL shows placeholderResId instead of
     * personbg.
     */
    public static void loadResizedImageWithFallback(SimpleDraweeView simpleDraweeView, String url, int width, int height,
                                                    int placeholderResId) {
        clearCacheIfFull();
        if (!TextUtils.isEmpty(url)) {
            String imageUrl = AppUtils.buildFillImageUrl(url, width, height);
            LogUtil.getInstance().e("图片地址=" + imageUrl);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setOldController(simpleDraweeView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            simpleDraweeView.setController(draweeController);
        } else {
            simpleDraweeView.setScaleType(ScaleType.FIT_XY);
            simpleDraweeView.setImageResource(placeholderResId);
        }
    }

    /**
     * 加载资源图片
     */
    public static void loadResourceImage(SimpleDraweeView simpleDraweeView, int drawableId) {
        clearCacheIfFull();
        Uri uri = Uri.parse("res://" + simpleDraweeView.getContext()
                .getResources().getResourceEntryName(drawableId)
                + "/" + drawableId);
        simpleDraweeView.setImageURI(uri);
    }

    /**
     * 加载渐进显示的网络图片
     */
    public static void loadProgressiveImage(SimpleDraweeView simpleDraweeView, String url) {
        clearCacheIfFull();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Progressive rendering lets progressive JPEGs appear as successively sharper scans
            // while they download.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            simpleDraweeView.setScaleType(ScaleType.FIT_XY);
            // Same personbg fallback as loadResizedImage.
            simpleDraweeView.setImageResource(R.drawable.personbg);
        }
    }


    /**
     * 加载网络图片并设置加载中和加载失败的占位图
     */
    public static void loadImageWithHierarchy(SimpleDraweeView simpleDraweeView,
                                              String url, int placeholderResId) {
        clearCacheIfFull();
        // The hierarchy is installed before the URL check, so even an empty URL gives the view the
        // placeholder layers; the empty branch then only sets FIT_CENTER as the ImageView scale
        // type.
        GenericDraweeHierarchy hierarchy = buildFitXyHierarchy(simpleDraweeView.getContext(),
                placeholderResId);
        simpleDraweeView.setHierarchy(hierarchy);

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeController controller =
                    (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(simpleDraweeView.getController())
                            .build();
            simpleDraweeView.setController(controller);
        } else {
            simpleDraweeView.setScaleType(ScaleType.FIT_CENTER);
        }
    }

    /**
     * Same as loadImageWithHierarchy, except that the loaded image is fitted with FIT_CENTER,
     * keeping its aspect ratio inside the view.
     */
    public static void loadImageWithCenterHierarchy(SimpleDraweeView simpleDraweeView,
                                                    String url, int placeholderResId) {
        clearCacheIfFull();
        GenericDraweeHierarchy hierarchy = buildFitCenterHierarchy(simpleDraweeView.getContext(),
                placeholderResId);
        simpleDraweeView.setHierarchy(hierarchy);

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            simpleDraweeView.setScaleType(ScaleType.FIT_CENTER);
        }
    }

    /**
     * 加载资源图片并显示渐进效果
     */
    public static void loadResourceImageProgressive(SimpleDraweeView simpleDraweeView, int drawableId) {
        clearCacheIfFull();
        Uri uri = Uri.parse("res://" + simpleDraweeView.getContext()
                .getResources().getResourceEntryName(drawableId)
                + "/" + drawableId);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * 加载动画图片（如GIF）
     */
    public static void loadAnimatedImage(SimpleDraweeView simpleDraweeView, String url) {
        clearCacheIfFull();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Uses setUri instead of a built request and plays animated formats such as GIF as
            // soon as they load. Tapping the view retries a failed load. The old controller is not
            // passed, so a new one is built on each call; an empty URL changes nothing.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setTapToRetryEnabled(true)
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    /**
     * 释放图片资源
     */
    public static void clearMemoryCache() {
        // Drops the bitmaps and encoded images held in Fresco's memory caches; the disk cache is
        // left as is.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    /**
     * Removes one URL from the memory cache and from the disk cache when it is present there.
     * isInDiskCacheSync checks the disk cache on the calling thread, so this call can block. A
     * null or empty URL does nothing.
     */
    public static void evictCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImagePipeline pipeline = Fresco.getImagePipeline();
            if (pipeline.isInBitmapMemoryCache(Uri.parse(url))) {
                pipeline.evictFromMemoryCache(Uri.parse(url));
            }
            if (pipeline.isInDiskCacheSync(Uri.parse(url))) {
                pipeline.evictFromDiskCache(Uri.parse(url));
            }
        }
    }

    /**
     * 加载灰度显示的网络图片
     */
    public static void loadGreyImage(SimpleDraweeView simpleDraweeView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The postprocessor receives the decoded bitmap before display and redraws it onto
            // itself through a color matrix with saturation 0, turning it grey in place.
            BasePostprocessor processor = new BasePostprocessor() {
                @Override
                public void process(Bitmap bitmap) {
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    ColorMatrix cm = new ColorMatrix();
                    // Saturation 0 maps each pixel to its luminance, so its red, green and blue
                    // values become equal.
                    cm.setSaturation(0);

                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                }

                @Override
                public String getName() {
                    return "greyImageProcessor";
                }
            };

            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(processor)
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }

    public static void loadShrunkImage(Context context, SimpleDraweeView simpleDraweeView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The postprocessor passes the decoded bitmap and the value 20 to
            // BitmapUtils.shrinkBitmap before display; the effect on the bitmap is defined by that
            // method.
            BasePostprocessor processor = new BasePostprocessor() {
                @Override
                public void process(Bitmap bitmap) {
                    BitmapUtils.shrinkBitmap(bitmap, 20);
                }

                @Override
                public String getName() {
                    return "shrinkImageProcessor";
                }
            };

            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(processor)
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }
    }


    /**
     * Builds a hierarchy that stretches the image with FIT_XY and shows placeholderResId centered
     * without upscaling in the placeholder, progress and failure layers; isCircle adds circular
     * rounding. The only call in this class passes false.
     */
    private static GenericDraweeHierarchy buildHierarchy(Context context, int placeholderResId,
                                                         boolean isCircle) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFadeDuration(FADE_DURATION_MS)
                .setPlaceholderImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE)
                .setProgressBarImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE);

        if (isCircle) {
            builder.setRoundingParams(RoundingParams.asCircle());
        }

        return builder.build();
    }

    /**
     * Produces the same layers as buildHierarchy with isCircle false.
     */
    private static GenericDraweeHierarchy buildFitXyHierarchy(Context context,
                                                              int placeholderResId) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFadeDuration(FADE_DURATION_MS)
                .setPlaceholderImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE)
                .setProgressBarImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE);
        return builder.build();
    }

    /**
     * Differs from buildFitXyHierarchy only in scaling the loaded image with FIT_CENTER.
     */
    private static GenericDraweeHierarchy buildFitCenterHierarchy(Context context,
                                                                  int placeholderResId) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(FADE_DURATION_MS)
                .setPlaceholderImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE)
                .setProgressBarImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(ContextCompat.getDrawable(context, placeholderResId),
                        ScalingUtils.ScaleType.CENTER_INSIDE);
        return builder.build();
    }

    /**
     * 当内存满会自动触发
     */
    private static void clearCacheIfFull() {
        // Reads the count from Fresco's shared BitmapCounter. At 200 or more, all memory caches
        // are cleared before the load continues, so at 199 nothing happens and the clear comes on
        // the first call that sees 200.
        if (BitmapCounterProvider.get().getCount() >= 200) {
            // This will release all cached bitmap references
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }


    public static float getCacheSizeMb() {
        // Size in bytes of Fresco's main disk cache.
        long cacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();

        // Both divisions are long integer divisions, so the value is cut to whole megabytes before
        // Math.round. For example, 5,767,168 bytes gives 5632 KB, then 5 MB, returned as 5.0. Zero
        // or negative sizes return 0.
        return cacheSize <= 0 ? 0 : Math.round(cacheSize / 1024 / 1024);
    }

    /***
     * 根据控件大小命令加载图片
     */
    public static void loadSizedImage(SimpleDraweeView view, int width, int height,
                                      String imgUrl) {

        // A null or empty URL returns at once and leaves the view as it is; no cache check runs in
        // this method.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // imgUrl is requested as given, without the URL rewrite used by loadResizedImage, and
        // decoded at about width by height.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                .setResizeOptions(new ResizeOptions(width, height)).build();

        DraweeController draweeController = Fresco.newDraweeControllerBuilder().
                setOldController(view.getController())
                .setImageRequest(imageRequest)
                .build();

        view.setController(draweeController);
    }

    public static void loadSizedImageWithFallback(Context context, SimpleDraweeView view, int width, int height,
                                                  String imgUrl, int fallbackRes) {
        // Installs a new controller for imgUrl, then replaces the hierarchy with one that fits
        // both the image and fallbackRes with FIT_CENTER in the placeholder, progress and failure
        // layers. An empty URL returns early and leaves both untouched.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                .setResizeOptions(new ResizeOptions(width, height)).build();

        PipelineDraweeController draweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(imageRequest)
                .build();

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(FADE_DURATION_MS)
                .setPlaceholderImage(ContextCompat.getDrawable(context, fallbackRes),
                        ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(ContextCompat.getDrawable(context, fallbackRes),
                        ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(ContextCompat.getDrawable(context, fallbackRes),
                        ScalingUtils.ScaleType.FIT_CENTER);

        view.setController(draweeController);
        // Calling setHierarchy after setController hands the new hierarchy to the controller that
        // was just installed.
        view.setHierarchy(builder.build());
    }

    public static void loadSizedUriWithFallback(Context context, SimpleDraweeView view, int width, int height,
                                                Uri imgUri, int fallbackRes) {
        // Only URIs whose string starts with http, which also covers https, are rewritten through
        // AppUtils.buildFillImageUrl with the target size; file, content or res URIs are requested
        // unchanged. imgUri must not be null, and there is no empty check.
        if (imgUri.toString().startsWith("http")) {
            String imageUrl = AppUtils.buildFillImageUrl((imgUri.toString()), width, height);
            LogUtil.getInstance().e("图片地址=" + imageUrl);
            imgUri = Uri.parse(imageUrl);
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imgUri)
                .setResizeOptions(new ResizeOptions(width, height)).build();

        PipelineDraweeController draweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(imageRequest)
                .build();

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(FADE_DURATION_MS)
                .setPlaceholderImage(ContextCompat.getDrawable(context, fallbackRes),
                        ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(ContextCompat.getDrawable(context, fallbackRes),
                        ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(ContextCompat.getDrawable(context, fallbackRes),
                        ScalingUtils.ScaleType.FIT_CENTER);

        view.setController(draweeController);
        view.setHierarchy(builder.build());
    }


}
