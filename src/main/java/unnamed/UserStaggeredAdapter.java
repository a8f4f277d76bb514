package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home list as a staggered grid; a tap on a user's photo is reported with the photo url.
 */
public class UserStaggeredAdapter extends RecyclerAdapter<FollowedUserItem> {

    public interface OnHeadClickListener {
        void onClick(View v, int position, String headPic);
    }

    private OnHeadClickListener onHeadClickListener;
    private int totalCount = 0;

    public UserStaggeredAdapter(Context context) {
        super(context);
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.onHeadClickListener = listener;
    }

    /** Number of users loaded so far (all pages). */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new UserGridViewHolder(parent) {
            @Override
            public void setData(final FollowedUserItem user) {
                super.setData(user);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeadClickListener != null && user != null) {
                            String head = !StringUtils4.isEmpty(user.midleheadpho) ? user.midleheadpho : user.headpho;
                            onHeadClickListener.onClick(v, getDataPosition(), head);
                        }
                    }
                });
            }
        };
    }
}
