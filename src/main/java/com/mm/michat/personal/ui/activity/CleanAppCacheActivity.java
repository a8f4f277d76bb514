/*
 * Offers three cleanup actions, each behind a confirmation action sheet with a single red item:
 * clearing the message list, clearing all local chat records, or clearing the app cache. Choosing
 * the item, reported as index 1, calls the matching CacheCleaner method. The two message-related
 * rows also store the current time in seconds under the getmessagetime preference as soon as they
 * are tapped, before any confirmation.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.CacheCleaner;
import unnamed.PrefStore;

public class CleanAppCacheActivity extends MichatBaseActivity {

    @BindView(R.id.cleansessionlist)
    public SuperTextView cleansessionlist;
    @BindView(R.id.cleanchattingrecords)
    public SuperTextView cleanchattingrecords;
    @BindView(R.id.cleanappcache)
    public SuperTextView cleanappcache;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cleanappcache;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(CleanAppCacheActivity.this);
        titleBar.setStatusBarResource(CleanAppCacheActivity.this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("清理空间", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the three row fields and routes their clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cleansessionlist, R.id.cleanchattingrecords, R.id.cleanappcache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cleansessionlist:
                // Written before the sheet appears, so the timestamp is stored even if the user
                // never confirms. The value is milliseconds divided by 1000, with the remainder
                // dropped.
                new PrefStore(PrefStore.PREF_NAME).put("getmessagetime", System.currentTimeMillis() / 1000);
                ActionSheetDialog.OnSheetItemClickListener clickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Only index 1 acts, matching the single item this sheet adds; other
                        // values do nothing.
                        switch (which) {
                            case 1:
                                CacheCleaner.clearMessageList();
                                break;
                        }
                    }
                };
                // The title says chat history is kept; only the message list is cleared.
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .setTitle("清空消息列表后，聊天记录依然保留，确定要清空消息列表？")
                        .addSheetItem("清空消息列表", ActionSheetDialog.SheetItemColor.Red, clickListener)
                        .show();

                break;
            case R.id.cleanchattingrecords:
                // Same timestamp write as the message list row, again before any confirmation.
                new PrefStore(PrefStore.PREF_NAME).put("getmessagetime", System.currentTimeMillis() / 1000);

                ActionSheetDialog.OnSheetItemClickListener clickListener1 = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Index 1 runs the clear; every other value falls to the default branch
                        // and does nothing.
                        switch (which) {
                            case 1:
                                CacheCleaner.clearChatRecords();
                                break;
                            default:
                                break;
                        }
                    }
                };
                // The app name in the title is read from string resources each time the sheet is
                // built.
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .setTitle("确认清空" + getResources().getString(R.string.appname)
                                + "本地的所有聊天记录？")
                        .addSheetItem("清空所有聊天记录", ActionSheetDialog.SheetItemColor.Red, clickListener1)
                        .show();
                break;
            case R.id.cleanappcache:
                // Unlike the other two rows, this one writes no getmessagetime timestamp before
                // asking.
                ActionSheetDialog.OnSheetItemClickListener clickListener2 = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Index 1 clears the app cache; other indices are ignored.
                        switch (which) {
                            case 1:
                                CacheCleaner.clearAppCache();
                                break;
                            default:
                                break;
                        }
                    }
                };
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .setTitle("确认清空" + getResources().getString(R.string.app_name)
                                + "本地的所有缓存数据？")
                        .addSheetItem("清空缓存数据", ActionSheetDialog.SheetItemColor.Red, clickListener2)
                        .show();
                break;
        }
    }
}
