/*
 * Stand-in for InnerActive's ad SDK (IASDK), which is not rebuilt here.
 * It shows no ad: start lets the game go on, exitApp has nothing to close.
 */
package InnerActiveSDK;

import javax.microedition.midlet.MIDlet;

public class IASDK
{
	public static byte start(MIDlet midlet)
	{
		return 0;
	}

	public static void exitApp()
	{
	}
}
