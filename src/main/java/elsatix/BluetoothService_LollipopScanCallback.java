/*
 * Forwards Bluetooth LE scan results and scan failures from Android to a managed .NET type under
 * the Mono runtime. The static block registers the native methods before any callback can arrive.
 * Each override passes its arguments straight to its native counterpart. The constructors attach
 * the managed object only when this exact class is being built.
 */
package elsatix;

public class BluetoothService_LollipopScanCallback
	extends android.bluetooth.le.ScanCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onScanResult:(ILandroid/bluetooth/le/ScanResult;)V:GetOnScanResult_ILandroid_bluetooth_le_ScanResult_Handler\n" +
			"n_onScanFailed:(I)V:GetOnScanFailed_IHandler\n" +
			"";
		mono.android.Runtime.register ("FinderCommon.Android.BluetoothService+LollipopScanCallback, ToolboxNFC", BluetoothService_LollipopScanCallback.class, __md_methods);
	}

	public BluetoothService_LollipopScanCallback ()
	{
		super ();
		if (getClass () == BluetoothService_LollipopScanCallback.class) {
			mono.android.TypeManager.Activate ("FinderCommon.Android.BluetoothService+LollipopScanCallback, ToolboxNFC", "", this, new java.lang.Object[] {  });
		}
	}

	public BluetoothService_LollipopScanCallback (BluetoothService service)
	{
		super ();
		if (getClass () == BluetoothService_LollipopScanCallback.class) {
			// This passes the owning service along with its assembly-qualified type name, so the
			// managed constructor that takes that service is chosen.
			mono.android.TypeManager.Activate ("FinderCommon.Android.BluetoothService+LollipopScanCallback, ToolboxNFC", "FinderCommon.Android.BluetoothService, ToolboxNFC", this, new java.lang.Object[] { service });
		}
	}

	@Override
	public void onScanResult (int callbackType, android.bluetooth.le.ScanResult result)
	{
		n_onScanResult (callbackType, result);
	}

	private native void n_onScanResult (int callbackType, android.bluetooth.le.ScanResult result);

	@Override
	public void onScanFailed (int errorCode)
	{
		n_onScanFailed (errorCode);
	}

	private native void n_onScanFailed (int errorCode);

	/**
	 * Keeps Java references alive on the managed side's behalf. The list is created on the first
	 * add, and clearing empties it without releasing it.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
