/*
 * Lets the user choose a fan medal name, previews it on six medal icons in a three-column grid,
 * and submits it through LiveRoomApi. A name passed in the "fans_name" extra replaces the default
 * medalName and changes the button label. Every edit copies the text onto all medal entities and
 * into medalName. The button rejects empty text and opens a confirmation dialog; only the dialog's
 * confirm callback sends medalName for the current user.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.adapters.FansMedalViewHolder;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.FansMedalEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.ApiResponse;
import unnamed.ResponseCallback;
import unnamed.LiveRoomApi;
import unnamed.UserSession;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

public class FansMedalActivity extends MichatBaseActivity {
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.et_fans_name)
    public EditText et_fans_name;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;

    private RecyclerAdapter<FansMedalEntity> adapter;
    private LayoutInflater mInflater;
    /**
     * One entry per medal preview: the six icons fill two full rows of the three-column grid, so
     * adding or removing one changes the number of cells.
     */
    private int[] medalIcons = {R.drawable.icon_medal_1, R.drawable.icon_medal_6, R.drawable.icon_medal_11, R.drawable.icon_medal_16, R.drawable.icon_medal_21, R.drawable.icon_medal_26};
    private List<FansMedalEntity> medalEntities = new ArrayList<>();
    /**
     * Default name, used for the previews and the request when no "fans_name" extra is given and
     * the field is never edited.
     */
    private String medalName = "小幸运";
    private String fans_name;

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(FansMedalActivity.this, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fans_medal;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period of
        // this screen is recorded.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("粉丝勋章", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        Intent intent = getIntent();
        if (intent != null) {
            fans_name = intent.getStringExtra("fans_name");
        }

        // With a non-empty extra, the name is shown in the field with the cursor at its end and
        // the button offers to change it; otherwise the button offers to create one.
        if (!TextUtils.isEmpty(fans_name)) {
            medalName = fans_name;
            // setText runs before the TextWatcher is added, so no watcher callback fires here; if
            // the order were swapped, afterTextChanged would run while adapter is still null.
            et_fans_name.setText(medalName);
            et_fans_name.setSelection(medalName.length());
            rb_sure.setText("一键修改");
        } else {
            rb_sure.setText("一键生成");
        }

        mInflater = LayoutInflater.from(this);
        // Must follow the medalName assignment so the previews start with the passed name, and
        // must precede initRecyclerView, which adds these entities to the adapter.
        initMedalEntities();
        initRecyclerView();
        et_fans_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String toString = s.toString();
                    // Each preview entity gets the current text and the whole grid is redrawn;
                    // medalName keeps the same text for the later request, so clearing the field
                    // leaves medalName empty too.
                    for (FansMedalEntity medalEntity : medalEntities) {
                        medalEntity.setFans_name(toString);
                    }
                    adapter.notifyDataSetChanged();
                    medalName = toString;
                }
            }
        });

        et_fans_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key event is consumed and so has no further effect; calls with a
                // null event return false and get the editor's default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        this.rb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's text is checked rather than medalName, though the watcher keeps them
                // equal; an empty name shows a toast and no dialog opens.
                if (TextUtils.isEmpty(et_fans_name.getText().toString())) {
                    ToastUtil.showToast("请输入粉丝勋章名称");
                } else {
                    showCenterTipsDialog("温馨提示", "粉丝勋章一年只可以修改一次，请慎重考虑", true,
                        "确认", new CenterTipsDialog.OnTipsClickListener() {
                            @Override
                            public void onSure() {
                                submitMedalName();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                }
            }
        });
    }

    /**
     * Builds one entity per icon in medalIcons order, each carrying the current medalName; it
     * appends to medalEntities, so a second call would add a second set.
     */
    private void initMedalEntities() {
        for (int i = 0; i < medalIcons.length; i++) {
            FansMedalEntity entity = new FansMedalEntity();
            entity.setFans_medal(medalIcons[i]);
            entity.setFans_name(medalName);
            medalEntities.add(entity);
        }
    }

    private void initRecyclerView() {
        // Three columns with vertical scrolling disabled, so the grid lays out all six cells at
        // once inside the page.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new RecyclerAdapter<FansMedalEntity>(this) {
            @Override
            public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
                return new FansMedalViewHolder(mInflater.inflate(R.layout.item_fans_medal, parent, false));
            }
        };
        adapter.addAll(medalEntities);
        recycler_view.setAdapter(adapter);
    }

    /**
     * Sends medalName for the current user; a failed request shows a toast, and a response
     * with errno 0 counts as success.
     */
    private void submitMedalName() {
        // medalName here is the field's latest text, or the extra or default value if the field
        // was never edited.
        LiveRoomApi.getInstance().changeName(medalName, UserSession.getUserid(), new ResponseCallback() {
            @Override
            public void onFail(int errno, String content) {
                ToastUtil.showToast(TextUtils.isEmpty(content) ? "设置失败" : content);
            }

            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to ApiResponse; any other type would throw
                // ClassCastException at this line.
                handleResponse((ApiResponse) data);
            }

            public void handleResponse(ApiResponse response) {
                if (response.getErrno() == 0) {
                    ToastUtil.showToast("设置成功");
                } else {
                    ToastUtil.showToast(response.getContent());
                }
            }
        });
    }
}
