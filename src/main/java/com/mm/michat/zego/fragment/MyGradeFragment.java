/*
 * Shows one page of the grade screen: a three-column grid of level privileges, a two-column grid
 * of promotion courses and a promotion explanation text, all filled from a single getMineGrade
 * request. onAttach stores the context, and onCreateView reads the page index from the arguments
 * and registers the view with the host activity's pager. initView builds both adapters before
 * starting the request. On success bindGrade replaces both adapters' contents and, for page 0
 * only, passes the data to MyGradeActivity. Tapping a privilege opens PrivilegeDetailDialog with
 * that item's details.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.adapters.MyGradeCourseViewHolder;
import com.mm.michat.liveroom.adapters.MyGradePrivilegeViewHolder;
import com.mm.michat.zego.dialog.PrivilegeDetailDialog;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.ui.MyGradeActivity;

import java.util.List;

import unnamed.BaseViewHolder2;
import unnamed.RecyclerAdapter;
import unnamed.ResponseCallback;
import unnamed.LiveRoomApi;

public class MyGradeFragment extends MichatBaseFragment {
    /**
     * The three view fields are injected by ButterKnife, which is why they are not private; they
     * are unset until binding has run.
     */
    @BindView(R.id.recycler_view_privilege)
    public EasyRecyclerView recycler_view_privilege;
    @BindView(R.id.tv_promote)
    public TextView tv_promote;
    @BindView(R.id.recycler_view_course)
    public EasyRecyclerView recycler_view_course;
    /**
     * Created in initView from mContext and used by both adapters' onCreateViewHolder, so it must
     * exist before either list is set up.
     */
    private LayoutInflater mInflater;
    private RecyclerAdapter<MineGradeEntity.DataBeanX.LevelPrivilegeBean> privilegeAdapter;
    private RecyclerAdapter<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> courseAdapter;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView and the view setup
     * that reads it.
     */
    private Context mContext;
    /**
     * Page index of this fragment within the host pager; page 0 is the one that forwards grade
     * data to the activity.
     */
    private int position;

    /**
     * Keeps the page index in the arguments Bundle rather than a constructor field, so it survives
     * re-creation of the fragment by the system.
     */
    public static MyGradeFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        MyGradeFragment fragment = new MyGradeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        position=getArguments().getInt("position");
        // The instanceof check lets the fragment live in another host without the pager call;
        // inside MyGradeActivity the pager is told which view belongs to this page index.
        if(mContext instanceof MyGradeActivity){
            ((MyGradeActivity) mContext).getViewPager().setObjectForPosition(view,position);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_garde;
    }

    @Override
    protected void initView() {
        // The order matters: the inflater is needed by both adapters, and initData starts the
        // network load last, once both adapters exist to receive the data.
        mInflater = LayoutInflater.from(mContext);
        initPrivilegeList();
        initCourseList();
        initData();
    }

    @Override
    protected void initData() {
        loadGradeData();
    }

    @Override
    protected void lazyLoad() {
    }

    private void initPrivilegeList() {
        // Three-column grid; canScrollVertically() is overridden to return false for this grid.
        recycler_view_privilege.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        privilegeAdapter = new RecyclerAdapter<MineGradeEntity.DataBeanX.LevelPrivilegeBean>(mContext) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false so the RecyclerView adds the row itself, while passing
                // parent still gives the row its layout params.
                return new MyGradePrivilegeViewHolder(mInflater.inflate(R.layout.item_my_grade_privilege, parent, false));
            }
        };

        // The reload button in the error view repeats the grade request; adapter retries go
        // through the adapter's error listener.
        RoundButton emptyButton = recycler_view_privilege.getErrorView().findViewById(R.id.rb_reloading);

        //设置空布局
        View empty = recycler_view_privilege.getEmptyView();
        ImageView iv_empty = empty.findViewById(R.id.iv_empty);
        TextView tv_empty = empty.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");
        // loadGradeData refreshes both lists at once, so a reload from either grid's error view
        // also refills the other grid.
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGradeData();
            }
        });

        privilegeAdapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onError() {
                privilegeAdapter.retry();
            }

            @Override
            public void onRetry() {
                privilegeAdapter.retry();
            }
        });

        recycler_view_privilege.setAdapter(privilegeAdapter);

        privilegeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position parameter here is the tapped item's index and shadows the
                // fragment's page-index field.
                List<MineGradeEntity.DataBeanX.LevelPrivilegeBean> levelPrivilege = privilegeAdapter.getData();
                // With no data loaded yet the tap does nothing.
                if ((levelPrivilege == null) || (levelPrivilege.size() == 0)) return;

                MineGradeEntity.DataBeanX.LevelPrivilegeBean bean = levelPrivilege.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getImg());
                bundle.putString("level", bean.getLevel());
                // The dialog gets only the image URL, level and explanation strings, through its
                // arguments Bundle.
                bundle.putString("explain", bean.getPrivilege_explain());

                PrivilegeDetailDialog dialog = new PrivilegeDetailDialog();
                dialog.setArguments(bundle);
                // The activity's fragment manager is used, so the dialog belongs to the activity
                // rather than to this fragment.
                dialog.show(getActivity().getSupportFragmentManager(), "privilege_detail");
            }
        });
    }

    private void initCourseList() {
        // Two-column grid for promotion courses, with the same canScrollVertically() override as the privilege
        // grid.
        recycler_view_course.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        courseAdapter = new RecyclerAdapter<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean>(mContext) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyGradeCourseViewHolder(mInflater.inflate(R.layout.item_my_grade_course, parent, false));
            }
        };

        RoundButton emptyButton = recycler_view_course.getErrorView().findViewById(R.id.rb_reloading);

        //设置空布局
        View empty = recycler_view_course.getEmptyView();
        ImageView iv_empty = empty.findViewById(R.id.iv_empty);
        TextView tv_empty = empty.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGradeData();
            }
        });

        courseAdapter.setErrorView(R.layout.view_adaptererror, new RecyclerAdapter.ErrorRetryListener() {
            @Override
            public void onError() {
                courseAdapter.retry();
            }

            @Override
            public void onRetry() {
                courseAdapter.retry();
            }
        });

        recycler_view_course.setAdapter(courseAdapter);

        courseAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Requests the user's grade; failures show the error view on both lists.
     */
    public void loadGradeData() {
        // The callback runs after the request completes, when the fragment may already be
        // detached, which is why both branches check the activity first.
        LiveRoomApi.getInstance().getMineGrade(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                MineGradeEntity UserInfo = ((MineGradeEntity) response);
                bindGrade(UserInfo);
            }

            // A helper inside the anonymous callback, not a member of the fragment; it does all of
            // the UI work for a successful response.
            public void bindGrade(MineGradeEntity data) {
                // Returning early when the activity is gone or finishing avoids touching views
                // after teardown; a null response is ignored too, so the lists keep their previous
                // content.
                if (getActivity() == null || getActivity().isFinishing() || data == null) {
                    return;
                }

                MineGradeEntity.DataBeanX dataBack = data.getData();
                // Only page 0 pushes the header data to MyGradeActivity, so when several pages
                // load the same grade the activity is bound once rather than once per page.
                if(position==0){
                    ((MyGradeActivity) getActivity()).bindGradeInfo(dataBack);
                }

                setPrivilegeList(dataBack.getLevel_privilege());
                setCourseList(dataBack.getLevel_promote().getData());
                // The explanation text comes from the same promote block that supplies the course
                // list.
                tv_promote.setText(dataBack.getLevel_promote().getExplain());

            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Both lists show the error state together because a single request feeds both.
                recycler_view_privilege.showError();
                recycler_view_course.showError();
            }
        });
    }

    private void setCourseList(List<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> data) {
        // Clearing first makes each load a replacement: a second load of 4 courses leaves 4 items,
        // not 8.
        courseAdapter.clear();
        courseAdapter.addAll(data);
    }

    private void setPrivilegeList(List<MineGradeEntity.DataBeanX.LevelPrivilegeBean> level_privilege) {
        privilegeAdapter.clear();
        privilegeAdapter.addAll(level_privilege);
    }
}
