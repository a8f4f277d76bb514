/*
 * Shows a single prop from the bag, with its picture, kind and description taken from the
 * arguments, in a centred dialog with a scale animation. The confirm button closes the dialog and
 * notifies an optional PropBagListener. It then asks the server to check the current user and, on
 * success, posts a "refresh_gift" AnalyticsEvent on the default EventBus for subscribers that
 * refresh the bag.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

import unnamed.LiveUiUtils;
import unnamed.AnalyticsEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveRoomApi;
import unnamed.ResponseCallback;
import unnamed.UserSession;

/**
 * Description: 道具背包
 */
public class PropBagDialog extends BaseDialogFragment {
    @BindView(R.id.iv_gif)
    public ImageView iv_gif;
    @BindView(R.id.tv_gif)
    public TextView tv_gif;
    @BindView(R.id.tv_describe)
    public TextView tv_describe;

    private String gifImg;
    private String gifType;
    private String gifDescribe;

    /**
     * Missing arguments leave the three strings null; initContent then passes them to the views as
     * they are.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            gifImg = args.getString("gif_img");
            gifType = args.getString("gif_type");
            gifDescribe = args.getString("gif_describe");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_prop_bag;
    }

    /**
     * Centred, full-width window fitted to its content height, with no title, the
     * dialog_scale_anim animation and a transparent background.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        initContent();
    }

    /** Shows the prop from the arguments: its picture, its kind and its description. */
    private void initContent() {
        LiveUiUtils.loadDefaultImage(gifImg, iv_gif);
        tv_gif.setText(gifType);
        tv_describe.setText(gifDescribe);
    }

    /**
     * Dismiss comes first, then the listener, then the refresh request, which is still sent after
     * the dialog has closed; a null listener is skipped.
     */
    @OnClick({R.id.rb_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_sure:
                dismiss();
                if (listener != null) listener.onConfirm();
                notifyGiftRefresh();
                break;
            default:
                break;
        }
    }

    // 刷新背包道具
    private void notifyGiftRefresh() {
        // The event is posted only when the check succeeds; a failure is dropped silently.
        LiveRoomApi.getInstance().checkUser(UserSession.getUserid(),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String content) {
                        EventBus.getDefault().post(new AnalyticsEvent("refresh_gift"));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                    }
                });
    }

    /**
     * Optional; a caller sets it before the user confirms, and onViewClick skips it when it is
     * null.
     */
    private PropBagListener listener;

    public void setListener(PropBagListener listener) {
        this.listener = listener;
    }

    public interface PropBagListener {
        void onConfirm();
    }
}
