/*
 * Runs the game's canvas: a thread repaints every 50 ms, and painting both draws the current
 * screen and moves it on, from the splash zoom to the help text and then to the 5 by 5 coin board.
 * Keys move the shared screenState through SPLASH, HELP, PLAY and SOLVED. In PLAY they steer a
 * cursor and fire an animated flip of a coin and its neighbours. The coins array, cursor, move
 * count and isAnimationDone are shared by key handling, painting and puzzle setup. A solved board
 * is noticed only by a later paint, once isAnimationDone is true again.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameShell
	extends Canvas
	implements XTPLUtils, Runnable
{
	/**
	 * Values of screenState; paint and keyPressed switch on them.
	 */
	static final byte SPLASH = 0, HELP = 1, PLAY = 2, SOLVED = 3;
	/**
	 * HELP_FONT is the slot the font is loaded into, GRID is the board's side in coins, and
	 * SHUFFLE is how many random presses scramble a new puzzle.
	 */
	static final byte HELP_FONT = 0, SHUFFLE = 4, GRID = 5;
	static final short SPLASH_STEP = 8, FRAME_DELAY = 50;
	static final String FONT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.,' ";
	static final String HELP_TEXT = "The board holds 25 coins, silver and gold. Move the red frame from coin to coin with the arrow keys or 2, 4, 6 and 8. "
		+ "Press fire or 5 to flip the framed coin together with the coins above, below, left and right of it. Gold turns to silver, silver turns to gold. "
		+ "The goal is to turn every coin gold in as few moves as you can. Up and down page this text. "
		+ "The right soft key exits the game at any time. Press fire or 5 to start.";
	/**
	 * Offsets used by flip: index 0 is the pressed coin itself, then up (y minus 1), down, left
	 * and right.
	 */
	static final int DX[] = {0, 0, 0, -1, 1}, DY[] = {0, -1, 1, 0, 0};

	FlipOut midlet;
	Thread thread;
	Text text = new Text();
	Random random = new Random();
	GameImage splash;
	Coin coins[][] = new Coin[GRID][GRID];
	byte screenState;
	int splashWidth, cursorX = GRID / 2, cursorY = GRID / 2, moves;
	/**
	 * False from a fired flip until the animation is over; while false, PLAY ignores keys and the
	 * solved check is skipped.
	 */
	boolean isAnimationDone = true;

	public GameShell(FlipOut midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		// Every glyph gets the same width of 7 pixels, so the font is fixed-width.
		byte charsWidth[] = new byte[FONT_CHARS.length()];
		for(int i = 0; i < charsWidth.length; i++)
			charsWidth[i] = 7;
		TextUtils.loadFontStripes(FONT_CHARS.toCharArray(), charsWidth, "/font.png", HELP_FONT);
		for(int x = 0; x < GRID; x++)
			for(int y = 0; y < GRID; y++)
				coins[x][y] = new Coin(this, x, y, 0, 0, false, false);
	}

	void loadSplash() throws IOException
	{
		splash = new GameImage(Image.createImage("/splash.png"));
		splashWidth = 0;
		screenState = SPLASH;
	}

	protected void showNotify()
	{
		// Each show starts a fresh thread and stores it; run keeps looping only while this field
		// still points at its own thread.
		thread = new Thread(this);
		thread.start();
	}

	protected void hideNotify()
	{
		// Clearing the field is what stops run after its current frame.
		thread = null;
	}

	public void run()
	{
		Thread current = Thread.currentThread();
		while(thread == current)
		{
			repaint();
			// Blocks until the paint has run, so frames never queue up faster than they are drawn.
			serviceRepaints();
			try
			{
				Thread.sleep(FRAME_DELAY);
			}
			catch(InterruptedException e) { }
		}
	}

	// one frame of the splash zoom, of the text or of the coins' flips
	protected void paint(Graphics g)
	{
		g.setClip(0, 0, ScreenWidth, ScreenHeight);
		g.setColor(0);
		g.fillRect(0, 0, ScreenWidth, ScreenHeight);
		switch(screenState)
		{
		case SPLASH:
			// grows to the image's full width, then stays as long again
			splashWidth += SPLASH_STEP;
			int width = Math.min(splashWidth, splash.width);
			// Keeps the image's aspect; e.g. a 160 by 80 image drawn 40 wide is 20 high.
			int height = width * splash.height / splash.width;
			splash.draw(g, (ScreenWidth - width) / 2, (ScreenHeight - height) / 2, width, 0);
			// E.g. a 160-wide image grows for 20 frames of 8 pixels, then shows at full size for
			// 20 more before help appears.
			if(splashWidth >= 2 * splash.width)
				screenState = HELP;
			break;

		case HELP:
			g.setColor(0x1E3C8C);
			g.fillRect(10, 60, 220, 170);
			TextUtils.drawWrappingStringTopAlign(g, HELP_FONT, HELP_TEXT, (short) 20, (short) 70, (short) 190, (short) 140);
			break;

		default:
			text.printString(g, "Moves " + moves, 0, Coin.gridStartX, 10, false);
			// Resets the clip after printing, since the board must be drawn over the whole screen.
			g.setClip(0, 0, ScreenWidth, ScreenHeight);
			for(int x = 0; x < GRID; x++)
				for(int y = 0; y < GRID; y++)
				{
					Coin coin = coins[x][y];
					coin.draw(g, coin.gridX, coin.gridY, coin.gridSize, Coin.gridStartX, Coin.gridStartY);
				}
			Coin selected = coins[cursorX][cursorY];
			g.setColor(0xFF0000);
			// Coins sit gridSize plus 2 pixels apart, and the frame lies 1 pixel outside the coin;
			// e.g. with gridSize 30 and cursorX 2 it starts at gridStartX plus 63.
			g.drawRect(Coin.gridStartX + (selected.gridSize + 2) * cursorX - 1, Coin.gridStartY + (selected.gridSize + 2) * cursorY - 1, selected.gridSize + 1, selected.gridSize + 1);
			// Checked only after the animation, since an animated flip does not change coinColor
			// here.
			if(screenState == PLAY && isAnimationDone && isSolved())
				screenState = SOLVED;
			if(screenState == SOLVED)
			{
				text.printCenterString(g, "Solved", 0, 0, 262);
				text.printCenterString(g, "Moves " + moves, 0, 0, 290);
			}
		}
	}

	protected void keyPressed(int keyCode)
	{
		if(keyCode == RIGHTSOFTKEY)
		{
			midlet.exitMIDlet();
			return;
		}
		// Each action accepts both the arrow or fire key and its number key.
		boolean fire = keyCode == FIREKEY || keyCode == NUMKEY5;
		boolean up = keyCode == UPKEY || keyCode == NUMKEY2;
		boolean down = keyCode == DOWNKEY || keyCode == NUMKEY8;
		switch(screenState)
		{
		case SPLASH:
			screenState = HELP;
			break;

		case HELP:
			if(up)
				TextUtils.handleKeyEvents(TextUtils.CMD_UP);
			else if(down)
				TextUtils.handleKeyEvents(TextUtils.CMD_DOWN);
			else if(fire)
			{
				TextUtils.clearPaging();
				newPuzzle();
			}
			break;

		case PLAY:
			if(!isAnimationDone)
				return;
			if(up && cursorY > 0)
				cursorY--;
			else if(down && cursorY < GRID - 1)
				cursorY++;
			else if((keyCode == LEFTKEY || keyCode == NUMKEY4) && cursorX > 0)
				cursorX--;
			else if((keyCode == RIGHTKEY || keyCode == NUMKEY6) && cursorX < GRID - 1)
				cursorX++;
			else if(fire)
			{
				flip(cursorX, cursorY, true);
				// Set after flip marks the coins, so no key can start a second flip before this
				// one ends.
				isAnimationDone = false;
				moves++;
			}
			break;

		case SOLVED:
			if(fire)
				newPuzzle();
		}
	}

	// from all gold, a few presses made at once: a puzzle that can always be solved
	void newPuzzle()
	{
		// Repeats when the random presses cancel out, e.g. the same coin twice, so play never
		// starts on a solved board.
		do
		{
			for(int x = 0; x < GRID; x++)
				for(int y = 0; y < GRID; y++)
					coins[x][y].coinColor = Coin.GOLD;
			for(int i = 0; i < SHUFFLE; i++)
				flip(random.nextInt(GRID), random.nextInt(GRID), false);
		}
		while(isSolved());
		// The cursor is not reset and stays where the last game left it.
		moves = 0;
		screenState = PLAY;
	}

	// the coin at x, y and each of its up, down, left and right neighbours that exists
	void flip(int x, int y, boolean animate)
	{
		for(int i = 0; i < DX.length; i++)
		{
			int cx = x + DX[i], cy = y + DY[i];
			if(cx < 0 || cy < 0 || cx >= GRID || cy >= GRID)
				continue;
			Coin coin = coins[cx][cy];
			// Arithmetic swap: GOLD becomes 0, and 0 becomes GOLD.
			if(!animate)
				coin.coinColor = Coin.GOLD - coin.coinColor;
			else
			{
				// The animated path leaves coinColor as it is and only marks the coin for
				// animation, with the flag set by its colour now.
				coin.state = Coin.ANIMATION;
				if(coin.coinColor == Coin.GOLD)
					coin.flagGtoS = true;
				else
					coin.flagStoG = true;
			}
		}
	}

	boolean isSolved()
	{
		for(int x = 0; x < GRID; x++)
			for(int y = 0; y < GRID; y++)
				if(coins[x][y].coinColor != Coin.GOLD)
					return false;
		return true;
	}
}
