// Stand-in for the PictureSelector fork's UGC progress dialog: a DialogFragment with a message, a percent bar and a close button, built in code.
package com.luck.picture.lib.ugc.common.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VideoWorkProgressFragment extends DialogFragment {

    private static final String KEY_TEXT = "text";

    private View.OnClickListener closeListener;
    private ProgressBar progressBar;
    private TextView percentView;
    private int progress;

    public static VideoWorkProgressFragment newInstance(String text) {
        VideoWorkProgressFragment f = new VideoWorkProgressFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        f.setArguments(args);
        return f;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    /** Shows percent (0-100). */
    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (percentView != null) {
            percentView.setText(progress + "%");
        }
    }

    public int getProgress() {
        return progress;
    }

    /** Shows the dialog unless it is already showing. */
    public void showDialog(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xCC000000);

        TextView message = new TextView(getActivity());
        message.setTextColor(Color.WHITE);
        message.setText(getArguments() == null ? "" : getArguments().getString(KEY_TEXT, ""));
        root.addView(message);

        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        percentView = new TextView(getActivity());
        percentView.setTextColor(Color.WHITE);
        percentView.setText(progress + "%");
        root.addView(percentView);

        TextView close = new TextView(getActivity());
        close.setTextColor(Color.WHITE);
        close.setText("\u00d7");
        close.setPadding(pad, pad / 2, pad, pad / 2);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        root.addView(close);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressBar = null;
        percentView = null;
    }
}
