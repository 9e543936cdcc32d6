/*
 * Draws one grid coin from a shared sprite sheet, either as a still silver or gold face or as a
 * flip animation that moves one frame per draw call. A cell index becomes pixels as start + (size
 * + 2) * index, which leaves a 2-pixel gap between cells. While state is ANIMATION, each draw call
 * steps the flip, and the flip should begin with its flag set and its counter at 0. The last step
 * switches coinColor, returns state to STEADY and sets the shell's isAnimationDone.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Coin
	implements XTPLUtils
{

	int gridX, gridY,
		cursorX, cursorY;	
	static int gridStartX = 20, gridStartY = 45, gridStartX1 = 27, gridStartY1 = 55;

	int gridSize = 40;
	
	int animationXclipWidth = 40, animationXclipHeight = 40, targetXclip = 40, targetYclip = 40;   //used in coinanimation

	int animation = 0, state = 0; //  used in coinanimation - movement
	boolean flagGtoS = false, flagStoG = false;
	static final short SILVER = 0, GOLD = 1;
	static final short STEADY = 0, ANIMATION = 1;
	int coinColor = SILVER;
	static Image coinImg;
	private GameShell gs;

	static
	{
		if (coinImg == null) {
			coinImg = createImg("/s&g coin.png");
		}
	}


	public Coin(GameShell gs, int gridX, int gridY, int animation, int animation1, boolean flagGtoS, boolean flagStoG) {
        this.gs=gs;
        this.gridX = gridX;
		this.gridY = gridY;
		state = STEADY;
		this.animation = animation;
		this.animation1 = animation1;
		this.flagGtoS = flagGtoS;
		this.flagStoG = flagStoG;
    }

	/**
	 * The still faces use column 0 of the sheet: silver is the row at y = 40 and gold the row at y
	 * = 0. Only the steady case uses the position arguments passed in; the flip methods use the
	 * fields gridSize, gridStartX and gridStartY.
	 */
	public void draw(Graphics g, int gridX, int gridY, int gridSize, int gridStartX, int gridStartY) {
		switch(state) {
			case STEADY:
				switch(coinColor) {
					case SILVER:
						drawFrame(g, gridStartX + (gridSize + 2) * gridX, gridStartY + (gridSize + 2) * gridY, coinImg, 0, animationXclipHeight, animationXclipWidth, animationXclipHeight);
						break;

					case GOLD:
						drawFrame(g, gridStartX + (gridSize + 2) * gridX, gridStartY + (gridSize + 2) * gridY, coinImg, 0, 0, animationXclipWidth, animationXclipHeight);
						break;
				}
				break;

			case ANIMATION:
				switch(coinColor) {
					case SILVER:
						silvertogold(g, gridX, gridY);
						break;

					case GOLD:
						goldtosilver(g, gridX, gridY);
						break;
				}
				break;
		}
	}

	/**
	 * Called once per frame while a gold coin flips. From animation 0 with flagGtoS set, it draws
	 * frames 1, 2 and 3 from the gold row, clearing the flag at 3, then 2, 1 and 0 from the silver
	 * row; at 0 the coin becomes a steady silver coin.
	 */
	void goldtosilver(Graphics g, int gridX, int gridY) {
		if(animation < 4 && flagGtoS) {
			animation++;
			drawFrame(g, gridStartX + (gridSize + 2) * gridX, gridStartY + (gridSize + 2) * gridY, coinImg, animation * targetXclip, 0, animationXclipWidth, animationXclipHeight);
			if(animation == 3) flagGtoS = false;
		} else {
			animation--;
			drawFrame(g, gridStartX + (gridSize + 2) * gridX, gridStartY + (gridSize + 2) * gridY, coinImg, animation * targetXclip, targetYclip, animationXclipWidth, animationXclipHeight);
			if(animation == 0) {
				flagGtoS = false;
				animation = 0;
				coinColor = SILVER;
				state = STEADY;

				gs.isAnimationDone = true;
			}
		}
	}
	int animation1 = 0;

	/**
	 * Mirror of goldtosilver with its own counter: frames 1 to 3 come from the silver row, then 2
	 * down to 0 from the gold row, ending as a steady gold coin.
	 */
	void silvertogold(Graphics g, int gridX, int gridY) {
		if(animation1 < 4 && flagStoG) {
			animation1++;
			drawFrame(g, gridStartX + (gridSize + 2) * gridX, gridStartY + (gridSize + 2) * gridY, coinImg, animation1 * targetXclip, targetYclip, animationXclipWidth, animationXclipHeight);
			if(animation1 == 3) flagStoG = false;
		} else {
			animation1--;
			drawFrame(g, gridStartX + (gridSize + 2) * gridX, gridStartY + (gridSize + 2) * gridY, coinImg, animation1 * targetXclip, 0, animationXclipWidth, animationXclipHeight);
			if(animation1 == 0) {
				flagStoG = false;
				animation1 = 0;
				coinColor = GOLD;
				state = STEADY;

				gs.isAnimationDone = true;
			}
		}
	}

	/**
	 * On any load failure it prints the path and error and returns null instead of throwing.
	 */
	static Image createImg(String path) {
		try {
			return Image.createImage(path);
		} catch(Exception e) {
			System.out.println("Error in Create Image" + path + " " + e.toString());
		}
		return null;
	}

	/**
	 * Clips to the target rectangle and draws the whole sheet shifted by the offset, so that only
	 * the frame at (ofX, ofY) shows. For example, silver frame 2 has ofX = 80 and ofY = 40, so the
	 * sheet is drawn at (xPos - 80, yPos - 40).
	 */
	void drawFrame(Graphics g, int xPos, int yPos, Image image, int ofX, int ofY, int width, int height) {
		try {
			g.setClip(xPos, yPos, width, height);
			g.drawImage(image, xPos - ofX, yPos - ofY, 0);
			g.setClip(0, 0, ScreenWidth, ScreenHeight);
		} catch(Exception e) { }
	}



}
