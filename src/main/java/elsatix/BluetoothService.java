/*
 * Ties this Java class to the managed BluetoothService: loading the class registers it with an
 * empty method list, and constructing it activates the managed side. The list keeps objects
 * reachable until they are cleared.
 */
package elsatix;

/**
 * Java peer of the managed BluetoothService, which the GATT and scan callbacks hand to their managed
 * peers.
 */
public class BluetoothService
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FinderCommon.Android.BluetoothService, ToolboxNFC", BluetoothService.class, __md_methods);
	}

	public BluetoothService ()
	{
		super ();
		// An instance of a subclass, such as an anonymous one, skips activation here.
		if (getClass () == BluetoothService.class) {
			mono.android.TypeManager.Activate ("FinderCommon.Android.BluetoothService, ToolboxNFC", "", this, new java.lang.Object[] {  });
		}
	}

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
