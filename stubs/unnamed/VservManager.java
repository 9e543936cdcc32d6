/*
 * Stand-in for Vserv's ad SDK (VservManager), which is not rebuilt here.
 * It shows no ad: the start "ad" hands straight back to the MIDlet's own start,
 * the end "ad" ends the MIDlet.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager
{
	static boolean startMainApp = false;
	// the phone calls destroyApp, which shows the end ad, once more after notifyDestroyed
	private static boolean ended = false;
	private FlipOut midlet;

	// config holds the ad's settings (appId, viewMandatory): no ad is shown
	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = (FlipOut) midlet;
	}

	public void showAtStart()
	{
		startMainApp = true;
		midlet.constructorMainApp();
		midlet.startApp();
	}

	public void showAtEnd()
	{
		if(ended)
			return;
		ended = true;
		midlet.notifyDestroyed();
	}
}
