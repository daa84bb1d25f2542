// Stand-in for the Mono for Android runtime, a host program that can't run here: activation hands the
// new Java object to the managed side (Runtime.hook).
package mono.android;

public class TypeManager
{
	public static void Activate (String typeName, String signature, java.lang.Object instance, java.lang.Object[] parameters)
	{
		Runtime.dispatch (typeName, signature, instance, parameters);
	}
}
