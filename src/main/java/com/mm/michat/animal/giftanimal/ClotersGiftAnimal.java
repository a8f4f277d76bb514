/*
 * Plays a clothing gift animation. setupView inflates the layout, shows the bitmap over a
 * background, places a tray image at half the screen height and wires the close button to
 * GiftAnimalManager. start makes the gift bounce repeatedly just above the tray, touches toggle
 * the close button, and release clears images and recycles the bitmap. setupView must run before
 * start, touches or the setters, since the views are found there.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.GiftAnimalManager;
import unnamed.DensityUtil;
import unnamed.ViewUtil;

public class ClotersGiftAnimal extends FrameLayout {


    public Context m_context;
    public ImageView giftIcon;
    public ImageView trayIcon;
    public ImageView closeButton;
    private FrameLayout bgLayout;

    /**
     * Pixels the gift rises above the tray at the top of each bounce.
     */
    float bounceOffset = 40;
    double heightRatio = 0.50;
    /**
     * Tray top in pixels; positionTray sets it and bounceAnimate uses it to place the gift on the
     * tray.
     */
    float trayY = 0;
    Bitmap bitmap = null;
    boolean closeVisible = false;


    public ClotersGiftAnimal(Context context) {
        this(context, null);
    }

    public ClotersGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;

    }



    public void setupView(Bitmap bp){
        this.bitmap = bp;

        LayoutInflater m_Inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        m_Inflater.inflate(R.layout.clothers_gift_animal_layout , this, true);
        giftIcon = (ImageView) findViewById(R.id.img_gift_icon);
        trayIcon = (ImageView) findViewById(R.id.img_gift_icon_tray);

        bgLayout = (FrameLayout) findViewById(R.id.gift_bg);
        bgLayout.setBackgroundResource( R.drawable.cloters_animal_bg );
        trayIcon.setBackgroundResource( R.drawable.cloters_animal_tray );


        // Shows the same bitmap that release later recycles.
        giftIcon.setImageBitmap(bitmap);
        giftIcon.setVisibility(VISIBLE);
        trayIcon.setVisibility(VISIBLE);


        closeButton = (ImageView)findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalManager.getInstance().closeAnimation();
            }
        });

        // Runs last so that trayY is set before start reads it.
        positionTray();

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
     * trayY is heightRatio times the screen height, multiplied as decimals through BigDecimal, so
     * a 1920 px screen gives 960. setX and setY then put the tray's left edge at 0 and its top at
     * trayY.
     */
    void positionTray(){
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(DensityUtil.getScreenHeight(m_context)));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(heightRatio));
        trayY = bigDecimal2.multiply(bigDecimal1).floatValue();


        trayIcon.setX(0);
        trayIcon.setY( trayY );

    }


    /**
     * Debug helper that prints the view's screen location and its left, right, top and bottom
     * bounds to standard output.
     */
    void logPosition(View view){
        // 获取控件相对于屏幕的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        System.out.println("x:" + x + "y:" + y);
        float left = view.getX();
        int right = view.getRight();
        int top = view.getTop();
        int bottom = view.getBottom();
        System.out.println("图片各个角Left：" + left + "Right：" + right + "Top：" + top + "Bottom：" + bottom);
    }




    /**
     * Bounces the gift between bounceOffset above the tray and resting on it, relative to the
     * gift's laid-out position. With trayY at 960 and a 100 px tall gift, Y runs from 820 to 860.
     */
    void bounceAnimate(final long delayMillis ){
        ViewUtil.measureView(giftIcon);
        giftIcon.measure(0, 0);
        float measuredWidth = giftIcon.getMeasuredWidth();


        ViewUtil.measureView(trayIcon);
        trayIcon.measure(0, 0);


        float startY = trayY - giftIcon.getMeasuredHeight() - bounceOffset;
        float endY = trayY - giftIcon.getMeasuredHeight();


        TranslateAnimation translateAnimation = new TranslateAnimation(0,0, startY  , endY  );
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration( delayMillis);
        // REVERSE with 10 repeats gives 11 passes of delayMillis each, alternating down and up.
        // The last pass is downward, so fillAfter leaves the gift resting on the tray.
        translateAnimation.setRepeatCount( 10 );
        translateAnimation.setRepeatMode( Animation.REVERSE);

        AccelerateInterpolator acceleratedInterpolator =  new AccelerateInterpolator();


        // On up passes, time is reversed before interpolation, so each fall speeds up into the
        // tray and each rise starts fast and slows near the top.
        translateAnimation.setInterpolator(acceleratedInterpolator);
        giftIcon.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });



    }



    public void start(long millis) {
        // Errors such as setupView not having run are caught and printed rather than thrown.
        try {
            setVisibility(VISIBLE);
            bounceAnimate(  millis );
        } catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * 销毁
     */
    public void release() {
        // Children are removed first, but the fields still point at them, so images and
        // backgrounds are still cleared; only the setupView bitmap is recycled.
        try {
            removeAllViews();
            setVisibility(GONE);


            trayIcon.setBackgroundResource(0);
            bgLayout.setBackgroundResource(0);
            giftIcon.setImageBitmap(null);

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
     * Replaces the shown image without updating the bitmap field, so release recycles the
     * setupView bitmap and not this one.
     */
    public void setCarGiftIconResource(Bitmap bp){
        giftIcon.setImageBitmap(bp);
    }

    public void setGiftBg(int resource){
        bgLayout.setBackgroundResource(resource);
    }


}
