// Stand-in for the Mono for Android runtime, a host program that can't run here. register binds a
// class's native methods through JNI (runtime.c beside this file); each call of one reaches hook.
package mono.android;

public class Runtime
{
	/** The managed assembly: the example and the tests set it. */
	public static Managed hook;

	public interface Managed
	{
		/** member is the native method's name for a call, the signature string for an activation. */
		void invoke (String type, String member, java.lang.Object instance, java.lang.Object[] args);
	}

	static {
		System.loadLibrary ("monoandroid");
	}

	/** Binds each "name:JNI signature:handler" line of methods to the native method of that name and signature. */
	public static native void register (String managedType, java.lang.Class javaClass, String methods);

	static void dispatch (String type, String member, java.lang.Object instance, java.lang.Object[] args)
	{
		hook.invoke (type, member, instance, args);
	}
}
