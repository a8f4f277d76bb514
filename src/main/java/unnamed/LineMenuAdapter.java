package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.personal.model.PersonalListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the drawer's line menu: icon, name and hint; a hint "red,N" shows a red badge with
 * N instead of text. A tap is reported with the row's position.
 */
public class LineMenuAdapter extends RecyclerView.Adapter<LineMenuAdapter.LineMenuHolder> {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private List<PersonalListBean.LineMenuItem> items;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public LineMenuAdapter(List<PersonalListBean.LineMenuItem> items, Context context) {
        this.items = items == null ? new ArrayList<PersonalListBean.LineMenuItem>() : items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<PersonalListBean.LineMenuItem> items) {
        this.items = items == null ? new ArrayList<PersonalListBean.LineMenuItem>() : items;
        notifyDataSetChanged();
    }

    public PersonalListBean.LineMenuItem getItem(int position) {
        return items.get(position);
    }

    /** Drops the badge of a row once it has been opened. */
    public void clearRedHint(int position) {
        if (position >= 0 && position < items.size()) {
            items.get(position).hint = "";
            notifyItemChanged(position);
        }
    }

    @Override
    public LineMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineMenuHolder(LayoutInflater.from(context).inflate(R.layout.item_linemenu, parent, false));
    }

    @Override
    public void onBindViewHolder(final LineMenuHolder holder, int position) {
        PersonalListBean.LineMenuItem item = items.get(position);
        holder.tvName.setText(item.name == null ? "" : item.name);
        if (!TextUtils.isEmpty(item.image)) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.image).into(holder.ivIcon);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        String hint = item.hint;
        if (!TextUtils.isEmpty(hint) && hint.contains("red")) {
            holder.tvHint.setVisibility(View.GONE);
            holder.tvRed.setVisibility(View.VISIBLE);
            holder.tvRed.setText(hint.substring(hint.indexOf(",") + 1));
        } else {
            holder.tvRed.setVisibility(View.GONE);
            holder.tvHint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
            holder.tvHint.setText(hint == null ? "" : hint);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LineMenuHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvHint;
        TextView tvRed;

        LineMenuHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
            tvRed = (TextView) itemView.findViewById(R.id.tv_red);
        }
    }
}
