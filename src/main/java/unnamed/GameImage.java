/*
 * Keeps a copy of an image's ARGB pixels so it can be drawn shrunk by nearest-neighbour sampling,
 * with the aspect ratio kept and the alpha channel processed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameImage
{

    int width, height;
    private int pixels[];
    Image image;
	boolean firstPrint = true;

    GameImage(Image img)
    {
        image = img;
        width = img.getWidth();
        height = img.getHeight();
        pixels = new int[width * height];
        img.getRGB(pixels, 0, width, 0, 0, width, height);
    }

	// Draws the image scaled to width rx (nearest neighbour, aspect ratio kept)
	void draw(Graphics g, int x,int y, int rx, int mani){
	    if(rx<0)
			return;
		if(rx > width)rx=width;
	
		// Height follows the width ratio, for example 80x60 drawn at rx = 40 gives ry = 30; rx = 0
		// gives ry = 0 and returns before allocating.
		int ry = rx * height / width;
		if(ry <= 0)
			return;
	    int piR[] = new int[rx * ry];
	    int x255 = 0;
	    int y255 = 0;
	    // Source steps are fixed point, scaled by 255 and read back with >> 8. For width 80 and rx
	    // 40 the step is 510, so columns 0, 1, 3, ... are sampled, and the last one is 19890 >> 8
	    // = 77, which stays inside the row.
	    int ix255 = (width * 255) / rx;
	    int iy255 = (height * 255) / ry;
	    int pry = 0;
	    int prxy = 0;
	    for(int yy = 0; yy < ry; yy++)
	    {
	    	for(int xx = 0; xx < rx; xx++)
	    	{
					piR[prxy++] = pixels[(x255 >> 8) + (y255 >> 8) * width];
	        x255 += ix255;
	        }
	        x255 = 0;
        y255 += iy255;
        prxy = pry += rx;
		   }
	    g.drawRGB(piR, 0, rx, x, y, rx, ry, true);

	}
}
