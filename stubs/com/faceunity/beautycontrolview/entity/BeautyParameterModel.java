// Stand-in for the FaceUnity beauty demo module: the beauty values in use and the user's saved set.
package com.faceunity.beautycontrolview.entity;

public class BeautyParameterModel {

    public static float sBlurLevel = 0.7f;
    public static float sColorLevel = 0.3f;
    public static float sRedLevel = 0.3f;
    public static float sEyeEnlarge = 0.4f;
    public static float sCheekThinning = 0.4f;
    public static float sFilterLevel = 1.0f;
    public static String sFilterName = "origin";

    public static float sUserBlurLevel = sBlurLevel;
    public static float sUserColorLevel = sColorLevel;
    public static float sUserRedLevel = sRedLevel;
    public static float sUserEyeEnlarge = sEyeEnlarge;
    public static float sUserCheekThinning = sCheekThinning;
    public static float sUserFilterLevel = sFilterLevel;
    public static String sUserFilterName = sFilterName;

    /** Puts the user's saved values in use. */
    public static void setUserParameter() {
        sBlurLevel = sUserBlurLevel;
        sColorLevel = sUserColorLevel;
        sRedLevel = sUserRedLevel;
        sEyeEnlarge = sUserEyeEnlarge;
        sCheekThinning = sUserCheekThinning;
        sFilterLevel = sUserFilterLevel;
        sFilterName = sUserFilterName;
    }

    /** Saves the values in use as the user's. */
    public static void saveUserParameter() {
        sUserBlurLevel = sBlurLevel;
        sUserColorLevel = sColorLevel;
        sUserRedLevel = sRedLevel;
        sUserEyeEnlarge = sEyeEnlarge;
        sUserCheekThinning = sCheekThinning;
        sUserFilterLevel = sFilterLevel;
        sUserFilterName = sFilterName;
    }
}
