/*
 * Decides whether a device looks able to use its mobile data connection by combining SIM state,
 * airplane mode, the mobile-data toggle, a network generation (0 for unknown, otherwise 2 to 5)
 * and an operator label. checkAuthEnable gathers these through the helper methods, many of which
 * call hidden TelephonyManager, SubscriptionManager, ConnectivityManager and SystemProperties
 * methods by reflection. Every helper catches Throwable, logs it and returns a fallback value, so
 * failures surface as defaults rather than exceptions. The operator label comes from DeviceInfo
 * first, then from the numeric network operator code; the generation comes from the
 * per-subscription network type, then the gsm.network.type property, then the default network
 * type.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 一键登录是否可用工具类
 * 
 */
public class AuthEnableChecker {

	/**
	 * Every method is static, so the instance holds nothing.
	 */
	public AuthEnableChecker() {
	}

	/**
	 * <b>function:</b>检测是否支持一键登录 来判断是数据网络是否可用
	 * @param context
	 * @return 数据网络是否可用
	 */
	public static boolean checkAuthEnable(Context context) {

		boolean isAuthEnable = false;
		try {
			if (context == null) {
				Logger.log("CheckAuthEnableShanYanTask",
						"checkAuthEnable__context == null");
				// A null context is the only input that yields false without running any probe.
				return false;
			}

			// All probes receive the application context so they do not keep a reference to an
			// Activity passed in.
			Context applicationContext = context.getApplicationContext();

			// All four probes run before any decision, even when one of them already rules the
			// result out.
			boolean simStateReady = isSimStateReady(applicationContext);
			boolean airplaneMode = isAirplaneModeOn(applicationContext);
			boolean mobileDataEnabled = isMobileDataEnabled(applicationContext);
			int networkType = getNetworkType2(applicationContext);

			if (simStateReady && !airplaneMode && mobileDataEnabled) {
				String netOperatorName = getNetOperatorName(applicationContext);
				// When the operator or generation cannot be determined, the check passes rather
				// than fails; any one of null, "Unknown_Operator" or generation 0 is enough.
				if (netOperatorName == null
						|| netOperatorName.equals("Unknown_Operator")
						|| networkType == 0) {
					isAuthEnable = true;
				} else {
					Logger.log("CheckAuthEnableShanYanTask", "__networkType=="
							+ networkType + "__netOperatorName=="
							+ netOperatorName);

					// Each known label has a minimum generation: "CMCC" needs 2, "CUCC" 3, "CTCC"
					// 4. For example "CUCC" at generation 2 gives false and at 3 gives true; any
					// other label leaves false.
					if ("CMCC".equals(netOperatorName) && networkType >= 2) {
						isAuthEnable = true;
					} else if ("CUCC".equals(netOperatorName) && networkType >= 3) {
						isAuthEnable = true;
					} else if ("CTCC".equals(netOperatorName) && networkType >= 4) {
						isAuthEnable = true;
					}
				}
			} else {
				Logger.log("CheckAuthEnableShanYanTask",
						"simStateReady ==" + simStateReady
								+ "_airplaneMode==" + airplaneMode
								+ "__mobileDataEnabled==" + mobileDataEnabled
								+ "__networkType==" + networkType);
			}
			Logger.log("CheckAuthEnableShanYanTask", "checkAuthEnable__isAuthEnable == "
					+ isAuthEnable);
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"checkAuthEnable__Exception_e==" +  e.toString());
			// Any unexpected error makes the overall answer true.
			isAuthEnable = true;
		}
		return isAuthEnable;
	}

	/**
	 * <p>function:获取移动数据是否打开</p>
	 * @param context
	 * @return 移动数据是否打开
	 */
	public static boolean isMobileDataEnabled(Context context) {
		// Starts at true, so if the hidden getter cannot be found or invoked, mobile data is
		// assumed to be on.
		boolean mobileDataEnabled = true;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			Class<?> connectivityManagerClass = ConnectivityManager.class;
			// getMobileDataEnabled is looked up with getDeclaredMethod and made accessible because
			// it is not part of the public ConnectivityManager API.
			Method getMobileDataEnabledMethod = connectivityManagerClass
					.getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabledMethod.setAccessible(true);
			mobileDataEnabled = (Boolean) getMobileDataEnabledMethod
					.invoke(connectivityManager);
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getMobileDataEnabled__Exception_e==" +  e.toString());
		}

		return mobileDataEnabled;
	}

	/**
	 * <p>function:获取飞行模式是否打开</p>
	 * @param context
	 * @return 飞行模式是否打开
	 */
	public static boolean isAirplaneModeOn(Context context) {
		// Starts at true, so a failure to read the setting is reported as airplane mode on, which
		// makes checkAuthEnable return false.
		boolean aMOn = true;
		try {
			// Reads through Settings.System using the key constant declared on Settings.Global; a
			// missing value counts as 0, meaning off.
			aMOn = (Settings.System.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) == 1);
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"checkAuthEnable__Exception_e==" +  e.toString());
		}
		return aMOn;
	}

	/**
	 * <p>function:查询SIM卡 状态是否准备好</p>
	 * @param context 
	 * @return SIM卡准备状态是否准备好
	 */
	public static boolean isSimStateReady(Context context) {
		boolean simStateReady = true;
		try {
			// The base property and its ".2" variant are read and joined with a comma, giving one
			// entry per slot, e.g. "ABSENT,READY".
			String type = "gsm.sim.state";
			String SIMStates = getSystemProperty(context, type);
			String SIMStates2 = getSystemProperty(context, type + ".2");
			if (!StringUtils4.isStrEmpty(SIMStates2)) {
				SIMStates += "," + SIMStates2;
			}

			Logger.log("CheckAuthEnableShanYanTask",
					"isSimStateReady__SIMStates == " + SIMStates);
			String[] states = null;
			if (!StringUtils4.isStrEmpty(SIMStates)) {
				states = SIMStates.split(",");
			}
			if (states != null) {
				// The first entry that is neither "ABSENT" nor "NOT_READY" (case-insensitive)
				// returns true at once; with "ABSENT,READY" the second entry does so. An empty
				// property or all-absent entries fall through to the slot checks.
				for (String State : states) {
					if (!("ABSENT".equalsIgnoreCase(State)
							|| "NOT_READY".equalsIgnoreCase(State))) {
						simStateReady = true;
						return simStateReady;
					}
				}
			}

			// 无卡问题处理
			int simState1 = getSimStateForSlot(context, 0);
			int statesLength = getSimStateForSlot(context, 1);
			Logger.log("CheckAuthEnableShanYanTask", "__simState1==" + simState1
					+ "__statesLength==" +  statesLength);
			// If either slot reports anything other than 1, the SIM is taken as ready without
			// consulting getSimState.
			if (simState1 != 1 || statesLength != 1) {
				simStateReady = true;
				return simStateReady;
			}
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Reached only when both slots report 1; then only SIM_STATE_ABSENT gives false and
			// every other state, including unknown, gives true.
			int SIMState = tm.getSimState();
			Logger.log("CheckAuthEnableShanYanTask",
					"checkAuthEnable__SIMStates == " + SIMState);
			switch (SIMState) {
			case TelephonyManager.SIM_STATE_ABSENT:
				simStateReady = false;
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				simStateReady = true;
				break;
			default:
				simStateReady = true;
				break;
			}

		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"checkAuthEnable__Exception_e==" +  e.toString());
		}

		// After a caught error this returns whatever value was last assigned, which is true unless
		// the switch already set false.
		return simStateReady;
	}

	/**
	 * <p>function:获取用户运营商类型</p>
	 * @param context
	 * @return 用户运营商类型
	 */
	private static String getNetOperatorName(Context context) {
		// DeviceInfo is asked first; only its exact "Unknown_Operator" answer triggers the
		// numeric-code fallback, so a null from DeviceInfo is returned as null, which
		// checkAuthEnable treats as enabled.
		String netOperatorType = "Unknown_Operator";

		try {
			netOperatorType = DeviceInfo.getOperatorType(context);
			Logger.log("CheckAuthEnableShanYanTask", "__netOperatorType==="
					+ netOperatorType);
			if ("Unknown_Operator".equals(netOperatorType)) {
				netOperatorType = getNetOperator(context);
				if (netOperatorType == null) {
					netOperatorType = "Unknown_Operator";
				}
			}
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getNetOperatorName__Exception_e==" + e.toString());
		}
		return netOperatorType;
	}

	/**
	 * <p>function:获取移动运营商的名字</p>
	 * @param context
	 * @return operatorFinal 移动运营商名字
	 */
	private static String getNetOperator(Context context) {
		// A null operator code maps to "Unknown_Operator" through getOperatorName, so this returns
		// null only if that method does.
		String operatorFinal = "Unknown_Operator";
		try {
			String operator = getSubscriberOperator(context);
			operatorFinal = getOperatorName(operator);
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getNetOperator__Exception_e==" +  e.toString());
		}

		return operatorFinal;
	}

	/**
	 * <p>function:获取手机SIM卡的运营商编号</p>
	 * @param context
	 * @return 运营商编号，取不到时为null
	 */
	private static String getSubscriberOperator(Context context) {
		String operator = null;
		try {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Passing false skips the permission-gated lookup in getSimSlotIndex and relies on
			// getDefaultDataPhoneId.
			Integer simSlotIndex = getSimSlotIndex(context, false);
			// The slot-specific hidden call is tried only when a slot index was found; otherwise
			// the public getNetworkOperator fallback below runs.
			if (tm != null && simSlotIndex != -1) {
				Class<?> telephonyManagerClass = Class
						.forName("android.telephony.TelephonyManager");
				Method getNetworkOperatorForPhone = telephonyManagerClass
						.getDeclaredMethod("getNetworkOperatorForPhone",
								int.class);
				getNetworkOperatorForPhone.setAccessible(true);
				operator = (String) getNetworkOperatorForPhone.invoke(tm,
						simSlotIndex);
			}
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getSubscriberId__Exception_e==" +  e.toString());
		}

		// Runs when the slot-specific call was skipped, failed or returned an empty string.
		if (StringUtils4.isStrEmpty(operator)) {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					operator = tm.getNetworkOperator();
				}
			} catch (Throwable e) {
				Logger.log("CheckAuthEnableShanYanTask",
						"getSubscriberId_operator_Exception_e==" +  e.toString());
			}
		}

		// Normalises an empty result to null so callers see a single "no code" value.
		if (StringUtils4.isStrEmpty(operator)) {
			operator = null;
		}

		Logger.log("CheckAuthEnableShanYanTask", "__operator==" + operator);
		return operator;
	}

	/**
	 * <b>function:</b>获取手机网络代数：2、3、4、5，未知为0
	 * @param ctx
	 * @return 手机网络类型
	 */
	private static int getNetworkType2(Context ctx) {

		// Generation lookup falls through three sources in order, each used only while the result
		// is still 0.
		int network = 0;
		boolean isPermissionGranted = DeviceInfo.hasPermission(ctx,
				Manifest.permission.READ_PHONE_STATE);
		// Computed outside the try, which is safe because getSimSlotIndex catches its own errors
		// and returns -1.
		int simSlotIndex = getSimSlotIndex(ctx, isPermissionGranted);
		try {
			int result;

			// The per-subscription network type is read only with READ_PHONE_STATE granted;
			// without it this stage contributes 0.
			if (isPermissionGranted) {
				int subscriptionId = getSubscriptionId(ctx, simSlotIndex);
				int networkTypeForSub = getNetworkTypeForSub(ctx, subscriptionId);
				result = toNetworkGrade(networkTypeForSub);
			} else {
				result = 0;
			}
			// Example without permission on slot 0 with gsm.network.type "LTE,GSM":
			// getGsmNetworkGrade picks "LTE" and returns 4, so the last stage is skipped.
			if (result == 0 && simSlotIndex >= 0) {
				result = getGsmNetworkGrade(ctx, simSlotIndex);
			}
			// Last resort: the default network type; a lookup failure gives -1, which
			// toNetworkGrade maps to 0.
			if (result == 0) {
				int networkType = getTelephonyNetworkType(ctx);
				result = toNetworkGrade(networkType);
				Logger.log("CheckAuthEnableShanYanTask", "__networkType=="
						+ networkType + "__network==" + result);
			}
			Logger.log("CheckAuthEnableShanYanTask", "__networkType==" + result);
			network = result;
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getNetworkType_Exception_e==" +  e.toString());
		}
		return network;
	}

	/**
	 * <b>function:</b>获取Telephony网络类型
	 * @param ctx
	 * @return Telephony网络类型
	 */
	private static int getTelephonyNetworkType(Context ctx) {
		int networkType = -1;
		try {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			networkType = tm.getNetworkType();
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getNetworkType2__Exception_e==" +  e.toString());
		}
		return networkType;
	}

	/**
	 * <b>function:</b>获取指定卡槽的SIM卡状态，取不到时为1（SIM_STATE_ABSENT）
	 * @param ctx
	 * @param slotIndex
	 * @return SIM卡状态
	 */
	private static int getSimStateForSlot(Context ctx, int slotIndex) {
		// Calls the hidden per-slot getSimState(int); any failure yields 1, the same value the
		// slot check in isSimStateReady treats as not ready.
		int simState = 0;
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			Method getSimState = TelephonyManager.class.getDeclaredMethod(
					"getSimState", int.class);
			getSimState.setAccessible(true);
			simState = (Integer) getSimState.invoke(mTelephonyManager,
					slotIndex);
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"checkAuthEnable__Exception_e==" +  e.toString());
			simState = 1;
		}
		return simState;
	}

	/**
	 * <b>function:</b> 通过反射获取指定订阅的网络类型
	 * 
	 * @param ctx
	 * @param subscriptionId
	 * @return 网络类型，取不到时为-1
	 */
	@SuppressLint("PrivateApi")
	private static int getNetworkTypeForSub(Context ctx, int subscriptionId) {
		int networkType = -1;
		try {
			// An invalid subscription id skips reflection and returns -1, which toNetworkGrade
			// turns into 0.
			if (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
				TelephonyManager tm = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);

				Class<?> telephonyManagerClass;
				telephonyManagerClass = Class
						.forName("android.telephony.TelephonyManager");
				Method getNetworkType = telephonyManagerClass
						.getDeclaredMethod("getNetworkType", int.class);
				getNetworkType.setAccessible(true);

				networkType = (Integer) getNetworkType.invoke(tm, subscriptionId);
			} else {
				networkType = -1;
			}
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getNetworkType_Exception_e==" +  e.toString());
		}
		return networkType;
	}

	/**
	 * <p>function:获取默认数据卡的订阅ID</p>
	 * @param ctx
	 * @return 订阅ID，取不到时为-1
	 */
	private static int getDefaultDataSubscriptionId(Context ctx) {
		// The static getDefaultDataSubscriptionId is tried first; if it throws, the catch ends the
		// method with -1 and the instance lookup below is never tried.
		int SUB_ID = -1;

		try {
			Class<?> telephonyManagerClass;
			telephonyManagerClass = Class
					.forName("android.telephony.SubscriptionManager");
			Method method_getDefaultDataSubId = telephonyManagerClass
					.getDeclaredMethod("getDefaultDataSubscriptionId");
			method_getDefaultDataSubId.setAccessible(true);
			SUB_ID = (Integer) method_getDefaultDataSubId.invoke(null);

			Logger.log("CheckAuthEnableShanYanTask",
					"getDefaultDataSubscriptionId==" + SUB_ID);

			if (Build.VERSION.SDK_INT >= 22) {
				SubscriptionManager sm = SubscriptionManager.from(ctx
						.getApplicationContext());
				Class<?> c = sm.getClass();
				Method method_getDefaultDataPhoneId = c
						.getMethod("getDefaultDataSubId");
				// The instance method getDefaultDataSubId is looked up before this test, so on API
				// 22+ a missing method throws even when the first lookup already succeeded; the
				// caught error leaves the earlier value in place.
				if (SUB_ID == -1) {
					SUB_ID = (Integer) method_getDefaultDataPhoneId.invoke(sm);
				}
			}

		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getDefaultDataSubscriptionId__Exception_e==" +  e.toString());
		}

		return SUB_ID;

	}

	/**
	 * <p>function:获取默认数据卡的卡槽索引</p>
	 * @param ctx
	 * @param isPermissionGranted
	 * @return 卡槽索引，取不到时为-1
	 */
	private static Integer getSimSlotIndex(Context ctx,
			boolean isPermissionGranted) {
		// Stays -1 below API 22, where SubscriptionManager is not consulted at all.
		int defaultSimSlotIndex = -1;
		try {
			if (Build.VERSION.SDK_INT >= 22) {
				SubscriptionManager sm = SubscriptionManager.from(ctx
						.getApplicationContext());
				// With permission, the slot comes from the default data SubscriptionInfo; a null
				// info or failure leaves -1 so the phone-id fallback runs.
				if (isPermissionGranted) {

					try {
						Class<?> c = sm.getClass();
						Method method_getDefaultDataSub = c
								.getMethod("getDefaultDataSubscriptionInfo");
						SubscriptionInfo sir = (SubscriptionInfo) method_getDefaultDataSub
								.invoke(sm);
						defaultSimSlotIndex = (sir == null) ? -1 : sir
								.getSimSlotIndex();
					} catch (Throwable e) {
						Logger.log("CheckAuthEnableShanYanTask",
								"getSimSlotIndex_isPermissionGranted_Exception_e=="
										+  e.toString());
					}
				}
				// getDefaultDataPhoneId is used whenever the first route gave no non-negative
				// slot, including when permission was not granted.
				if (defaultSimSlotIndex < 0) {
					Class<?> c = sm.getClass();
					Method method_getDefaultDataPhoneId = c
							.getMethod("getDefaultDataPhoneId");
					if (method_getDefaultDataPhoneId != null) {
						defaultSimSlotIndex = (Integer) method_getDefaultDataPhoneId
								.invoke(sm);
					}
				}
			}
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getSimSlotIndex_Exception_e==" +  e.toString());

		}
		Logger.log("CheckAuthEnableShanYanTask", "getSimSlotIndex==" + defaultSimSlotIndex);
		return defaultSimSlotIndex;
	}

	/**
	 * <p>function:获取卡槽对应的订阅ID，取不到时使用默认数据卡的订阅ID</p>
	 * @param ctx
	 * @param slotIndex
	 * @return 订阅ID
	 */
	private static int getSubscriptionId(Context ctx, int slotIndex) {
		// Returns the first id that the hidden getSubId(int) gives for the slot; a negative slot,
		// an empty array or an error leads to the default data subscription id.
		int subscriptionId = -1;
		try {
			if (slotIndex >= 0) {

				Class<?> c = Class
						.forName("android.telephony.SubscriptionManager");
				Method method_getDefaultDataSubId = c.getDeclaredMethod(
						"getSubId", int.class);
				method_getDefaultDataSubId.setAccessible(true);
				int[] subId = (int[]) method_getDefaultDataSubId.invoke(null,
						slotIndex);
				if (subId.length > 0) {
					subscriptionId = subId[0];
				} else {
					subscriptionId = -1;
				}
			}
		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getSubId_Exception_e==" +  e.toString());
		}
		return (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) ? subscriptionId
				: getDefaultDataSubscriptionId(ctx);
	}

	/**
	 * <b>function:</b> 根据系统属性 gsm.network.type 获取网络代数
	 * @param ctx
	 * @param simSlotIndex
	 * @return 网络代数，未知为0
	 */
	private static int getGsmNetworkGrade(Context ctx, int simSlotIndex) {
		int network = 0;
		// The slot index selects an entry of the comma-joined property; with a single value "LTE"
		// and slot 1 there is no entry, so the result is 0.
		if (simSlotIndex >= 0) {
			try {

				String propertyName = "gsm.network.type";
				String gsmNetworkType = getSystemProperty(ctx, propertyName);
				String gsmNetworkType2 = getSystemProperty(ctx, propertyName
						+ ".2");
				if (!StringUtils4.isStrEmpty(gsmNetworkType2)) {
					gsmNetworkType += "," + gsmNetworkType2;
				}

				String[] networkTypes = null;
				if (!StringUtils4.isStrEmpty(gsmNetworkType)) {
					networkTypes = gsmNetworkType.split(",");
				}
				String networkName = null;
				if (networkTypes != null
						&& networkTypes.length > simSlotIndex) {
					networkName = networkTypes[simSlotIndex];
				}
				network = getNetworkGradeByName(networkName);
			} catch (Throwable e) {
				Logger.log("CheckAuthEnableShanYanTask",
						"getGSMNetwork__Exception_e==" +  e.toString());
			}
		}

		return network;
	}

	/**
	 * <p>function:将网络类型转换为网络代数</p>
	 * @param networkType
	 * @return 网络代数，未知为0
	 */
	private static int toNetworkGrade(int networkType) {
		// Any type not listed, including -1 from a failed lookup, maps to 0.
		int version = 0;
		Logger.log("CheckAuthEnableShanYanTask", "getNetwork1==" + networkType);
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GSM:
			version = 2;

			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case 17  ://TelephonyManager.NETWORK_TYPE_TD_SCDMA
			version = 3;

			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
		case 19  ://TelephonyManager.NETWORK_TYPE_LTE_CA
			version = 4;

			break;
		case 20  ://TelephonyManager.NETWORK_TYPE_NR
			version = 5;
			break;
		}
		return version;

	}

	/**
	 * <b>function:</b> 获取系统信息
	 * @param ctx
	 * @param propertyName
	 * @return propertyValue 系统信息
	 */
	@SuppressLint("PrivateApi")
	public static String getSystemProperty(Context ctx, String propertyName) {
		// Returns an empty string when the property cannot be read, which callers test with
		// isStrEmpty.
		String propertyValue = "";
		try {
			ClassLoader cl = ctx.getClassLoader();
			// SystemProperties is loaded by name through the context's class loader and its static
			// get(String) invoked, so the object passed to invoke is ignored.
			Class<?> SystemProperties = cl.loadClass("android.os.SystemProperties");
			Class p[] = { String.class };
			Method m = SystemProperties.getMethod("get", p);
			Object obj[] = { new String(propertyName) };
			propertyValue = (String) m.invoke(SystemProperties, obj);

		} catch (Throwable e) {
			Logger.log("CheckAuthEnableShanYanTask",
					"getGMSType__Exception_e==" +  e.toString());
		}

		Logger.log("CheckAuthEnableShanYanTask", "__type==" + propertyName + "__simState=="
				+  propertyValue);
		return propertyValue;
	}

	/**
	 * <b>function:</b>获取移动运营商名字
	 * @param operator
	 * @return 移动运营商名字
	 */
	private static String getOperatorName(String operator) {
		// Maps a numeric operator code to one of three labels by exact string match; null or any
		// unlisted code gives "Unknown_Operator".
		String operatorType = null;
		if (operator != null) {
			switch (operator) {
			case "46000":
			case "46002":
			case "46004":
			case "46007":
			case "46008":
			case "46013":
				operatorType = "CMCC";
				break;
			case "46001":
			case "46006":
			case "46009":
			case "46010":
				operatorType = "CUCC";
				break;
			case "46003":
			case "46005":
			case "46011":
			case "46012":
				operatorType = "CTCC";
				break;
			default:
				operatorType = "Unknown_Operator";
			}
		} else {
			operatorType = "Unknown_Operator";
		}
		return operatorType;
	}

	/**
	 * Matches lower-cased substrings in a fixed order, so the first matching branch wins; for
	 * example "HSPA+" becomes "hspa+", misses the earlier branches and gets 3, while an empty or
	 * unmatched name gives 0.
	 */
	private static int getNetworkGradeByName(String network) {
		int result = 0;
		if (!StringUtils4.isStrEmpty(network)) {
			network = network.toLowerCase();
			if (network.contains("lte") || network.contains("iwlan")) {
				result = 4;
			} else if (network.contains("nr")) {
				result = 5;
			} else if (network.contains("unknown")) {
				result = 0;
			} else if (network.contains("gprs") || network.contains("edge")
					|| network.contains("cdma") || network.contains("1xrtt")
					|| network.contains("iden")) {
				result = 2;
			} else if (network.contains("umts") || network.contains("evdo")
					|| network.contains("hsdpa") || network.contains("hsupa")
					|| network.contains("hspa") || network.contains("ehrpd")
					|| network.contains("scdma")) {
				result = 3;
			}
		}
		return result;
	}
}
