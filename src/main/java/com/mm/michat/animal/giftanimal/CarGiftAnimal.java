/*
 * Plays a car gift animation. setupView inflates the layout, shows the given bitmap on a fixed
 * background and wires a close button to GiftAnimalManager; it must run before start or any touch.
 * start slides the icon diagonally in from the right to a point near the screen centre, and the
 * end listener chains a 1000 ms slide out to the left with an anticipating pull-back. Each touch
 * toggles the close button, and release clears the views and recycles the bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.GiftAnimalManager;
import unnamed.DensityUtil;
import unnamed.ViewUtil;

public class CarGiftAnimal extends FrameLayout {


    public Context m_context;
    private ImageView giftIcon;
    private ImageView closeButton;
    private FrameLayout bgLayout;



    AnimationSet animationSet = null;
    int num = 3 ;

    long slideInDuration = 1500  ;
    long slideOutDuration = 1500;

    int animCount = 0;
    double widthRatio = 0.17;
    double heightRatio = 0.16;


    float  slideX = 0;
    float slideY = 0;

    /**
     * Bitmap from setupView; release recycles it, so the caller must not reuse it afterwards.
     */
    Bitmap bitmap = null;
    /**
     * Flipped on each toggle and starts false, so the first touch sets the close button VISIBLE.
     */
    boolean closeVisible = false;

    public CarGiftAnimal(Context context) {
        this(context, null);
    }

    public CarGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }


    public void setupView(Bitmap bp){
        this.bitmap = bp;

        LayoutInflater m_Inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        m_Inflater.inflate(R.layout.control_car_gift_animation, this, true);
        giftIcon = (ImageView) findViewById(R.id.gift_icon);
        bgLayout = (FrameLayout) findViewById(R.id.gift_bg);
        bgLayout.setBackgroundResource( R.drawable.car_gift_bg );

        giftIcon.setImageBitmap(bp);


        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭动画
                GiftAnimalManager.getInstance().closeAnimation();
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Needs setupView to have run first, because closeButton is null until then.
        toggleClose();
        return super.onTouchEvent(event);
    }

    void toggleClose(){
        closeVisible =!closeVisible;

        if( closeVisible ){
            closeButton.setVisibility(VISIBLE);
        }else {
            closeButton.setVisibility(GONE);
        }

    }


    /**
     * millis sets only the slide-in duration; the slide-out always takes 1000 ms.
     */
    public void start(long millis) {


        setVisibility(VISIBLE);
        giftIcon.setVisibility(VISIBLE);
        slideIn(millis);

    }


    /**
     * 销毁
     */
    public void release() {
        // Children are removed first, but giftIcon and bgLayout still point at them, so their
        // image and background are still cleared; setupView must run again before another start.
        try {
            removeAllViews();
            setVisibility(View.GONE);
            giftIcon.setImageBitmap(null);
            bgLayout.setBackgroundResource(0);
            if(null != bitmap){
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                    bitmap = null;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 动画  - 开始
     */
    void slideIn(final  long millis){
        // measure(0, 0) uses an UNSPECIFIED spec, which gives the icon's natural width before it
        // is laid out.
        ViewUtil.measureView(giftIcon);
        giftIcon.measure(0, 0);
        int measuredWidth = giftIcon.getMeasuredWidth();

        // Products go through BigDecimal built from Double.toString, so the ratios multiply as
        // decimals. x scales screen height by widthRatio and y scales screen width by heightRatio.
        // For example, a 1080x1920 screen with a 200 px icon gives x = 326.4, y = 172.8, screenEnd
        // = 707.2, centrX = 340 and centerPointy = 326.4 - 66 = 260.4.
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(DensityUtil.getScreenHeight(m_context)));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString( widthRatio ));
        BigDecimal bigDecimal3 = new BigDecimal(Double.toString(DensityUtil.getScreenWidth(m_context)));
        BigDecimal bigDecimal4 = new BigDecimal(Double.toString( heightRatio));
        float x = bigDecimal2.multiply(bigDecimal1).floatValue();
        float y = bigDecimal4.multiply(bigDecimal3).floatValue();
        float screenEnd = DensityUtil.getScreenWidth(m_context) - y - measuredWidth;

        float centrX = DensityUtil.getScreenWidth(m_context) / 2 - 200;
        float centerPointy = x - measuredWidth/3;

        // Stored so that slideOut starts exactly where the slide-in ends.
        slideX = centrX;
        slideY = 300;

        // Offsets are relative to the icon's laid-out position; fillAfter holds the end point
        // until slideOut starts.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                screenEnd
                , centrX
                ,  centerPointy
                ,300  );
        translateAnimation.setDuration(millis);
        translateAnimation.setFillAfter(true);
        giftIcon.startAnimation(translateAnimation);

        // The listener is attached after startAnimation, but the animation only begins on the next
        // draw, so onAnimationEnd still reaches it.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideOut( 1000 );
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Moves the icon from the slide-in end point to its own width left of its laid-out position
     * and down to 600. AnticipateInterpolator with tension 1 pulls it slightly back before it
     * accelerates away.
     */
    void slideOut(final long millis){

        ViewUtil.measureView(giftIcon);
        giftIcon.measure(0, 0);
        int measuredWidth = giftIcon.getMeasuredWidth();

        //飞出界面
        TranslateAnimation translateAnimation = new TranslateAnimation(
                slideX
                , -measuredWidth
                , slideY
                ,  600 );

        Interpolator interpolator = new AnticipateInterpolator(1.0f);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setDuration(millis);
        translateAnimation.setFillAfter(true);
        giftIcon.startAnimation(translateAnimation);


    }




    public void setGiftBg(int resource){
         bgLayout.setBackgroundResource(resource);
    }


}
