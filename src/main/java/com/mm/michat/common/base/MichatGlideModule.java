/*
 * Configures Glide with a 500 MB internal disk cache. It also sets a memory cache and bitmap pool
 * sized by MemorySizeCalculator for this device, and RGB_565 as the preferred decode format. In
 * registerComponents it swaps the GlideUrl-to-InputStream loader for one backed by an OkHttp
 * client that runs every image request through GlideHttpInterceptor.
 */
package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import unnamed.GlideHttpInterceptor;
import unnamed.OkHttpGlideUrlLoader;

public class MichatGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 × 1024 × 500 = 524,288,000 bytes, which still fits in an int.
        int diskCacheSizeBytes = 1024 * 1024 * 500; // 500 MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSizeBytes));
        // One calculator supplies both sizes below, keeping the memory cache and bitmap pool
        // budgets consistent.
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int memoryCacheSizeBytes = calculator.getMemoryCacheSize();
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel. It is only a
        // preference, so images that need transparency can still decode with alpha.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Built once here and shared by every image request the loader handles.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new GlideHttpInterceptor());
        OkHttpClient okHttpClient = builder.build();
        // Registers an OkHttp loader for GlideUrl to InputStream, so every request of that type goes
        // through the interceptor.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpGlideUrlLoader.Factory(okHttpClient));
    }
}
