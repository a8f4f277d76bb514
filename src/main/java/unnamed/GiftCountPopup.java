package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup above the gift dialog's count button listing the counts the server offers ("1 一心一意",
 * "all"...). A tap on a count goes to the listener.
 */
public class GiftCountPopup extends BasePopupWindow {

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    private final BaseRecyclerAdapter<SysParamBean.ChooseGiftCountBean, RecyclerViewHolder> adapter;

    public GiftCountPopup(Context context, List<SysParamBean.ChooseGiftCountBean> counts) {
        super(context);
        setContentView(R.layout.popup_gift_count);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new BaseRecyclerAdapter<SysParamBean.ChooseGiftCountBean, RecyclerViewHolder>(R.layout.item_gift_count, counts) {
            @Override
            protected void convert(RecyclerViewHolder holder, SysParamBean.ChooseGiftCountBean item) {
                holder.setText(R.id.tv_count, item.gift_count);
                holder.setText(R.id.tv_mean, item.gift_mean);
            }
        };
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter a, View view, int position) {
                if (listener != null) {
                    listener.onItemClick(a, view, position);
                }
            }
        });
    }

    /** Shows the popup above the given view. */
    public void showAt(View anchor) {
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, android.view.Gravity.TOP);
        showPopupWindow(anchor);
    }
}
