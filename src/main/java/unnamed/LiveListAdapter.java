/*
 * Binds live-room list entries into rows showing an envelope icon, a PK label, a replay or live
 * label, a blurred rounded cover and a nickname. Type "1" selects the replay label and cover
 * field, and any other type, including null, selects live. Binding errors are caught and printed,
 * which can leave a row partly bound.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.List;

public class LiveListAdapter extends BaseRecyclerAdapter<LiveListInfo, RecyclerViewHolder> {

    public LiveListAdapter(int layoutResId, @Nullable List<LiveListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    protected void convert(RecyclerViewHolder holder, LiveListInfo item){

        try{
            RelativeLayout rlLiveStatus = holder.getView(R.id.rl_status);
            TextView tvPk = holder.getView(R.id.tv_pk);
            ImageView ivRobEnvelopes = holder.getView(R.id.iv_rob_envelopes);
            ImageView imgCover = holder.getView(R.id.img_cover);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvLiving = holder.getView(R.id.tv_living);
            TextView tvLiveType = holder.getView(R.id.tv_live_type);

            // The flags are compared to exactly 1, and each branch sets visibility both ways
            // because rows are recycled.
            if (item.gethongbao == 1) {
                ivRobEnvelopes.setVisibility(View.VISIBLE);
            }else{
                ivRobEnvelopes.setVisibility(View.GONE);
            }

            if (item.linkStatus == 1) {
                tvPk.setVisibility(View.VISIBLE);
            }else{
                tvPk.setVisibility(View.GONE);
            }

            String videoCoverUrl;

            // Calling equals on the literal means a null type falls to the live branch instead of
            // throwing.
            if ("1".equals(item.type)){    //回放
                tvLiving.setVisibility(View.GONE);
                tvLiveType.setText("回放");

                videoCoverUrl = item.video_cover_url;

                rlLiveStatus.setVisibility(View.VISIBLE);
            }else{    //直播

                tvLiving.setVisibility(View.VISIBLE);
                tvLiveType.setText("直播");

                videoCoverUrl = item.cover_img;

                rlLiveStatus.setVisibility(View.GONE);
            }

            String coverUrl  = videoCoverUrl;
            // The cover loads from video_cover_url for a replay and from cover_img for live. It is blurred and rounded by
            // 6, skips the memory cache, and falls back to head_default on error.
            Glide.with(mContext).load(coverUrl)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .transform(new BlurTransformation(mContext, 25, 1), new RoundCornerTransformation(mContext, 6))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(imgCover);

            // An empty or missing nickname is set to "" so a recycled row does not keep an old
            // name.
            if (!StringUtils4.isEmpty(item.nick_name)){
                tvName.setText(item.nick_name);
            }else{
                tvName.setText("");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
