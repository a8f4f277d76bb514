/*
 * Shows one trend by the id from the intent, with its comments, and lets the viewer like it,
 * follow its author, report or share it, and post comments typed with an emoticon panel.
 * loadTrendDetail fetches the trend and adds it as the list header, first setting isSelf, which
 * decides whether the follow controls and the comment bar appear. loadDiscuss fetches comment
 * pages into discussList, paged by pageIndex through taps on a footer. The two requests run on
 * their own, so the comment-count title is refreshed by whichever finishes later. Likes, follows
 * and new comments are posted on EventBus, tagged with the position from the intent.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.model.TrendDetailEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.BaseRecyclerAdapter;
import unnamed.ChatIntentHelper;
import unnamed.UserRelationApi;
import unnamed.EmoticonConstants;
import unnamed.EmoticonEntity;
import unnamed.EmoticonHelper;
import unnamed.EmoticonTextWatcher;
import unnamed.EmoticonPageSetAdapter;
import unnamed.EmoticonEntity;
import unnamed.OnEmoticonClickListener;
import unnamed.TextChangeListener;
import unnamed.KeyboardUtils;
import unnamed.SchemeRouter;
import unnamed.ApiResponse;
import unnamed.ResponseCallback;
import unnamed.UserInfoCache;
import unnamed.UserProfileNavigator;
import unnamed.TrendDiscussAdapter;
import unnamed.LiveRoomApi;
import unnamed.UserSession;
import unnamed.AuthNavigator;
import unnamed.EventMessage;
import unnamed.RegisterApi;
import unnamed.AppInstallChecker;
import unnamed.StatusBarUtil;
import unnamed.StringUtils4;
import unnamed.DateFormatter;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 动态详情页
 */

