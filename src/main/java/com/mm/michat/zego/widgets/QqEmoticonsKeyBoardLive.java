/*
 * Chat input bar for a live room. It inflates its layout, binds views with ButterKnife, and
 * registers an emoticon panel in the FuncLayout lyKvml under FUNC_EMOTICON. It links the panel,
 * indicator and toolbar: page changes update the indicator and toolbar selection, and toolbar
 * clicks switch the page set. AutoHeightLayout keyboard callbacks and the back key coordinate the
 * soft keyboard with the panel, and the send button shows only while the text is non-empty.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;

import unnamed.EmoticonPageSetAdapter;
import unnamed.KeyboardUtils;
import unnamed.CallRequestHelper;

public class QqEmoticonsKeyBoardLive extends AutoHeightLayout implements EmoticonsEditText.OnBackKeyClickListener, EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener,
		FuncLayout.OnFuncChangeListener {

	public static final int FUNC_EMOTICON = 6;
	public static final int FUNC_NONE = 1;

	@BindView(R.id.ll_right_layout)
	public LinearLayout llRightLayout;
	@BindView(R.id.et_chat)
	public EmoticonsEditText etChat;

	@BindView(R.id.btn_sendgifts)
	public ImageView btnSendgifts;
	@BindView(R.id.btn_image)
	public ImageView btnImage;

	@BindView(R.id.btn_call_video)
	public ImageView btnCallVideo;
	@BindView(R.id.btn_call_audio)
	public ImageView btnCallAudio;
	@BindView(R.id.btn_quickreply)
	public ImageView btnQuickreply;
	@BindView(R.id.btn_send)
	public Button btnSend;
	@BindView(R.id.btn_emoticon)
	public Button btnEmoticon;
	@BindView(R.id.ly_kvml)
	public FuncLayout lyKvml;

	protected QqEmoticonsToolBarView mEmoticonsToolBarView;
	protected EmoticonsFuncView mEmoticonsFuncView;//表情看板
	protected EmoticonsIndicatorView mEmoticonsIndicatorView;//表情看板指示器
	/**
	 * In dp; btn_emoticon converts it to px before sizing the panel.
	 */
	public final int emoticonFuncHeight = 256;
	public final int keyboardHeight = 240;
	/**
	 * Set when the edit text reports a back press that closed the panel, so dispatchKeyEvent
	 * swallows that back key once instead of handling it again.
	 */
	protected boolean skipKeyBack = false;
	protected LayoutInflater mInflater;

	public QqEmoticonsKeyBoardLive(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = mInflater.inflate(R.layout.view_keyboard_qq_live, this);
		// Binding has to run before initView and initViews, because both use the bound fields such
		// as etChat and lyKvml.
		ButterKnife.bind(this, root);
		initView();
		initViews();
	}

	protected void initView() {
		etChat.setOnBackKeyClickListener(this);
	}

	protected void initViews() {
		initEmoticonViews();
		initEditListeners();
	}

	/**
	 * 初始化表情布局
	 */
	protected void initEmoticonViews() {
		View func_emo = inflateFuncView();
		lyKvml.addFuncView(FUNC_EMOTICON, func_emo);
		// These views live in the panel inflated above, so they are found only after it has been
		// added under lyKvml.
		mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
		mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
		mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
		mEmoticonsFuncView.setOnIndicatorListener(this);
		mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
		lyKvml.setOnFuncChangeListener(this);
	}

	protected View inflateFuncView() {
		// Inflated with no parent, so the panel's root layout params are not applied here; lyKvml
		// decides how the panel is placed.
		return mInflater.inflate(R.layout.view_func_emoticon_qq, null);
	}

	protected void initEditListeners() {
		etChat.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//选中输入框
				if (!etChat.isFocused()) {
					etChat.setFocusable(true);
					etChat.setFocusableInTouchMode(true);
				}
				// Returning false lets the EditText still handle the touch itself (cursor
				// placement, keyboard).
				return false;
			}
		});
		//发送框监听
		etChat.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				//判断空则发送按钮消失
				if (!TextUtils.isEmpty(s)) {
					btnSend.setVisibility(View.VISIBLE);
				} else {
					btnSend.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 设置adapter
	 *
	 * @param adapter 需要单独自定义
	 */
	public void setAdapter(EmoticonPageSetAdapter adapter) {
		// One toolbar item is added per page set. A null adapter adds no items but is still passed
		// to the function view.
		if (adapter != null) {
			ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
			if (pageSetEntities != null) {
				for (PageSetEntity pageSetEntity : pageSetEntities) {
					mEmoticonsToolBarView.addToolItem(pageSetEntity);
				}
			}
		}
		mEmoticonsFuncView.setAdapter(adapter);
	}

	public void addFuncView(int key, View funcView) {
		lyKvml.addFuncView(key, funcView);
	}

	public void reset() {
		// Closes the soft keyboard and every function panel, then runs the reset hook.
		KeyboardUtils.closeSoftKeyboard(getContext());//隐藏键盘
		lyKvml.hideAllFuncView();//隐藏表情面板
		onKeyboardReset();
	}

	/**
	 * Empty hook that reset and onFuncChange call; subclasses can override it.
	 */
	public void onKeyboardReset() {
	}

	//显示表情布局
	protected void showFuncLayout(int key) {
		// Toggles the panel for key and tells FuncLayout whether the soft keyboard is currently
		// up.
		lyKvml.toggleFuncView(key, isSoftKeyboardPop(), etChat);
	}

	@Override
	public void onFuncChange(int key) {
		onKeyboardReset();
	}

	protected void setFuncViewHeight(int height) {
		// The cast requires lyKvml's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
		params.height = height;
		lyKvml.setLayoutParams(params);
		// Calls AutoHeightLayout's version directly, skipping this class's override, so the panel
		// is not forced visible and onFuncChange is not fired.
		super.onSoftKeyboardPop(height);
	}

	@Override
	public void onSoftKeyboardHeightChanged(int key) {
		lyKvml.updateHeight(key);
	}

	@Override
	public void onSoftKeyboardPop(int height) {
		super.onSoftKeyboardPop(height);
		lyKvml.setVisibility(true);
		// The key is ignored; onFuncChange only runs the reset hook.
		onFuncChange(Integer.MIN_VALUE);
	}

	@Override
	public void onSoftKeyboardClose() {
		super.onSoftKeyboardClose();
		// If only the keyboard was up, everything is reset; otherwise a panel is still open and
		// the hook runs with its key.
		if (lyKvml.isOnlyShowSoftKeyboard()) {
			reset();//收起表情面板
		} else {
			onFuncChange(lyKvml.getCurrentFuncKey());
		}
	}

	public void setFuncChangeListener(FuncLayout.OnFuncKeyBoardListener listener) {
		lyKvml.addOnKeyBoardListener(listener);
	}

	/**
	 * 表情选中时
	 */
	@Override
	public void onPageSetChanged(PageSetEntity pageSetEntity) {
		mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
	}

	/**
	 * 翻页时
	 */
	@Override
	public void onPageSelected(int position, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.setPage(position, pageSetEntity);
	}

	/**
	 * 翻页后
	 */
	@Override
	public void onPageChanged(int position, int count, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.changePage(position, count, pageSetEntity);
	}

	/**
	 * 切换表情的时候
	 */
	@Override
	public void onToolBarItemClick(PageSetEntity pageSetEntity) {
		mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);//切换
	}

	/**
	 * 表情面板返回时隐藏表情布局
	 */
	@Override
	public void onBackKeyClick() {
		if (lyKvml.isShown()) {
			// Marks the back press as handled, so dispatchKeyEvent consumes the matching key
			// event.
			skipKeyBack = true;
			reset();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
			default:
				return super.dispatchKeyEvent(event);
			case KeyEvent.KEYCODE_BACK:
				// Consumes exactly one back event after onBackKeyClick, then clears the flag.
				if (skipKeyBack) {
					skipKeyBack = false;
					return true;
				}
				// A visible panel is closed instead of letting back leave the screen.
				if (lyKvml.isShown()) {
					reset();
					return true;
				}
				return super.dispatchKeyEvent(event);
		}
	}

	public EmoticonsEditText getEtChat() {
		return etChat;
	}

	public EmoticonsFuncView getEmoticonsFuncView() {
		return mEmoticonsFuncView;
	}

	public EmoticonsIndicatorView getEmoticonsIndicatorView() {
		return mEmoticonsIndicatorView;
	}

	public EmoticonsToolBarView getEmoticonsToolBarView() {
		return mEmoticonsToolBarView;
	}

	@OnClick(R.id.btn_voice)
	public void btn_voice() {
		// Toggles between hiding the text field, after closing keyboard and panel, and showing it
		// with the keyboard opened.
		if (etChat.getVisibility() == View.VISIBLE) {
			reset();
			hideEditText();
		} else {
			KeyboardUtils.openSoftKeyboard(etChat);
			showEditText();
		}
	}

	private void showEditText() {
		etChat.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(etChat.getText())) {
			btnSend.setVisibility(View.VISIBLE);
		} else {
			btnSend.setVisibility(View.GONE);
		}
	}

	private void hideEditText() {
		etChat.setVisibility(View.GONE);
		btnSend.setVisibility(View.GONE);
	}


	@OnClick(R.id.btn_emoticon)
	public void btn_emoticon() {
		// Toggles the emoticon panel, sizes it to 256 dp, and makes sure the text field is visible
		// for inserted emoticons.
		showFuncLayout(FUNC_EMOTICON);
		setFuncViewHeight(KeyboardUtils.dip2px(getContext(), emoticonFuncHeight));
		showEditText();
	}

	/**
	 * 执行跳转 语音/视频通话
	 */
	private void startCallByType(int type) {
		if (type == 1001){
			OtherUserInfoReqParam otherUserInfoReqParam = ((MiChatActivity) getContext()).getOtherUserInfoReqParam();

			CallRequestHelper.callAudioOrVideo(getContext(), 1001, otherUserInfoReqParam.userid, "message",
					"", otherUserInfoReqParam.nickname, otherUserInfoReqParam.smallheadpho);
		} else if (type == 1000){
			OtherUserInfoReqParam otherUserInfoReqParam = ((MiChatActivity) getContext()).getOtherUserInfoReqParam();
			CallRequestHelper.callAudioOrVideo(getContext(), 1000, otherUserInfoReqParam.userid, "message",
					"", otherUserInfoReqParam.nickname, otherUserInfoReqParam.smallheadpho);
		}
	}


}
