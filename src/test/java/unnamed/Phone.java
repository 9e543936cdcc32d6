package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts FlipOut in MicroEmulator as the phone does, and presses its keys.
class Phone
{
	static FlipOut start() throws InterruptedException
	{
		// Runs a headless 240 by 320 screen; the system class loader gives the MIDlet the same
		// classes and static fields the tests read.
		Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "unnamed.FlipOut"});
		FlipOut app = (FlipOut) MIDletBridge.getCurrentMIDlet();
		waitUntil(() -> app.display != null && app.display.getCurrent() != null);
		return app;
	}

	// runs on the phone's event thread, between its key events and paints
	static void onEventThread(FlipOut app, Runnable task) throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(app).callSerially(() -> {
			task.run();
			done.countDown();
		});
		// Fails the test if the event thread does not reach the task within 5 s.
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	// the key goes through the phone's display, as a pressed key does; returns once it is handled
	static void press(FlipOut app, int keyCode) throws InterruptedException
	{
		MIDletBridge.getMIDletAccess(app).getDisplayAccess().keyPressed(keyCode);
		// The empty task queues behind the key event, so returning means the key was handled.
		onEventThread(app, () -> { });
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
