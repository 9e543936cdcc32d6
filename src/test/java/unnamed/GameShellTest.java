/*
 * Drives one FlipOut run in a headless MicroEmulator with a 240 by 320 screen, shared by every
 * test through the static app and shell. Because state carries over between tests, each test that
 * needs a board first calls newPuzzle, which sets a fresh board and puts the cursor back in the
 * centre. Board changes go through Phone.onEventThread so they fall between key events and paints.
 * Flips are checked by comparing colours before and after waiting for every coin to become STEADY.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class GameShellTest
	implements XTPLUtils
{
	static FlipOut app;
	static GameShell shell;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		app = Phone.start();
		shell = app.screen;
	}

	@Test
	public void startShowsGameShell()
	{
		assertSame(shell, app.display.getCurrent());
	}

	@Test
	public void splashLeadsToHowToPlay() throws Exception
	{
		shell.loadSplash();
		assertEquals(GameShell.SPLASH, shell.screenState);
		// Any key except the right soft key skips the splash at once.
		Phone.press(app, NUMKEY1);
		assertEquals(GameShell.HELP, shell.screenState);

		shell.loadSplash();
		// Left alone, the zoom reaches HELP only after splashWidth reaches twice the image width.
		Phone.waitUntil(() -> shell.screenState == GameShell.HELP);
		assertTrue(shell.splashWidth >= shell.splash.width);

		// a width too small for one row draws nothing
		shell.splash.draw(Image.createImage(1, 1).getGraphics(), 0, 0, 0, 0);
		shell.splash.draw(Image.createImage(1, 1).getGraphics(), 0, 0, 1, 0);
	}

	@Test
	public void anotherFontKeepsItsOwnImage()
	{
		TextUtils.loadFontStripes(new char[] {'A'}, new byte[] {25}, "/letter.png", (byte) 9);
		// Loading another font into slot 9 must leave slot 0's height unchanged.
		assertEquals(14, TextUtils.getFontHeight(GameShell.HELP_FONT));
		assertEquals(598, TextUtils.getFontHeight((byte) 9));
	}

	@Test
	public void howToPlayPagesAndFireStartsPlay() throws Exception
	{
		shell.loadSplash();
		Phone.press(app, FIREKEY);
		// Paging is ready only once the help text has been painted and spans more than one page.
		Phone.waitUntil(() -> TextUtils.totalPages > 1);
		Phone.press(app, UPKEY);
		// Up on the first page stays at page 0.
		assertEquals(0, TextUtils.pageNo);
		Phone.press(app, DOWNKEY);
		assertEquals(1, TextUtils.pageNo);
		Phone.press(app, FIREKEY);
		assertEquals(GameShell.PLAY, shell.screenState);
		// Fire clears the paging, so the next visit to help starts at page 0.
		assertEquals(0, TextUtils.pageNo);
		assertFalse(shell.isSolved());
	}

	@Test
	public void pauseAndResumeKeepTheGame() throws Exception
	{
		newPuzzle();
		MIDletAccess access = MIDletBridge.getMIDletAccess(app);
		// Pausing and resuming must keep the same canvas showing and the game still in PLAY.
		access.pauseApp();
		access.startApp();
		assertSame(shell, app.screen);
		assertSame(shell, app.display.getCurrent());
		assertEquals(GameShell.PLAY, shell.screenState);
	}

	@Test
	public void fireFlipsCoinAndNeighbours() throws Exception
	{
		assertFlips(2, 2, new int[][] {{2, 2}, {2, 1}, {2, 3}, {1, 2}, {3, 2}});
	}

	@Test
	public void cornerFlipTouchesOnlyExistingNeighbours() throws Exception
	{
		assertFlips(0, 0, new int[][] {{0, 0}, {1, 0}, {0, 1}});
	}

	@Test
	public void cursorStopsAtTheEdge() throws Exception
	{
		newPuzzle();
		// Keys alternate between the x and y axes; five presses from the centre push 3 steps past
		// the edge, so the cursor must stop at 0 or 4.
		int keys[] = {LEFTKEY, UPKEY, RIGHTKEY, DOWNKEY}, edges[] = {0, 0, 4, 4};
		for(int k = 0; k < keys.length; k++)
		{
			for(int i = 0; i < 5; i++)
				Phone.press(app, keys[k]);
			assertEquals(edges[k], k % 2 == 0 ? shell.cursorX : shell.cursorY);
		}
	}

	@Test
	public void keysDuringFlipAreIgnored() throws Exception
	{
		newPuzzle();
		Phone.press(app, FIREKEY);
		Phone.press(app, RIGHTKEY);
		// The right key and the second fire come while the first flip is running, so both must be
		// ignored.
		Phone.press(app, FIREKEY);
		assertEquals(2, shell.cursorX);
		assertEquals(1, shell.moves);
		// Waits for the flip to end so the next test starts from a steady board.
		waitForFlip();
	}

	@Test
	public void solvedBoardShowsSolvedAndFireStartsNewPuzzle() throws Exception
	{
		newPuzzle();
		Phone.press(app, FIREKEY);
		waitForFlip();
		// Turning every coin gold on the event thread lets the next paint find the board solved.
		Phone.onEventThread(app, () -> {
			for(int x = 0; x < GameShell.GRID; x++)
				for(int y = 0; y < GameShell.GRID; y++)
					shell.coins[x][y].coinColor = Coin.GOLD;
		});
		Phone.waitUntil(() -> shell.screenState == GameShell.SOLVED);
		Phone.press(app, NUMKEY5);
		assertEquals(GameShell.PLAY, shell.screenState);
		assertEquals(0, shell.moves);
		assertFalse(shell.isSolved());
	}

	// fire at x, y turns exactly the coins named, once their frames have run
	static void assertFlips(int x, int y, int flipped[][]) throws Exception
	{
		newPuzzle();
		Phone.onEventThread(app, () -> {
			shell.cursorX = x;
			shell.cursorY = y;
		});
		int before[][] = colours();
		Phone.press(app, FIREKEY);
		waitForFlip();
		int after[][] = colours();
		boolean turned[][] = new boolean[GameShell.GRID][GameShell.GRID];
		for(int i = 0; i < flipped.length; i++)
			turned[flipped[i][0]][flipped[i][1]] = true;
		for(int i = 0; i < GameShell.GRID; i++)
			for(int j = 0; j < GameShell.GRID; j++)
				assertEquals("coin " + i + "," + j, turned[i][j], before[i][j] != after[i][j]);
		assertEquals(1, shell.moves);
	}

	static int[][] colours()
	{
		int colours[][] = new int[GameShell.GRID][GameShell.GRID];
		for(int x = 0; x < GameShell.GRID; x++)
			for(int y = 0; y < GameShell.GRID; y++)
				colours[x][y] = shell.coins[x][y].coinColor;
		return colours;
	}

	// a new puzzle with the cursor on the centre coin
	static void newPuzzle() throws Exception
	{
		Phone.onEventThread(app, () -> {
			shell.newPuzzle();
			// newPuzzle keeps the old cursor, so it is put back on the centre coin here.
			shell.cursorX = shell.cursorY = 2;
		});
	}

	static void waitForFlip() throws Exception
	{
		// A flip is finished only when every coin is STEADY and the shell has also set
		// isAnimationDone.
		Phone.waitUntil(() -> {
			for(int x = 0; x < GameShell.GRID; x++)
				for(int y = 0; y < GameShell.GRID; y++)
					if(shell.coins[x][y].state != Coin.STEADY)
						return false;
			return shell.isAnimationDone;
		});
	}
}
