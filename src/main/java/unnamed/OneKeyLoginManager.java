/*
 * Runs the app's one-tap phone-number flows: prefetching the number, login, binding, account
 * recovery and account verification. Each flow method sets a dialog config on AuthSdk and calls
 * requestAuth with two callbacks. The page callback falls back to another screen when the page
 * does not come up. The result callback passes the SDK's JSON through OneKeyBindInfo2 with Gson
 * and hands the code and the re-serialized JSON to a matching handle*Result method. Those handlers
 * call RegisterApi or ImLoginHelper on code 1000, only log on 1011, and otherwise report or fall
 * back, usually ending with releaseOneKeyAuth. State is shared through
 * MiChatApplication.oneKeyLoginOk, which prefetch reads, MiChatApplication.prefetchSucceeded,
 * which this class writes, and UserSession.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.entity.OneKeyBindInfo2;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.model.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录管理器
 */
public class OneKeyLoginManager {
    /**
     * Volatile so that a thread reading a non-null instance in getInstance's unlocked check also
     * sees it fully constructed, which double-checked locking needs.
     */
    private static volatile OneKeyLoginManager instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private OneKeyLoginManager() {
    }

    /**
     * Creates the instance lazily. The outer null check skips locking once it exists. The inner
     * check under the class lock stops two threads that both passed the first check from each
     * constructing one.
     */
    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Prefetch runs only when READ_PHONE_STATE is already granted. Otherwise the permission is
     * requested with `code` as the request code and the method returns without prefetching, so the
     * caller has to call again after the grant. With the permission held but oneKeyLoginOk false,
     * nothing happens and prefetchSucceeded keeps its old value, unlike prefetchPhoneNumber, which
     * clears it.
     */
    public void prefetchPhoneNumberWithPermission(Context context, int code) {
        if (PermissionUtil.checkPermissions(context, new String[]{"android.permission.READ_PHONE_STATE"})) {
            if (MiChatApplication.oneKeyLoginOk) {
                AuthSdk.getInstance().prefetch(new PrefetchCallback() {
                    @Override
                    public void onPrefetchResult(int code, String message) {
                        // code == 1022 表示预取号成功
                        Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                        // Any result other than 1022 clears the flag and is reported with the
                        // SDK's code and message.
                        if (code == 1022) {
                            MiChatApplication.prefetchSucceeded = true;
                        } else {
                            MiChatApplication.prefetchSucceeded = false;
                            //上报预取号失败日志
                            ErrorReporter.getInstance().report(code, message, "预取号失败");
                        }
                    }
                });
            }
        } else {
            PermissionUtil.requestPermission(context, "此应用需要访问您的设备信息", code, "android.permission.READ_PHONE_STATE");
        }
    }

    /**
     * Same prefetch without a permission check. When the SDK is not marked initialized it sets
     * prefetchSucceeded to false, so a stale true from an earlier run does not survive.
     */
    public void prefetchPhoneNumber() {
        Logger.debug("OneKeyLogin", "CMCC_ISINITSUCCESS=" + MiChatApplication.oneKeyLoginOk);
        if (MiChatApplication.oneKeyLoginOk) {
            AuthSdk.getInstance().prefetch(new PrefetchCallback() {
                @Override
                public void onPrefetchResult(int code, String message) {
                    // code == 1022 表示预取号成功
                    Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                    if (code == 1022) {
                        MiChatApplication.prefetchSucceeded = true;
                    } else {
                        MiChatApplication.prefetchSucceeded = false;
                        //上报预取号失败日志

                        ErrorReporter.getInstance().report(code, message, "预取号失败");
                    }
                }
            });
        } else {
            MiChatApplication.prefetchSucceeded = false;
        }
    }

    /**
     * 退出一键登录授权
     */
    public void releaseOneKeyAuth() {
        // Quits the SDK authorization session. Most terminal outcomes below call it so the
        // authorization page does not stay open.
        AuthSdk.getInstance().quit();
    }

