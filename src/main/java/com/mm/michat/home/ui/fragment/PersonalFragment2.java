package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mm.michat.home.ui.activity.FollowActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.AccountListActivity;
import com.mm.michat.personal.ui.activity.GreetingActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthNavigator;
import unnamed.Logger;
import unnamed.RegisterApi;
import unnamed.ResponseCallback;
import unnamed.SchemeRouter;
import unnamed.StringUtils4;
import unnamed.UserProfileNavigator;
import unnamed.UserSession;

/**
 * The "me" tab of the main page: the own profile line (from the backend), then the own pages
 * (trends, short videos, follows, recharge, VIP, greetings, verification video, phone, password,
 * accounts, young mode, settings).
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

    /** Shows the rows at once from the session, then with the profile the backend answers. */
    @Override
    protected void loadRows() {
        showRows(entries(UserSession.getNickname(), UserSession.getUserName(), UserSession.getHeadpho()));
        new RegisterApi().getPersonalInfo(null, new ResponseCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                showRows(entries(info.nickname, info.usernum, info.headpho));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.d(errMsg);
            }
        });
    }

    private List<Entry> entries(String nickname, String usernum, String headpho) {
        List<Entry> entries = new ArrayList<Entry>();
        entries.add(new Entry(nickname == null || nickname.length() == 0 ? UserSession.getUserid() : nickname,
                "ID: " + usernum, headpho == null ? "" : headpho, "profile"));
        entries.add(new Entry("我的动态", null, null, "trends"));
        entries.add(new Entry("我的短视频", null, null, "shortvideo"));
        entries.add(new Entry("我的关注", null, null, "follow"));
        entries.add(new Entry("我的粉丝", null, null, "follower"));
        entries.add(new Entry("充值", null, null, "recharge"));
        entries.add(new Entry("VIP会员", null, null, "vip"));
        entries.add(new Entry("打招呼设置", null, null, "greeting"));
        entries.add(new Entry("视频认证", null, null, "in://anchorvideoauthinfo"));
        entries.add(new Entry("手机绑定", null, null, "in://bindmobile"));
        entries.add(new Entry("登录密码", null, null, "password"));
        entries.add(new Entry("切换账号", null, null, "accounts"));
        entries.add(new Entry("青少年模式", null, null, "young"));
        entries.add(new Entry("设置", null, null, "settings"));
        return entries;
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
        } else if ("greeting".equals(item.action)) {
            context.startActivity(new Intent(context, GreetingActivity.class));
        } else if ("accounts".equals(item.action)) {
            context.startActivity(new Intent(context, AccountListActivity.class));
        } else if ("password".equals(item.action)) {
            // a login password needs a bound phone first (the bind screen words this case)
            if (StringUtils4.isEmpty(UserSession.getBindPhonenumber())) {
                SchemeRouter.handleScheme("in://bindmobile?type=detailpwd", context);
            } else {
                UserProfileNavigator.openForgotPassword(context, UserSession.getBindPhonenumber());
            }
        } else if (item.action.startsWith("in://")) {
            SchemeRouter.handleScheme(item.action, context);
        }
    }
}
