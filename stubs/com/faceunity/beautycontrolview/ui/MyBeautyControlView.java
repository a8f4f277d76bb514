// Stand-in for the FaceUnity beauty demo's control panel: a plain FrameLayout that hands the beauty values of BeautyParameterModel to its OnFaceUnityControlListener; of its controls it has the blur slider (its only child).
package com.faceunity.beautycontrolview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.BeautyParameterModel;

public class MyBeautyControlView extends FrameLayout {

    private OnFaceUnityControlListener listener;
    private boolean showToast = true;
    private boolean bottomRadioShown = true;
    private boolean effectsItemShown = true;

    {
        // the blur slider, 0 to 100: a move sets the blur level in use and tells the listener
        SeekBar blur = new SeekBar(getContext());
        blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                BeautyParameterModel.sBlurLevel = progress / 100f;
                if (listener != null) {
                    listener.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
                }
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(blur);
    }

    public MyBeautyControlView(Context context) {
        super(context);
    }

    public MyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBeautyControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFaceUnityControlListener(OnFaceUnityControlListener listener) {
        this.listener = listener;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    /** Hides the bottom tab row (beauty/filter/sticker). */
    public void HideBottomRadio() {
        bottomRadioShown = false;
    }

    public void setEffectsItemHide() {
        effectsItemShown = false;
    }

    /** Takes the user's saved values into use. */
    public void setUserBeautyParameter() {
        BeautyParameterModel.setUserParameter();
    }

    /** Sends every value in use to the listener. */
    public void updateUserParmeter() {
        if (listener == null) {
            return;
        }
        listener.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
        listener.onColorLevelSelected(BeautyParameterModel.sColorLevel);
        listener.onRedLevelSelected(BeautyParameterModel.sRedLevel);
        listener.onEyeEnlargeSelected(BeautyParameterModel.sEyeEnlarge);
        listener.onCheekThinningSelected(BeautyParameterModel.sCheekThinning);
        listener.onFilterLevelSelected(BeautyParameterModel.sFilterLevel);
        listener.onFilterNameSelected(BeautyParameterModel.sFilterName);
    }
}
