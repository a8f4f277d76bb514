/*
 * Binds live-room chat messages into a RecyclerView. The delegate maps each entity's raw type code
 * to one of five registered view types, two of which share the same chat layout, and convert then
 * styles each row with colored spans. Plain and uncategorised chat rows go through bindChatText.
 * It measures the full nickname-plus-message string one character at a time with a shared
 * TextPaint and splits it by hand across two TextViews, so the first part fits the width left
 * beside the level, guard, first-punch and medal badges. Gift rows use bindGift and bindFansMedal,
 * manager rows use bindReplyText, and notice rows get plain text. Colors, widths and line-building
 * buffers live in adapter fields that every bind call overwrites before reading, so bind calls
 * must not overlap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.ChatEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播间聊天适配器
 */

public class LiveChatAdapter extends BaseRecyclerAdapter<ChatEntity, RecyclerViewHolder> {

    /**
     * Log tag used only when attaching a row click listener fails.
     */
    private static final String TAG = LiveChatAdapter.class.getSimpleName();

    /**
     * Set through setListener; bindClick invokes it with the row's entity when root_layout is
     * tapped.
     */
    public ChatItemClickListener<ChatEntity> listener;

    /**
     * Used for both nickname and body in bindChatText's fallback branch for messages that carry no
     * user level.
     */
    private int main_color = Color.parseColor("#74FEF8");

    /**
     * Each name/content pair below is copied into nameColor and contentColor by the bind method
     * for its message kind; this pair is the fallback for leveled chat whose type is not 4110,
     * 4105, 4106, 100 or 4098.
     */
    private int normalNameColor = Color.parseColor("#d9d4d7");//灰色
    private int normalContentColor = Color.parseColor("#ffffff");//白色

    /**
     * Applied in bindChatText for type 4110.
     */
    private int secretNameColor = Color.parseColor("#d9d4d7");//灰色
    private int secretContentColor = Color.parseColor("#ffffff");;

    /**
     * Applied by bindReplyText: the name color spans the point nickname prefix and the content
     * color becomes the TextView's base color.
     */
    private int replyNameColor = Color.parseColor("#74FEF8");//回复昵称蓝色
    private int replyContentColor = Color.parseColor("#F44257");//回复内容红色

    /**
     * Applied for type 100 or 4098 chat when the entity carries a mount name.
     */
    private int mountNameColor = Color.parseColor("#FF7A21");//坐骑 橘色
    private int mountContentColor = Color.parseColor("#ffffff");//坐骑 白色

    /**
     * Copied by bindGift; the content color spans everything after the nickname.
     */
    private int giftNameColor = Color.parseColor("#74FEF8");//礼物昵称蓝色
    private int giftContentColor = Color.parseColor("#FFDF1A");//礼物黄色

    /**
     * Applied for types 4105 and 4106.
     */
    private int linkNameColor = Color.parseColor("#74FEF8");
    private int linkContentColor = Color.parseColor("#74FEF8");

    /**
     * Applied for type 100 or 4098 chat without a mount name.
     */
    private int plainNameColor = Color.parseColor("#74FEF8");
    private int plainContentColor = Color.parseColor("#74FEF8");

