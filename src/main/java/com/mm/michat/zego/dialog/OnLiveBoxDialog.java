/*
 * Shows a centred dialog with an online treasure box's contents and lets the user claim the box
 * once its wait is over. onCreate reads the chest id, the remaining seconds and the content list
 * from the arguments. initView shows up to three items in a horizontal list and sets either the
 * waiting or the claimable texts. The claim button calls LiveRoomApi.openOnlineBox only when
 * boxTime is 0 or less, and resetToReceivable lets the owner switch an open dialog to the
 * claimable state.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.BoxContentAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveRoomApi;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;

public class OnLiveBoxDialog extends BaseDialogFragment {

  @BindView(R.id.iv_close)
  public ImageView iv_close;
  @BindView(R.id.tv_title)
  public TextView tv_title;
  @BindView(R.id.recycler_view)
  public EasyRecyclerView recycler_view;
  @BindView(R.id.tv_receive)
  public TextView tv_receive;

  private BoxContentAdapter adapter;
  private String chestId;
  /**
   * Seconds left before the box can be claimed; 0 or less means it can be claimed now.
   */
  private int boxTime;
  private List<OnlineBoxContentEntity> boxContents;

  @Override
  protected int getLayoutId() {
    return R.layout.live_online_box_dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    if (bundle != null) {
      chestId = bundle.getString("chest_id");
      boxTime = bundle.getInt("box_time");
      // The list may be null here; initView then uses an empty list.
      boxContents = bundle.getParcelableArrayList("data");
    }
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getDialog().getWindow();
    if (window != null) {
      window.getDecorView()
          .setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.gravity = Gravity.CENTER;
      lp.windowAnimations = R.style.dialog_scale_anim;
      window.setAttributes(lp);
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

  @OnClick({ R.id.iv_close, R.id.tv_receive }) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.tv_receive:
        // Tapping claim before the time is up only shows a toast.
        if (boxTime <= 0) {
          receiveBox();
        } else {
          ToastUtil.showToast("领取时间未到");
        }
        break;
      default:
        break;
    }
  }

  private void initView() {
    if (boxContents == null) {
      boxContents = new ArrayList<>();
    }
    adapter = new BoxContentAdapter(R.layout.item_online_box, boxContents);
    // Shows at most three items; e.g. 5 contents give a count of 3, and 2 give 2.
    adapter.setShowCount(boxContents.size() <= 3 ? boxContents.size() : 3);
    LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    recycler_view.setLayoutManager(manager);
    recycler_view.setAdapter(adapter);

    // The countdown text is set once from boxTime; resetToReceivable is what switches the dialog
    // to the claimable texts.
    if (boxTime > 0) {
      String countdown = formatCountdown(boxTime);
      tv_title.setText(countdown + " 后可获得");
      tv_receive.setText("时间未到");
    } else {
      tv_title.setText("恭喜你获得");
      tv_receive.setText("立即领取");
    }
  }

  private void receiveBox() {
    LiveRoomApi.getInstance()
        .openOnlineBox(chestId, new ResponseCallback<OpenOnLineBoxEntity>() {
          @Override public void onSuccess(OpenOnLineBoxEntity result) {
            // Returns without action when the dialog has lost its context or the response is null.
            if (mContext == null || result == null) {
              return;
            }
            // With null data nothing happens. errno 0 shows a success toast, posts
            // receive_online_box with the data and closes the dialog; any other errno shows a
            // toast and closes only when the server sent content text.
            if (result.getData() != null) {
              if (result.getErrno() == 0) {

                ToastUtil.showToast("领取成功");
                EventBus.getDefault()
                    .post(new AnalyticsEvent("receive_online_box", result.getData()));
                dismiss();
              } else {
                if (!TextUtils.isEmpty(result.getContent())) {
                  ToastUtil.showToast(result.getContent());
                  dismiss();
                }
              }
            }
          }

          @Override public void onFail(int errno, String errmsg) {
            if (!TextUtils.isEmpty(errmsg))
              ToastUtil.showToast(errmsg);
          }
        });
  }

  /**
   * Splits seconds into hours, minutes and seconds and pads each to two digits; hours are left out
   * when zero. E.g. 3725 gives 01时02分05秒, and 65 gives 01分05秒.
   */
  public static String formatCountdown(int countDown) {
    int seconds = countDown * 1000 / 1000;

    int h = seconds / 3600;
    int m = seconds % 3600 / 60;
    int s = seconds % 60;

    String hStr = String.valueOf(h);
    if (h < 10) {
      hStr = "0" + hStr;
    }
    if (h == 0) {
      hStr = "";
    } else {
      hStr += "时";
    }
    String mStr = String.valueOf(m);
    if (m < 10) {
      mStr = "0" + mStr;
    }
    mStr += "分";

    String sStr = String.valueOf(s);
    if (s < 10) {
      sStr = "0" + sStr;
    }
    sStr += "秒";
    return hStr + mStr + sStr;
  }

  /**
   * Marks the box as claimable and updates the texts if the views are still bound.
   */
  public void resetToReceivable() {
    boxTime = 0;
    if (tv_title != null && tv_receive != null) {
      tv_title.setText("恭喜你获得");
      tv_receive.setText("立即领取");
    }
  }
}
