package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of gift counts (count and its meaning, from the system parameters) that pops up above
 * the count button of the gift panel; a tapped row goes to the OnItemClickListener.
 * Row layout: R.layout.item_choose_gift_count (ids tv_gift_count, tv_gift_mean).
 */
public class ChooseCountWindow {

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    private final PopupWindow popupWindow;
    private final CountAdapter adapter;

    public ChooseCountWindow(Context context, List<SysParamBean.ChooseGiftCountBean> counts) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CountAdapter(counts == null ? new ArrayList<SysParamBean.ChooseGiftCountBean>() : counts);
        list.setAdapter(adapter);
        list.setBackgroundColor(0xFFFFFFFF);
        int width = (int) (context.getResources().getDisplayMetrics().density * 160);
        popupWindow = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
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

    /** Shows the list above anchor. */
    public void show(View anchor) {
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = popupWindow.getContentView().getMeasuredHeight();
        popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + height), Gravity.START);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private static class CountAdapter extends BaseRecyclerAdapter<SysParamBean.ChooseGiftCountBean, RecyclerViewHolder> {
        CountAdapter(List<SysParamBean.ChooseGiftCountBean> data) {
            super(R.layout.item_choose_gift_count, data);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, SysParamBean.ChooseGiftCountBean item) {
            holder.setText(R.id.tv_gift_count, item.gift_count);
            holder.setText(R.id.tv_gift_mean, item.gift_mean);
        }
    }
}