    private ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
    private Context mContext;
    /**
     * Zero means setTextSize has not been called, so the bind methods leave each TextView at its
     * layout size.
     */
    private float textSize;//每条消息展示的文字大小
    /**
     * Inserted between nickname and gift name in bindGift; its surrounding spaces fall inside the
     * content span.
     */
    private String sendOutText = " 送出 ";
    /**
     * Overwritten by getMountSuffix for each mount message, then used as the verb before the
     * quoted mount name.
     */
    private String openText = "开着\"";
    /**
     * The list passed to the constructor; clear() empties it directly, while addMessage and
     * addMessages go through getData().
     */
    public List<ChatEntity> data;
    /**
     * Scratch state for the manual line split in bindChatText, reset before each split: lines
     * collects each wrapped line, lineBuilder the line being filled, and restBuilder every line
     * after the first joined back together.
     */
    private List<String> lines = new ArrayList<>();
    private StringBuilder lineBuilder = new StringBuilder();
    private StringBuilder restBuilder = new StringBuilder();
    /**
     * Pixel widths, converted from dp in the constructor, of what precedes the text: baseWidth
     * always counts, guardWidth for guard id 16 or 17, firstPunchWidth when first punch is "1",
     * medalWidth when both medal name and level are present.
     */
    private int guardWidth;
    private int firstPunchWidth;
    private int medalWidth;
    private int baseWidth;
    /**
     * Characters of the full content currently being split.
     */
    private char[] chars;
    /**
     * Sum of the badge widths chosen for the current row; lineWidth is maxWidth minus this, the
     * budget each wrapped line must stay under.
     */
    private int contentWidth;
    private int lineWidth;
    /**
     * 70% of screen width minus 10dp; also the bubble width forced when the text wraps.
     */
    private int maxWidth;
    /**
     * Text between nickname and message; its length decides where the name-color span ends.
     */
    private String separator;
    /**
     * Measuring paint for measureChar; its size must track the TextViews' size for the split to
     * match what is drawn, and setTextSize keeps the two in step.
     */
    private TextPaint paint;
    /**
     * Picked per message by a bind method and then read by the span code in the same call.
     */
    private int nameColor;
    private int contentColor;

    /**
     * View type for raw types 100 and 4098.
     */
    public static final int TYPE_CHAT = 100;         // 聊天消息

    /**
     * View type for raw types 200 and 4115.
     */
    public static final int TYPE_GIFT = 200;           // 礼物消息
    /**
     * View type for raw type 300.
     */
    public static final int TYPE_NOTICE = 300;         // 系统公告
    /**
     * Fallback view type for every unlisted raw type; it uses the chat layout and the chat
     * binding.
     */
    public static final int TYPE_OTHER = 400; //其他消息
    /**
     * View type for raw types 4100, 4101, 4104, 4107 and 4108.
     */
    public static final int TYPE_MANAGER = 501; //管理员消息

    public static final int TYPE_SYSTEM = 500; //系统消息
    public static final int TYPE_PK = 600; //PK消息




    /** Adds one message at the end of the chat. */
    public void addMessage(ChatEntity entity) {
        // A null entity is ignored without any notify call.
        if (entity == null) {
            return;
        }
        getData().add(entity);
        // The index of the entity just appended, so only that row is inserted instead of redrawing
        // the list.
        notifyItemInserted(getData().size() - 1);
    }

    /** Adds messages at the end of the chat. */
    public void addMessages(List<ChatEntity> entities) {
        // A null or empty list returns before any notify call.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Captured before addAll so the range starts at the first new row; for example, 10
        // existing rows plus 3 new ones notify positions 10 to 12.
        int start = getData().size();
        getData().addAll(entities);
        notifyItemRangeInserted(start, entities.size());
    }

    public void setListener(ChatItemClickListener<ChatEntity> listener) {
        this.listener = listener;
    }

