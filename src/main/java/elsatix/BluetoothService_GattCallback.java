/*
 * Bridges Android's GATT client callbacks for one Bluetooth connection to a managed .NET type
 * running under the Mono runtime. The platform calls the public overrides, and each one passes its
 * arguments unchanged to a private native method that the runtime binds to a managed handler.
 * Registration in the static block must happen before any of those native methods can be called.
 * The constructors create or attach the matching managed object. The reference list keeps Java
 * objects alive on the managed side's behalf.
 */
package elsatix;

public class BluetoothService_GattCallback
	extends android.bluetooth.BluetoothGattCallback
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each line of this table has three colon-separated parts: a native method name, its JNI
	 * signature, and the managed connector that supplies its implementation. Overloads are told
	 * apart only by signature. For example, the two n_onCharacteristicRead entries differ by the
	 * [B byte-array parameter, so each gets its own handler. The trailing empty string ends the
	 * table after the final newline.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onConnectionStateChange:(Landroid/bluetooth/BluetoothGatt;II)V:GetOnConnectionStateChange_Landroid_bluetooth_BluetoothGatt_IIHandler\n" +
			"n_onServicesDiscovered:(Landroid/bluetooth/BluetoothGatt;I)V:GetOnServicesDiscovered_Landroid_bluetooth_BluetoothGatt_IHandler\n" +
			"n_onCharacteristicRead:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;[BI)V:GetOnCharacteristicRead_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_arrayBIHandler\n" +
			"n_onCharacteristicRead:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;I)V:GetOnCharacteristicRead_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_IHandler\n" +
			"n_onCharacteristicWrite:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;I)V:GetOnCharacteristicWrite_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_IHandler\n" +
			"n_onCharacteristicChanged:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;[B)V:GetOnCharacteristicChanged_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_arrayBHandler\n" +
			"n_onCharacteristicChanged:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattCharacteristic;)V:GetOnCharacteristicChanged_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattCharacteristic_Handler\n" +
			"n_onMtuChanged:(Landroid/bluetooth/BluetoothGatt;II)V:GetOnMtuChanged_Landroid_bluetooth_BluetoothGatt_IIHandler\n" +
			"n_onDescriptorWrite:(Landroid/bluetooth/BluetoothGatt;Landroid/bluetooth/BluetoothGattDescriptor;I)V:GetOnDescriptorWrite_Landroid_bluetooth_BluetoothGatt_Landroid_bluetooth_BluetoothGattDescriptor_IHandler\n" +
			"";
		// Binds this Java class to the managed type named by the assembly-qualified string and
		// hooks up every native method listed above. Without this call, the first callback would
		// fail because its native method has no implementation.
		mono.android.Runtime.register ("FinderCommon.Android.BluetoothService+GattCallback, ToolboxNFC", BluetoothService_GattCallback.class, __md_methods);
	}

	public BluetoothService_GattCallback ()
	{
		super ();
		// Activation runs only when this exact class is being built. If a subclass is
		// instantiated, the check fails here, so the subclass's own constructor can activate its
		// own managed type and the object is not bound twice. An empty signature string selects
		// the managed parameterless constructor.
		if (getClass () == BluetoothService_GattCallback.class) {
			mono.android.TypeManager.Activate ("FinderCommon.Android.BluetoothService+GattCallback, ToolboxNFC", "", this, new java.lang.Object[] {  });
		}
	}

	public BluetoothService_GattCallback (BluetoothService service)
	{
		super ();
		if (getClass () == BluetoothService_GattCallback.class) {
			// The second string is the managed parameter type list, matching the single argument
			// in the array. The runtime uses it to choose the managed constructor that takes the
			// owning service.
			mono.android.TypeManager.Activate ("FinderCommon.Android.BluetoothService+GattCallback, ToolboxNFC", "FinderCommon.Android.BluetoothService, ToolboxNFC", this, new java.lang.Object[] { service });
		}
	}

	@Override
	public void onConnectionStateChange (android.bluetooth.BluetoothGatt gatt, int status, int newState)
	{
		n_onConnectionStateChange (gatt, status, newState);
	}

	private native void n_onConnectionStateChange (android.bluetooth.BluetoothGatt gatt, int status, int newState);

	@Override
	public void onServicesDiscovered (android.bluetooth.BluetoothGatt gatt, int status)
	{
		n_onServicesDiscovered (gatt, status);
	}

	private native void n_onServicesDiscovered (android.bluetooth.BluetoothGatt gatt, int status);

	/**
	 * Both onCharacteristicRead overloads are overridden, so whichever one the platform invokes
	 * reaches the managed side. This variant carries the value as a byte array; the other one
	 * leaves the value on the characteristic object.
	 */
	@Override
	public void onCharacteristicRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value, int status)
	{
		n_onCharacteristicRead (gatt, characteristic, value, status);
	}

	private native void n_onCharacteristicRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value, int status);

	@Override
	public void onCharacteristicRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status)
	{
		n_onCharacteristicRead (gatt, characteristic, status);
	}

	private native void n_onCharacteristicRead (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status);

	@Override
	public void onCharacteristicWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status)
	{
		n_onCharacteristicWrite (gatt, characteristic, status);
	}

	private native void n_onCharacteristicWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status);

	/**
	 * As with reads, the byte-array variant and the characteristic-only variant are separate
	 * entries, each with its own native method and handler.
	 */
	@Override
	public void onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value)
	{
		n_onCharacteristicChanged (gatt, characteristic, value);
	}

	private native void n_onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, byte[] value);

	@Override
	public void onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic)
	{
		n_onCharacteristicChanged (gatt, characteristic);
	}

	private native void n_onCharacteristicChanged (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic);

	@Override
	public void onMtuChanged (android.bluetooth.BluetoothGatt gatt, int mtu, int status)
	{
		n_onMtuChanged (gatt, mtu, status);
	}

	private native void n_onMtuChanged (android.bluetooth.BluetoothGatt gatt, int mtu, int status);

	@Override
	public void onDescriptorWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status)
	{
		n_onDescriptorWrite (gatt, descriptor, status);
	}

	private native void n_onDescriptorWrite (android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status);

	/**
	 * Holds strong references to objects registered through monodroidAddReference, so they stay
	 * reachable from Java for as long as the managed side needs them. It stays null until the
	 * first add.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so instances that never receive a reference allocate
		// nothing.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it allocated, and does nothing if no reference was
		// ever added.
		if (refList != null)
			refList.clear ();
	}
}
