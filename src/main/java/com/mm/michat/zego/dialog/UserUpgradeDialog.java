package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.UserUpgradeEntity;

import unnamed.LiveUiUtils;
import unnamed.SchemeRouter;

/**
 * Congratulates the user on a new level ("data": UserUpgradeEntity): picture, title and text,
 * and up to two buttons whose short links are opened through the scheme router.
 */
public class UserUpgradeDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_upgrade;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final UserUpgradeEntity data = getArguments() != null ? (UserUpgradeEntity) getArguments().getParcelable("data") : null;
        if (data == null) {
            dismiss();
            return;
        }
        ImageView image = (ImageView) view.findViewById(R.id.iv_img);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView positive = (TextView) view.findViewById(R.id.tv_positive);
        TextView negative = (TextView) view.findViewById(R.id.tv_negative);
        LiveUiUtils.loadDefaultImage(data.imgUrl, image);
        title.setText(data.hintTitle);
        if (!TextUtils.isEmpty(data.hintContent)) {
            content.setText(Html.fromHtml(data.hintContent));
        }
        bindButton(positive, data.positiveName, data.positiveShortLink);
        bindButton(negative, data.negativeName, data.negativeShortLink);
    }

    private void bindButton(TextView button, String name, final String link) {
        if (TextUtils.isEmpty(name)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(link) && getActivity() != null) {
                    SchemeRouter.handleScheme(link, getActivity());
                }
                dismiss();
            }
        });
    }
}