    /**
     * Precomputes the pixel widths and the measuring paint from the context, then installs the
     * type delegate and registers a layout for each view type.
     */
    public LiveChatAdapter(Context context, List<ChatEntity> data) {
        super(data);
        this.data = data;
        this.mContext = context;

        baseWidth = DensityUtil.dip2px(mContext, 57);
        guardWidth = DensityUtil.dip2px(mContext, 18);
        firstPunchWidth = DensityUtil.dip2px(mContext, 18);
        medalWidth = DensityUtil.dip2px(mContext, 59);
        // On a 1080px-wide screen where 10dp is 30px, this gives 756 - 30 = 726px.
        maxWidth =(int) (DensityUtil.getScreenWidth(mContext) * 0.7) - DensityUtil.dip2px(mContext, 10);

        // Must run before any measureChar or setTextSize call, since both use paint.
        initPaint();


        setItemTypeDelegate(new ItemTypeDelegate() {
            @Override
            protected int getItemType(Object o) {
                return itemTypeOf((ChatEntity) o);
            }

            protected int itemTypeOf(ChatEntity t) {
                // Any code not listed below falls to TYPE_OTHER.
                int type = t.getType();
                switch (type) {
                    case 100:
                    case 4098:
                        return TYPE_CHAT;

                    case 200:
                    case 4115:
                        return TYPE_GIFT;

                    case 300:
                        return TYPE_NOTICE;

                    case 4100:
                    case 4101:
                    case 4104:
                    case 4107:
                    case 4108:

                        return TYPE_MANAGER;
                    default:

                        return TYPE_OTHER;

                }
            }
        });

        // TYPE_CHAT and TYPE_OTHER share live_chat_item, so convert binds both through
        // bindChatText.
        getItemTypeDelegate().registerItemType(TYPE_NOTICE, R.layout.live_chat_notice_item)
                .registerItemType(TYPE_GIFT, R.layout.live_chat_gift_item)
                .registerItemType(TYPE_CHAT, R.layout.live_chat_item)
                .registerItemType(TYPE_MANAGER, R.layout.live_chat_manager_item)
                .registerItemType(TYPE_OTHER, R.layout.live_chat_item);
    }



    @Override
    protected void convert(RecyclerViewHolder viewHolder, ChatEntity item) {
        // Switches on the holder's view type, so it follows the delegate's mapping rather than the
        // raw type.
        switch (viewHolder.getItemViewType()) {
            case TYPE_CHAT:
            case TYPE_OTHER:
                bindChatText(item, viewHolder);
                bindClick(viewHolder, item);
                break;
            case TYPE_GIFT:
                //礼物
                bindGift(item, viewHolder);
                bindFansMedal(item, viewHolder);
                bindClick(viewHolder, item);
                break;
            // Notice rows get no click handler and no spans; only the size override applies.
            case TYPE_NOTICE:
                //系统通知
                TextView systemContent = (TextView)viewHolder.getView(R.id.txt_notice);
                if (textSize != 0) {
                    systemContent.setTextSize(textSize);
                }
                systemContent.setText(item.getMsgContent());
                break;
            case TYPE_MANAGER:
                //管理员消息
                bindReplyText(item, viewHolder);
                bindClick(viewHolder, item);
                break;
        }
    }


