/*
 * Starts the game in MicroEmulator, presses the right soft key and waits until FlipOut is no
 * longer the current MIDlet.
 */
package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class FlipOutExitTest
{
	@Test
	public void rightSoftKeyEndsTheMIDlet() throws Exception
	{
		FlipOut app = Phone.start();
		Phone.press(app, XTPLUtils.RIGHTSOFTKEY);
		Phone.waitUntil(() -> !(MIDletBridge.getCurrentMIDlet() instanceof FlipOut));
	}
}
