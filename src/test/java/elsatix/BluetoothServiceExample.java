/*
 * Runs one pass of each Bluetooth LE flow against Robolectric's shadow Bluetooth: a GATT
 * connection with an MTU request and service discovery, a filtered scan that returns a planted
 * result, and a start of advertising. It prints every call the runtime passes to the managed side,
 * so the printed lines are the result and nothing is asserted. The wrappers share one
 * BluetoothService, built first, whose activation is the first line printed.
 */
package elsatix;

/**
 * The start: plays the managed BluetoothService, which hands the wrappers to Android's Bluetooth LE
 * calls, and prints each activation and each call that reaches the managed side.
 */
@org.junit.runner.RunWith (org.robolectric.RobolectricTestRunner.class)
public class BluetoothServiceExample
{
	@org.junit.Test
	public void run ()
	{
		// Members starting with n_ are native callbacks; any other member is the signature of an
		// activation, printed as such.
		mono.android.Runtime.hook = (type, member, instance, args) ->
			System.out.println (type + " " + (member.startsWith ("n_") ? member : "activated (" + member + ")") + " " + java.util.Arrays.toString (args));
		BluetoothService service = new BluetoothService ();
		android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter ();
		android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice ("00:11:22:33:44:55");

		android.bluetooth.BluetoothGatt gatt = device.connectGatt (org.robolectric.RuntimeEnvironment.getApplication (), false, new BluetoothService_GattCallback (service));
		gatt.connect ();
		gatt.requestMtu (185);
		// The service is planted before discoverServices, so discovery has a service to report.
		org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowBluetoothGatt> extract (gatt)
			.addDiscoverableService (new android.bluetooth.BluetoothGattService (java.util.UUID.randomUUID (), 0));
		gatt.discoverServices ();

		// The result is planted before startScan, and the filter names the same address, so the
		// result passes the filter.
		org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowBluetoothLeScanner> extract (adapter.getBluetoothLeScanner ())
			.addScanResult (new android.bluetooth.le.ScanResult (device, null, -60, 0));
		adapter.getBluetoothLeScanner ().startScan (
			java.util.List.of (new android.bluetooth.le.ScanFilter.Builder ().setDeviceAddress (device.getAddress ()).build ()),
			new android.bluetooth.le.ScanSettings.Builder ().build (),
			new BluetoothService_LollipopScanCallback (service));

		adapter.getBluetoothLeAdvertiser ().startAdvertising (new android.bluetooth.le.AdvertiseSettings.Builder ().build (),
			new android.bluetooth.le.AdvertiseData.Builder ().build (), new BluetoothService_SendAdvCallback ());
		// Idling the main looper runs any callback posted there before the run ends.
		org.robolectric.shadows.ShadowLooper.idleMainLooper ();
	}
}
