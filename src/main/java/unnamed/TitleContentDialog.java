/*
 * Shows a centered dialog with an optional title, an HTML message or a custom content layout, and
 * one commit button that always dismisses it. The views are inflated and wired in every
 * constructor, so the setters can be called any time after construction and change the views
 * directly. onCreate only sizes and positions the window.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

public class TitleContentDialog extends Dialog{

	private TextView tvTitle;
	/**
	 * Kept so a LayoutInflater can be created for the dialog and for any added content layouts.
	 */
	private Context context;
	private LinearLayout contentContainer;
	private TextView contentView;
	private TextView commitButton;
	private LayoutInflater inflater;
	private View view;

	public TitleContentDialog(@NonNull Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TitleContentDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		this.context = context;
		initView();
	}

	protected TitleContentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		params.dimAmount = 0.2f;
		// The window is 75% of the display width, so a 720px wide screen gives a 540px dialog.
		params.width = (int) (0.75 * dm.widthPixels);
		params.alpha = 1.0f;
		params.dimAmount = 0.6f;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}



	/**
	 * Runs from every constructor, so the views exist before any setter is called.
	 */
	private void initView() {
		if(inflater == null){
			inflater = LayoutInflater.from(context);
		}
		// The layout is inflated with no parent and then becomes the dialog's content.
		view = inflater.inflate(R.layout.dialog_common_titleandcontent,null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		contentView = (TextView) view.findViewById(R.id.tv_content);
		commitButton = (TextView) view.findViewById(R.id.tv_commit);
		contentContainer = (LinearLayout) view.findViewById(R.id.view_content);
		bindListeners();
	}

	private CommitListener commitListener;
	/**
	 * Sets the label first, so an empty text falls back to the default label.
	 */
	public void setCommitButton(String text, CommitListener listener){
		setCommitText(text);
		commitListener = listener;
	}

	/**
	 * The text is parsed as HTML, so tags like <b> are rendered. An empty text hides the message
	 * view entirely.
	 */
	public void setMessage(String text){
		if(!StringUtils4.isEmpty(text)){
			contentView.setText(Html.fromHtml(text));
			contentView.setVisibility(View.VISIBLE);
		}else{
			contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call appends another inflated view to the container and hides the plain message view. A
	 * later setMessage with text makes that view visible again.
	 */
	public void addContentLayout(int layoutResId){
		if(inflater == null){
			inflater = LayoutInflater.from(context);
		}
		View view = inflater.inflate(layoutResId,null);
		contentContainer.addView(view);
		contentContainer.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	public void setTitle(String title){
		if(!StringUtils4.isEmpty(title)){
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}else{
			tvTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * The listener runs first, and the dialog then dismisses even when no listener is set.
	 */
	private void bindListeners() {
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(commitListener!=null){
					commitListener.onCommit();
				}
				dismiss();
			}
		});


	}

	/**
	 * An empty text falls back to the fixed label "知道了".
	 */
	public void setCommitText(String text) {
		if(!StringUtils4.isEmpty(text)){
			commitButton.setText(text);
		}else{
			commitButton.setText("知道了");
		}
	}

	public interface CommitListener{
		void onCommit();
	}

	/**
	 * visibility takes a View constant such as View.GONE. cancelable decides whether the back key
	 * can close the dialog.
	 */
	public void setCommitVisibility(boolean cancelable, int visibility){
		if(commitButton!=null){
			commitButton.setVisibility(visibility);
		}
		setCancelable(cancelable);
	}
}
