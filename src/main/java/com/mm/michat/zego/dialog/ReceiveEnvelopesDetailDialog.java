package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.EnvelopesDetailEntity;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.LiveRoomApi;
import unnamed.LiveUiUtils;
import unnamed.RecyclerViewHolder;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Who grabbed a red envelope ("room_id", "envelopes_id") and how much each got.
 */
public class ReceiveEnvelopesDetailDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_receive_envelopes_detail;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        final BaseRecyclerAdapter<EnvelopesDetailEntity.DataBean.ListBean, RecyclerViewHolder> adapter =
                new BaseRecyclerAdapter<EnvelopesDetailEntity.DataBean.ListBean, RecyclerViewHolder>(
                        R.layout.item_envelopes_detail, new ArrayList<EnvelopesDetailEntity.DataBean.ListBean>()) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, EnvelopesDetailEntity.DataBean.ListBean item) {
                        LiveUiUtils.loadHeadImage(item.getHeadpho(), (ImageView) holder.getView(R.id.cir_head));
                        holder.setText(R.id.tv_nickname, item.getNickname());
                        holder.setText(R.id.tv_money, item.getMoney());
                    }
                };
        list.setAdapter(adapter);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LiveRoomApi.getInstance().getEnvelopesDetail(args.getString("room_id"), UserSession.getUserid(),
                args.getString("envelopes_id"), new ResponseCallback<EnvelopesDetailEntity>() {
                    @Override
                    public void onSuccess(EnvelopesDetailEntity data) {
                        if (!isAdded() || data == null || data.getData() == null) {
                            return;
                        }
                        EnvelopesDetailEntity.DataBean detail = data.getData();
                        LiveUiUtils.loadHeadImage(detail.getHeadpho(), (ImageView) view.findViewById(R.id.iv_head));
                        ((TextView) view.findViewById(R.id.tv_title)).setText(detail.getNickname() + "的红包");
                        ((TextView) view.findViewById(R.id.tv_content)).setText(detail.getContent());
                        if (detail.getList() != null) {
                            adapter.setNewData(detail.getList());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }
}
