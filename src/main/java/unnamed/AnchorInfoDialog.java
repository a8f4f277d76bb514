package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

import org.json.JSONObject;

/**
 * The anchor's card: loads the anchor's profile (nickname, avatar, id, signature) by id and shows
 * it in a bottom dialog.
 */
public class AnchorInfoDialog extends Dialog {

    private final String anchorId;
    private ImageView headImage;
    private TextView nicknameText;
    private TextView idText;
    private TextView signatureText;

    public AnchorInfoDialog(Context context, int themeResId, String anchorId) {
        super(context, themeResId);
        this.anchorId = anchorId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_info);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        headImage = (ImageView) findViewById(R.id.iv_head);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        idText = (TextView) findViewById(R.id.tv_usernum);
        signatureText = (TextView) findViewById(R.id.tv_signature);
        LiveRoomApi.getInstance().getUserInfoById(anchorId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showInfo(data);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.show(errmsg);
            }
        });
    }

    private void showInfo(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.has("data") ? root.getJSONObject("data") : root;
            nicknameText.setText(data.optString("nickname"));
            idText.setText("ID:" + data.optString("usernum", anchorId));
            signatureText.setText(data.optString("memotext"));
            LiveUiUtils.loadHeadImage(data.optString("headpho"), headImage);
        } catch (Exception e) {
            idText.setText("ID:" + anchorId);
        }
    }
}
