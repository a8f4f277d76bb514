/*
 * Shows one head photo full screen, taking its URL from the "userHeadphoUrl" extra. Glide loads
 * the image into a zoomable PhotoView while a progress bar spins, and the bar is hidden in both
 * the error and ready callbacks. The back arrow closes the screen, and so does a tap on the photo,
 * which also sets a custom exit animation. Glide's memory cache is cleared whenever the activity
 * stops.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class SingleHeadPhoPreviewActivity extends com.mm.michat.common.base.MichatBaseActivity {

    private String headPhotoUrl;

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.pv)
    public PhotoView pv;
    @BindView(R.id.pb)
    public ProgressBar pb;


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The platform requires requestWindowFeature to run before content is added to the window,
        // so both window settings go here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_singleheadphopreview;
    }

    @Override
    protected void initView() {
        // The bar is shown before the request starts, so it stays visible until one of the two
        // listener callbacks runs.
        pb.setVisibility(View.VISIBLE);
        headPhotoUrl = getIntent().getStringExtra("userHeadphoUrl");

        //大图
        Glide
                .with(this)
                .load(headPhotoUrl)
                .priority(Priority.HIGH)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false from either callback leaves Glide's own handling in place:
                    // the error drawable default_image on failure, the loaded image on success.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isMemoryCache) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(pv);

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //点击事件
        pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
                // Called right after finish so that R.anim.a3 replaces the exit animation for this
                // close only.
                overridePendingTransition(0, R.anim.a3);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears Glide's in-memory cache each time the screen stops, releasing the memory held for
        // the full-size photo.
        Glide.get(this).clearMemory();
    }

}
