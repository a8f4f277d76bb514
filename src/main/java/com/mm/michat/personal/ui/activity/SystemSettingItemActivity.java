package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.entity.UserConfigInfo.NewListparamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigKeys;
import unnamed.Logger;
import unnamed.PrefStore;
import unnamed.PrefsNames;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.StringUtils4;
import unnamed.ToastUtil;

/**
 * A settings page opened from a "page" row of the settings screen: the extra "lists" is that
 * row's item and "title" its name. Opened with the extra "type" instead (e.g. "denial", the
 * do-not-disturb page), it shows the sub-items of the user config row whose key is that type,
 * from the cached config first and then from the server. Each sub-item is a switch row; turning
 * it sends the item's key with "1" or "0" to the user config, and a failed request turns the
 * switch back.
 */
public class SystemSettingItemActivity extends MichatBaseActivity {

    private NewListparamBean pageItem;
    private String title;
    private String type;
    private ItemAdapter adapter;
    private final List<NewListparamBean> items = new ArrayList<>();
    private final RegisterApi dataService = new RegisterApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_systemsettingitem;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageItem = bundle.getParcelable("lists");
            title = bundle.getString("title");
            type = bundle.getString("type");
        }
        if (pageItem != null && pageItem.lists != null) {
            items.addAll(pageItem.lists);
        }
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText(StringUtils4.isEmpty(title) ? "" : title, R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (pageItem != null || StringUtils4.isEmpty(type)) {
            return;
        }
        String configStr = new PrefStore(PrefsNames.USER_CONFIG).getString(ConfigKeys.SpKey.USER_CONFIG_INFO, "");
        if (!StringUtils4.isEmpty(configStr)) {
            showPage(UserConfigInfo.PaseJsonData(configStr));
        }
        dataService.getUserConfig(new ResponseCallback<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo data) {
                showPage(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.d(errMsg);
            }
        });
    }

    /** Shows the sub-items of the config row whose key is this page's type. */
    private void showPage(UserConfigInfo config) {
        if (config == null || config.newlistparam == null) {
            return;
        }
        for (NewListparamBean item : config.newlistparam) {
            if (type.equals(item.key)) {
                items.clear();
                if (item.lists != null) {
                    items.addAll(item.lists);
                }
                if (StringUtils4.isEmpty(title) && !StringUtils4.isEmpty(item.name)) {
                    titleBar.setCenterText(item.name, R.color.TitleBarTextColorPrimary);
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        private final LayoutInflater inflater;

        ItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(inflater.inflate(R.layout.item_systembuttonsetting, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvButtoname;
        TextView tvHint;
        SwitchButton sbSwitchbutton;

        ItemHolder(View itemView) {
            super(itemView);
            tvButtoname = (TextView) itemView.findViewById(R.id.tv_buttoname);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
            sbSwitchbutton = (SwitchButton) itemView.findViewById(R.id.sb_switchbutton);
        }

        void bind(final NewListparamBean item) {
            tvButtoname.setText(item.name);
            if (!StringUtils4.isEmpty(item.desc)) {
                tvHint.setText(item.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
            sbSwitchbutton.setOnCheckedChangeListener(null);
            sbSwitchbutton.setCheckedNoEvent("1".equals(item.value));
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    final String isOn = isChecked ? "1" : "0";
                    dataService.setUserConfig(item.key, isOn, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            item.value = isOn;
                            ToastUtil.show(SystemSettingItemActivity.this, "1".equals(isOn) ? "开启成功" : "已关闭");
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Logger.d(errMsg);
                            sbSwitchbutton.setCheckedNoEvent(!"1".equals(isOn));
                            ToastUtil.show(SystemSettingItemActivity.this, "设置失败，请检查网络");
                        }
                    });
                }
            });
        }
    }
}