    /**
     * 一键登录
     * 先将UI配置传入
     * 再配置交互事件
     * 最调用一键登录接口
     */
    public void oneKeyLogin(Context context, String gender) {
        // The dialog config has to be set on AuthSdk before requestAuth, because the authorization
        // page is built from it. The two extra arguments are passed as empty strings.
        LoginDialogConfig loginDialogConfig = LoginViewFactory.createOneKeyLoginDialog(MiChatApplication.getInstance(), "", "");
        AuthSdk.getInstance().setLoginViewConfig(loginDialogConfig);
        //使用授权页拉起的点击事件 拉起一键绑定
        AuthSdk.getInstance().requestAuth(false, new AuthPageCallback() {
            @Override
            public void onAuthPageResult(int code, String message) {
                Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                // Any page result other than 1000 is treated as the page failing to appear, and
                // the user is sent to the phone-number binding screen with the same gender.
                if (code != 1000) {  //拉不起授权页时回到手机号绑定方式
                    UserProfileNavigator.openBindPhone(context, gender);
                }
            }
        }, new AuthResultCallback() {
            @Override
            public void onAuthResult(int code, String message) {
                try {
                    Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                    Gson gson = new Gson();
                    // Parsing and then re-serializing keeps only the fields OneKeyBindInfo2 maps,
                    // in Gson's output form. A message that is not JSON throws, so
                    // handleLoginResult is never reached. A null message deserializes to null, and
                    // toJson then yields the string "null".
                    OneKeyBindInfo2 mPrivacyBean = gson.fromJson(message, OneKeyBindInfo2.class);
                    String message2 = gson.toJson(mPrivacyBean);
                    Logger.debug("OneKeyLogin", "code=" + code + "----message2=" + message2);
                    handleLoginResult(code, message2, context, gender);
                } catch (Exception e) {
                    Logger.debug("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * Entry point for a login-page result. Only code 1000 goes to the server, as the SDK's JSON is
     * sent to bindOneKey. Code 1011 is logged as a user cancel. Every other code releases the
     * session and falls back to phone binding.
     */
    public void handleLoginResult(int code, String message2, Context context, String gender) {
        if (code == 1000) {
            new RegisterApi().bindOneKey(message2, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    onBindSuccess((BindInfo) data);
                }

                public void onBindSuccess(BindInfo bindinfo) {
                    // The session is released first, so the authorization page closes before any
                    // event or navigation that follows.
                    releaseOneKeyAuth();
                    // Success needs both a non-null BindInfo and a non-empty encrypted phone.
                    // Anything else takes the failure branch even though the request itself
                    // succeeded.
                    if (bindinfo != null && !StringUtils4.isEmpty(bindinfo.phone)) {
                        EventBus.getDefault().post(new LoginEvent("login"));
                        Logger.debug("userservice", "OneKeyBindInfo" + bindinfo.loginmode);
                        UserSession.persistUserLoginMode(bindinfo.loginmode);
                        // This local context hides the method parameter, so the registration
                        // screen opens from the activity currently on top of ActivityStack.
                        Context context = ActivityStack.getInstance().getActivityContext();
                        // The phone arrives encrypted and is decrypted by AesUtil with the default
                        // channel name and SdkConfig.hexDigits. The plain number is then stored,
                        // posted in a PhoneBindEvent, and the success toast shows.
                        String phone = AesUtil.decrypt(bindinfo.phone, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);

                        UserSession.setBindPhonenumber(phone);
                        UserSession.saveBindPhonenumber(phone);
                        EventBus.getDefault().post(new PhoneBindEvent(phone));
                        ToastUtil.show("手机号绑定成功");
                        // Only when is_setinfo is exactly "1" does the flow continue to the
                        // registration screen, and then every profile field is blank.
                        if (bindinfo.is_setinfo.equals("1")) {
                            registerNewUser(context, "", "", "", "");
                        }
                    } else {
                        // Cleared so that code reading prefetchSucceeded no longer sees a
                        // successful prefetch after a failed bind.
                        MiChatApplication.prefetchSucceeded = false;
                        ToastUtil.show("一键绑定失败，请尝试手机验证码绑定");
                        UserProfileNavigator.openBindPhone(ActivityStack.getInstance().getActivityContext(), gender);
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    releaseOneKeyAuth();
                    // For -6 the failure message is parsed as JSON. If it holds user_list, that
                    // value is decrypted, parsed into FindAccountInfoBean and its fields are
                    // passed to recoverAccount. Without user_list nothing is shown. A
                    // JSONException is only printed.
                    if (code == -6) {
                        try {
                            JSONObject jsonObject;
                            Context context = ActivityStack.getInstance().getActivityContext();
                            jsonObject = new JSONObject(message);
                            if (jsonObject.has("user_list")) {
                                String user_list = jsonObject.getString("user_list");
                                String user_list2 = AesUtil.decrypt(user_list, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                                FindAccountInfoBean findAccountInfoBean = new FindAccountInfoBean();
                                Gson gson = new Gson();
                                FindAccountInfoBean findAccountInfoBeanTemp = gson.fromJson(user_list2, FindAccountInfoBean.class);
                                // A null bean from Gson, which happens for empty decrypted text,
                                // leads to the parse-failure toast instead of a recovery.
                                if (findAccountInfoBeanTemp != null) {
                                    Toast.makeText(context, "账号登录中...", Toast.LENGTH_SHORT).show();
                                    AccountRecoverManager.getInstance().recoverAccount(context, findAccountInfoBeanTemp.getNickname(), findAccountInfoBeanTemp.getHeadpho(), findAccountInfoBeanTemp.getUserid(), findAccountInfoBeanTemp.getUsersig(), findAccountInfoBeanTemp.getPassword(), findAccountInfoBeanTemp.getAge(), findAccountInfoBeanTemp.getSex(), findAccountInfoBeanTemp.getUsername());
                                } else {
                                    Toast.makeText(context, "账号解析失败,请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (code == -803) {
                        // -803 falls back to phone-code binding, -1 shows a network toast, and any
                        // other code shows the server's message verbatim.
                        Context context = ActivityStack.getInstance().getActivityContext();
                        ToastUtil.show("一键绑定失败，请尝试手机验证码绑定");
                        UserProfileNavigator.openBindPhone(context, gender);
                    } else if (code == -1) {
                        ToastUtil.show("网络连接失败，请重试");
                    } else {
                        ToastUtil.show(message);
                    }
                }
            });
        } else if (code == 1011) {
            // On user cancel the result is only logged, and the session is not released on this
            // branch.
            Logger.debug("OneKeyLogin", "用户取消绑定");
        } else {
            // Any other SDK result releases the session and falls back to phone binding from the
            // top activity.
            releaseOneKeyAuth();
            ToastUtil.show("一键绑定失败，请尝试手机验证码绑定");
            UserProfileNavigator.openBindPhone(ActivityStack.getInstance().getActivityContext(), gender);
        }
    }

    /**
     * Builds a NewUserInfo from the four values plus a trailing empty string and opens the
     * registration screen with it.
     */
    private void registerNewUser(Context context, String nickname, String headpho, String age, String roleid) {
        NewUserInfo newUserInfo = new NewUserInfo(nickname, headpho, age, roleid, "");
        UserProfileNavigator.openRegister(context, newUserInfo);
    }

    /**
     * 一键登录
     * 先将UI配置传入
     * 再配置交互事件
     * 最调用一键登录接口
     */
    public void oneKeyBind(Context context, String userId, String usersig) {
        // The userId and usersig go into the dialog config and are passed on unchanged to the
        // fallback screen and to handleBindResult.
        LoginDialogConfig loginDialogConfig = LoginViewFactory.createOneKeyLoginWithCloseDialog(MiChatApplication.getInstance(), userId, usersig);
        AuthSdk.getInstance().setLoginViewConfig(loginDialogConfig);
        //使用授权页拉起的点击事件 拉起一键绑定
        AuthSdk.getInstance().requestAuth(false, new AuthPageCallback() {
            @Override
            public void onAuthPageResult(int code, String message) {
                Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                // When the page fails to appear, the failure is reported and the user goes to the
                // fallback screen with the same credentials.
                if (code != 1000) {
                    ErrorReporter.getInstance().report(code, message, "授权页拉起失败");

                    UserProfileNavigator.openOneKeyFallback(context, userId, usersig);
                }
            }
        }, new AuthResultCallback() {
            @Override
            public void onAuthResult(int code, String message) {
                try {
                    Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 mPrivacyBean = gson.fromJson(message, OneKeyBindInfo2.class);
                    String message2 = gson.toJson(mPrivacyBean);
                    Logger.debug("OneKeyLogin", "code=" + code + "----message2=" + message2);
                    if (code == 1000) {
                        // The loading dialog is shown only on 1000, because only that code leads
                        // to the network call whose callbacks dismiss it.
                        LoadingDialog.show(context, "登录中");
                    }
                    handleBindResult(code, message2, context, userId, usersig);
                } catch (Exception e) {
                    Logger.debug("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * On 1000 a fresh 12-character random password is stored before the request, then
     * loginWithInfo is called with type "2" and a payload built from usersig, userId, that
     * password and the SDK JSON. Other codes report and fall back, but do not release here.
     */
    public void handleBindResult(int code, String message2, Context context, String userId, String usersig) {
        if (code == 1000) {
            // 给密码生成一个访问密码
            String password = StringUtils4.generateRandom(12);
            // Stored before the request, so it stays stored even if the login fails. saveLoginInfo
            // later overwrites it with the server's pwd.
            UserSession.savePassword(password);
            new RegisterApi().loginWithInfo("2", ImLoginHelper.buildOneKeyInfo(usersig, userId, password, "", message2), new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    onLoginSuccess((PersonalInfo) data);
                }

                public void onLoginSuccess(PersonalInfo personalInfo) {
                    LoadingDialog.dismiss();
                    // A null PersonalInfo is handled like a failed login: toast, fallback screen,
                    // then release.
                    if (personalInfo != null) {
                        saveLoginInfo(context, personalInfo);
                    } else {
                        ToastUtil.show("一键登录失败，请用验证码登录重试");
                        UserProfileNavigator.openOneKeyFallback(context, userId, usersig);
                        releaseOneKeyAuth();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    LoadingDialog.dismiss();
                    // -1 and -803 are handled the same way: toast, fallback, release. Other codes
                    // show the server message and release without opening the fallback.
                    if (code == -1) {
                        ToastUtil.show("一键登录失败，请用验证码登录重试");
                        UserProfileNavigator.openOneKeyFallback(context, userId, usersig);
                        releaseOneKeyAuth();
                    } else if (code == -803) {
                        ToastUtil.show("一键登录失败，请用验证码登录重试");
                        UserProfileNavigator.openOneKeyFallback(context, userId, usersig);
                        releaseOneKeyAuth();
                    } else {
                        ToastUtil.show(message);
                        releaseOneKeyAuth();
                    }
                }
            });
        } else if (code == 1011) {
            Logger.debug("OneKeyLogin", "用户取消登录");
            /*用户取消登录*/
        } else {
            // Any other SDK result is reported and opens the fallback screen. releaseOneKeyAuth is
            // not called on this branch.
            ErrorReporter.getInstance().report(code, message2, "登录失败");
            UserProfileNavigator.openOneKeyFallback(context, userId, usersig);
        }
    }

    /**
     * Completes a login: IM login with the user id, then the decrypted phone if one is present,
     * then the session fields, then the save and reload of the session, the umappkey preference,
     * the live-login request, the SettingParam flag and navigation with "first". The SDK session
     * is released last.
     */
    private void saveLoginInfo(Context context, PersonalInfo personalInfo) {
        ImLoginManager.getInstance().login(context, personalInfo.userid);
        // The phone is optional. When it is empty, any bound number already in UserSession is left
        // as it was.
        if (!StringUtils4.isEmpty(personalInfo.phone)) {
            String phone = AesUtil.decrypt(personalInfo.phone, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
            UserSession.saveBindPhonenumber(phone);
            UserSession.setBindPhonenumber(phone);
        }
        UserSession.setUserid(personalInfo.userid);
        UserSession.setPassword(personalInfo.pwd);
        UserSession.setUsersig(personalInfo.usersig);
        UserSession.setSex(personalInfo.sex);
        UserSession.setUsernum(personalInfo.usernum);
        // The server's pwd replaces the random password that handleBindResult or loginWithToken
        // stored before the request.
        UserSession.savePassword(personalInfo.pwd);
        UserSession.saveSessionIfValid();
        // loadSession runs after saveSessionIfValid, so the reload comes after the new values were
        // offered for saving.
        UserSession.loadSession();
        PrefStore prefStore = new PrefStore(PrefStore.DEFAULT_FILE);
        prefStore.putString("umappkey", personalInfo.umappkey);
        LoginController.getInstance().requestILiveLogin();
        PrefStore.setBoolean("SettingParam", true);
        UserProfileNavigator.onLoginSuccess(context, "first");
        releaseOneKeyAuth();
    }

    /**
     * Token-based login that needs no authorization page. As in handleBindResult, a random
     * 12-character password is stored and then sent to registerUser. A null PersonalInfo ends
     * silently, with no toast and no navigation.
     */
    public void loginWithToken(Context context, String token) {
        String password = StringUtils4.generateRandom(12);
        UserSession.savePassword(password);
        ImLoginHelper.registerUser(token, password, "", new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onLoginSuccess((PersonalInfo) data);
            }

            public void onLoginSuccess(PersonalInfo personalInfo) {
                // Dismisses a loading dialog the caller may have shown. This happens in both
                // callbacks, so it is dismissed on success and on failure.
                LoadingDialog.dismiss();
                if (personalInfo != null) {
                    saveLoginInfo(context, personalInfo);
                }
            }

            @Override
            public void onFail(int code, String message) {
                LoadingDialog.dismiss();
                if (code == -1) {
                    ToastUtil.show("网络连接失败，请检查后重试");
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * The type chooses the page: exactly "dialog" uses the bind-other-phone config, and any other
     * value uses the phone-login config. A null type throws on equals.
     */
    public void oneKeyAuthWithType(Context context, String type) {
        LoginViewFactory.createPhoneLoginDialog(MiChatApplication.getInstance(), "");
        LoginDialogConfig loginDialogConfig;
        if (type.equals("dialog")) {
            loginDialogConfig = LoginViewFactory.createBindOtherPhoneDialog(MiChatApplication.getInstance());
        } else {
            loginDialogConfig = LoginViewFactory.createPhoneLoginDialog(MiChatApplication.getInstance(), "");
        }

        AuthSdk.getInstance().setLoginViewConfig(loginDialogConfig);
        //使用授权页拉起的点击事件 拉起一键绑定
        AuthSdk.getInstance().requestAuth(false, new AuthPageCallback() {
            @Override
            public void onAuthPageResult(int code, String message) {
                Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                if (code != 1000) {
                    ErrorReporter.getInstance().report(code, message, "授权页拉起失败");

                    // A page that fails to appear is reported and leads to openBindNew with "new".
                    UserProfileNavigator.openBindNew(context, "new");
                }
            }
        }, new AuthResultCallback() {
            @Override
            public void onAuthResult(int code, String message) {
                try {
                    Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 mPrivacyBean = gson.fromJson(message, OneKeyBindInfo2.class);
                    String message2 = gson.toJson(mPrivacyBean);
                    Logger.debug("OneKeyLogin", "code=" + code + "----message2=" + message2);
                    handleAuthResult(code, message2, context, type);
                } catch (Exception e) {
                    Logger.debug("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * Like handleLoginResult for a bind without login. Success stores and posts the phone, but
     * posts no login event and does not register. The -6 failure opens a dialog instead of
     * recovering the account directly.
     */
    public void handleAuthResult(int code, String message2, Context context, String type) {
        if (code == 1000) {
            new RegisterApi().bindOneKey(message2, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    onBindSuccess((BindInfo) data);
                }

                public void onBindSuccess(BindInfo bindinfo) {
                    releaseOneKeyAuth();
                    if (bindinfo != null && !StringUtils4.isEmpty(bindinfo.phone)) {
                        String phone = AesUtil.decrypt(bindinfo.phone, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);
                        ToastUtil.show("绑定成功");
                        UserSession.saveBindPhonenumber(phone);
                        UserSession.setBindPhonenumber(phone);
                        EventBus.getDefault().post(new PhoneBindEvent(phone));
                    } else {
                        MiChatApplication.prefetchSucceeded = false;
                        ToastUtil.show("一键绑定失败，请尝试手机验证码绑定");
                        UserProfileNavigator.openBindNew(context, "new");
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    releaseOneKeyAuth();
                    if (code == -6) {
                        // Captured by the click listener, so the find-account route opens from the
                        // activity that was on top when the dialog was built.
                        Context activityContext = ActivityStack.getInstance().getActivityContext();
                        final MessageDialog dialog = new MessageDialog(activityContext).init();
                        dialog.setTitle("提示");
                        dialog.setMessage("该手机已经绑定其他账号，您可以通过找回重新登录账号或者更换其他手机账号绑定！");
                        dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The positive button routes to the find-account scheme, and the
                                // negative button only closes the dialog.
                                SchemeRouter.handleScheme("in://findaccount", activityContext);
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (code == -803) {
                        ToastUtil.show("一键绑定失败，请尝试手机验证码绑定");
                        UserProfileNavigator.openBindNew(context, "new");
                    } else if (code == -1) {
                        ToastUtil.show("网络连接失败，请重试");
                    } else {
                        ToastUtil.show(message);
                    }
                }
            });
        } else if (code == 1011) {
            Logger.debug("OneKeyLogin", "用户取消绑定");
        } else {
            // Any other SDK result is reported, shown as a toast, falls back to openBindNew and
            // then releases the session.
            ErrorReporter.getInstance().report(code, message2, "绑定失败");
            ToastUtil.show("一键绑定失败，请尝试手机验证码绑定");
            UserProfileNavigator.openBindNew(context, "new");
            releaseOneKeyAuth();
        }

    }

    /**
     * 一键找回
     * 先将UI配置传入
     * 再配置交互事件
     * 最调用一键登录接口
     */
    public void oneKeyFindAccount(Context context) {
        // Account-recovery page. If it fails to appear, the failure is reported and
        // openAuthFallback takes over.
        LoginDialogConfig loginDialogConfig = LoginViewFactory.createFindAccountDialog(MiChatApplication.getInstance());
        AuthSdk.getInstance().setLoginViewConfig(loginDialogConfig);
        //使用授权页拉起的点击事件 拉起一键绑定
        AuthSdk.getInstance().requestAuth(false, new AuthPageCallback() {
            @Override
            public void onAuthPageResult(int code, String message) {
                Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                if (code != 1000) {
                    ErrorReporter.getInstance().report(code, message, "授权页拉起失败");

                    UserProfileNavigator.openAuthFallback(context);
                }
            }
        }, new AuthResultCallback() {
            @Override
            public void onAuthResult(int code, String message) {
                try {
                    Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 mPrivacyBean = gson.fromJson(message, OneKeyBindInfo2.class);
                    String message2 = gson.toJson(mPrivacyBean);
                    Logger.debug("OneKeyLogin", "code=" + code + "----message2=" + message2);
                    handleFindAccountResult(code, message2, context);
                } catch (Exception e) {
                    Logger.debug("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * findAccount yields a phone string. A non-empty phone starts recoverByField with the "phone"
     * field. Both success branches release the session afterwards, and each failure code releases
     * it first.
     */
    public void handleFindAccountResult(int code, String message2, Context context) {
        if (code == 1000) {
            new RegisterApi().findAccount(message2, new ResponseCallback<String>() {

                @Override
                public void onSuccess(String phone) {
                    if (!StringUtils4.isEmpty(phone)) {
                        AccountRecoverManager.getInstance().recoverByField("phone", phone, context);
                    } else {
                        ToastUtil.show("找回失败，请重试");
                    }
                    releaseOneKeyAuth();

                }

                @Override
                public void onFail(int code, String message) {
                    releaseOneKeyAuth();
                    if (code == -1) {
                        ToastUtil.show("网络链接失败，请检查网络重试");
                    } else if (code == -900) {
                        // -900 shows the server's message in a tip dialog. Other codes show it, or
                        // a network text for -1, as a toast.
                        showTipDialog(message, "提示");
                    } else {
                        ToastUtil.show(message);
                    }
                }
            });
        } else if (code == 1011) {
            Logger.debug("OneKeyLogin", "用户取消找回");
        } else {
            ErrorReporter.getInstance().report(code, message2, "找回失败");

            ToastUtil.show("一键找回失败，请尝试手机验证码找回");
            releaseOneKeyAuth();
        }
    }

    /**
     * Shows a titled dialog on the current top activity. The positive button's listener does
     * nothing, and the same text is also shown as a toast.
     */
    public void showTipDialog(String str, String title) {
        Context activityContext = ActivityStack.getInstance().getActivityContext();
        final MessageDialog dialog = new MessageDialog(activityContext).init();
        dialog.setTitle(title);
        dialog.setMessage(str);
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
        ToastUtil.show(str);
    }

    //验证账号功能
    public void oneKeyVerify(Context context) {
        // Verification page. If it fails to appear the failure is only reported: no fallback
        // screen opens and the session is not released here.
        LoginDialogConfig loginDialogConfig = LoginViewFactory.createVerifyPhoneDialog(MiChatApplication.getInstance());
        AuthSdk.getInstance().setLoginViewConfig(loginDialogConfig);
        //使用授权页拉起的点击事件 拉起一键绑定
        AuthSdk.getInstance().requestAuth(false, new AuthPageCallback() {
            @Override
            public void onAuthPageResult(int code, String message) {
                Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                if (code != 1000) {
                    ErrorReporter.getInstance().report(code, message, "授权页拉起失败");

                }
            }
        }, new AuthResultCallback() {
            @Override
            public void onAuthResult(int code, String message) {
                try {
                    Logger.debug("OneKeyLogin", "code=" + code + "----message=" + message);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 mPrivacyBean = gson.fromJson(message, OneKeyBindInfo2.class);
                    String message2 = gson.toJson(mPrivacyBean);
                    Logger.debug("OneKeyLogin", "code=" + code + "----message2=" + message2);
                    handleVerifyResult(code, message2, context);
                } catch (Exception e) {
                    Logger.debug("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * verifyAccount yields encrypted user info. Non-empty info goes to verifyUserId, then the
     * session is released, so on a successful match releaseOneKeyAuth runs twice. Empty info shows
     * a mismatch toast.
     */
    public void handleVerifyResult(int code, String message2, Context context) {
        if (code == 1000) {
            new RegisterApi().verifyAccount(message2, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String userInfo) {
                    if (!StringUtils4.isEmpty(userInfo)) {
                        verifyUserId(userInfo);
                    } else {
                        ToastUtil.show("验证失败，请确认绑定QQ或者微信是否一致");
                    }
                    releaseOneKeyAuth();

                }

                @Override
                public void onFail(int code, String message) {
                    releaseOneKeyAuth();
                    if (code == -1) {
                        ToastUtil.show("网络链接失败，请检查网络重试");
                    } else if (code == -900) {
                        showTipDialog(message, "提示");
                    } else {
                        ToastUtil.show(message);
                    }
                }
            });
        } else if (code == 1011) {
            Logger.debug("OneKeyLogin", "用户取消找回");
        } else {
            ErrorReporter.getInstance().report(code, message2, "验证失败");

            ToastUtil.show("一键验证失败，请尝试手机验证码找回");
            releaseOneKeyAuth();
        }
    }

    /**
     * Decrypts the info and reads userid and password, either of which stays empty if its key is
     * missing. The password is updated only when both are non-empty and the userid equals
     * UserSession.getUserid(). Example: {"userid":"42","password":"p"} with session user "42"
     * stores "p". With session user "43` the failure toast shows.
     */
    public void verifyUserId(String userInfo) {
        //解密返回的用户信息
        String userInfo2 = AesUtil.decrypt(userInfo, MiChatApplication.defaultChannelName, SdkConfig.hexDigits);

        try {
            String userId = "";
            String password = "";
            JSONObject json = new JSONObject(userInfo2);
            if (json.has("userid")) {
                userId = json.getString("userid");
            }

            if (json.has("password")) {
                password = json.getString("password");
            }

            //仅当返回的用户与当前登录用户一致时更新密码
            if (!(StringUtils4.isEmpty(userId))
                    && !(StringUtils4.isEmpty(password))
                    && userId.equals(UserSession.getUserid())
            ) {
                UserSession.setPassword(password);
                UserSession.savePassword(password);
                releaseOneKeyAuth();
                ToastUtil.show("验证成功");
            } else {
                ToastUtil.show("验证失败，请联系小秘书处理");
            }

        } catch (JSONException e) {
            // Text that is not valid JSON after decryption ends in the same failure toast as a
            // mismatch.
            e.printStackTrace();
            ToastUtil.show("验证失败，请联系小秘书处理");
        }

    }


}
