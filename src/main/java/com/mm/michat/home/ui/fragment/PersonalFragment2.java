package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mm.michat.home.ui.activity.FollowActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthNavigator;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;

/**
 * The "me" tab of the main page: the own profile line, then the own pages (trends, short videos,
 * follows, recharge, VIP, young mode, settings).
 */
public class PersonalFragment2 extends SimpleListFragment<PersonalFragment2.Entry> {

    private static final String KEY_STATUS_HEIGHT = "STATUS_HIGH";

    /** One row: title, second line, image and what a tap opens. */
    static class Entry {
        final String title;
        final String subtitle;
        final String imageUrl;
        final String action;

        Entry(String title, String subtitle, String imageUrl, String action) {
            this.title = title;
            this.subtitle = subtitle;
            this.imageUrl = imageUrl;
            this.action = action;
        }
    }

    public static PersonalFragment2 newInstance(int statusBarHeight) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS_HEIGHT, statusBarHeight);
        PersonalFragment2 fragment = new PersonalFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            topPadding = getArguments().getInt(KEY_STATUS_HEIGHT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated) {
            loadRows();
        }
    }

    @Override
    protected void loadRows() {
        List<Entry> entries = new ArrayList<Entry>();
        String nickname = UserSession.getNickname();
        entries.add(new Entry(nickname == null || nickname.length() == 0 ? UserSession.getUserid() : nickname,
                "ID: " + UserSession.getUserName(), UserSession.getHeadpho() == null ? "" : UserSession.getHeadpho(), "profile"));
        entries.add(new Entry("我的动态", null, null, "trends"));
        entries.add(new Entry("我的短视频", null, null, "shortvideo"));
        entries.add(new Entry("我的关注", null, null, "follow"));
        entries.add(new Entry("我的粉丝", null, null, "follower"));
        entries.add(new Entry("充值", null, null, "recharge"));
        entries.add(new Entry("VIP会员", null, null, "vip"));
        entries.add(new Entry("青少年模式", null, null, "young"));
        entries.add(new Entry("设置", null, null, "settings"));
        showRows(entries);
    }

    @Override
    protected String getTitle(Entry item) {
        return item.title;
    }

    @Override
    protected String getSubtitle(Entry item) {
        return item.subtitle;
    }

    @Override
    protected String getImageUrl(Entry item) {
        return item.imageUrl;
    }

    @Override
    protected void onRowClick(Entry item) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        if ("profile".equals(item.action)) {
            UserProfileNavigator.openUserProfile(context, UserSession.getUserid());
        } else if ("trends".equals(item.action)) {
            AuthNavigator.openMyTrends(UserSession.getUserid(), context);
        } else if ("shortvideo".equals(item.action)) {
            UserProfileNavigator.openShortVideoList(context);
        } else if ("follow".equals(item.action) || "follower".equals(item.action)) {
            Intent intent = new Intent(context, FollowActivity.class);
            intent.putExtra("type", item.action);
            context.startActivity(intent);
        } else if ("recharge".equals(item.action)) {
            AuthNavigator.openRecharge(context);
        } else if ("vip".equals(item.action)) {
            AuthNavigator.openVip(context);
        } else if ("young".equals(item.action)) {
            AuthNavigator.openAdolescentModel(context);
        } else if ("settings".equals(item.action)) {
            AuthNavigator.openSettings(context);
        }
    }
}
