/*
 * Decides whether network-change monitoring is switched on and passes the answer to SwitchManager.
 * The stored "ns" value "1" enables it; an empty value enables it only for one manufacturer on
 * system versions 6 to 9; any other value, or a failure while reading, leaves it disabled.
 * getInstance lazily creates one shared task.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * 监测网络变化的开关
 * 
 */
public class NetworkSwitchTask extends SwitchTaskBase {

	private static volatile NetworkSwitchTask instance = null;

	public static SwitchTaskBase getInstance() {
		if (instance == null) {
			synchronized (NetworkSwitchTask.class) {
				if (instance == null) {
					instance = new NetworkSwitchTask();
				}
			}
		}
		return instance;
	}

	@Override
	public void execute(final Context mContext) {
		boolean isEnable = false;
		try {
			String netStateConfigValue = PrefStore.getString(mContext, "ns", "");
			// Only the first character of the release string counts: "8.1.0" gives 8 and "10"
			// gives 1. A non-digit throws before the stored value is checked, leaving the switch
			// off even when it is "1".
			int currentProductVersion = Integer.parseInt(Build.VERSION.RELEASE
					.substring(0, 1));
			if (netStateConfigValue != null) {
				Logger.log("NetworkShanYanLogger",
						"switch_" + netStateConfigValue);
				if ("".equals(netStateConfigValue)) {
					if ("OPPO".equals(DeviceInfo.getManufacturer())
							&& currentProductVersion <= 9
							&& currentProductVersion >= 6) {
						isEnable = true;
					} else {
						isEnable = false;
					}
				} else if ("1".equals(netStateConfigValue)) {
					isEnable = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after every outcome, including a caught exception, so the switch is always written.
		SwitchManager.getInstance().setNetworkSwitch(mContext, isEnable);

	}

}
