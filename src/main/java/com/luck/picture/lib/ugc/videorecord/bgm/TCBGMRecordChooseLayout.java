/*
 * Shows a scrolling list of background music tracks, with a loading view while they are fetched
 * and an empty view when none come back. Construction inflates the layout and attaches an adapter
 * to one list object. Half a second later a worker thread asks MusicLoader for the tracks. It then
 * posts the result back to the main thread, which refills that list in place and refreshes the
 * adapter or shows the empty view.
 */
package com.luck.picture.lib.ugc.videorecord.bgm;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.luck.picture.lib.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MusicInfo;
import unnamed.MusicListAdapter;
import unnamed.MusicLoader;

/**
 * Module: 背景音乐选择界面
 */

public class TCBGMRecordChooseLayout extends RelativeLayout {

    private RelativeLayout          rootLayout;
    private RelativeLayout          emptyLayout;
    private RecyclerView            mRecyclerView;
    private RelativeLayout          loadingLayout;
    private MusicListAdapter        adapter;
    /**
     * This single list is given to the adapter and returned by getMusicList. It is only cleared
     * and refilled, never reassigned, so the adapter's reference stays valid.
     */
    private List<MusicInfo>         musicList;


    public TCBGMRecordChooseLayout(Context context) {
        super(context);
        init();
    }

    public TCBGMRecordChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TCBGMRecordChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the views, the adapter and the delayed load are set up
     * however the layout is created.
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.layout_chose_music, this);
        rootLayout = (RelativeLayout) view.findViewById(R.id.chose_rl_root);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.chose_rl_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.chose_rv_music);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.chose_rl_loading_music);
        setupListAndLoad();
    }

    private void setupListAndLoad() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        musicList = new ArrayList<>();
        adapter = new MusicListAdapter(musicList);
        mRecyclerView.setAdapter(adapter);
        loadingLayout.setVisibility(View.VISIBLE);
        // The load is posted with a 500 ms delay, so the loading view set just above is on screen
        // before any work starts.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMusicData();
            }
        }, 500);
    }

    private void loadMusicData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on a worker thread, so the result is read into a separate list; the
                // list the adapter reads is only changed on the main thread in the post below.
                final List<MusicInfo> loaded = new ArrayList<>(MusicLoader.getInstance(getContext()).getMusicList());
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                        musicList.clear();
                        musicList.addAll(loaded);
                        // The list was just refilled, so this only tests whether the loader
                        // returned any tracks. Zero tracks leaves the adapter untouched and shows
                        // the empty view.
                        if (musicList != null && musicList.size() > 0) {
                            adapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Forwards to the adapter that init created, so it can be called as soon as the view is
     * constructed, even before the tracks arrive.
     */
    public void setOnItemClickListener(MusicListAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Returns the list the adapter shows, which is empty until the background load has finished.
     */
    public List<MusicInfo> getMusicList() {
        return musicList;
    }

}
