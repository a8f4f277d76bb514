/*
 * Shows a live room's contributor ranking in a pull-to-refresh list. newInstance puts the time
 * type, anchor id and room id into the arguments. initView copies them into one shared request
 * object, picks the data type by whether the user is the anchor, and sets up the adapter, empty
 * and error views, a blank header and a scroll listener. onRefresh resets the page to 0 and
 * replaces the list; loadMore, fired by the scroll listener near the end, raises the page and
 * appends rows. The loading flag keeps the listener from asking for another page while a request
 * runs.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.umeng.analytics.MobclickAgent;

import unnamed.BaseViewHolder2;
import unnamed.CacheUtil;
import unnamed.DensityUtil;
import unnamed.LiveRoomApi;
import unnamed.Logger;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class StarRankDialogFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		RecyclerAdapter.LoadListener {

	@BindView(R.id.txt_devote)
	public TextView txt_devote;
	@BindView(R.id.recycler_view)
	public EasyRecyclerView recycler_view;
	@BindView(R.id.iv_ranking)
	public ImageView iv_ranking;
	@BindView(R.id.tv_ranking)
	public TextView tv_ranking;
	@BindView(R.id.cir_head)
	public CircleImageView cir_head;
	@BindView(R.id.nickname)
	public TextView nickname;
	@BindView(R.id.iv_sex)
	public ImageView iv_sex;
	@BindView(R.id.tv_age)
	public TextView tv_age;
	@BindView(R.id.ll_age)
	public LinearLayout ll_age;
	@BindView(R.id.tv_value)
	public TextView tv_value;
	@BindView(R.id.rb_rush_rank)
	public RoundButton rb_rush_rank;
	/**
	 * Tag for the Log.i lines written by the request callbacks.
	 */
	String TAG = getClass().getSimpleName();
	private String timeType;
	private String dataType;
	/**
	 * Starts empty, but initView overwrites it with the argument value, which is null if the
	 * arguments lack the key.
	 */
	private String anchor_id = "";
	private String room_id;
	/**
	 * Rows are LiveRankReqParam.DataBean, built from the response's DevoteTopMemberInfo items by
	 * rankRows.
	 */
	private RecyclerAdapter<LiveRankReqParam.DataBean> adapter;
	/**
	 * True while a page request is running; the scroll listener skips loadMore while it is set.
	 */
	private boolean loading;
	/**
	 * Shared by onRefresh and loadMore; after initView only pagenum changes between requests, so
	 * it acts as the page cursor.
	 */
	private DevoteTopMemberInfoReqParam requestParam = new DevoteTopMemberInfoReqParam();
	/**
	 * Pixels scrolled down and up since the last cache clear, kept in separate counters by the
	 * scroll listener.
	 */
	private int upScrollDistance = 0;
	private int downScrollDistance = 0;

	/**
	 * Argument keys must match the ones read back in initView; "timetype" is lower case here and there.
	 */
	public static StarRankDialogFragment newInstance(String timeType, String anchor_id, String room_id) {
		Bundle bundle = new Bundle();
		bundle.putString("timetype", timeType);
		bundle.putString("anchor_id", anchor_id);
		bundle.putString("room_id", room_id);
		StarRankDialogFragment fragment = new StarRankDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_dialog_rank;
	}

	@Override
	protected void initView(View rootView) {
		// Without arguments, timeType and room_id stay null and anchor_id stays empty, and the
		// request is sent with those values.
		Bundle bundle = getArguments();
		if (bundle != null) {
			timeType = bundle.getString("timetype");
			anchor_id = bundle.getString("anchor_id");
			room_id = bundle.getString("room_id");

		}

		// Read once when the view is built, so a later change to LiveConstants.isAnchor does not
		// reach this request.
		if (LiveConstants.isAnchor) {
			dataType = "anchor";//主播端传送主播标识，观众端传送用户标识
		}else {
			dataType = "anchor_user";
		}
		requestParam.setDatatype(dataType);
		requestParam.setTimetype(timeType);
		requestParam.setAnchor(anchor_id);
		requestParam.setRoom_id(room_id);

		recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		adapter = new RecyclerAdapter<LiveRankReqParam.DataBean>(getActivity()) {
			@Override
			public BaseViewHolder2 createViewHolder(ViewGroup parent, int viewType) {
				return new RoomRankViewHolder(parent,
						getFragmentManager(), "",false);
			}
		};
		// The reload button and the empty-view icon and text come from the views EasyRecyclerView
		// already holds; if those layouts lack these ids, findViewById returns null and the calls
		// below throw.
		RoundButton reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
		View emptyView = recycler_view.getEmptyView();
		ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
		TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
		iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
		tv_empty.setText("暂无数据");

		// Reloading from the error view starts again from the first page rather than retrying the
		// failed page.
		reloading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onRefresh();
			}
		});

		// The header is a blank 76dp view, so the first row starts below it; onBindView has
		// nothing to fill.
		RecyclerAdapter.HeaderProvider headerProvider = new RecyclerAdapter.HeaderProvider() {
			@Override
			public View onCreateView(ViewGroup parent) {
				View header = new View(getActivity());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 76));
				header.setLayoutParams(layoutParams);
				return header;
			}

			@Override
			public void onBindView(View headerView) {

			}
		};
		adapter.addHeaderProvider(headerProvider);
		adapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
			@Override
			public void onRetry() {
				adapter.retry();
			}

			@Override
			public void onFooterRetry() {
				adapter.retry();
			}
		});
		recycler_view.setRefreshingColorResources(R.color.colorPrimary);
		recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Fires when scrolling down and the last visible position is within two of the
				// item count, which includes the header: with a header and 20 rows, itemCount is
				// 21 and positions 19 and 20 trigger it.
				if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 &&
						dy > 0) {
					if (loading) {
						Logger.d("ignore manually update!");
					} else {
						loadMore();
						loading = true;
					}
				}
				// clear the cache after scrolling about ten item heights in one direction
				View firstChild = recyclerView.getLayoutManager().getChildAt(0);
				if (firstChild == null) {
					return;
				}
				// getChildAt(0) is the topmost attached child, which may be the 76dp header, so
				// the threshold follows whichever view is on top; a 150 px child gives 1500 px.
				int maxDistance = firstChild.getHeight() * 10;

				// A dy of 0 falls to the upward branch and adds nothing.
				if (dy > 0) {//向下滑
					downScrollDistance += Math.abs(dy);
				} else {
					upScrollDistance += Math.abs(dy);
				}

				// The two counters are independent and only reset when they pass the threshold:
				// with 1500 px, scrolling down 900, up 400, then down 700 brings the down counter
				// to 1600 and clears the cache.
				if (downScrollDistance > maxDistance) {
					downScrollDistance = 0;
					Logger.d("下拉清缓存");
					CacheUtil.clearCache(getContext());
				}

				if (upScrollDistance > maxDistance) {
					upScrollDistance = 0;
					Logger.d("上滑清缓存");
					CacheUtil.clearCache(getContext());
				}
			}
		});
		recycler_view.setAdapterWithProgress(adapter);
		recycler_view.setRefreshListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		// Set first so a scroll-triggered loadMore cannot start while the first page loads.
		loading = true;
		// loadMore raises pagenum before sending, so the first page after a refresh is requested
		// as 1.
		requestParam.pagenum = 0;

		if (null != recycler_view) {
			recycler_view.showProgress();
		}
		LiveRoomApi.getInstance().getDevoteTop(requestParam, new ResponseCallback() {
			@Override
			public void onSuccess(Object responseStr) {
				// The response is cast directly; any other type throws ClassCastException.
				handleData((DevoteTopMemberInfoReqParam) responseStr);
			}

			public void handleData(DevoteTopMemberInfoReqParam data) {
				// A null response is handled like a failure: the error view is shown and the flag
				// is cleared.
				if (null == data) {
					adapter.stopLoadMore();
					adapter.showError(R.layout.view_adaptererror);
					loading = false;
					return;
				}
				Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (data.alldataList == null ? 0 : data.alldataList.size()));

				recycler_view.showRecycler();
				// The list is cleared on every successful refresh, whether or not new data
				// arrived, and then filled with the rows from the response.
				adapter.clear();
				if (data.alldataList != null && data.alldataList.size() != 0) {
					adapter.addAll(rankRows(data.alldataList));
					// The total is shown only when rows arrived; an empty result blanks it and
					// switches to the empty view.
					txt_devote.setText(data.sum_money);
				} else {
					txt_devote.setText("");
					if (null != recycler_view) {
						recycler_view.showEmpty();
					}
				}
				loading = false;
			}

			@Override
			public void onFail(int error, String mesage) {
				Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
				adapter.stopLoadMore();
				adapter.showError(R.layout.view_adaptererror);
				loading = false;
			}
		});
	}

	public void loadMore() {
		// The page is raised before the request, and the callbacks do not lower it again.
		requestParam.pagenum++;
		// anchor_id and room_id are passed separately here as well as inside requestParam.
		LiveRoomApi.getInstance().getDevoteTopMembers(requestParam, anchor_id, room_id, new ResponseCallback() {
			@Override
			public void onSuccess(Object responseStr) {
				handleData((DevoteTopMemberInfoReqParam) responseStr);
			}

			public void handleData(DevoteTopMemberInfoReqParam data) {
				// A null response returns at once and leaves the list and footer as they are.
				if (data == null) {
					return;
				}
				Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (data.alldataList == null ? 0 : data.alldataList.size()));
				// A non-empty page is appended; an empty page stops paging and shows the no-more
				// footer.
				if (data.alldataList != null && data.alldataList.size() != 0) {
					adapter.addAll(rankRows(data.alldataList));
					loading = false;
				} else {
					adapter.stopLoadMore();
					loading = false;
					adapter.showNoMore(R.layout.view_nomore);
				}
			}

			@Override
			public void onFail(int error, String mesage) {
				Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
				adapter.stopLoadMore();
				adapter.showError(R.layout.view_adaptererror);
				loading = false;
			}
		});
	}

	/** The contributors as the rows RoomRankViewHolder shows; the contribution is shown as jifen. */
	private static List<LiveRankReqParam.DataBean> rankRows(List<DevoteTopMemberInfo> members) {
		// Keeps the members' order, one row per member; an empty input gives an empty list.
		List<LiveRankReqParam.DataBean> rows = new ArrayList<LiveRankReqParam.DataBean>();
		for (DevoteTopMemberInfo member : members) {
			LiveRankReqParam.DataBean row = new LiveRankReqParam.DataBean();
			row.setUserid(member.userid);
			row.setNickname(member.nickname);
			row.setUsernum(member.usernum);
			row.setHeadpho(member.headpho);
			row.setSex(member.sex);
			row.setAge(member.age);
			row.setNum(member.num);
			row.setJifen(member.num);
			rows.add(row);
		}
		return rows;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onRetry() {
		// A retry from the adapter also restarts from the first page.
		onRefresh();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported under the class's simple name, paired across onResume
		// and onPause.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
