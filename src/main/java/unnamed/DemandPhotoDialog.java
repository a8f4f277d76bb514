/*
 * Shows a centered confirmation dialog with a message, a commit button, a cancel button and an
 * optional checkbox whose state is kept in the default PrefStore under a switch key. Callers set
 * texts, listeners, message and key before the dialog is first shown, because onCreate finds the
 * views and applies those values once through initView, initData and bindListeners in that order.
 * The checkbox state is loaded from preferences in initData, follows later checkbox changes, and
 * is written back under the switch key when commit is pressed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class DemandPhotoDialog extends Dialog{

	private RoundButton rbCommit;
	private RoundButton cancelButton;
	private CheckBox cbHint;
	private TextView demandTextView;
	private CommitListener commitListener;
	private CancelListener cancelListener;
	private CheckListener checkListener;
	private String commitText;
	private String cancelText;
	private String hintLabel;
	/**
	 * Read once when the object is constructed, so by default the message is the stored
	 * "demandpho" value at that moment; setMessage replaces it only if it is called before
	 * onCreate runs.
	 */
	private String demandText = new PrefStore(PrefStore.DEFAULT_NAME).getString("demandpho");
	/**
	 * Key for both the read in initData and the write on commit; a key set after the dialog is
	 * shown only affects the later write.
	 */
	String switchKey = "demandphoswitch";
	/**
	 * Holds the checkbox choice as loaded from preferences or last changed by the user; it is
	 * persisted only when commit is pressed.
	 */
	boolean hintChecked;

	public DemandPhotoDialog(@NonNull Context context) {
		super(context);
	}

	public DemandPhotoDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	protected DemandPhotoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * The window is 70% of the display width, so a 1080px wide screen gives a 756px dialog.
	 * initView must run first because initData and bindListeners use the views it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		params.dimAmount = 0.2f;
		params.width = (int) (0.7 * dm.widthPixels);
		params.alpha = 1.0f;
		params.dimAmount = 0.6f;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		setContentView(R.layout.dialog_demandpho);
		// Taps outside the dialog do not close it, leaving the buttons and the back key as the
		// ways out.
		setCanceledOnTouchOutside(false);
		initView();
		initData();
		bindListeners();
	}

	/**
	 * A null text keeps the layout's own label. The listener is stored even when null, and with no
	 * listener the commit button does nothing.
	 */
	public void setCommitListener(String text, CommitListener commitListener){
		if(text !=null){
			commitText = text;

		}
		this.commitListener = commitListener;
	}


	public void setCancelListener(String text, CancelListener cancelListener){
		if(text !=null){
			cancelText = text;

		}
		this.cancelListener = cancelListener;
	}

	public void setCheckListener(String text, CheckListener checkListener){
		if(text !=null){
			hintLabel = text;
		}
		this.checkListener = checkListener;
	}

	public void setMessage(String text){
		demandText = text;
	}

	public void setSwitchKey(String key){
		switchKey = key;
	}
	private void bindListeners() {
		rbCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dialog is dismissed before the callback runs, and the preference write
				// happens after onCommit returns, using whatever switchKey holds at that moment.
				if(commitListener!=null){
					dismiss();
					commitListener.onCommit();
					new PrefStore(PrefStore.DEFAULT_NAME).put(switchKey, hintChecked);
				}

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(cancelListener!=null){
					dismiss();
					cancelListener.onCancel();
				}

			}
		});
		cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// hintChecked tracks the checkbox only while a checkListener is set; otherwise it
				// keeps the value initData loaded.
				if(checkListener!=null){
					checkListener.onCheckedChanged2(isChecked);
					hintChecked = isChecked;
				}

			}
		});

	}

	private void initData() {
		if(demandText != null){
			demandTextView.setText(demandText);
		}
		// Texts that StringUtils4 reports as empty leave the layout's own button labels in place.
		if(!StringUtils4.isEmpty(commitText)){
			rbCommit.setText(commitText);
		}
		if(!StringUtils4.isEmpty(cancelText)){
			cancelButton.setText(cancelText);
		}
		// The checkbox is shown only when a label was given; INVISIBLE still reserves its space in
		// the layout.
		if(!StringUtils4.isEmpty(hintLabel)){
			cbHint.setText(hintLabel);
			cbHint.setVisibility(View.VISIBLE);
		}else{
			cbHint.setVisibility(View.INVISIBLE);
		}
		// Restores the previously saved choice into hintChecked, defaulting to false when the key
		// has never been written.
		hintChecked = new PrefStore(PrefStore.DEFAULT_NAME).getBoolean(switchKey, false);

	}

	private void initView() {
		rbCommit = (RoundButton) findViewById(R.id.rb_commit);
		cancelButton = (RoundButton) findViewById(R.id.rc_cancle);
		cbHint = (CheckBox) findViewById(R.id.cb_hint);
		demandTextView = (TextView) findViewById(R.id.tv_demandpho);
	}

	public interface CommitListener{
		void onCommit();
	}

	public interface CancelListener{
		void onCancel();
	}


	public interface CheckListener{
		void onCheckedChanged2(boolean isChecked);
	}

}
