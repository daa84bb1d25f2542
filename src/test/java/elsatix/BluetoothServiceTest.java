/*
 * Each test builds wrappers, drives them through Robolectric's shadow Bluetooth or calls their
 * methods directly, and compares what the hook records with the expected calls. Before each test,
 * playManagedSide installs a fresh hook that writes into this instance's list and fetches the
 * default adapter and a fixed device. expect checks the list and empties it, so tests call
 * calls.clear() after setup to drop activations. The last two tests check that constructors
 * activate only their own exact class and that added references stay reachable until cleared.
 */
package elsatix;

/**
 * Each job goes Android -> wrapper -> native bound by registration -> the managed side, which the
 * hook plays: it records the managed type, the member, the instance and the arguments of each call.
 */
@org.junit.runner.RunWith (org.robolectric.RobolectricTestRunner.class)
public class BluetoothServiceTest
{
	// Managed type names as the hook receives them; a nested managed type joins outer and inner
	// name with +.
	static final String SERVICE = "FinderCommon.Android.BluetoothService, ToolboxNFC";
	static final String GATT = "FinderCommon.Android.BluetoothService+GattCallback, ToolboxNFC";
	static final String SCAN = "FinderCommon.Android.BluetoothService+LollipopScanCallback, ToolboxNFC";
	static final String ADV = "FinderCommon.Android.BluetoothService+SendAdvCallback, ToolboxNFC";

	// Flat record: each call adds its type, member and instance, then its arguments, so call
	// boundaries are lost and expect compares by position.
	final java.util.List<java.lang.Object> calls = new java.util.ArrayList<> ();
	android.bluetooth.BluetoothAdapter adapter;
	android.bluetooth.BluetoothDevice device;

	@org.junit.Before
	public void playManagedSide ()
	{
		// A new hook per test replaces the static one left by the previous test, so each test
		// records only into its own list.
		mono.android.Runtime.hook = (type, member, instance, args) -> {
			calls.addAll (java.util.List.of (type, member, instance));
			calls.addAll (java.util.Arrays.asList (args));
		};
		adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter ();
		device = adapter.getRemoteDevice ("00:11:22:33:44:55");
	}

	/** The calls since the last check, each as type, member, instance and arguments. */
	void expect (java.lang.Object... expected)
	{
		// The length is checked first, so a missing or extra call fails even when the shared
		// prefix matches.
		org.junit.Assert.assertEquals (expected.length, calls.size ());
		for (int i = 0; i < expected.length; i++) {
			// Strings and Integers compare by value, since names and status codes may be built or
			// boxed anew; every other value, such as callbacks, GATT objects and byte arrays, must
			// be the very same object.
			if (expected[i] instanceof String || expected[i] instanceof Integer)
				org.junit.Assert.assertEquals (expected[i], calls.get (i));
			else
				org.junit.Assert.assertSame (expected[i], calls.get (i));
		}
		calls.clear ();
	}

	@org.junit.Test
	public void gattEventsReachManagedSide ()
	{
		BluetoothService_GattCallback callback = new BluetoothService_GattCallback (new BluetoothService ());
		android.bluetooth.BluetoothGatt gatt = device.connectGatt (org.robolectric.RuntimeEnvironment.getApplication (), false, callback);
		org.robolectric.shadows.ShadowBluetoothGatt shadow = org.robolectric.shadow.api.Shadow.extract (gatt);
		android.bluetooth.BluetoothGattService service = new android.bluetooth.BluetoothGattService (java.util.UUID.randomUUID (), 0);
		android.bluetooth.BluetoothGattCharacteristic characteristic = new android.bluetooth.BluetoothGattCharacteristic (java.util.UUID.randomUUID (), 10, 0);
		android.bluetooth.BluetoothGattDescriptor descriptor = new android.bluetooth.BluetoothGattDescriptor (java.util.UUID.randomUUID (), 0);
		byte[] value = { 1, 2 };
		service.addCharacteristic (characteristic);
		characteristic.addDescriptor (descriptor);
		characteristic.setValue (value);
		shadow.addDiscoverableService (service);
		// Drops the two activations from building the service and the callback, so expect sees
		// only the events below.
		calls.clear ();

		gatt.connect ();
		gatt.discoverServices ();
		shadow.readIncomingCharacteristic (characteristic);
		// Called directly, the three-argument overload is expected as n_onCharacteristicRead with
		// status 3 and no value array, unlike the shadow's read above.
		callback.onCharacteristicRead (gatt, characteristic, 3);
		shadow.writeIncomingCharacteristic (characteristic);
		callback.onCharacteristicChanged (gatt, characteristic, value);
		// Both onCharacteristicChanged overloads share one member name and differ only in argument
		// count.
		callback.onCharacteristicChanged (gatt, characteristic);
		gatt.requestMtu (185);
		gatt.writeDescriptor (descriptor);
		// 0 and 2 are the values of BluetoothGatt.GATT_SUCCESS and
		// BluetoothProfile.STATE_CONNECTED; the read expects the very array passed to setValue.
		expect (GATT, "n_onConnectionStateChange", callback, gatt, 0, 2,
			GATT, "n_onServicesDiscovered", callback, gatt, 0,
			GATT, "n_onCharacteristicRead", callback, gatt, characteristic, value, 0,
			GATT, "n_onCharacteristicRead", callback, gatt, characteristic, 3,
			GATT, "n_onCharacteristicWrite", callback, gatt, characteristic, 0,
			GATT, "n_onCharacteristicChanged", callback, gatt, characteristic, value,
			GATT, "n_onCharacteristicChanged", callback, gatt, characteristic,
			GATT, "n_onMtuChanged", callback, gatt, 185, 0,
			GATT, "n_onDescriptorWrite", callback, gatt, descriptor, 0);
	}