    /**
     * 绑定聊天消息文本
     */
    private void bindChatText(ChatEntity item, RecyclerViewHolder viewHolder) {
        // Any exception while binding is printed, and the row keeps whatever views were already
        // set.
        try {
            LinearLayout bubbleLayout = viewHolder.getView(R.id.ll_content);
            LinearLayout levelBgLayout = viewHolder.getView(R.id.ll_level_bg);
            ImageView ivGuardLogo = viewHolder.getView(R.id.iv_guard_logo);
            ImageView ivFirstPunch = viewHolder.getView(R.id.iv_first_punch);
            TextView contentTV1 = viewHolder.getView(R.id.tv_content1);
            TextView contentTV2 = viewHolder.getView(R.id.tv_content2);
            TextView tempTV = viewHolder.getView(R.id.tv_content_temp);
            // All three TextViews get the same size so the hidden temp copy and the visible lines
            // agree.
            if (textSize != 0) {
                contentTV1.setTextSize(textSize);
                contentTV2.setTextSize(textSize);
                tempTV.setTextSize(textSize);
            }

            String user_level = item.getUser_level();

            String guardId = item.getGuard_id();

            String userNickName;

            // The nickname falls back to the user number and then to a single space, so the name
            // span is never empty.
            if (StringUtils4.isEmpty(item.getNickname())) {
                userNickName = item.getUsernum();
            } else {
                userNickName = item.getNickname();
            }
            if (TextUtils.isEmpty(userNickName)) {
                userNickName = " ";
            }

                // With no user level, the row uses one color and one TextView, hides the badges
                // and skips the manual split; type 4109 replaces the body with a fixed message.
                if (TextUtils.isEmpty(user_level)){
                    String msgContent = item.getMsgContent();
                    if (item.getType() == 4109) {
                        msgContent = "发送了一个红包";
                    }
                    nameColor = main_color;
                    contentColor = main_color;

                    contentTV1.setTextColor(contentColor);
                    contentTV1.setText(userNickName + " " + msgContent);
                    contentTV2.setVisibility(View.GONE);
                    levelBgLayout.setVisibility(View.GONE);
                    ivGuardLogo.setVisibility(View.GONE);
                    ivFirstPunch.setVisibility(View.GONE);
                    // Reset to WRAP_CONTENT because a recycled holder may still carry the maxWidth
                    // set for a wrapped row.
                    ViewGroup.LayoutParams plainParams = bubbleLayout.getLayoutParams();
                    plainParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    bubbleLayout.setLayoutParams(plainParams);
                    setBubble(bubbleLayout, false);
                }else{
                    levelBgLayout.setVisibility(View.VISIBLE);
                    String fansMedalName = item.getFans_medal_name();
                    String fansMedalLevel = item.getFans_medal_level();
                    LinearLayout llLevel = viewHolder.getView(R.id.ll_level);
                    ImageView ivGradeIcon = viewHolder.getView(R.id.iv_grade_icon);

                    FrameLayout flFansMedal = viewHolder.getView(R.id.fl_fans_medal);
                    View viewMedalBg = viewHolder.getView(R.id.view_medal_bg);
                    ImageView ivFansMedal = viewHolder.getView(R.id.iv_fans_medal);
                    LinearLayout llFansMedal = viewHolder.getView(R.id.ll_fans_level);
                    TextView tvFansName = viewHolder.getView(R.id.tv_fans_name);

                    LiveUiUtils.updateUserLevelView(mContext, user_level, guardId, levelBgLayout, ivGradeIcon, llLevel, ivGuardLogo, flFansMedal, viewMedalBg, ivFansMedal, llFansMedal, tvFansName, fansMedalName, fansMedalLevel);

                    String firstPunch = item.getFirst_punch();

                    // For example, guard 16, first punch "1" and a medal give 57+18+18+59 = 152dp
                    // in pixels, while no guard, no first punch and no medal give 57dp.
                    if (!TextUtils.isEmpty(fansMedalName) && !TextUtils.isEmpty(fansMedalLevel)){
                        if ("16".equals(guardId)||"17".equals(guardId)){
                            if ("1".equals(firstPunch)) {
                                contentWidth = baseWidth + guardWidth + firstPunchWidth + medalWidth;
                            } else {
                                contentWidth = baseWidth + guardWidth  + medalWidth;
                            }
                        }else{
                            if ("1".equals(firstPunch)) {
                                contentWidth = baseWidth  + firstPunchWidth + medalWidth;
                            } else {
                                contentWidth = baseWidth  + medalWidth;
                            }
                        }

                    }else{
                        if ("16".equals(guardId)||"17".equals(guardId)){
                            if ("1".equals(firstPunch)) {
                                contentWidth = baseWidth  +guardWidth + firstPunchWidth;
                            } else {
                                contentWidth = baseWidth+guardWidth;
                            }
                        }else{
                            if ("1".equals(firstPunch)) {
                                contentWidth = baseWidth + firstPunchWidth;
                            } else {
                                contentWidth = baseWidth;
                            }
                        }
                    }

                    if ("1".equals(firstPunch)) {
                        ivFirstPunch.setVisibility(View.VISIBLE);
                    } else {
                        ivFirstPunch.setVisibility(View.GONE);
                    }


                    String content;

                    int type = item.getType();

                    // The separator is one space for types 4110, 4105, 4106, 100 and 4098, and ":
                    // " for every other leveled type.
                    if (type == 4110) {

                        separator = " ";
                        content = userNickName + separator + item.getMsgContent();
                        nameColor = secretNameColor;
                        contentColor = secretContentColor;

                    } else if (type == 4105 || type == 4106) {

                        separator = " ";
                        content = userNickName + separator + item.getMsgContent();
                        nameColor = linkNameColor;
                        contentColor = linkContentColor;

                    } else if (type == 100 || type == 4098) {

                        // The content becomes nickname, space, mount verb, quoted mount name and
                        // then the message, while the name span still covers only nickname plus
                        // separator.
                        if (!TextUtils.isEmpty(item.getMounts_name())) { //坐骑

                            separator = " ";
                            String mountName = item.getMounts_name();
                            openText = getMountSuffix(mountName);
                            content = userNickName + separator + openText + mountName + "\""
                                    + item.getMsgContent();
                            nameColor = mountNameColor;
                            contentColor = mountContentColor;

                        } else {

                            separator = " ";
                            content = userNickName + separator + item.getMsgContent();
                            nameColor = plainNameColor;
                            contentColor = plainContentColor;
                        }
                    } else {

                        separator = ": ";
                        content = userNickName + separator + item.getMsgContent();
                        nameColor = normalNameColor;
                        contentColor = normalContentColor;
                    }

                    int nickNameLength = userNickName.length();
                    int separatorLength = separator.length();
                    // Where the name color stops; for example, nickname "Amy" with ": " gives 5.
                    int endPosition = nickNameLength + separatorLength;
                    // Text is read back from tempTV so the split works on the TextView's own text.
                    tempTV.setText(content);
                    String totalContent = tempTV.getText().toString();// 返回全部内容
                    chars = totalContent.toCharArray();// 全部字符
                    lineBuilder.setLength(0);
                    restBuilder.setLength(0);
                    lines.clear();
                    // The content always holds at least the nickname and separator, so the loop
                    // below adds at least one entry to lines.
                    lineWidth = maxWidth - contentWidth;// 减去消息前面的字宽度
                    int currentLineWidth = 0;// 当前行实际字宽度
                    int totalLength = chars.length;
                    // Greedy split: when the running width plus a 10px margin exceeds lineWidth,
                    // the line is closed and --i retries the same character on a new line. For
                    // example, with lineWidth 100 and 30px characters, three fit (90+10 is not
                    // over 100) and the fourth starts line two.
                    for (int i = 0; i < totalLength; i++) {
                        char currentChar = chars[i];
                        float currentCharWidth = measureChar(currentChar);
                        // Compound assignment to an int truncates the running total to whole
                        // pixels after each character.
                        currentLineWidth += currentCharWidth;
                        if (currentLineWidth + 10 > lineWidth) {
                            lines.add(lineBuilder.toString());
                            lineBuilder.setLength(0);
                            currentLineWidth = 0;
                            --i;
                        } else {
                            lineBuilder.append(currentChar);
                            // Only the last character closes the final line, because the overflow
                            // branch retries that character instead of appending it.
                            if (i == totalLength - 1) {
                                lines.add(lineBuilder.toString());
                            }
                        }
                    }

                    // When wrapped, the bubble is forced to maxWidth, and every line after the
                    // first is joined into tv_content2, which lays them out itself.
                    if (lines.size() > 1) {   //内容换行

                        ViewGroup.LayoutParams layoutParams = bubbleLayout.getLayoutParams();
                        layoutParams.width = maxWidth;
                        bubbleLayout.setLayoutParams(layoutParams);

                        for (int i = 1; i < lines.size(); i++) {
                            restBuilder.append(lines.get(i));
                        }

                        String currentString1 = lines.get(0);
                        // If the first line runs past the name, it is split into name and content
                        // spans at endPosition and tv_content2 is all content color; otherwise the
                        // name spills into tv_content2.
                        if (currentString1.length() > endPosition) {

                            SpannableStringBuilder refined1 = new SpannableStringBuilder(
                                    currentString1);
                            refined1.setSpan(new ForegroundColorSpan(nameColor), 0,
                                    endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            refined1.setSpan(new ForegroundColorSpan(contentColor),
                                    endPosition, currentString1.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentTV1.setText(refined1);

                            String currentString2 = restBuilder.toString();
                            SpannableStringBuilder refined2 = new SpannableStringBuilder(
                                    currentString2);
                            refined2.setSpan(new ForegroundColorSpan(contentColor), 0,
                                    currentString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentTV2.setVisibility(View.VISIBLE);
                            contentTV2.setText(refined2);

                        } else {
                            SpannableStringBuilder refined1 = new SpannableStringBuilder(
                                    currentString1);
                            refined1.setSpan(new ForegroundColorSpan(nameColor), 0,
                                    currentString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentTV1.setText(refined1);

                            // For example, endPosition 12 with a 9-character first line leaves 3
                            // name characters to color at the start of tv_content2.
                            int rest = endPosition - currentString1.length();// 下一行还剩的名称长度
                            String currentString2 = restBuilder.toString();
                            SpannableStringBuilder refined2 = new SpannableStringBuilder(
                                    currentString2);
                            refined2.setSpan(new ForegroundColorSpan(nameColor), 0, rest,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            refined2.setSpan(new ForegroundColorSpan(contentColor), rest,
                                    currentString2.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentTV2.setVisibility(View.VISIBLE);
                            contentTV2.setText(refined2);
                        }

                        setBubble(bubbleLayout, true);

                    } else {   //内容不换行

                        // With a single line, totalContent and lines.get(0) hold the same text, so
                        // both can serve as span bounds.
                        String currentString0 = lines.get(0);

                        ViewGroup.LayoutParams layoutParams = bubbleLayout.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        bubbleLayout.setLayoutParams(layoutParams);

                        SpannableStringBuilder refined1 = new SpannableStringBuilder(
                                totalContent);
                        refined1.setSpan(new ForegroundColorSpan(nameColor), 0,
                                endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        refined1.setSpan(new ForegroundColorSpan(contentColor),
                                endPosition, currentString0.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentTV1.setText(refined1);
                        contentTV2.setVisibility(View.GONE);

                        setBubble(bubbleLayout, false);

                    }
                }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 绑定回复消息
     */
    private void bindReplyText(ChatEntity item, RecyclerViewHolder viewHolder) {
        // Manager rows show the point nickname (or ":" when empty) in the name color followed by
        // the message.
        try {
            TextView contentTV = viewHolder.getView(R.id.tv_content);
            if (textSize != 0) {
                contentTV.setTextSize(textSize);
            }

            String msgContent = item.getMsgContent();
            nameColor = replyNameColor;
            contentColor = replyContentColor;

            contentTV.setTextColor(contentColor);

            String pointNickName = item.getPointnickname();
            if (TextUtils.isEmpty(pointNickName)){
                pointNickName = ":";
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(pointNickName + msgContent);
            builder.setSpan(new ForegroundColorSpan(nameColor), 0, pointNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTV.setText(builder);

            ViewGroup bubbleView = viewHolder.getView(R.id.root_layout);
            // The background is deferred to after layout because its radius depends on the real
            // line count.
            bindBubbleBackground(bubbleView, contentTV);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绑定礼物
     */
    private void bindGift(ChatEntity item, RecyclerViewHolder viewHolder) {
        // The content is nickname, sendOutText, gift name, " x" and the count; a count of 0
        // displays as 1, so gift "Rose" with count 0 ends in "Rose x1".
        try {
            String userNickName;

            if (StringUtils4.isEmpty(item.getNickname())) {
                userNickName = item.getUsernum();
            } else {
                userNickName = item.getNickname();
            }

            String giftName = item.getGiftdata().getName();
            int count = item.getGiftdata().getCount();
            if (count == 0) count = 1;
            String content = userNickName + sendOutText + giftName + " x" + count;

            nameColor = giftNameColor;
            contentColor = giftContentColor;

            TextView contentTV = viewHolder.getView(R.id.tv_content);
            if (textSize != 0) {
                contentTV.setTextSize(textSize);
            }
            SpannableString spanString = new SpannableString(content);
            // The span starts at the nickname's length, so it covers sendOutText, the gift name
            // and the count.
            spanString.setSpan(new ForegroundColorSpan(contentColor), userNickName.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTV.setText(spanString);

            ImageView giftImg = viewHolder.getView(R.id.img_gift);
            LiveUiUtils.loadDefaultImage(item.getGiftdata().getGifturl(), giftImg);
            ViewGroup bubbleView = viewHolder.getView(R.id.root_layout);
            bindBubbleBackground(bubbleView, contentTV);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置每条消息的文字大小
     */
    public void setTextSize(float size) {
        // Stores the sp value for the TextViews, converts it to px for the measuring paint, then
        // rebinds every row so all splits are redone at the new size.
        textSize = size;
        paint.setTextSize(DensityUtil.sp2px(mContext, size));
        notifyDataSetChanged();
    }


    //设置文字内容
    private void setEmojiText(SpannableStringBuilder builder, String msgTag, TextView tvContent, int maxWidth) {
        builder = (SpannableStringBuilder) EmoticonTextWatcher.applyEmoticons(mContext, builder, msgTag, KeyboardUtils.getFontHeight(tvContent), null, maxWidth);
        final SpannableStringBuilder finalBuilder = builder;
        tvContent.setText(finalBuilder);
    }



    /*设置气泡背景*/
    private void bindBubbleBackground(final ViewGroup bubbleView, final TextView contentTV) {
        // Posting to the TextView's queue defers the line-count check until after layout; the
        // radius is 8dp for more than one line and 20dp otherwise.
        if (bubbleView == null || contentTV == null) return;
        contentTV.post(new Runnable() {
            @Override
            public void run() {
                int radius = 0;
                if (contentTV.getLineCount() > 1) {
                    radius = DensityUtil.dip2px(mContext, 8);
                } else {
                    radius = DensityUtil.dip2px(mContext, 20);
                }
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#30000000"));
                gradientDrawable.setCornerRadius(radius);
                bubbleView.setBackground(gradientDrawable);
            }
        });
    }

    /**
     * Same drawable as bindBubbleBackground, but bindChatText passes multiLine from its own split,
     * so no layout pass is needed.
     */
    private void setBubble(ViewGroup bubbleView, boolean multiLine) {
        if (bubbleView == null) {
            return;
        }
        int radius = 0;
        if (multiLine) {
            radius = DensityUtil.dip2px(mContext, 8);
        } else {
            radius = DensityUtil.dip2px(mContext, 20);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#30000000"));
        gradientDrawable.setCornerRadius(radius);
        bubbleView.setBackground(gradientDrawable);
    }


    //点击事件
    private void bindClick(RecyclerViewHolder viewHolder, final ChatEntity entity) {
        // A new listener is set on every bind so a recycled row reports its current entity;
        // failure to find or set the view is logged under TAG.
        try {
            viewHolder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(entity);
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "setOnclick exception = " + e.toString());
        }
    }


    /**
     * 清理更新内容
     */
    public void clear() {
        // Empties the constructor's list and redraws all rows.
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * 绑定粉丝勋章
     */
    private void bindFansMedal(ChatEntity item, RecyclerViewHolder viewHolder) {
        // Gift-row badges: the level, guard and medal views are updated only when a user level
        // exists, otherwise the level block is hidden, and the first-punch icon shows only for
        // "1".
        try {
            LinearLayout levelBgLayout = viewHolder.getView(R.id.ll_level_bg);
            ImageView ivGuardLogo = viewHolder.getView(R.id.iv_guard_logo);
            ImageView ivFirstPunch = viewHolder.getView(R.id.iv_first_punch);

            String user_level = item.getUser_level();
            if (!TextUtils.isEmpty(user_level)){
                LinearLayout llLevel = viewHolder.getView(R.id.ll_level);
                ImageView ivGradeIcon = viewHolder.getView(R.id.iv_grade_icon);

                FrameLayout flFansMedal = viewHolder.getView(R.id.fl_fans_medal);
                View viewMedalBg = viewHolder.getView(R.id.view_medal_bg);
                ImageView ivFansMedal = viewHolder.getView(R.id.iv_fans_medal);
                LinearLayout llFansMedal = viewHolder.getView(R.id.ll_fans_level);
                TextView tvFansName = viewHolder.getView(R.id.tv_fans_name);

                String fansMedalName = item.getFans_medal_name();
                String fansMedalLevel = item.getFans_medal_level();
                String guardId = item.getGuard_id();
                LiveUiUtils.updateUserLevelView(mContext, user_level, guardId, levelBgLayout, ivGradeIcon, llLevel, ivGuardLogo, flFansMedal, viewMedalBg, ivFansMedal, llFansMedal, tvFansName, fansMedalName, fansMedalLevel);

            }else{
                levelBgLayout.setVisibility(View.GONE);
            }

            String isFirstPunch = item.getFirst_punch();
            if ("1".equals(isFirstPunch)) {
                ivFirstPunch.setVisibility(View.VISIBLE);
            } else {
                ivFirstPunch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 返回单个字符所占用的像素宽度
     */
    public float measureChar(char c) {
        // Measures with paint, not the TextView, so the result matches the display only while
        // paint's size tracks textSize.
        float[] widths = new float[1];
        paint.getTextWidths(new char[]{c}, 0, 1, widths);
        return widths[0];
    }


    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        // 14sp default until setTextSize replaces it.
        paint.setTextSize(DensityUtil.sp2px(mContext, 14));
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextAlign(Paint.Align.LEFT);
    }


    public static SpannableStringBuilder highlightKeywords(String context,
                                                           /**高亮关键字列表**/
                                                           String[] keywords, String color) {
        // Keywords are copied, so the caller's array is never modified.
        String[] copy = new String[keywords.length];
        System.arraycopy(keywords, 0, copy, 0, keywords.length);
        SpannableStringBuilder style = new SpannableStringBuilder(context);
        for (int i = 0; i < copy.length; i++) {
            String keyword = "";
            // The copy escapes '*', '(' and ')', so "a(b" becomes "a\(b". The pattern itself quotes
            // the original keyword, so every character matches literally.
            if(copy[i].contains("*")||copy[i].contains("(")||copy[i].contains(")")){
                char[] keywordChar = copy[i].toCharArray();
                for (int j = 0; j < keywordChar.length; j++) {
                    if(keywordChar[j]=='*'||keywordChar[j]=='('||keywordChar[j]==')'){
                        keyword += "\\"+String.valueOf(keywordChar[j]);
                    }else{
                        keyword += String.valueOf(keywordChar[j]);
                    }
                }
                copy[i] = keyword;
            }
            // The (?i) flag makes matching case-insensitive; each match gets its own span, and an
            // unparseable color string makes Color.parseColor throw.
            Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(keywords[i]));
            Matcher matcher = pattern.matcher(context);
            while (matcher.find())
                style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), matcher.start(), matcher.end(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return style;
    }


    private String getMountSuffix(String mountName) {
        // Returns a verb followed by an opening quote: one verb for the five names in the first
        // two branches, another for the two names in the third, and the default verb for every
        // other name.
        String suffix = "开着\"";

        if ("凤凰".equals(mountName) || "青龙".equals(mountName) || "玄武".equals(mountName)) {
            suffix = "骑着\"";
        }
        else if ("白虎".equals(mountName) || "大白鲨".equals(mountName)) {
            suffix = "骑着\"";
        }
        //滑板
        else if ("滑板".equals(mountName) || "筋斗云".equals(mountName)) {
            suffix = "脚踩\"";
        } else {
            suffix = "开着\"";
        }

        return suffix;
    }


}
