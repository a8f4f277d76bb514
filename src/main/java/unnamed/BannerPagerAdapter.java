/*
 * Feeds a ViewPager of advertisement banners by pairing the caller's page view at index i with
 * entry i of an AdListBean's data list. When the pager asks for a page, instantiateItem attaches
 * the stored view. bindView then fills it according to the entry's type string ("1" to "4") and,
 * for some types, its sub_type, loading images with Glide and wiring click listeners. Clicks go to
 * AdClickHandler or SchemeRouter, and for type "1" also to an optional ItemClickListener. The page
 * count follows the views list, not the data list, so both must keep the same length and order.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.ad_notice.bean.AdListBean;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    String TAG = BannerPagerAdapter.class.getSimpleName();

    /**
     * Page views, indexed in step with adList.getData(). After construction this is the caller's
     * own list object, so clearViews and inflateView change the caller's list too.
     */
    List<View> views = new ArrayList<>();

    /**
     * Optional; only the type "1" click handlers call it, and each checks it for null first.
     */
    BannerPagerAdapter.ItemClickListener clickListener;

    /**
     * Values compared with each entry's getType() in bindView and inflateView to choose how a page
     * is built and filled.
     */
    public static String LAYOUT_TYPE_SIDE_BY_SIDE = "1";
    public static String LAYOUT_TYPE_DOUBLE_HEAD = "2";
    public static String LAYOUT_TYPE_TEXT = "3";
    public static String LAYOUT_TYPE_IMAGE = "4";
    /**
     * Assigned on every instantiateItem call; inflateView reads it, so it holds null until the
     * first page has been instantiated.
     */
    private LayoutInflater inflater;
    private AdListBean adList;
    Context context;
    /**
     * Set true at the end of the constructor and not changed anywhere else, so isReady reports
     * true for any constructed adapter.
     */
    boolean ready = false;

    public BannerPagerAdapter(Context context, AdListBean adList, List<View> views) {
        this.adList = adList;
        this.views = views;
        this.context = context;
        ready = true;
    }

    public void setClickListener(BannerPagerAdapter.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the data without touching views or notifying the pager. Listeners already attached
     * read adList when clicked, so they then act on the new list at their old positions.
     */
    public void setAdList(AdListBean adList) {
        this.adList = adList;
    }

    @Override
    public int getCount() {
        // Counts views rather than data entries, so an entry without a view is never shown.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i(TAG, "viewList size = " + views.size() + " position = " + position);
        // The view is added before binding. If bindView throws, for example because the data list
        // is shorter than views, the exception is caught and logged and the page still shows the
        // unbound view.
        try {
            container.addView(views.get(position));
            bindView(position);
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG,"instantiateItem exception  = "+e.toString());
        }
        // With an empty list, views.get inside the try has already thrown and been caught, so null
        // is returned here instead of a second exception.
        return views.size() == 0 ? null : views.get(position);
    }

    /**
     * Looks up the child views and re-reads the entry at position on every call, so rebinding
     * after setAdList shows the new data. Each branch expects the view at position to come from
     * the matching layout; an id that is not found gives null, and the resulting exception is
     * caught in instantiateItem.
     */
    void bindView(final int position) {
        Log.i(TAG, "viewList size =" + views.size() + " |data size =" + adList.getData().size());
        // type.equals is called on this value below, so a null type throws; sub_type is only
        // dereferenced in the "2" and "3" branches.
        String type = adList.getData().get(position).getType();
        String sub_type = adList.getData().get(position).getSub_type();

        if (type.equals(LAYOUT_TYPE_SIDE_BY_SIDE)) {
            //type = 1
            View layout1, layout2;
            ImageView banner_bg;
            CircleImageView headpho_from, headpho_to;
            TextView fromNickname, toNickname;
            layout1 = views.get(position).findViewById(R.id.view_left);
            layout2 = views.get(position).findViewById(R.id.view_right);
            banner_bg = (ImageView) views.get(position).findViewById(R.id.img_banner_bg);
            headpho_from = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho_from);
            headpho_to = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho_to);

            fromNickname = (TextView) views.get(position).findViewById(R.id.txt_nickname_from);
            toNickname = (TextView) views.get(position).findViewById(R.id.txt_nickname_to);
            fromNickname.setText(adList.getData().get(position).getData().getFrom_user_info().getNickname());
            toNickname.setText(adList.getData().get(position).getData().getTo_user_info().getNickname());

            // The background is blurred, then rounded. skipMemoryCache(true) with
            // DiskCacheStrategy.ALL keeps it out of Glide's memory cache but stores it on disk, so
            // a rebind reloads it from disk.
            Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).transform(new BlurTransformation(context, 25, 1), new RoundCornerTransformation(context, 4))
                    .into(banner_bg);
            HeadImageLoader.load(adList.getData().get(position).getData().getFrom_user_info().getHeadpho(), headpho_from);
            HeadImageLoader.load(adList.getData().get(position).getData().getTo_user_info().getHeadpho(), headpho_to);
            // position is captured as final and the entry is looked up again on each click. The
            // left side reports "fromImage" to the listener and passes 1 to AdClickHandler; the
            // right side reports "toImage" and passes 2.
            layout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onClick(adList.getData().get(position), "fromImage");

                    AdClickHandler.handleClick(context, adList.getData().get(position), 1);
                }
            });
            layout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onClick(adList.getData().get(position), "toImage");

                    AdClickHandler.handleClick(context, adList.getData().get(position), 2);
                }
            });


        } else if (type.equals(LAYOUT_TYPE_DOUBLE_HEAD)) {
            //2
            Log.i("MyPageAdapter", "LAYOUT_TYPE_DOUBLE_HEAD  = " + type);

            RelativeLayout layout1, layout2, layout3, layout4;
            ImageView banner_bg;
            CircleImageView headpho_from, headpho_to;

            TextView fromNickname, toNickname;
            layout1 = (RelativeLayout) views.get(position).findViewById(R.id.rl_left);
            layout2 = (RelativeLayout) views.get(position).findViewById(R.id.rl_right);


            banner_bg = (ImageView) views.get(position).findViewById(R.id.img_banner_bg);
            headpho_from = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho_from);
            headpho_to = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho_to);

            layout3 = (RelativeLayout) views.get(position).findViewById(R.id.layout_guard);
            fromNickname = (TextView) views.get(position).findViewById(R.id.txt_nickname_from);
            toNickname = (TextView) views.get(position).findViewById(R.id.txt_nickname_to);

            layout4 = (RelativeLayout) views.get(position).findViewById(R.id.layout_gift);


            // Sex "1" and "2" pick the two nickname colors; any other value keeps whatever color
            // the view already had. A null sex throws here.
            if (adList.getData().get(position).getData().getFrom_user_info().getSex().equals("1")) {
                fromNickname.setTextColor(context.getResources().getColor(R.color.banner_boy_nickname_color));

            } else if (adList.getData().get(position).getData().getFrom_user_info().getSex().equals("2")) {
                fromNickname.setTextColor(context.getResources().getColor(R.color.banner_girl_nickname_color));

            }

            if (adList.getData().get(position).getData().getTo_user_info().getSex().equals("1")) {
                toNickname.setTextColor(context.getResources().getColor(R.color.banner_boy_nickname_color));

            } else if (adList.getData().get(position).getData().getTo_user_info().getSex().equals("2")) {
                toNickname.setTextColor(context.getResources().getColor(R.color.banner_girl_nickname_color));

            }
            fromNickname.setText(adList.getData().get(position).getData().getFrom_user_info().getNickname());
            toNickname.setText(adList.getData().get(position).getData().getTo_user_info().getNickname());
            // The background reacts only when the entry's sub_type is "1" at click time; otherwise
            // the click does nothing.
            banner_bg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (adList.getData().get(position).getSub_type().equals("1")) {
                        AdClickHandler.handleClick(context, adList.getData().get(position), 2);
                    }
                }
            });

            layout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(context, adList.getData().get(position), 1);
                }
            });
            layout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(context, adList.getData().get(position), 2);
                }
            });

            // Sub_type "1" shows the guard block and hides the gift block, "2" does the reverse,
            // and any other value hides both. Each case sets both visibilities, so rebinding a
            // view with a different sub_type still ends in a consistent state.
            if (sub_type.equals("1")) {
                layout3.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.GONE);
                ImageView avatarView, btn_ico;
                TextView txt_title, txt_sub_title;


                avatarView = (ImageView) views.get(position).findViewById(R.id.img_guard_icon);
                btn_ico = (ImageView) views.get(position).findViewById(R.id.img_guard_indicator_icon);

                Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).transform(new BlurTransformation(context, 25, 1), new RoundCornerTransformation(context, 4))
                        .into(banner_bg);

                Glide.with(context).load(adList.getData().get(position).getIcon_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).into(avatarView);

                Glide.with(context).load(adList.getData().get(position).getLine_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).into(btn_ico);


                txt_title = (TextView) views.get(position).findViewById(R.id.txt_guard_title);
                txt_title.setText(adList.getData().get(position).getTitle_1());

                txt_sub_title = (TextView) views.get(position).findViewById(R.id.txt_guard_sub_title);
                txt_sub_title.setText(adList.getData().get(position).getTitle_2());
            } else if (sub_type.equals("2")) {
                //礼物广告
                ImageView img_gift_icon;
                TextView name_and_num;
                img_gift_icon = (ImageView) views.get(position).findViewById(R.id.img_gift_icon);
                name_and_num = (TextView) views.get(position).findViewById(R.id.gift_name_and_num);
                Glide.with(context).load(adList.getData().get(position).getIcon_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH).into(img_gift_icon);
                name_and_num.setText(adList.getData().get(position).getTitle());
                layout4.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
            } else {
                layout4.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
            }

            // Runs for every sub_type, so the blurred background loads even when neither block is
            // shown.
            Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new BlurTransformation(context, 25, 1), new RoundCornerTransformation(context, 4))
                    .into(banner_bg);

            HeadImageLoader.load(adList.getData().get(position).getData().getFrom_user_info().getHeadpho(), headpho_from);
            HeadImageLoader.load(adList.getData().get(position).getData().getTo_user_info().getHeadpho(), headpho_to);
        } else if (type.equals(LAYOUT_TYPE_TEXT)) {
            //3 文字类型广告

            RelativeLayout layout1;
            ImageView banner_bg, subIconView, btn_ico, btn_detail;
            TextView txt_title, txt_sub_title, txt_recharge, txt_type;
            CircleImageView headpho;
            RelativeLayout mReLayoutGrade;

            layout1 = (RelativeLayout) views.get(position).findViewById(R.id.rl_left);
            banner_bg = (ImageView) views.get(position).findViewById(R.id.img_banner_bg);
            headpho = (CircleImageView) views.get(position).findViewById(R.id.riv_headpho);
            subIconView = (ImageView) views.get(position).findViewById(R.id.sub_img_icon);
            txt_title = (TextView) views.get(position).findViewById(R.id.txt_nickname);

            mReLayoutGrade = (RelativeLayout) views.get(position).findViewById(R.id.ad_layout_grade);

            txt_sub_title = (TextView) views.get(position).findViewById(R.id.txt_title);
            txt_recharge = (TextView) views.get(position).findViewById(R.id.txt_sub_title);
            txt_type = (TextView) views.get(position).findViewById(R.id.txt_desrc);
            btn_detail = (ImageView) views.get(position).findViewById(R.id.img_navto);
            btn_ico = (ImageView) views.get(position).findViewById(R.id.img_indicator_icon);

            // An entry with type "3" and sub_type "2" sends 1 to AdClickHandler, and every other
            // entry sends 2. This branch only binds type "3" entries, so the type test matters
            // only if adList was replaced after binding.
            banner_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdListBean.DataBeanX dataBeanX = adList.getData().get(position);
                    if (null != dataBeanX) {
                        if ("3".equals(dataBeanX.getType()) && "2".equals(dataBeanX.getSub_type())) {
                            AdClickHandler.handleClick(context, adList.getData().get(position), 1);
                        } else {
                            AdClickHandler.handleClick(context, adList.getData().get(position), 2);
                        }
                    }
                }
            });

            layout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AdClickHandler.handleClick(context, adList.getData().get(position), 1);
                }
            });


            txt_title.setText(adList.getData().get(position).getData().getFrom_user_info().getNickname());


            Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new BlurTransformation(context, 25, 1), new RoundCornerTransformation(context, 4))
                    .into(banner_bg);

            HeadImageLoader.load(adList.getData().get(position).getData().getFrom_user_info().getHeadpho(), headpho);

            // Each sub_type fills a different mix of title, subtitle, icon and button views and
            // hides the rest. Nothing here sets a view back to VISIBLE, so a hidden view stays
            // hidden if the same view is later bound with another sub_type. Values other than "1"
            // to "4" leave these views as the layout defines them.
            if (sub_type.equals("1")) {
                txt_sub_title.setText(Html.fromHtml(adList.getData().get(position).getTitle()));

                Glide.with(context).load(adList.getData().get(position).getGift_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(subIconView);
                Glide.with(context).load(adList.getData().get(position).getButton_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(btn_detail);
                txt_recharge.setVisibility(View.GONE);
                btn_ico.setVisibility(View.GONE);
                txt_type.setTextColor(Color.parseColor("#ffffff"));
                // Shows the gift count with an "X" prefix; a count of 3 displays "X3".
                txt_type.setText("X" + adList.getData().get(position).getGift_num());

            } else if (sub_type.equals("4")) {

                subIconView.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);

                Glide.with(context).load(adList.getData().get(position).getButton_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(btn_detail);
                txt_sub_title.setText(Html.fromHtml(adList.getData().get(position).getTitle_1()));
                txt_recharge.setText(Html.fromHtml(adList.getData().get(position).getTitle_2()));
                Glide.with(context).load(adList.getData().get(position).getLine_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(btn_ico);

            } else if (sub_type.equals("2")) {
                txt_sub_title.setText(Html.fromHtml(adList.getData().get(position).getTitle_1()));

                Glide.with(context).load(adList.getData().get(position).getIcon_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(subIconView);

                Glide.with(context).load(adList.getData().get(position).getButton_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(btn_detail);

                txt_recharge.setVisibility(View.GONE);
                btn_ico.setVisibility(View.GONE);

                txt_type.setTextColor(Color.parseColor("#FED790"));
                txt_type.setText(Html.fromHtml(adList.getData().get(position).getTitle_2()));

            } else if (sub_type.equals("3")) {

                txt_type.setVisibility(View.GONE);
                subIconView.setVisibility(View.GONE);

                txt_sub_title.setText(Html.fromHtml(adList.getData().get(position).getTitle_1()));
                txt_recharge.setText(Html.fromHtml(adList.getData().get(position).getTitle_2()));
                Glide.with(context).load(adList.getData().get(position).getLine_img()).dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(btn_ico);

            }

            // Margins change only when both views' params are RelativeLayout.LayoutParams, that
            // is, when their parent is a RelativeLayout. Sub_types "3" and "4" get a left margin
            // of 80 dp and a subtitle top margin of 5 dp. All others get 90 dp and 0.
            // DensityUtil.dpToPx converts the dp values.
            ViewGroup.LayoutParams lp = mReLayoutGrade.getLayoutParams();
            ViewGroup.LayoutParams langs = txt_sub_title.getLayoutParams();
            if ((lp instanceof RelativeLayout.LayoutParams) && (langs instanceof RelativeLayout.LayoutParams)) {
                if (sub_type.equals("3") || sub_type.equals("4")) {

                    ((RelativeLayout.LayoutParams) lp).leftMargin = DensityUtil.dpToPx(context, 80f);
                    ((RelativeLayout.LayoutParams) langs).topMargin = DensityUtil.dpToPx(context, 5f);

                } else {

                    ((RelativeLayout.LayoutParams) lp).leftMargin = DensityUtil.dpToPx(context, 90f);
                    ((RelativeLayout.LayoutParams) langs).topMargin = 0;
                }
                // Setting the params back makes the views lay out again with the changed margins.
                mReLayoutGrade.setLayoutParams(lp);
                txt_sub_title.setLayoutParams(langs);
            }

        } else if (type.equals(LAYOUT_TYPE_IMAGE)) {
            //4 只有背景图片
            ImageView banner_bg;
            banner_bg = (ImageView) views.get(position).findViewById(R.id.img_banner_bg);

            Glide.with(context).load(adList.getData().get(position).getImg()).dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).transform(new BlurTransformation(context, 25, 1), new RoundCornerTransformation(context, 4))
                    .into(banner_bg);

            // Unlike the other types, this click goes to SchemeRouter with the entry's jump URL,
            // read at click time.
            banner_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeRouter.handleScheme(adList.getData().get(position).getJump_url(), context);
                }
            });
        }
    }


    /**
     * Appends one view inflated from the layout that matches the type of the entry at position,
     * but only while the data and view counts differ. The new view goes at the end of the list, so
     * it lines up with position only if views are added in order. attachToRoot is false, so the
     * view still has to be added to the pager later. An unknown type adds nothing.
     */
    void inflateView(ViewGroup container, int position) {

        if (adList.getData().size() != views.size()) {
            if (adList.getData().get(position).getType().equals(LAYOUT_TYPE_SIDE_BY_SIDE)) {
                View view = inflater.inflate(R.layout.ad_layout1, container, false);
                views.add(view);
            } else if (adList.getData().get(position).getType().equals(LAYOUT_TYPE_DOUBLE_HEAD)) {

                View view = inflater.inflate(R.layout.ad_layout2, container, false);
                views.add(view);
            } else if (adList.getData().get(position).getType().equals(LAYOUT_TYPE_TEXT)) {

                View view = inflater.inflate(R.layout.ad_layout3, container, false);
                views.add(view);
            } else if (adList.getData().get(position).getType().equals(LAYOUT_TYPE_IMAGE)) {
                View view = inflater.inflate(R.layout.ad_layout4, container, false);
                views.add(view);
            }
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in views and is attached and bound again when the pager
        // next instantiates that position.
        Log.i(TAG, "destroyItem");
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Receives the clicked data entry and either "fromImage" or "toImage"; only type "1" pages
     * call it.
     */
    public interface ItemClickListener {
        void onClick(Object view, String type);
    }


    static class FullAdHolder {
        TextView nickname;     //昵称
        TextView txt_title;
        TextView description;  //描述

        TextView subTitle;
        ImageView backgroundImage;//背景图片
        CircleImageView headpho;
        ImageView iconImage;
        ImageView indicatorImage;
    }

    static class BannerHolder {
        ImageView icon;
    }

    static class DoubleHeadHolder {
        CircleImageView avatarFrom;
        TextView nicknameFrom;
        CircleImageView avatarTo;
        TextView nicknameTo;
        ImageView backgroundImage;
    }

    static class GuardGiftHolder {
        CircleImageView avatarFrom;
        TextView nicknameFrom;
        CircleImageView avatarTo;
        TextView nicknameTo;
        ImageView backgroundImage;

        RelativeLayout guardLayout;
        RelativeLayout giftLayout;

    }


    // POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        // With an empty list, the default PagerAdapter answer, POSITION_UNCHANGED, is returned
        // instead.
        return views.size() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Emptying the shared list drops getCount to 0, and the notification makes the pager remove
     * its pages.
     */
    public void clearViews() {
        if (views != null) {
            views.clear();
        }
        notifyDataSetChanged();
    }
}