	@org.junit.Test
	public void scanResultAndFailureReachManagedSide ()
	{
		BluetoothService_LollipopScanCallback callback = new BluetoothService_LollipopScanCallback (new BluetoothService ());
		android.bluetooth.le.BluetoothLeScanner scanner = adapter.getBluetoothLeScanner ();
		android.bluetooth.le.ScanResult result = new android.bluetooth.le.ScanResult (device, null, -60, 0);
		org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowBluetoothLeScanner> extract (scanner).addScanResult (result);
		// Drops the activations from building the callback and its service.
		calls.clear ();

		scanner.startScan (java.util.List.of (new android.bluetooth.le.ScanFilter.Builder ().setDeviceAddress (device.getAddress ()).build ()),
			new android.bluetooth.le.ScanSettings.Builder ().build (), callback);
		// The failure goes straight to the callback, after the planted result reached it through
		// startScan with the all-matches callback type.
		callback.onScanFailed (android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
		expect (SCAN, "n_onScanResult", callback, android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result,
			SCAN, "n_onScanFailed", callback, android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
	}

	@org.junit.Test
	public void advertisingStartAndFailureReachManagedSide ()
	{
		BluetoothService_SendAdvCallback callback = new BluetoothService_SendAdvCallback ();
		android.bluetooth.le.BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser ();
		android.bluetooth.le.AdvertiseSettings settings = new android.bluetooth.le.AdvertiseSettings.Builder ().build ();
		calls.clear ();

		advertiser.startAdvertising (settings, new android.bluetooth.le.AdvertiseData.Builder ().build (), callback);
		// Idling after each start delivers its result before the next start, keeping the expected
		// order.
		org.robolectric.shadows.ShadowLooper.idleMainLooper ();
		// Forty bytes of manufacturer data exceed the 31-byte legacy advertising payload, so this
		// start fails while the empty one succeeded.
		advertiser.startAdvertising (settings, new android.bluetooth.le.AdvertiseData.Builder ().addManufacturerData (1, new byte[40]).build (), callback);
		org.robolectric.shadows.ShadowLooper.idleMainLooper ();
		expect (ADV, "n_onStartSuccess", callback, settings,
			ADV, "n_onStartFailure", callback, android.bluetooth.le.AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE);
	}

	@org.junit.Test
	public void constructorsActivateTheirOwnManagedTypeOnly ()
	{
		BluetoothService service = new BluetoothService ();
		BluetoothService_GattCallback gatt = new BluetoothService_GattCallback ();
		BluetoothService_GattCallback gattWithService = new BluetoothService_GattCallback (service);
		BluetoothService_LollipopScanCallback scan = new BluetoothService_LollipopScanCallback ();
		BluetoothService_LollipopScanCallback scanWithService = new BluetoothService_LollipopScanCallback (service);
		BluetoothService_SendAdvCallback adv = new BluetoothService_SendAdvCallback ();
		// A constructor taking a service is expected to activate with the service's managed type
		// as signature and the service as sole argument.
		expect (SERVICE, "", service,
			GATT, "", gatt,
			GATT, SERVICE, gattWithService, service,
			SCAN, "", scan,
			SCAN, SERVICE, scanWithService, service,
			ADV, "", adv);

		// Anonymous subclasses are not exactly the wrapper class, so none activates and nothing is
		// recorded.
		new BluetoothService () { };
		new BluetoothService_GattCallback () { };
		new BluetoothService_GattCallback (service) { };
		new BluetoothService_LollipopScanCallback () { };
		new BluetoothService_LollipopScanCallback (service) { };
		new BluetoothService_SendAdvCallback () { };
		expect ();
	}

	@org.junit.Test
	public void referencesStayReachableUntilCleared () throws Exception
	{
		// Each wrapper keeps its own list, so every kind is checked.
		for (mono.android.IGCUserPeer peer : new mono.android.IGCUserPeer[] { new BluetoothService (), new BluetoothService_GattCallback (),
				new BluetoothService_LollipopScanCallback (), new BluetoothService_SendAdvCallback () }) {
			// Clearing a list that was never created must not fail.
			peer.monodroidClearReferences ();
			java.lang.ref.WeakReference<java.lang.Object> held = new java.lang.ref.WeakReference<> (new java.lang.Object ());
			// Passing held.get() straight on leaves the peer's list as the object's only strong
			// reference.
			peer.monodroidAddReference (held.get ());
			org.junit.Assert.assertFalse (collected (held));
			peer.monodroidClearReferences ();
			// Once cleared, nothing holds the object, so repeated collection should clear the weak
			// reference.
			org.junit.Assert.assertTrue (collected (held));
		}
	}

	static boolean collected (java.lang.ref.WeakReference<java.lang.Object> reference) throws InterruptedException
	{
		// At most 20 rounds of System.gc and a 10 ms pause, about 200 ms of sleeping, since
		// System.gc only requests a collection.
		for (int i = 0; i < 20 && reference.get () != null; i++) {
			System.gc ();
			Thread.sleep (10);
		}
		// False when the referent survived every round.
		return reference.get () == null;
	}
}
