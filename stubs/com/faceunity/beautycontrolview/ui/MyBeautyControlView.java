// Stand-in for the FaceUnity beauty demo's control panel: a plain FrameLayout (draws nothing) that hands the beauty values of BeautyParameterModel to its OnFaceUnityControlListener.
package com.faceunity.beautycontrolview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.entity.BeautyParameterModel;

public class MyBeautyControlView extends FrameLayout {

    private OnFaceUnityControlListener listener;
    private boolean showToast = true;
    private boolean bottomRadioShown = true;
    private boolean effectsItemShown = true;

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
