package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.model.RobEnvelopesEntity;

import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * A red envelope in the room ("envelopes_info"): who sent it, and an open button that grabs it.
 * Only followers of the anchor ("is_attention") may grab. The result shows the amount won, and
 * "detail" opens who got how much.
 */
public class OpenRedEnvelopesDialog extends BaseDialogFragment {

    private RedEnvelopesEntity.DataBean.HongbaoBean envelope;
    private String roomId;
    private boolean attention;
    private TextView resultText;
    private View openButton;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_open_red_envelopes;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        envelope = args.getParcelable("envelopes_info");
        roomId = args.getString("room_id");
        attention = args.getBoolean("is_attention", false);
        resultText = (TextView) view.findViewById(R.id.tv_result);
        openButton = view.findViewById(R.id.iv_open);
        if (envelope != null) {
            LiveUiUtils.loadHeadImage(envelope.getHeadpho(), (ImageView) view.findViewById(R.id.cir_head));
            ((TextView) view.findViewById(R.id.tv_nickname)).setText(envelope.getNickname() + "的红包");
        }
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grab();
            }
        });
        view.findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void grab() {
        if (envelope == null) {
            return;
        }
        if (!attention) {
            ToastUtil.show("关注主播后才能抢红包");
            return;
        }
        openButton.setEnabled(false);
        RobEnvelopesEntity request = new RobEnvelopesEntity();
        request.setUser_id(UserSession.getUserid());
        request.setRoom_id(roomId);
        request.setEnvelopes_id(envelope.getHongbaoid());
        LiveRoomApi.getInstance().robRedEnvelopes(request, new ResponseCallback<RobEnvelopesEntity>() {
            @Override
            public void onSuccess(RobEnvelopesEntity data) {
                if (!isAdded()) {
                    return;
                }
                openButton.setVisibility(View.GONE);
                if (data != null && data.getErrno() == 0 && data.getData() != null) {
                    resultText.setText("抢到 " + data.getData().getMoney());
                } else {
                    resultText.setText(data != null && data.getContent() != null ? data.getContent() : "手慢了，红包派完了");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (isAdded()) {
                    openButton.setEnabled(true);
                }
                ToastUtil.show(errorMsg);
            }
        });
    }

    private void showDetail() {
        if (envelope == null || getFragmentManager() == null) {
            return;
        }
        ReceiveEnvelopesDetailDialog detail = new ReceiveEnvelopesDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", roomId);
        bundle.putString("envelopes_id", envelope.getHongbaoid());
        detail.setArguments(bundle);
        detail.showDialog(getFragmentManager(), "open_red_detail");
        dismiss();
    }
}
