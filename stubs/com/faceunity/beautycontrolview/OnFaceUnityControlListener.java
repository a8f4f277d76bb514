// Stand-in for the FaceUnity beauty demo module: what the beauty control panel tells the renderer.
package com.faceunity.beautycontrolview;

public interface OnFaceUnityControlListener {

    void onBlurLevelSelected(float level);

    void onColorLevelSelected(float level);

    void onRedLevelSelected(float level);

    void onEyeEnlargeSelected(float level);

    void onCheekThinningSelected(float level);

    void onFilterLevelSelected(float level);

    void onFilterNameSelected(String filterName);

    void onEffectSelected(String effectPath);
}
