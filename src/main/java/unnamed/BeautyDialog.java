package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.faceunity.nama.FURenderer;

/**
 * The anchor's beauty panel (smoothing, whitening, face shape) as a bottom dialog over the room.
 * The control drives the FaceUnity renderer of the live stream once MixStreamManager has made it.
 */
public class BeautyDialog extends Dialog {

    private MyBeautyControlView beautyControlView;

    public BeautyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beautyControlView = new MyBeautyControlView(getContext());
        setContentView(beautyControlView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        beautyControlView.setShowToast(false);

        MixStreamManager.getInstance().setOnFURendererListener(new MixStreamManager.OnFURendererListener() {
            @Override
            public void onFURendererCreated(FURenderer renderer) {
                beautyControlView.setOnFaceUnityControlListener(renderer);
            }
        });
    }
}
