package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.common.widget.BaseBottomDialog;

import unnamed.DensityUtil;

/**
 * Shown once on the main page when some permissions are still off: says why location, storage,
 * camera and microphone are needed; "开启" asks for them all, "以后再说" closes.
 */
public class OncePermissionDialog extends BaseBottomDialog {

    private static final int REQUEST_CODE = 189;

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int pad = DensityUtil.dp2px(getActivity(), 16);
        layout.setPadding(pad, pad, pad, pad);
        return layout;
    }

    @Override
    public void initView(View v) {
        LinearLayout layout = (LinearLayout) v;
        TextView text = new TextView(getActivity());
        text.setText("为了正常使用附近的人、视频聊天和发布动态，需要开启定位、存储、相机和麦克风权限。");
        layout.addView(text);
        TextView open = button("开启");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
                }
                dismissAllowingStateLoss();
            }
        });
        layout.addView(open);
        TextView later = button("以后再说");
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        layout.addView(later);
    }

    private TextView button(String label) {
        TextView tv = new TextView(getActivity());
        tv.setText(label);
        tv.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dp2px(getActivity(), 12);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
