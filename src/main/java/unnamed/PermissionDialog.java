/*
 * Shows a centered permission prompt with an icon, a message, an open button, a how-to button and
 * a close icon. Texts, icon and listeners are set beforehand and applied once when onCreate calls
 * initView, initData and bindListeners in that order. A tap on any of the three controls dismisses
 * the dialog and calls its listener, but only when that listener is set.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class PermissionDialog extends Dialog{

	private RoundButton openButton;
	private RoundButton howToButton;
	private ImageView typeIcon;
	private TextView typeText;

	private OpenPermissionListener openPermissionListener;
	private HowToOpenListener howToOpenListener;
	private CloseListener closeListener;

	private String openText;
	private String howToText;
	private String messageText;

	/**
	 * Zero means no icon was supplied, and the layout's own image is kept.
	 */
	private int iconRes;

	private ImageView close;

	public PermissionDialog(@NonNull Context context) {
		super(context);
	}

	public PermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * The window is 60% of the display width, so a 1080px wide screen gives a 648px dialog. The
	 * views must be found before initData and bindListeners use them.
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
		params.width = (int) (0.6 * dm.widthPixels);
		params.alpha = 1.0f;
		params.dimAmount = 0.6f;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		setContentView(R.layout.dialog_permission);
		// Taps outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		initView();
		initData();
		bindListeners();
	}

	/**
	 * A null text keeps the layout's label. The listener is stored even when null, and a null
	 * listener makes the button do nothing.
	 */
	public void setHowToOpen(String text, HowToOpenListener howToOpenListener){
		if(text !=null){
			howToText = text;

		}
		this.howToOpenListener = howToOpenListener;
	}

	public void setOpenPermission(String text, OpenPermissionListener openPermissionListener){
		if(text !=null){
			openText = text;

		}
		this.openPermissionListener = openPermissionListener;
	}

	public void setCloseListener(CloseListener closeListener){
		this.closeListener = closeListener;
	}

	private void bindListeners() {
		openButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dialog is dismissed before the callback runs, so the callback may safely
				// show another dialog or screen.
				if(openPermissionListener!=null){
					dismiss();
					openPermissionListener.onOpenPermission();
				}

			}
		});

		howToButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(howToOpenListener!=null){
					dismiss();
					howToOpenListener.onHowToOpen();
				}

			}
		});

		// The close icon also closes the dialog only when a CloseListener is set.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(closeListener!=null){
					dismiss();
					closeListener.onClose();
				}

			}
		});

	}

	/**
	 * Each value is applied only if it was set before the dialog was first shown; setters called
	 * later do not reach the views.
	 */
	private void initData() {

		if(openText != null){
			openButton.setText(openText);
		}
		if(howToText != null){
			howToButton.setText(howToText);
		}
		if(messageText != null){
			typeText.setText(messageText);
		}
		if(iconRes !=0){
			typeIcon.setImageResource(iconRes);
		}

	}

	private void initView() {
		openButton = (RoundButton) findViewById(R.id.rb_openpm);
		howToButton = (RoundButton) findViewById(R.id.rb_howtoopen);
		close = (ImageView) findViewById(R.id.iv_close);
		typeIcon = (ImageView) findViewById(R.id.iv_pmtype);
		typeText = (TextView) findViewById(R.id.tv_pmtype);
	}


	public interface OpenPermissionListener{
		void onOpenPermission();
	}

	public interface HowToOpenListener{
		void onHowToOpen();
	}

	public interface CloseListener{
		void onClose();
	}

	/**
	 * Must be called before the first show for the icon to appear.
	 */
	public void setIconRes(int res){
		this.iconRes = res;
	}

	/**
	 * Like setIconRes, only takes effect if called before the dialog is first shown.
	 */
	public void setMessage(String text){
		messageText = text;
	}
}
