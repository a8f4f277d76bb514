/*
 * Shows a list of gift rows, one per OpenLiveBoxEntity.DataBean passed under the "box_gift"
 * argument, in a centered window 60% of the screen height. onCreate reads the list, onCreateView
 * sizes the window, and onViewCreated applies the base dialog style and then builds the rows. The
 * sure button only dismisses.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.OpenLiveBoxEntity;

import java.util.ArrayList;

/**
 * 挑战结果礼物
 */

public class ChallengeGiftDialog extends BaseDialogFragment {

    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;
    private ArrayList<OpenLiveBoxEntity.DataBean> boxGifts;

    @Override
    protected int getLayoutId() {
        return R.layout.live_challenge_gift_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments!=null){
            // Null when the key is missing; initView then adds no rows.
            boxGifts = arguments.getParcelableArrayList("box_gift");

        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            // Screen height times 0.6, truncated to int; a 1920px tall display gives 1152px.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDialogStyle();

        initView();
    }

    private void initView() {
        try{
            // Cleared first so that building the view again does not duplicate rows.
            ll_content.removeAllViews();
            if (boxGifts!=null&&boxGifts.size()!=0){
                for (int i = 0; i < boxGifts.size(); i++) {
                    // Each row is inflated without a parent and added in list order, so three
                    // gifts give three rows.
                    View view = View.inflate(mContext, R.layout.item_open_live_box,null);
                    TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    OpenLiveBoxEntity.DataBean gift = boxGifts.get(i);
                    String name = gift.getName();
                    tv_count.setText(gift.getNum());
                    // The unit character '个' is put before the name, so the name reads as a phrase
                    // that follows the count.
                    tv_name.setText("个"+name);

                    ll_content.addView(view);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        rb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChallengeGiftDialog.this.dismiss();
            }
        });
    }
}
