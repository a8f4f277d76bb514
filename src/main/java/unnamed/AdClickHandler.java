package unnamed;

import android.content.Context;

import com.mm.michat.ad_notice.bean.AdListBean;

/**
 * A tap on an ad banner: side 1 opens the sender's profile; side 2 follows the ad's link, or
 * opens the receiver's profile when the ad has none.
 */
public class AdClickHandler {

    public static void handleClick(Context context, AdListBean.DataBeanX ad, int side) {
        if (ad == null) {
            return;
        }
        AdListBean.DataBean data = ad.getData();
        if (side == 1) {
            if (data != null && data.getFrom_user_info() != null && !StringUtils4.isEmpty(data.getFrom_user_info().getUserid())) {
                UserProfileNavigator.openUserProfile(context, data.getFrom_user_info().getUserid());
            } else if (!StringUtils4.isEmpty(ad.getJump_url())) {
                SchemeRouter.handleScheme(ad.getJump_url(), context);
            }
            return;
        }
        if (!StringUtils4.isEmpty(ad.getJump_url())) {
            SchemeRouter.handleScheme(ad.getJump_url(), context);
        } else if (data != null && data.getTo_user_info() != null && !StringUtils4.isEmpty(data.getTo_user_info().getUserid())) {
            UserProfileNavigator.openUserProfile(context, data.getTo_user_info().getUserid());
        }
    }
}
