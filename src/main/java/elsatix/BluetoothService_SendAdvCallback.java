/*
 * Reports the outcome of starting Bluetooth LE advertising to a managed .NET type under the Mono
 * runtime. Android calls onStartSuccess or onStartFailure, and each forwards its argument to a
 * native method registered in the static block.
 */
package elsatix;

public class BluetoothService_SendAdvCallback
	extends android.bluetooth.le.AdvertiseCallback
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onStartSuccess:(Landroid/bluetooth/le/AdvertiseSettings;)V:GetOnStartSuccess_Landroid_bluetooth_le_AdvertiseSettings_Handler\n" +
			"n_onStartFailure:(I)V:GetOnStartFailure_IHandler\n" +
			"";
		mono.android.Runtime.register ("FinderCommon.Android.BluetoothService+SendAdvCallback, ToolboxNFC", BluetoothService_SendAdvCallback.class, __md_methods);
	}

	/**
	 * Unlike the other callbacks here, this class has only a parameterless constructor. The
	 * managed side is therefore activated with an empty signature and no arguments.
	 */
	public BluetoothService_SendAdvCallback ()
	{
		super ();
		if (getClass () == BluetoothService_SendAdvCallback.class) {
			mono.android.TypeManager.Activate ("FinderCommon.Android.BluetoothService+SendAdvCallback, ToolboxNFC", "", this, new java.lang.Object[] {  });
		}
	}

	@Override
	public void onStartSuccess (android.bluetooth.le.AdvertiseSettings settingsInEffect)
	{
		n_onStartSuccess (settingsInEffect);
	}

	private native void n_onStartSuccess (android.bluetooth.le.AdvertiseSettings settingsInEffect);

	@Override
	public void onStartFailure (int errorCode)
	{
		n_onStartFailure (errorCode);
	}

	private native void n_onStartFailure (int errorCode);

	/**
	 * Holds references the runtime adds so they stay reachable, and is created lazily on the first
	 * add. Clearing it when it was never created does nothing.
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