public class TrendDetailActivity extends MichatBaseActivity implements EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    /**
     * Id of the trend, read from the "trend_id" extra; every request on this screen is made for
     * it.
     */
    private String trendId;

    /**
     * These follow views, like discussTitle, belong to the header and stay null until
     * buildHeaderView runs, which is why updateDiscussTitle checks for null and updateFollowButton
     * catches exceptions.
     */
    private TextView followText;
    private ImageView followIcon;
    private LinearLayout followLayout;
    /**
     * Follow state last shown on the button; only updateFollowButton writes it.
     */
    private boolean isFollowed;
    private TextView discussTitle;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.view_bottom)
    public View view_bottom;
    @BindView(R.id.iv_emoticon)
    public ImageView iv_emoticon;
    @BindView(R.id.et_chat)
    public EditText et_chat;
    @BindView(R.id.rb_send)
    public RoundButton rb_send;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(R.id.view_etv)
    public QqEmoticonsToolBarView mEmoticonsToolBarView;
    @BindView(R.id.view_eiv)
    public EmoticonsIndicatorView mEmoticonsIndicatorView;
    @BindView(R.id.view_epv)
    public EmoticonsFuncView mEmoticonsFuncView;
    @BindView(R.id.rl_emoticon)
    public RelativeLayout rl_emoticon;

    /**
     * Created in setupRecyclerView; the header and footer are added to it later by the load
     * callbacks.
     */
    private TrendDiscussAdapter discussAdapter;
    /**
     * The adapter is constructed with this list, so loadDiscuss changes it in place (clear,
     * addAll) and then notifies the adapter.
     */
    private List<TrendDetailEntity.DataBean> discussList = new ArrayList<>();

    /**
     * Zero-based comment page: a footer tap raises it, an empty or failed later page steps it
     * back, and a sent comment resets it to 0.
     */
    private int pageIndex = 0;

    /**
     * Length at which afterTextChanged shows a warning; the text itself is not cut.
     */
    private int maxMessageLength = 50;

    /**
     * Listeners that et_chat's TextWatcher forwards each change to; created in initInputBar if
     * still null.
     */
    List<TextChangeListener> textChangeListeners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this, true);
    }

    /**
     * Left empty; the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trend_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name, so each stretch on
        // screen is reported as one page visit.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("动态详情", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        // position defaults to 0 when absent and is only echoed back in EventBus messages; a
        // non-empty go_to_live shows the live button and makes the avatar open that scheme.
        if (getIntent() != null) {
            Intent intent = getIntent();
            trendId = intent.getStringExtra("trend_id");
            position = intent.getIntExtra("position", 0);
            go_to_live = intent.getStringExtra("go_to_live");


        }
        // Creates discussAdapter, which both load callbacks use.
        setupRecyclerView();
        initInputBar();
    }

    /**
     * Both requests start together and their callbacks may arrive in either order.
     */
    @Override
    protected void initData() {
        loadTrendDetail();
        loadDiscuss();
    }

    @OnClick({R.id.ll_root, R.id.rb_send, R.id.iv_emoticon, R.id.et_chat})
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.ll_root:
                // Tapping the page background closes the keyboard.
                KeyboardUtils.hideKeyboard(et_chat);
                break;
            case R.id.et_chat:
                et_chat.requestFocus();
                KeyboardUtils.showKeyboard(et_chat);
                break;
            case R.id.rb_send:
                sendComment();
                break;
            case R.id.iv_emoticon:
                // Switches between the emoticon panel and the soft keyboard so only one is open;
                // the icon shows what the next tap will bring back.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                    KeyboardUtils.showKeyboard(et_chat);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(et_chat);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_keyboard);
                }
                break;

        }
    }

    /**
     * Vertical comment list; item clicks are told apart by the id of the child view tapped inside
     * the row.
     */
    private void setupRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        discussAdapter = new TrendDiscussAdapter(R.layout.item_trend_detail_discuss, discussList);
        recycler_view.setAdapter(discussAdapter);
        discussAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                // position is used directly as an index into discussList.
                TrendDetailEntity.DataBean bean = discussList.get(position);

                switch (v.getId()) {
                    case R.id.iv_head:
                        // The avatar opens the profile of the comment's replyto_userid.
                        UserProfileNavigator.openUserProfile(TrendDetailActivity.this, bean.getReplyto_userid());
                        break;
                    case R.id.rb_reply: {
                        // The reply button opens a private chat with that same user.
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = bean.getReplyto_userid();
                        ChatIntentHelper.navToChat(TrendDetailActivity.this, param);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Inflates the trend header and binds it to trend. It reads isSelf and go_to_live, so
     * handleDetail sets isSelf before calling it, and it stores the follow views and discussTitle
     * in fields for later updates.
     */
    private View buildHeaderView(final TrendsModel trend) {


        View view = View.inflate(this, R.layout.header_trend_detail, null);

        RoundButton living_rbutton = (RoundButton) view.findViewById(R.id.rb_living);

        CircleImageView smallheadpho = (CircleImageView) view.findViewById(R.id.cirheadpho);

        TextView nickname = (TextView) view.findViewById(R.id.tv_nickname);

        TextView dateline = (TextView) view.findViewById(R.id.tv_time);

        TextView text_discuss = (TextView) view.findViewById(R.id.tv_title);

        MultiImageView gridview = (MultiImageView) view.findViewById(R.id.nine);

        VideoImage videoImage = (VideoImage) view.findViewById(R.id.videoimage);

        RelativeLayout layout_evaluationok = (RelativeLayout) view.findViewById(R.id.layout_evaluationok);

        TextView text_evaluationok = (TextView) view.findViewById(R.id.tv_evaluationok);

        ShineButton button_evaluationok = (ShineButton) view.findViewById(R.id.sb_evaluationok);

        discussTitle = (TextView) view.findViewById(R.id.tv_discuss_title);
        ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);

        followLayout = (LinearLayout) view.findViewById(R.id.ll_follow);
        followText = (TextView) view.findViewById(R.id.tv_follow);
        followIcon = (ImageView) view.findViewById(R.id.iv_icon_follow);

        // The avatar skips the memory cache, keeps the result on disk and falls back to the
        // default head on error.
        Glide.with(smallheadpho.getContext())
                .load(trend.smallheadpho)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .error(R.drawable.head_default)
                .into(smallheadpho);

        // evaluationok is shown as received; the like handler later parses it as the base count.
        text_evaluationok.setText(trend.evaluationok);
        if (!StringUtils4.isEmpty(trend.nickname)) {
            nickname.setText(trend.nickname);
        }
        if (!StringUtils4.isEmpty(trend.title)) {
            text_discuss.setText(trend.title);
        }
        // dateline holds seconds and is scaled to milliseconds, e.g. 5 becomes 5000; a non-numeric
        // value throws, and the catch in handleDetail then leaves the header unadded.
        dateline.setText(DateFormatter.formatTime(Long.parseLong(trend.dateline) * 1000));
        // Refreshes the count title now that discussTitle exists, in case the comments loaded
        // first.
        updateDiscussTitle();


        // is_up "1" means already liked, so the button is checked and disabled; any other value,
        // empty or missing, leaves it unchecked and enabled.
        if (!StringUtils4.isEmpty(trend.is_up)) {
            if (trend.is_up.equals("1")) {
                button_evaluationok.setChecked(true);
                button_evaluationok.setEnabled(false);
            } else {
                button_evaluationok.setChecked(false);
                button_evaluationok.setEnabled(true);
            }
        } else {
            button_evaluationok.setChecked(false);
            button_evaluationok.setEnabled(true);
        }

        // Follow controls show only for another user's trend; isfollow "Y" shows the author as
        // followed, any other value as not.
        if (!isSelf) {
            followLayout.setVisibility(View.VISIBLE);
            if (trend.isfollow.equals("Y")) {
                updateFollowButton(true);
            } else {
                updateFollowButton(false);
            }
            followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userid = trend.userid;
                    // Reads the state last shown on the button, which a successful follow or
                    // unfollow updates.
                    if (isFollowed) {
                        cancelFollow(userid);
                    } else {
                        follow(userid);
                    }
                }
            });
        } else {
            followLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(go_to_live)) {
            living_rbutton.setVisibility(View.VISIBLE);
        } else {
            living_rbutton.setVisibility(View.GONE);
        }
        // With go_to_live set the avatar opens that scheme; otherwise the author's info is cached
        // from the trend, only when none is cached yet, before the profile opens.
        smallheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(go_to_live)) {
                    SchemeRouter.handleScheme(go_to_live, TrendDetailActivity.this);
                } else {
                    if (UserInfoCache.getUser(trend.userid) == null) {
                        UserInfoCache.putUser(trend.userid, trend.convertToOtherUserInfo(), 0);
                    }
                    UserProfileNavigator.openUserProfile(TrendDetailActivity.this, trend.userid);
                }
            }
        });

        // The ShineButton takes no taps itself; the surrounding layout handles them below.
        button_evaluationok.setClickable(false);

        layout_evaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new count is the value loaded with the header plus one, and a non-numeric
                // evaluationok throws. A trend already liked is not sent again.
                if (button_evaluationok.isChecked()) {
                    return;
                }
                likeTrend(text_evaluationok, button_evaluationok, trend.trendid, "Y", Integer.valueOf(trend.evaluationok).intValue());
            }
        });

        // isvideo equal to PHOTO shows the picture grid; any other value shows one video cover
        // built from the first picture, so pictures must hold at least one item.
        if (UserTrendsPhotoViewHolder2.PHOTO.equals(trend.isvideo)) {

            gridview.setVisibility(View.VISIBLE);

            gridview.setisSelf(isSelf);

            gridview.setTrendid(trend.trendid);

            gridview.setList(trend.pictures);

            gridview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Both branches act alike; isSelf is only passed on to the image preview.
                    if (isSelf) {
                        // A video item opens the url of the picture at the tapped position.
                        if (trend.pictures.get(position).isvideo.equals("1")) {
                            AuthNavigator.openVideo(TrendDetailActivity.this, trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                        } else {
                            // The preview gets the whole pictures list and opens at the tapped
                            // position.
                            AuthNavigator.openImagePreview(TrendDetailActivity.this, trend.pictures, position,isSelf);
                        }
                    } else {
                        if (trend.pictures.get(position).isvideo.equals("1")) {
                            AuthNavigator.openVideo(TrendDetailActivity.this, trend.pictures.get(position).url, trend.pictures.get(position).converurl);
                        } else {
                            AuthNavigator.openImagePreview(TrendDetailActivity.this, trend.pictures, position,isSelf);
                        }
                    }

                }
            });
        } else {
            videoImage.setVisibility(View.VISIBLE);
            videoImage.setContentImage(trend.pictures.get(0).converurl);
            videoImage.setPlayimageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthNavigator.openVideo(TrendDetailActivity.this, trend.pictures.get(0).url, trend.pictures.get(0).converurl);
                }
            });
        }

        // The more icon opens an action sheet with report and share, both wired to one listener
        // that tells them apart by the number it receives.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int witch) {
                        switch (witch) {
                            // 1 opens the report dialog for this author and trend, 2 the share
                            // dialog with trend.share; other values do nothing.
                            case 1:
                                showAccusationDialog(trend.userid, trend.trendid);
                                break;
                            case 2:
                                ShareBottomDialog dialog = new ShareBottomDialog(TrendDetailActivity.this, trend.share);
                                dialog.show(getSupportFragmentManager());
                                break;
                            default:
                                break;
                        }
                    }
                };
                new ActionSheetDialog(TrendDetailActivity.this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .show();
            }
        });

        return view;
    }

    /**
     * Footer shown under the comments once five are loaded; each tap asks for the next page.
     */
    private View getFooterView() {
        View footerView = View.inflate(this, R.layout.footer_trend_detail, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageIndex is raised before the request; loadDiscuss steps it back if that page
                // comes back empty or fails.
                pageIndex++;
                loadDiscuss();
            }
        });

        return footerView;
    }

    /**
     * Author of the trend, set in handleDetail and sent with comment and like events.
     */
    private String user_id;
    private String go_to_live;
    /**
     * List position from the intent, passed back in every EventBus message.
     */
    private int position;

    /**
     * True when the signed-in user wrote the trend; decided in handleDetail before the header is
     * built.
     */
    private boolean isSelf;

    /**
     * Shows the list's progress, fetches the trend and on success adds it as the adapter header; a
     * failure hides the progress and shows the server message.
     */
    public void loadTrendDetail() {
        recycler_view.showProgress();
        LiveRoomApi.getInstance().getTrends(trendId, new ResponseCallback<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel response) {
                handleDetail(response);
            }

            public void handleDetail(TrendsModel trend) {
                recycler_view.hideProgress();
                try {
                    user_id = trend.userid;

                    // Must come before buildHeaderView, which reads isSelf for the follow button
                    // and the photo grid.
                    isSelf = UserSession.getUserid().equals(user_id);

                    discussAdapter.addHeaderView(buildHeaderView(trend));

                    // The viewer's own trends hide the comment bar and its divider; others show
                    // them.
                    if (isSelf) {
                        view_bottom.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                    } else {
                        view_bottom.setVisibility(View.VISIBLE);
                        rl_bottom.setVisibility(View.VISIBLE);
                    }

                    recycler_view.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                recycler_view.hideProgress();
                ToastUtil.showToast(errmsg);
            }
        });
    }

    /**
     * Fetches comment page pageIndex and merges it into discussList: page 0 replaces the list,
     * later pages append. A null response or a non-zero errno changes nothing.
     */
    public void loadDiscuss() {
        LiveRoomApi.getInstance().getTrendDetail(trendId, pageIndex, new ResponseCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity response) {
                handleDiscuss(response);
            }

            public void handleDiscuss(TrendDetailEntity trendDetailEntity) {
                if (trendDetailEntity != null && trendDetailEntity.getErrno() == 0) {
                    try {
                        List<TrendDetailEntity.DataBean> discussList1 = trendDetailEntity.getData();
                        // An empty later page means the end: pageIndex steps back so the footer
                        // asks for the same page next time, and a toast says so; an empty first
                        // page leaves the list as it was.
                        if (discussList1 == null || discussList1.size() == 0) {
                            if (pageIndex != 0) {
                                pageIndex--;
                                ToastUtil.showToast("到底啦");
                            }
                        } else {
                            if (pageIndex == 0) {
                                discussList.clear();
                            }
                            discussList.addAll(discussList1);
                            discussAdapter.notifyDataSetChanged();
                            // The footer is added once, the first time five or more comments are
                            // loaded, e.g. a first page of 3 adds none, and a reload of page 0
                            // after a new comment that brings 5 adds it.
                            if (discussAdapter.getFooterLayout() == null && discussList.size() >= 5) {
                                discussAdapter.addFooterView(getFooterView());
                            }
                        }
                        // Runs after every successful response, even an empty one, so the title
                        // matches the list.
                        updateDiscussTitle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed later page steps pageIndex back so the next tap asks for the same page again.
            @Override
            public void onFail(int errno, String errmsg) {
                if (pageIndex != 0) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Shows "评论内容(n)" with n the number of comments loaded so far, e.g. 12 after two pages of 6,
     * and hides the title for an empty list; before the header exists it does nothing.
     */
    private void updateDiscussTitle() {
        if (discussTitle != null) {
            if (discussList.size() != 0) {
                discussTitle.setText("评论内容(" + discussList.size() + ")");
                discussTitle.setVisibility(View.VISIBLE);
            } else {
                discussTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends et_chat's text as a comment, unless AppInstallChecker blocks "livequickmessage" or the
     * text is empty.
     */
    private void sendComment() {
        if (AppInstallChecker.shouldBlock(this, "livequickmessage")) {
            return;
        }
        String content = et_chat.getText().toString();
        // Only zero-length text is refused; text of spaces is sent as it is.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("说点什么吧...");
        } else {
            LiveRoomApi.getInstance().replyToTrend(trendId, content, new ResponseCallback<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    handleCommentSuccess(response);
                }

                public void handleCommentSuccess(ApiResponse baseResponse) {
                    ToastUtil.showToast("评论成功");
                    KeyboardUtils.hideKeyboard(et_chat);
                    et_chat.setText("");
                    // Going back to page 0 makes loadDiscuss clear and refill the list, so the new
                    // comment appears with the first page.
                    pageIndex = 0;
                    loadDiscuss();
                    // Posts "update_discuss" with the intent's position and the author id.
                    EventBus.getDefault().post(new EventMessage("update_discuss", position, user_id));
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    // errno -8888 opens the install guide; other failures show the server message.
                    if (errno == -8888) {
                        AppInstallChecker.showInstallGuide(TrendDetailActivity.this);
                    } else {
                        ToastUtil.showToast(errmsg);
                    }
                }
            });
        }
    }

    /**
     * Sets up multi-line input, the emoticon toolbar and pages, and the text listeners; the
     * activity itself receives page and toolbar events to keep the three emoticon views in step.
     */
    private void initInputBar() {

        et_chat.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_chat.setSingleLine(false);

        if (textChangeListeners == null) {
            textChangeListeners = new ArrayList<>();
        }
        EmoticonTextWatcher emoticonWatch = new EmoticonTextWatcher();
        textChangeListeners.add(emoticonWatch);

        mEmoticonsFuncView.setOnIndicatorListener(this);

        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);

        // Emoticon taps from these pages go to emoticonListener; a null adapter adds no toolbar
        // items but is still set on the func view.
        EmoticonPageSetAdapter pageSetAdapter = EmoticonHelper.createPageSetAdapter(TrendDetailActivity.this, emoticonListener);

        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();

            if (pageSetEntities != null) {
                // One toolbar button for each emoticon set.
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItem(pageSetEntity);
                }
            }

        }

        mEmoticonsFuncView.setAdapter(pageSetAdapter);

        et_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forwards each change, together with et_chat, to every registered listener in
                // order.
                if (textChangeListeners != null) {
                    for (TextChangeListener textChangeListener : textChangeListeners) {
                        textChangeListener.onTextChanged(et_chat, s, start, before, count);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns once the text reaches maxMessageLength, e.g. at the 50th character and on
                // each later edit while 50 or more remain.
                if (s.length() >= maxMessageLength) {
                    ToastUtil.showToast("最大消息长度" + maxMessageLength);
                }
            }
        });

        et_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEND sends the comment, IME_NULL is consumed with no action, and any
                // other action is left to default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    handled = true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    handled = true;
                }
                return handled;
            }
        });


    }

    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        // Swiping into another emoticon set selects that set's toolbar button by uuid.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onPageSelected(int position, PageSetEntity pageSetEntity) {
        // Moves the dot indicator to the selected page within the set.
        mEmoticonsIndicatorView.setPage(position, pageSetEntity);
    }


    @Override
    public void onPageChanged(int position_old, int position_new, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.changePage(position_old, position_new, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // A toolbar tap jumps the pages to that set.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }


    /**
     * On each finger-down, hides the keyboard when the focused view is an EditText and the touch
     * lands outside it; the event still goes on to super, so the tap reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboard(et_chat);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when v is an EditText and the point lies outside its bounds in the window, with
     * edges counted as outside. E.g. a field at left 20, top 1000, 600 wide and 100 high: (300,
     * 1050) gives false and (300, 900) gives true.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop={0,0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left=leftTop[0];
            int top=leftTop[1];
            int bottom=top+v.getHeight();
            int right=left+v.getWidth();
            if (ev.getX()>left&&ev.getX()<right&&ev.getY()>top&&ev.getY()<bottom){
                result=false;
            }else{
                result=true;
            }
        }
        return result;
    }


    /**
     * Handles taps from the emoticon pages: the delete key goes to EmoticonHelper.resetInput, and
     * other items insert their content at the cursor.
     */
    OnEmoticonClickListener emoticonListener = new OnEmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                EmoticonHelper.resetInput(et_chat);
            } else {
                if (o == null) {
                    return;
                }
                // A TYPE_DELETE action returns without inserting anything.
                if (actionType == EmoticonConstants.TYPE_DELETE) {
                    if (o instanceof EmoticonEntity) {

                    }
                    return;
                }
                String content = null;
                if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the selection start, e.g. cursor 3 in "abcdef" with content "X" gives
                // "abcXdef"; any selected text stays.
                int index = et_chat.getSelectionStart();
                Editable editable = et_chat.getText();
                editable.insert(index, content);
            }
        }
    };


    /**
     * Sends a like for trendid; on success with islike "Y" it shows evaluationok plus one, e.g. 7
     * becomes 8, checks the button and posts "update_like". A failure shows the message and leaves
     * the view unchanged.
     */
    private void likeTrend(final TextView textView, final ShineButton button, final String trendid, final String islike, final int evaluationok) {
        RegisterApi api = new RegisterApi();

        api.setLike(trendid, islike, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                int count = evaluationok + 1;
                if (islike.equals("Y")) {
                    textView.setText(String.valueOf(count));
                    button.setChecked(true, true);

                    ToastUtil.showToast("点赞成功");

                    EventBus.getDefault().post(new EventMessage("update_like", position, true, user_id));
                }
            }


            @Override
            public void onFail(int errCode, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Shared by follow and cancelFollow.
     */
    private UserRelationApi followService = new UserRelationApi();

    /**
     * Calls followUserSimple for userid; on success it shows the unfollowed state and posts
     * "update_follow" with "N", while a failure leaves the button as it was.
     */
    public void cancelFollow(final String userid) {

        followService.followUserSimple(userid, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("取消关注");
                updateFollowButton(false);

                EventBus.getDefault().post(new EventMessage("update_follow", position, "N", userid));


            }

            @Override
            public void onFail(int errCode, String err) {
                ToastUtil.showToast("取消关注失败");
            }
        });
    }

    /**
     * Returns early when AppInstallChecker blocks "follow", else follows userid with source
     * "thrends"; success shows the followed state and posts "update_follow" with "Y".
     */
    public void follow(final String userid) {

        if (AppInstallChecker.shouldBlock(MiChatApplication.getInstance(), "follow")) {
            return;
        }

        followService.followUser("thrends", userid, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("关注成功");
                updateFollowButton(true);

                EventBus.getDefault().post(new EventMessage("update_follow", position, "Y", userid));
            }

            @Override
            public void onFail(int errCode, String err) {
                ToastUtil.showToast(err);
            }
        });
    }

    private void updateFollowButton(boolean isfollow) {
        // Recorded before any view is touched, so the follow click handler reads the new state
        // even if the styling below throws; such exceptions are swallowed.
        isFollowed = isfollow;
        try {
            if (isfollow) {
                followText.setText("已关注");
                followIcon.setImageResource(R.drawable.ic_trend_followed);
                followLayout.setBackgroundResource(R.drawable.bg_trend_followed);
                followText.setTextColor(getResources().getColor(R.color.TextColorFinal));
            } else {
                followText.setText("关注");
                followIcon.setImageResource(R.drawable.ic_trend_follow);
                followLayout.setBackgroundResource(R.drawable.bg_trend_follow);
                followText.setTextColor(getResources().getColor(R.color.trendfollow));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 弹出举报对话框
     */
    public void showAccusationDialog(String userid, String trendid) {
        new AccusationDialog(userid, "2", trendid)
                .show(getSupportFragmentManager());
    }
}
