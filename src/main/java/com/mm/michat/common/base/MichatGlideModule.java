package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import unnamed.GlideHttpInterceptor;
import unnamed.OkHttpGlideUrlLoader;
import unnamed.ahi;
import unnamed.ahj;
import unnamed.aje;
import unnamed.ajq;
import unnamed.ajr;
import unnamed.ake;
import unnamed.anx;

/**
 * Glide configuration: sets cache sizes and decode format and sends image loads through an OkHttp
 * client with an interceptor.
 */
public class MichatGlideModule implements anx {
    @Override
    public void a(Context context, ahj builder) {
        // 1024 * 1024 * 500 = 524,288,000 bytes; the result fits easily in an int.
        int diskCacheSizeBytes = 1024 * 1024 * 500; // 500 MB
        builder.a(new ajq(context, diskCacheSizeBytes));
        int memoryCacheSizeBytes = 1024 * 1024 * 100; // 100 MB
        builder.a(new ajr(memoryCacheSizeBytes));
        builder.a(new aje((1024 * 1024 * 200)));
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops alpha.
        builder.a(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void a(Context context, ahi glide) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new GlideHttpInterceptor());
        OkHttpClient okHttpClient = builder.build();
        // Registers an OkHttp loader for ake to InputStream, so every request of that type goes
        // through the interceptor.
        glide.a(ake.class, InputStream.class, new OkHttpGlideUrlLoader.Factory(okHttpClient));
    }
}
