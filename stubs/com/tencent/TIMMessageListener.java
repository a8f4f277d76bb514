// Stand-in for the old Tencent IM SDK (IMSDK 2.x/3.x): receives new messages; returning true stops the other listeners.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
