/*
 * Phone-number registration screen: the user picks an area code, types a number that the watcher
 * spaces out, asks the SMS SDK for a text or voice code, then submits number and code to the
 * server to create an account. Two flags, phoneValid and authCodeValid, decide whether the commit
 * button is live, and countdownSeconds decides whether the get-code button is. SDK callbacks are
 * moved onto the main looper before they touch views, and fetch failures go to handleSmsError. A
 * successful register response goes to saveLoginInfo, which fills the session, opens profile setup
 * and finishes, while isLoggingIn and isSubmitting block repeat actions.
 */
package com.mm.michat.login.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.StatusBarUtil;
import unnamed.MessageDialog;
import unnamed.Logger;
import unnamed.SchemeRouter;
import unnamed.ResponseCallback;
import unnamed.PickerStyle;
import unnamed.LoginController;
import unnamed.UserProfileNavigator;
import unnamed.ErrorResponse;
import unnamed.UserSession;
import unnamed.RegisterSuccessEvent;
import unnamed.ImLoginHelper;
import unnamed.RegisterApi;
import unnamed.ImLoginManager;
import unnamed.AesUtil;
import unnamed.AppInstallChecker;
import unnamed.Base64Util;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.PrefStore;
import unnamed.StringUtils4;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.FileLogger;
import unnamed.SdkConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.AlertDialog;

/**
 * Serves as the click listener for the three views whose listeners are attached and detached at
 * runtime (voice code, get code, commit); the fixed views use the annotated onViewClicked instead.
 */
