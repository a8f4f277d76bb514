/*
 * Drives login to the live SDK and to the IM service from one shared instance, funnelling login
 * requests through a main-looper Handler so they can be requested from any thread. A live login
 * first registers status and connection listeners and uses the shared
 * MiChatApplication.isLoggingIn flag to skip overlapping attempts. On success it marks
 * MiChatApplication.isLoginOk, saves and reloads the session, posts LoginResultEvent(0),
 * initialises IM and enters a call room. On failure it posts LoginResultEvent(-1) and branches on
 * the error code: restart the app, retry at once, hand over to forced-offline handling, or fetch a
 * new usersig and retry after one second. The usersig refresh stops once usersigRetryCount reaches
 * five. Every callback object is built lazily once and reused by later logins and logouts.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUserStatusListener;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

public class LoginController {


    /**
     * Created on the first getInstance call.
     */
    private static LoginController instance = null;
    private static String TAG= LoginController.class.getSimpleName();
    /**
     * Shared by the live and IM failure paths; it is incremented before each usersig-based retry,
     * and once it reaches 5 no further refresh is requested.
     */
    private int usersigRetryCount=0;


    private ILiveCallBack logoutCallBack;
    private ILiveCallBack iLiveCallBack;

    private ILiveLoginManager.TILVBStatusListener tilvbStatusListener;

    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connListener;

    private TIMCallBack imCallBack;

    /**
     * Bound to the main looper, so the login work runs on the UI thread whichever thread posted
     * the request. Message 1 starts a live login; message 2 makes sure the IM callback exists,
     * then logs into IM with the session's userid and usersig.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1://登录LIVE
                    loginILive();
                    break;
                case 2://登录IM
                    initImCallBack();
                    ImLoginHelper.login2(UserSession.getUserid(),UserSession.getUsersig(),imCallBack);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private LoginController(){


    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from creating two instances.
     */
    public static LoginController getInstance(){
        if(null==instance){
            synchronized (LoginController.class){
                if(null==instance){
                    instance = new LoginController();
                }
            }
        }
        return instance;
    }

    /**
     * 按错误码处理被踢下线，异常只打印
     * @param errCode
     */
     void handleKickOut(int errCode){
        try {
            UserProfileNavigator.handleForceOffline(MiChatApplication.getInstance(), errCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
     /**
      * A call made while a login is in flight returns at once. The flag is cleared again by the
      * success and error callbacks and by the forced-offline listener.
      */
     synchronized void loginILive(){
        Logger.d("ILiveLoginManager",new Object[]{"开始登陆ILIVE"});
        FileLogger.writeLogIfEnabled("ILiveLoginManager","开始登陆ILIVE");
        FileLogger.writeDebugLog("LogToILVE","isLoginngIM="+MiChatApplication.isLoggingIn);
        FileLogger.writeDebugLog("LogToILVE","isLoginOk="+MiChatApplication.isLoginOk);
        if(MiChatApplication.isLoggingIn){
            FileLogger.writeLogIfEnabled("ILiveLoginManager","正在登陆ILIVE，RETURN");
            Logger.d("ILiveLoginManager",new Object[]{"正在登陆ILIVE，RETURN"});
           return;
        }
        MiChatApplication.isLoggingIn =true;
        // The listeners must exist before they are registered below. initListeners only builds the
        // missing ones, so repeated logins register the same objects.
        initListeners();
        ILiveLoginManager.getInstance().setUserStatusListener(tilvbStatusListener);

        //注册IM用户状态监听器
        TIMManager.getInstance().setUserStatusListener(userStatusListener);
        //注册IM连接监听器
        TIMManager.getInstance().setConnectionListener(connListener);


        Logger.d("UserSession",new Object[]{"iLiveLogin 开始登录" +" userid=" +UserSession.getUserid()+ "usersex="+ UserSession.getSex()});

        // The usersig serves as the password, and the outcome arrives at iLiveCallBack.
        CallManager.iLiveLogin(
                UserSession.getUserid(),
                UserSession.getUsersig(),//pwd
                iLiveCallBack);
    }


    /**
     * Each callback is built only when its field is still null, so calling this repeatedly is
     * cheap and keeps the first instances.
     */
    public void initListeners(){
        if(null==logoutCallBack){
            // Both outcomes of a live logout are ignored.
            logoutCallBack =new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                }
                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            };
        }

        if(null==iLiveCallBack){
            iLiveCallBack= new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FileLogger.writeLogIfEnabled("ILiveLoginManager","登陆ILIVE成功");
                    FileLogger.writeDebugLog("LogToILVE","2----isLoginngIM="+MiChatApplication.isLoggingIn);
                    FileLogger.writeDebugLog("ILIVELoginService","login success -----" +data.toString());
                    MiChatApplication.isLoggingIn =false;
                    MiChatApplication.isLoginOk =true;
                    UserSession.saveSessionIfValid();
                    UserSession.loadSession();
                    EventBus.getDefault().post(new LoginResultEvent(0));
                    ImInitializer.init();
                    // 配置推送选项
                    TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                    settings.setEnabled(true);

                    // C2C and group reminders both point at the same resource id inside this app's
                    // own package.
                    settings.setC2cMsgRemindSound(Uri.parse("android.resource://"+MiChatApplication.getInstance().getPackageName()+"/2131230728"));
                    settings.setGroupMsgRemindSound(Uri.parse("android.resource://"+MiChatApplication.getInstance().getPackageName()+"/2131230728"));
                    TIMManager.getInstance().configOfflinePushSettings(settings);
                    TrtcCallManager.getInstance().enterRoom();

                }
                // The flags are reset and LoginResultEvent(-1) is posted before any branching, so
                // subscribers hear about every failure, even those that are retried afterwards.
                @Override
                public void onError(String module, int code, String desc) {
                    // Errors are reported only when the running package name equals this one fixed
                    // value.
                    if("com.mm.shanai".equals(MiChatApplication.getInstance().getPackageName())){
                        ErrorReporter.getInstance().reportError(code,desc,module);
                    }
                    Logger.e("ILiveLoginManager", "登陆ILIVE失败" +"--错误码 = " + code + "--错误信息" + desc+ "---错误模块"+ module);
                    FileLogger.writeLogIfEnabled("ILiveLoginManager", "登陆ILIVE失败--错误码 = " + code + "--错误信息" + desc+ "---错误模块"+ module);
                    MiChatApplication.isLoginOk =false;
                    MiChatApplication.isLoggingIn =false;
                    EventBus.getDefault().post(new LoginResultEvent(-1));

                    // This code restarts the app and stops all further handling.
                    if(code == 6205){
                        AppInstallChecker.restartApp(MiChatApplication.getInstance());
                        FileLogger.writeDebugLog(TAG,"6025 restartApp");
                        return;
                    }
                    // The live login is queued again without a new usersig. Because isLoggingIn
                    // was cleared above, the queued attempt is not skipped.
                    if(code == 6012){//正在登录
                        requestILiveLogin();
                        FileLogger.writeDebugLog("ILIVELoginService","error 6012正在登陆LogToILVE");
                        return;
                    }
                    // Forced offline with 6208 goes to handleKickOut and does not retry.
                    if(code==6208){
                        handleKickOut(6208);
                        return;
                    }
                    // 1001 and 8011 end the handling with no further action.
                    if(code==1001){
                        return;
                    }
                    if(code==8011){
                        return;
                    }
                    // 仅这些错误码才重新获取usersig
                    if(!(code==8051||code==6206||code>70000&&code<80000)){
                        return;
                    }
                    Logger.d("getUsersigCount"+usersigRetryCount);

                    // The limit is checked before fetching, and the count rises only after a new
                    // usersig arrives, so failed fetches do not use up attempts.
                    if(usersigRetryCount>=5){
                            return;
                        }
                        Logger.d("getUsersigCount2"+usersigRetryCount);
                            // 获取新的usersig
                            new RegisterApi().getNewUserSig(UserSession.getUserid(),new ResponseCallback<String>(){
                                @Override
                                public void onSuccess(String data) {
                                    Logger.d("data");
                                    UserSession.setUsersig(data);
                                    UserSession.saveSessionIfValid();
                                    UserSession.loadSession();
                                    // A background thread bumps the counter, waits one second,
                                    // then posts through the handler, so the login itself still
                                    // runs on the main thread. If the sleep is interrupted, the
                                    // retry still happens straight away.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                usersigRetryCount++;
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            requestILiveLogin();
                                            FileLogger.writeDebugLog("ILIVELoginService","error code" +code+ "---正在登陆LogToILVE");
                                        }
                                    }).start();
                                }
                                @Override
                                public void onFail(int error, String message) {
                                    Logger.d("message"+message);
                                    FileLogger.writeDebugLog("ILIVELoginService getNewUserSig","error=" +error+" message ="+message);
                                }
                            });

                }
            };
        }

        if(null==tilvbStatusListener){
            // Only 8050 is routed to kick-out handling, but every forced-offline clears
            // isLoggingIn so later login requests are not blocked.
            tilvbStatusListener=new ILiveLoginManager.TILVBStatusListener() {
                @Override
                public void onForceOffline(int error, String message) {
                    if(error==8050){
                        handleKickOut(8050);
                    }
                    MiChatApplication.isLoggingIn =false;
                    Logger.d("ILiveLoginManager", new Object[]{"登录状态--错误码 = " + error + "--错误信息" + message});
                    FileLogger.writeDebugLog("LogToILVE--onForceOffline","error=" +error+" message ="+message);
                    FileLogger.writeLogIfEnabled("ILiveLoginManager", "登录状态--错误码 = " + error + "--错误信息" + message);
                }
            };
        }


        if(null==userStatusListener){
            userStatusListener= new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {//账号被踢
                    FileLogger.writeLogIfEnabled("ILiveLoginManager", "IM 被踢下线");
                    Logger.d("ILiveLoginManager",new Object[]{"IM 被踢下线"});
                    handleKickOut(8050);
                }
                @Override
                public void onUserSigExpired() {
                    //票据过期，需要重新登录
                    FileLogger.writeLogIfEnabled("ILiveLoginManager", "IM 票据过期，需要换票后重新登录");
                    Logger.d("ILiveLoginManager",new Object[]{"IM 票据过期，需要换票后重新登录"});

                }
            };
        }

        if(null==connListener){
            connListener= new TIMConnListener() {
                @Override
                public void onConnected() {
                    //网络连接
                    Logger.log("LogToILVE, TIMManager --onConnected");
                    FileLogger.writeDebugLog("LogToILVE11 ","onConnected");
                    FileLogger.writeLogIfEnabled("TIMManager", "IM连接成功");

                    // After each reconnect, messages are refreshed through
                    // HomeActivity.fetchMessagesIfStale.
                    HomeActivity.fetchMessagesIfStale();

                }

                @Override
                public void onDisconnected(int code, String desc) {
                    Logger.log("LogToILVE, TIMManager --onDisconnected----code" + code + ", desc="+desc);
                    FileLogger.writeDebugLog("LogToILVE onDisconnected","code=" +code+" message ="+desc);
                    FileLogger.writeLogIfEnabled("TIMManager", "IM连接断开--错误码 = " + code + "--错误信息" + desc);
                    //网络断开

                }

                @Override
                public void onWifiNeedAuth(String s) {
                    //wifi需要认证
                    Logger.log("LogToILVE, TIMManager --onWifiNeedAuth----s" + s);
                    FileLogger.writeDebugLog("LogToILVE onWifiNeedAuth","message =" + s);
                    FileLogger.writeLogIfEnabled("TIMManager", "IM连接onWifiNeedAuth---信息" + s);
                }
            };
        }

    }

    private void initImCallBack() {

        if(null == imCallBack) {
            // Mirrors the live error handling for 6208 and the usersig codes and shares
            // usersigRetryCount with it. Its retry goes through requestILiveLogin.
            imCallBack = new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    FileLogger.writeLogIfEnabled("IMLoginService", "登陆IM失败");
                    MiChatApplication.isLoginOk =false;
                    MiChatApplication.isLoggingIn =false;
                    if(i==6208){
                        handleKickOut(6208);
                        return;
                    }
                    // 仅这些错误码才重新获取usersig
                    if(!(i==8051||i==6206||i>70000&&i<80000)){
                        return;
                    }
                    Logger.d("getUsersigCount"+usersigRetryCount);

                    if(usersigRetryCount>=5){
                        return;
                    }
                    Logger.d("getUsersigCount2"+usersigRetryCount);
                    // 获取新的usersig
                    new RegisterApi().getNewUserSig(UserSession.getUserid(),new ResponseCallback<String>(){
                        @Override
                        public void onSuccess(String data) {
                            Logger.d("data");
                            UserSession.setUsersig(data);
                            UserSession.saveSessionIfValid();
                            UserSession.loadSession();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        usersigRetryCount++;
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    requestILiveLogin();
                                    FileLogger.writeDebugLog("ILIVELoginService","error code" +i+ "---正在登陆LogToILVE");
                                }
                            }).start();
                        }
                        @Override
                        public void onFail(int error, String message) {
                            Logger.d("message"+message);
                            FileLogger.writeDebugLog("ILIVELoginService getNewUserSig","error=" +error+" message ="+message);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    FileLogger.writeLogIfEnabled("IMLoginService","登陆IM成功");
                    MiChatApplication.isLoggingIn =false;
                    MiChatApplication.isLoginOk =true;
                    UserSession.saveSessionIfValid();
                    UserSession.loadSession();
                    EventBus.getDefault().post(new LoginResultEvent(0));
                    ImInitializer.init();
                    TrtcCallManager.getInstance().enterRoom();

                }
            };
        }
    }

    /**
     * Only posts message 1, so it returns immediately and the login runs later on the main thread.
     */
    public void requestILiveLogin(){
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Uses logoutCallBack, which initListeners creates.
     */
    public void logoutILive(){
        ILiveLoginManager.getInstance().iLiveLogout(logoutCallBack);
    }

    /**
     * Posts message 2; the IM login runs later on the main thread.
     */
    public void requestImLogin(){
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Passes imCallBack, the same callback object the IM login uses.
     */
    public void logoutIM(){
        ImLoginHelper.logout(imCallBack);
    }
}
