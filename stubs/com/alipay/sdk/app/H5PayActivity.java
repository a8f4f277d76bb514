// Stand-in for the Alipay SDK's H5PayActivity (the web pay page): a plain Activity that closes at once with the payment not made (RESULT_CANCELED).
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

public class H5PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
