package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.LiveActivityEntity;

import java.util.ArrayList;

import unnamed.LiveUiUtils;

/**
 * Offers the first-punch (first recharge) packs of the room ("box_gift" argument). Tapping a pack
 * opens its purchase page in the first-punch dialog.
 */
public class BuyFirstPunchDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_first_punch;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<LiveActivityEntity.FirstPunchListBean> packs =
                getArguments() != null ? getArguments().<LiveActivityEntity.FirstPunchListBean>getParcelableArrayList("box_gift") : null;
        LinearLayout content = (LinearLayout) view.findViewById(R.id.ll_content);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (packs == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (final LiveActivityEntity.FirstPunchListBean pack : packs) {
            View item = inflater.inflate(R.layout.item_buy_first_punch, content, false);
            LiveUiUtils.loadDefaultImage(pack.getImg_url(), (ImageView) item.findViewById(R.id.iv_img));
            ((TextView) item.findViewById(R.id.tv_name)).setText(pack.getName());
            ((TextView) item.findViewById(R.id.tv_price)).setText(pack.getPrice());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirstPunchDialog dialog = new FirstPunchDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", pack.getUrl());
                    dialog.setArguments(bundle);
                    if (getFragmentManager() != null) {
                        dialog.show(getFragmentManager(), "first_punch");
                    }
                    dismiss();
                }
            });
            content.addView(item);
        }
    }
}