public class RegisterUserActivity extends MichatBaseActivity implements OnClickListener{
	String TAG = this.getClass().getSimpleName();
	@BindView(R.id.tv_countrycode)
	public TextView tvCountrycode;
	@BindView(R.id.et_phone)
	public EditText etPhone;
	@BindView(R.id.et_authcode)
	public EditText etAuthcode;
	@BindView(R.id.tv_getauthcode)
	public TextView tvGetauthcode;
	@BindView(R.id.ll_authcodestatus)
	public LinearLayout llAuthcodestatus;
	@BindView(R.id.tv_authcodestatus)
	public TextView tvAuthcodestatus;
	@BindView(R.id.tv_commit)
	public TextView tvCommit;
	@BindView(R.id.tv_voiceverifycode)
	public TextView tvVoiceverifycode;
	@BindView(R.id.iv_statusbg)
	public ImageView ivStatusbg;
	@BindView(R.id.iv_clean)
	public ImageView ivClean;
	@BindView(R.id.iv_close)
	public ImageView ivClose;
	/**
	 * Pixel height measured in beforeCreate and used in initView to size the background strip
	 * under the translucent status bar.
	 */
	private int statusBarHeight = 0;
	/**
	 * Never assigned anywhere else in this class, so the register payload always carries this
	 * empty invite number.
	 */
	String invite_num = "";
	/**
	 * Both defaults are overwritten in getIntentData, and become null if the launching intent
	 * lacks the extras.
	 */
	private String sex = "1";
	private String nickname = "";
	/**
	 * Set when a commit starts and cleared in each response branch; while true, code requests,
	 * commit and close only show a toast.
	 */
	private boolean isLoggingIn = false;
	/**
	 * Default model whose area code seeds areaCode; it is replaced by the country picker result in
	 * onActivityResult.
	 */
	CityModel currentCity= new CityModel();
	/**
	 * Built in initView; the same key encrypts the submitted phone and decrypts the phone the
	 * server returns, so both sides rely on it.
	 */
	String encryptKey = "";
	private int maxSmsRetry = 2;// 倒计时结束的剩余次数，用完后显示语音验证入口

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_registeruser;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// getStringExtra yields null for a missing extra, and that null is what reaches
		// ImLoginHelper.buildFullInfo.
		sex = getIntent().getStringExtra("sex");
		nickname = getIntent().getStringExtra("nickname");
	}

	@Override
	protected boolean hasTitleBar() {
		return false;// 去除标题栏
	}

	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
		// With a translucent status bar the layout draws underneath it, which is why the bar
		// height is measured next.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		try {
			// getIdentifier returns 0 when the platform dimension is not found; the 20dp fallback
			// below also covers a non-positive size.
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			}
			if (statusBarHeight <= 0) {
				statusBarHeight = DensityUtil.dp2px(MiChatApplication.getInstance(), 20.0F);
			}
		} catch (Exception e) {
			Logger.e(  e.getMessage());
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed to receive RegisterSuccessEvent; paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		StatusBarUtil.setStatusBarMode( this, true);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initView() {
		StatusBarUtil.setStatusBarTextDark(this, true);
		RelativeLayout.LayoutParams layoutParam =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight);
		ivStatusbg.setLayoutParams(layoutParam);
		ivStatusbg.setPadding( 0, statusBarHeight, 0, 0);
		setImmersive(getResources().getColor(R.color.transparent0),false);
		String protocol_url = new PrefStore(PrefStore.FILE_CONFIG).getString("protocol_url", "");
		String privacy_policy_url	= new PrefStore(PrefStore.FILE_CONFIG).getString("privacy_policy_url", "");
		try {
			// The config value is stored as a string; a missing or non-numeric value throws and
			// the catch restores the default of 2.
			maxSmsRetry	= Integer.valueOf( new PrefStore(PrefStore.FILE_CONFIG).getString(PrefStore.SMS_RETRY_COUNT));
		} catch (Exception e) {
			maxSmsRetry	=2;
		}
		// Registered here and again in onResume, while onPause and onDestroy unregister it.
		SMSSDK.registerEventHandler(smsEventHandler);
		// Concatenates one decoded constant with a twice-decoded constant; changing either breaks
		// decryption of phones stored by the server.
		encryptKey = Base64Util.decode(PickerStyle.ENCODED_VALUE) + Base64Util.decode( Base64Util.decode(SdkConfig.legacyAuthKey));
		tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
		// Keeps the GradientDrawable from the XML background so the update methods can recolor its
		// fill; both buttons start in the grey, disabled look with no listener.
		authCodeBackground = (GradientDrawable) tvGetauthcode.getBackground();
		authCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
		tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
		tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
		commitBackground = (GradientDrawable) tvCommit.getBackground();
		commitBackground.setColor(getResources().getColor(R.color.DividerColor));
		tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
		tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
		// May be empty until a country is chosen, in which case every code request and commit is
		// rejected with a toast.
		areaCode = currentCity.getAreaCode();
		etPhone.setInputType( InputType.TYPE_CLASS_NUMBER);
		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int len = s.toString().length();
				if (count == 0) { //删除
					if( len == 4){
						etPhone.setText( s.subSequence(0, 3));
					}
					if( len == 9){
						etPhone.setText( s.subSequence(0, 8));
					}
				}
				if (count == 1) { //插入
					if (len == 4) {
						String s1 = s.subSequence(0, 3).toString();
						String s2 = s.subSequence(3, len).toString();
						etPhone.setText(s1 + " " + s2);
					}
					if (len == 9) {
						String s1 = s.subSequence(0, 8).toString();
						String s2 = s.subSequence(8, len).toString();
						etPhone.setText(s1 + " " + s2);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// phoneValid only means non-empty, with no length check. The get-code button is
				// enabled only while no countdown runs, since the runnable resets countdownSeconds
				// to 60 when it ends. phonenumber is stored without spaces through normalizePhone.
				if (StringUtils4.isEmpty(etPhone.getText().toString().trim())) {
					ivClean.setVisibility( View.INVISIBLE);
					updateGetAuthCodeButton(false);
					phoneValid = false;
					updateCommitButton();
				} else {
					ivClean.setVisibility( View.VISIBLE);
					updateGetAuthCodeButton( countdownSeconds == 60);
					phoneValid = true;
					updateCommitButton();
					phonenumber =  normalizePhone(etPhone.getText().toString().trim());
				}
				//设置输入光标总是在文本末尾
				etPhone.setSelection( etPhone.getText().toString().length() );

			}
		});

		etAuthcode.setInputType( InputType.TYPE_CLASS_NUMBER);
		etAuthcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Requires at least 4 characters after trim: "123" keeps commit disabled, and
				// "1234" enables it if the phone is also valid.
				if (StringUtils4.isEmpty(etAuthcode.getText().toString().trim())) {
					authCodeValid = false;
					updateCommitButton();
				} else {
					authCode = etAuthcode.getText().toString().trim();
					if (authCode.length() >= 4) {
						authCodeValid = true;
						updateCommitButton();
					} else {
						authCodeValid = false;
						updateCommitButton();
					}
				}
			}
		});
	}

	/**
	 * Written by the two text watchers and read only by updateCommitButton.
	 */
	boolean authCodeValid;
	boolean phoneValid;
	GradientDrawable authCodeBackground;
	GradientDrawable commitBackground;

	/**
	 * Enabling recolors the saved drawable and attaches this activity as listener; disabling
	 * detaches the listener, so taps on the grey button do nothing.
	 */
	public void updateCommitButton() {
		if (authCodeValid && phoneValid) {
			commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
			tvCommit.setBackgroundDrawable( commitBackground);
			tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
			tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
			tvCommit.setOnClickListener( this);
		} else {
			commitBackground.setColor(getResources().getColor(R.color.DividerColor));
			tvCommit.setBackgroundDrawable( commitBackground);
			tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
			tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
			tvCommit.setOnClickListener(null);
		}
	}

	/**
	 * Same enable/disable pattern as updateCommitButton, applied to the get-code button and the
	 * saved authCodeBackground.
	 */
	public void updateGetAuthCodeButton( boolean allow) {
		if (allow) {
			authCodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
			tvGetauthcode.setBackgroundDrawable( authCodeBackground);
			tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
			tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
			tvGetauthcode.setOnClickListener( this);
		} else {
			authCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
			tvGetauthcode.setBackgroundDrawable( authCodeBackground);
			tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
			tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
			tvGetauthcode.setOnClickListener(null);
		}
	}

	/**
	 * Removes a literal "+86" and every non-digit. "+86 138 1234 5678" matches "+86" at the plus
	 * sign, then each space, giving "13812345678".
	 */
	private String normalizePhone( String inputPhoneNum){
		String phone = inputPhoneNum;
		String regex = "(\\+86)|[^0-9]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phone);
		phone = matcher.replaceAll("");
		return phone;
	}

	void  hideLoading(){
		LoadingDialog.hide();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause, so the handler is registered only while the screen is in the
		// foreground.
		SMSSDK.registerEventHandler(smsEventHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SMSSDK.unregisterEventHandler(smsEventHandler);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(smsEventHandler);
		// Removes any pending countdown tick so the runnable cannot update views after
		// destruction.
		stopCountdown();
		EventBus.getDefault().unregister(this);
	}

	private String areaCode;
	private String phonenumber;
	private String authCode;
	/**
	 * Main-looper handler that schedules the countdown ticks.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	// 用于发送短信的倒数计秒
	private  long countdownSeconds = 60;
	/**
	 * Started one second after a code request is confirmed. Each run subtracts a second and
	 * reposts itself 1000 ms later, showing the remaining seconds on a disabled button. At zero it
	 * resets to 60 and re-enables the button.
	 */
	private Runnable mHeartBeatRunable = new Runnable() {
		@SuppressLint("SetTextI18n")
		@Override
		public void run() {
			countdownSeconds--;
			if (countdownSeconds <= 0) {
				// With the default of 2, the first countdown to end leaves 1 and the second leaves
				// 0, which reveals the voice-code entry and attaches its listener.
				maxSmsRetry--;
				if (maxSmsRetry <= 0) {
					ToastUtil.showToast("收不到短信？请尝试语音验证");
					tvVoiceverifycode.setVisibility( View.VISIBLE);
					tvVoiceverifycode.setOnClickListener(RegisterUserActivity.this);
				}

				// 倒数完毕
				countdownSeconds = 60;
				tvGetauthcode.setText("获取验证码");
				tvGetauthcode.setOnClickListener(RegisterUserActivity.this);
				updateGetAuthCodeButton(true);
				mMainHandler.removeCallbacks(mHeartBeatRunable);
			} else {
				tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
				tvGetauthcode.setOnClickListener( null);
				updateGetAuthCodeButton(false);
				mMainHandler.postDelayed(this, 1000);
			}

		}
	};
	
	/**
	 * Copies event, result and data into a Message and hands it to a Handler on the main looper,
	 * so the view updates below run on the UI thread whatever thread calls afterEvent.
	 */
	EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
			Message msg = new Message();
			msg.arg1 = event;
			msg.arg2 = result;
			msg.obj = data;
			new android.os.Handler(Looper.getMainLooper(), new android.os.Handler.Callback() {

				@Override
				public boolean handleMessage(Message m) 
				{
					int eventHandler = m.arg1;
					int result = m.arg2;
					Object data = m.obj;
					// Fetch success shows the status row; failure hides it and shows an error
					// dialog unless the user interrupted.
					if (eventHandler == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						if (result == SMSSDK.RESULT_COMPLETE) {
							//处理获取验证码成功的结果
							Logger.d(  "处理获取验证码成功的结果");
							llAuthcodestatus.setVisibility( View.VISIBLE);
						} else {
							llAuthcodestatus.setVisibility( View.INVISIBLE);
							Logger.d(  "处理获取验证码错误的结果");
							((Throwable) data).printStackTrace();
							if (data != null && data instanceof UserInterruptException) {
							} else {
								handleSmsError( data);
							}
						}
					}else if(eventHandler == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
						if(result == SMSSDK.RESULT_COMPLETE){
							Logger.d(  "处理验证码验证通过的结果-----------------" +"验证码验证通过");
						}else {
							 Logger.d(  "处理验证码验证未通过的结果---------------"+"验证码验证未通过");
							((Throwable) data).printStackTrace();
						}
					}
					// Returning false also runs the Handler's own handleMessage, which does
					// nothing for a plain Handler.
					return false;
				}
			}).sendMessage(msg);
        }
    };

	// 解析获取验证码失败的错误信息并提示用户
	private void handleSmsError(Object data ) {
		// Reads the throwable's message as JSON with "detail" and "status". An empty detail shows
		// nothing, and a non-JSON message is caught and logged. The status is reported first, then
		// mapped to text. An unlisted status such as 999 keeps the default text with the code
		// appended.
		try {

			((Throwable) data).printStackTrace();
			Throwable throwable = (Throwable) data;
			JSONObject object = new JSONObject(throwable.getMessage());
			String des = object.optString("detail");
			int status = object.optInt("status");
			if (!StringUtils4.isEmpty(des)) {
				ErrorReporter.getInstance().reportSmsStatus(  status,  des);
				String errorInfo = "获取验证码失败，可尝试语音验证。错误码="+status;
				if( status ==600){
					errorInfo ="系统繁忙，请稍后再试";
				}else if(status  == 602  || status == 461){
					errorInfo ="暂不支持发送此地区短信，";
				}else if(status == 603  ){
					errorInfo ="请填写正确的手机号码";
				}else if(status == 604 ){
					errorInfo ="当前服务暂不支持此国家，请选择其它国家";
				}else if (status == 456 ){
					errorInfo ="手机号码或者区号为空,请检查";
				}else if (status == 457  ){
					errorInfo ="手机号格式或手机区号不正确,请检查";
				}else if (status == 462  ){
					errorInfo ="请求获取短信的次数超过限制,请稍后再试";
				}else if(status == 463 || status == 464 ||  status == 465 ||  status == 476 ||  status == 477 || status ==478   ){
					errorInfo ="请求获取短信的次数超过限制，可尝试语音验证";
				}
				// The dialog cannot be cancelled, so the user must tap confirm to dismiss it.
				final MessageDialog dialog = new MessageDialog(RegisterUserActivity.this).builder();
				dialog.setMsg(errorInfo);
				dialog.setPositiveButton("确认", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setCancelable( false);
				dialog.show();
			}
		} catch (Exception e) {
			Logger.e(  e.getMessage());
		}
	}
	/**
	 * Nulls the runnable after removing it, so later code that checks for null sees it as gone.
	 */
	private void stopCountdown() {
		if (mHeartBeatRunable != null) {
			mMainHandler.removeCallbacks(mHeartBeatRunable);
			mHeartBeatRunable = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_voiceverifycode:
			// 发送语音短信提示
			if (isLoggingIn) {
				ToastUtil.showToast("正在登录中。。。");
				break;
			}

			//检查手机号码和区号
			if (StringUtils4.isEmpty(areaCode)) {
				ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
				return;
			}
			if (StringUtils4.isEmpty(phonenumber)) {
				ToastUtil.showToast("提交的手机号码不可为空");
				return;
			}


			final MessageDialog voiceDialog = new MessageDialog(this).builder();
			final String needVerifyCodeMobile =  currentCity.getAreaCode()  + " " + normalizePhone(etPhone.getText().toString().trim());
			voiceDialog.setTitle("友情提示");
			voiceDialog.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
			voiceDialog.setPositiveButton("确认",new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 开始倒计时
					mMainHandler.postDelayed(mHeartBeatRunable,1000);
					  // The voice button stays without a listener until a countdown ends with
					  // maxSmsRetry at or below zero and reattaches it.
					  tvVoiceverifycode.setOnClickListener( null);
					// Sends the areaCode and phonenumber fields, not the string composed for this
					// dialog.
					SMSSDK.getVoiceVerifyCode(areaCode, phonenumber); // 发送语音
					ErrorReporter.getInstance()
							.record( "获取语音验证码动作"+phonenumber , ErrorReporter.SMS_ACTION);
					Logger.d(  "请求获取验证码 手机号码为"+phonenumber + "----区号为=" + areaCode);

				}
			});
			voiceDialog.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					voiceDialog.dismiss();
				}
			});
			voiceDialog.setCancelable(false);
			voiceDialog.show();

			break;
		case R.id.tv_getauthcode:
			// 发送普通短信
			if (isLoggingIn) {
				ToastUtil.showToast("正在登录中。。。");
				break;
			}
			//检查手机号码和区号
			if (StringUtils4.isEmpty(areaCode)) {
				ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
				return;
			}
			if (StringUtils4.isEmpty(phonenumber)) {
				ToastUtil.showToast("提交的手机号码不可为空");
				return;
			}

			final MessageDialog dialog = new MessageDialog(this).builder();
			final String mobileInput =  currentCity.getAreaCode()  + " " + normalizePhone(etPhone.getText().toString().trim());
			// Fills the "area number" string into a string resource so the user can confirm the
			// target before sending.
			String message = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), mobileInput);
			dialog.setTitle("确认手机号码");
			dialog.setMsg(message);
			dialog.setPositiveButton("好",new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 开始倒计时
					mMainHandler.postDelayed(mHeartBeatRunable,1000);
					// Same field pair as the voice request; the countdown was posted just before,
					// so the button locks immediately.
					SMSSDK.getVerificationCode(areaCode, phonenumber);	 // 发送普通短信
					 Logger.d(  "请求获取验证码 手机号码为"+phonenumber + "----区号为=" + areaCode);
						FileLogger.writeLogIfEnabled(TAG,  "绑定的手机号="+phonenumber);
				 
					ErrorReporter.getInstance().record( "获取验证码动作"+phonenumber ,   ErrorReporter.SMS_ACTION);
				}
			});
			dialog.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setCancelable(false);
			dialog.show();

			break;

		case R.id.tv_commit:
			// 验证手机号码和验证码后，提交注册
			if (isLoggingIn) {
				ToastUtil.showToast("正在登录中。。。");
				break;
			}

			Logger.d(  "验证手机号 " +"手机号码为" +phonenumber + "----区号为=" + areaCode  + "---验证码为"+ authCode);
			if (StringUtils4.isEmpty(areaCode)) {
				ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
				return;
			}
			if (StringUtils4.isEmpty(phonenumber)) {
				ToastUtil.showToast("提交的手机号码不可为空");
				return;
			}
			if (StringUtils4.isEmpty(authCode)) {
				ToastUtil.showToast("提交的验证码不可为空");
				return;
			}
			// isLoggingIn is set before the isSubmitting check, and both are cleared in every
			// success and failure branch.
			isLoggingIn = true;
			if (!isSubmitting) {//检查提交按钮的状态
				isSubmitting = true;
				LoadingDialog.show(RegisterUserActivity.this, "登录中", false, false);
				// Encrypts with the key built in initView; an empty result falls back to sending
				// the plain number.
				String phone =  AesUtil.encrypt(phonenumber,encryptKey, SdkConfig.hexDigits);
				if( StringUtils4.isEmpty(phone) ) {
					phone = phonenumber;
				}
				// A random 12-character password is stored before the request; saveLoginInfo later
				// overwrites it with the pwd returned by the server.
				String password = StringUtils4.randomString(12);
				UserSession.savePassword(password);
				ErrorReporter.getInstance().record( "提交的手机号"+	phonenumber + "提交的验证码" + authCode, ErrorReporter.SUBMIT_ACTION);
				RegisterApi registerApi = new RegisterApi();
				String api = "1";
				PersonalInfo data = ImLoginHelper.buildFullInfo(nickname, sex, password, invite_num, areaCode, phone, authCode);
				registerApi.postRegister(api, data, new ResponseCallback<PersonalInfo>() {
					@Override
					public void onSuccess(final PersonalInfo info) {
						handleInfo(info);
					}

					public void handleInfo(final PersonalInfo info) {
						LoadingDialog.hide();
						if (info != null) {
							saveLoginInfo(info);
						} else {
							ToastUtil.showToast("登录失败，请重试");
						}

						isLoggingIn = false;
						isSubmitting = false;
					}

					@Override
					public void onFail(final int errCode, final String message) {
						ErrorReporter.getInstance().recordFailure( message, ErrorReporter.SUBMIT_FAIL);
						LoadingDialog.hide();
						// -1 means no connection and -804 a wrong code. For 612 the message is
						// JSON that showContactServiceDialog parses; any other code shows the raw
						// message.
						if (errCode == -1) {
							ToastUtil.showToast("网络连接失败，请检查后重试");
						} else if (errCode == -804) {
							ToastUtil.showToast( "验证码错误");
						} else	if (errCode ==612) {
							showContactServiceDialog(message);
						} else{
							ToastUtil.showToast( message);
						}
						isLoggingIn = false;
						isSubmitting = false;
					}

				});
			}
			break;
		default:
			break;
		}
	}

	@OnClick({R.id.tv_countrycode, R.id.iv_clean, R.id.iv_close})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_countrycode:
			Intent intent = new Intent();
			intent.setClass(this, CountryCodeActivity.class);
			startActivityForResult(intent, 86);
			break;
		case R.id.iv_clean:
			// Clearing the text fires the phone watcher, which disables both buttons and hides
			// this icon.
			etPhone.setText("");
			break;
		case R.id.iv_close:
			if (isLoggingIn) {
				ToastUtil.showToast("正在登录中。。。");
				break;
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Another screen posts RegisterSuccessEvent to close this one. Below SDK 18 it finishes
	 * unconditionally; otherwise it finishes only if not already finishing or destroyed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus( RegisterSuccessEvent registerSuccessEvent) {
		if (Build.VERSION.SDK_INT < 18) {
			this.finish();
		} else {
			if (!this.isFinishing() && !this.isDestroyed()) {
				this.finish();
			} else {
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//处理动作为- 选择区域
		if (requestCode == 86 && resultCode == 87) {
			// Result code 87 from the picker carries the chosen model; when the parcel is null the
			// previous areaCode and its label stay unchanged.
			currentCity  = data.getParcelableExtra("citymodel");
			if ( currentCity   != null) {
				areaCode = currentCity.getAreaCode();
				tvCountrycode.setText(areaCode);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Second guard beside isLoggingIn so one commit sends only one register request until its
	 * callback clears it.
	 */
	boolean isSubmitting = false;// 避免重复提交

	//快速注册方式
	public void registerUser( final Context context, String username) {
	 
		// Quick registration with a random 12-character password. Its callbacks clear isLoggingIn
		// but never set it or touch isSubmitting.
		String password = StringUtils4.randomString(12);
		UserSession.savePassword(password);
		String inviteNum = "";
		 
		ImLoginHelper.quickRegister( username, password, inviteNum, new ResponseCallback<PersonalInfo>() {
			@Override
			public void onSuccess(PersonalInfo info) {
				handleInfo(info);
			}

			public void handleInfo(final PersonalInfo info) {
				LoadingDialog.hide();
				if (info != null) {
					saveLoginInfo(info);
				} else {
					ToastUtil.showToast("数据解析失败，请检查后重试");
				}

				isLoggingIn = false;
			}

			@Override
			public void onFail(int errCode, String message) {
				LoadingDialog.hide();
				if (errCode == -1) {
					ToastUtil.showToast("网络连接失败，请检查后重试");
				} else {
				 
					ToastUtil.showToast(message);
				}
				isLoggingIn = false;
			}
		});
	}


	/**
	 * Expects a non-null info, which both callers check. It binds the user, decrypts and stores
	 * the phone, fills the session, then persists and reloads it. After storing the app key and
	 * requesting the live login, it opens profile setup in "first" mode and finishes.
	 */
	private void saveLoginInfo(final   PersonalInfo info  ) {
		ImLoginManager.getInstance().setCurrentUser(this, info.userid);
		if (!StringUtils4.isEmpty(info.phone)) {
			String phone =AesUtil.decrypt(info.phone, encryptKey, SdkConfig.hexDigits);
			UserSession.saveBindPhonenumber(phone);
			UserSession.setBindPhonenumber(phone);
		}
		UserSession.setUserid(info.userid);
		UserSession.setPassword(info.pwd);
		UserSession.setUsersig(info.usersig);
		UserSession.setSex(info.sex);
		UserSession.setUsernum(info.usernum);
		UserSession.savePassword(info.pwd); 
		// Saving before loadSession makes the reload read the values set just above.
		UserSession.saveSessionIfValid();
		UserSession.loadSession();  

	 
		new PrefStore(PrefStore.FILE_USER).putString(  "umappkey",info.umappkey);
		LoginController.getInstance().requestILiveLogin();
		PrefStore.setBoolean( "SettingParam", true);
		// 跳转到资料设置界面
		UserProfileNavigator.start( this, "first");
		finish();
	}

	/**
	 * Parses the error message as JSON into ErrorResponse and shows its text in a non-cancelable
	 * dialog, but not while finishing. The contact button routes gotourl through SchemeRouter only
	 * if the named messaging app package is installed; otherwise it shows a toast.
	 */
	private void showContactServiceDialog(String message) {

		JsonElement jsonElement = new JsonParser().parse(message);
		final ErrorResponse errorResponse = new Gson().fromJson(jsonElement, ErrorResponse.class);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(errorResponse.message);
		builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (AppInstallChecker.isAppInstalled(RegisterUserActivity.this, "com.tencent.mobileqq")) {
					SchemeRouter.handleScheme(errorResponse.gotourl, RegisterUserActivity.this);
				} else {
					showShortToast("本机未安装QQ应用");
				}
			}
		});
		builder.setCancelable(false);
		if (!isFinishing()) {
			builder.show();
		}
	}

}
