// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): receives read receipts of sent C2C messages.
package com.tencent;

import java.util.List;

public interface TIMMessageReceiptListener {

    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
