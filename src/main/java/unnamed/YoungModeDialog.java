package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mm.michat.R;

/**
 * The daily young-mode reminder: "open young mode" goes to its settings, "I know" closes. Either
 * way today's date is stored, so it shows at most once a day.
 */
public class YoungModeDialog extends Dialog {

    private final boolean rememberToday;
    private final boolean cancelableOutside;

    public YoungModeDialog(Context context, boolean rememberToday, boolean cancelableOutside) {
        super(context, R.style.BottomDialogEx);
        this.rememberToday = rememberToday;
        this.cancelableOutside = cancelableOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_young_mode);
        setCanceledOnTouchOutside(cancelableOutside);
        findViewById(R.id.tv_open_young_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToday();
                dismiss();
                AuthNavigator.openAdolescentModel(getContext());
            }
        });
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToday();
                dismiss();
            }
        });
    }

    private void saveToday() {
        if (rememberToday) {
            String today = DateFormatter.format("yyyy-MM-dd", System.currentTimeMillis() / 1000);
            new PrefStore(PrefStore.SETTINGS).putString(PrefStore.KEY_YOUNG_MODE_DATE, today);
        }
    }
}
