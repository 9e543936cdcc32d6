/*
 * Draws text with bitmap fonts whose glyphs sit side by side in one strip image, each font
 * registered under a byte ID as a pair of entries in a static list. A font's character table and
 * per-glyph widths give each glyph's x offset in the strip, and drawString, the width measure and
 * the centring helpers all build on that. Longer text is word-wrapped into lines that are cached
 * by the text's hash code, then drawn whole or one page at a time. Paging state is static and
 * shared: a paged draw sets the page count, handleKeyEvents moves the current page within it, and
 * clearPaging resets it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextUtils
{
	
	/**
	 * Holds fonts as alternating entries: the font ID as a decimal string, then its TextUtils
	 * instance; lookups walk it two entries at a time.
	 */
	private static Vector fontVector = new Vector();
	/**
	 * Scratch list of lines for the wrap in progress; emptied before and after each wrap.
	 */
	private static Vector wrapVector = new Vector();
	/**
	 * Wrap cache as alternating entries: the text's hash code as a string, then its String array
	 * of lines.
	 */
	private static Vector cachedVector = new Vector();
	public static final byte CMD_DOWN=1;
	public static final byte CMD_UP=2;
	/**
	 * Parallel arrays: chars[i] is drawn with width charsWidth[i] in pixels, and glyphs appear in
	 * the strip in this same order.
	 */
	private char chars[] = null;
	private byte charsWidth[] = null;
	private Image imgFont = null;

	/**
	 * Set to the strip image of the most recently loaded font, whatever its ID.
	 */
	public static Image imgFontImage = null;
	/**
	 * Optional two-part arrow image; while it is null drawArrow falls back to filled triangles.
	 */
	private static Image scrollCursor = null;

	public TextUtils()
	{

	}

	/**
	 * Reads an int count, then for each character a two-byte char followed by a one-byte width, as
	 * DataInputStream defines them; any exception while reading or loading the image yields false.
	 */
	public static boolean loadFontStripes(String strBinFileName,String fontImage,byte FontID)
	{
		InputStream is = null;
		DataInputStream dis1 = null;
		try
		{
			is = strBinFileName.getClass().getResourceAsStream(strBinFileName);
			dis1 = new DataInputStream(is);
			int totalCharacters = dis1.readInt();
			TextUtils textUtils = new TextUtils();
			textUtils.chars = new char[totalCharacters];
			textUtils.charsWidth = new byte[totalCharacters];
			for(int i = 0; i < totalCharacters; i++)
			{
				textUtils.chars[i] = dis1.readChar();
				textUtils.charsWidth[i] = dis1.readByte();
			}
			// Registering the same ID twice keeps both pairs, and lookup returns the first.
			fontVector.addElement(FontID + "");
			fontVector.addElement(textUtils);
			textUtils.imgFont = imgFontImage = Image.createImage(fontImage);
			textUtils = null;
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}


	}
	/**
	 * Same registration as above but with tables given by the caller; the arrays are stored as
	 * passed, not copied.
	 */
	public static boolean loadFontStripes(char chars[], byte charsWidth[], String fontImage,byte FontID)
	{
		try
		{
			TextUtils textUtils = new TextUtils();
			textUtils.chars = chars;
			textUtils.charsWidth = charsWidth;
			fontVector.addElement(FontID + "");
			fontVector.addElement(textUtils);
			textUtils.imgFont = imgFontImage = Image.createImage(fontImage);
			textUtils = null;
			return true;
		}
		catch(Exception ex)
		{
			return false;
		}


	}
	/**
	 * Loads the arrow image only once; later calls are ignored and a failed load leaves the
	 * triangle fallback in use.
	 */
	public static void loadArrows(String strImage)
	{
		try
		{
			if(scrollCursor==null)
				scrollCursor=Image.createImage(strImage);
		}catch(Exception ex)
		{
		}
	}
	/**
	 * Loop counters and running sum kept as statics, so every drawString call overwrites them.
	 */
	static short fIndex = 0, cIndex = 0, dIndex = 0, tempSum;
	public static void drawString(byte FontID,Graphics g, String strText, int xPos, int yPos)
	{
		try
		{
			TextUtils objTextUtils = getInstanceFromFontID(FontID);
			if(objTextUtils != null)
			{
				for(fIndex = 0; fIndex < strText.length(); fIndex++)
				{
					cIndex = getCharIndex(FontID,strText.charAt(fIndex));
					// Characters absent from the font are skipped without advancing xPos.
					if(cIndex != -1)
					{
						// The glyph's x in the strip is the sum of the widths of all glyphs before
						// it; e.g. widths 6, 4, 7 put glyph 2 at x 10 with width 7.
						tempSum = 0;
						dIndex = 0;
						for(dIndex = 0; dIndex < cIndex; dIndex++)
						{
							tempSum += objTextUtils.charsWidth[dIndex];
						}
						g.drawRegion(objTextUtils.imgFont, tempSum, 0, objTextUtils.charsWidth[cIndex], objTextUtils.imgFont.getHeight(), 0, xPos, yPos, 0);
						xPos += objTextUtils.charsWidth[cIndex];
					}
				}
			}
		}
		catch(Exception ex)
		{
		}
	}
	public static void drawStringInCenter(byte FontID,Graphics g, String strText, int width, int height)
	{
		try
		{
			// Centres both ways: e.g. width 240, text width 100, height 320 and font height 20
			// draw at (70, 150).
			drawString(FontID,g, strText, (width - getStringWidth(FontID,strText)) / 2, (height - getFontHeight(FontID)) / 2);
		}
		catch(Exception ex)
		{
		}
	}
	public static void drawStringInVCenter(byte FontID,Graphics g, String strText, int xPos, int width, int yPos)
	{
		try
		{
			// Centres horizontally within the span that starts at xPos; yPos is used as given.
			drawString(FontID,g, strText, xPos + (width - getStringWidth(FontID,strText)) / 2, yPos);
		}
		catch(Exception ex)
		{
		}
	}
	static int index = 0;
	static int startIndex = 0;
	public static String[] createWrappingText(byte FontID,String strText, short width, short height)
	{
		String strReturn[] = null;
		// The cache key is the text's hash code alone, so a later call with the same text returns
		// the first result whatever the font or width.
		strReturn = getCachedText(strText.hashCode());
		if(strReturn == null)
		{
			int tmpWidth = 0;
			try
			{
				TextUtils objTextUtils = getInstanceFromFontID(FontID);
				if(objTextUtils != null)
				{
					StringBuffer strWrappedString = new StringBuffer();
					startIndex = 0;
					tmpWidth = 0;
					wrapVector.removeAllElements();
					// Each word is taken with its trailing space, so line widths include spaces;
					// when a word pushes the running width past width, the current line is closed
					// and the word starts the next one. A first word wider than width closes an
					// empty line.
					while(strText.indexOf(' ', startIndex) != -1)//for each word break till the string get finished
					{
						tmpWidth += getStringWidth(FontID,strText.substring(startIndex, strText.indexOf(' ', startIndex) + 1));//getting width for each word
						if(tmpWidth > width)//check against the limit width
						{
							tmpWidth = getStringWidth(FontID,strText.substring(startIndex, strText.indexOf(' ', startIndex) + 1));//reset width for a new string
							wrapVector.addElement(strWrappedString.toString());//add wrap text
							strWrappedString = null;
							strWrappedString = new StringBuffer();
						}
						strWrappedString.append(strText.substring(startIndex, strText.indexOf(' ', startIndex) + 1));//append a new word to the wrap string
						startIndex = strText.indexOf(' ', startIndex) + 1;//point to next words starting index
					}
					// E.g. width 30 and every glyph 5 wide: "aa bb cc" gives 15, then 30 (not
					// over), then the last word makes 40, so the lines are "aa bb " and "cc".
					tmpWidth += getStringWidth(FontID,strText.substring(startIndex));//get last word width
					if(tmpWidth > width)//if the last word does not fit on the current line then take it as an independent line
					{
						wrapVector.addElement(strWrappedString.toString());
						wrapVector.addElement(strText.substring(startIndex));
					}
					else
					{
						strWrappedString.append(strText.substring(startIndex));//append last word to wrap string and end the process
						wrapVector.addElement(strWrappedString.toString());
					}
					strReturn = new String[wrapVector.size()];
					for(int i = 0; i < wrapVector.size(); i++)
					{
						strReturn[i] = wrapVector.elementAt(i).toString();//copy all wrapped elements to a string
					}
					// Only completed wraps are cached; for an unknown font ID the method returns
					// null.
					cachedVector.addElement(strText.hashCode() + "");//add to cached vector
					cachedVector.addElement(strReturn);
					wrapVector.removeAllElements();
				}
			}
			catch(Exception ex)
			{
			}
		}
		return strReturn;
	}
	static short indexWrappingText = 0, noOfLinesWT = 0, tmpIndex = 0,totalPages=0,pageNo=0;
	static String tmpstrWrappedText[] = null;
	/**
	 * Draws only the current page of the wrapped lines; pageNo is read here and totalPages is
	 * recomputed for handleKeyEvents.
	 */
	public static void drawWrappingStringTopAlign(Graphics g,byte FontID, String strText, short xPos, short yPos, short width, short height)
	{
		tmpstrWrappedText = createWrappingText(FontID,strText, width, height);
		/* Calculate no of lines to be drawn for passed height & clipping rectangle*/
		noOfLinesWT = (short) (height / getFontHeight(FontID));
		if(noOfLinesWT > tmpstrWrappedText.length)//check against the no of lines parsed , So that the offset can happen only for the text which is greater than the paging height
			noOfLinesWT = (short) tmpstrWrappedText.length;
		// Ceiling division: 7 lines at 3 per page give 3 pages.
		totalPages=(short)((tmpstrWrappedText.length/noOfLinesWT)+((tmpstrWrappedText.length%noOfLinesWT)!=0?1:0));//calculate the total no of pages
		if(pageNo==totalPages-1 && (tmpstrWrappedText.length%noOfLinesWT)!=0)//check for the last page to be drawn
		{
			noOfLinesWT+=tmpstrWrappedText.length-noOfLinesWT*(pageNo+1);//get the remaining no of lines to be drawon on this page
			indexWrappingText=(short)(tmpstrWrappedText.length-noOfLinesWT);// get the starting line to be drawn on this page
		}
		else
			indexWrappingText=(short)(pageNo*noOfLinesWT);
		// Each line sits one font height below the previous, counted from the page's first line.
		for(tmpIndex = indexWrappingText; tmpIndex < indexWrappingText+noOfLinesWT; tmpIndex++)
			drawString(FontID,g, tmpstrWrappedText[tmpIndex], xPos, yPos + getFontHeight(FontID) * (tmpIndex-indexWrappingText));
		drawArrow(g,xPos,yPos,width,height);
	}
	//this function does not support paging
	public static int drawWrappingString(Graphics g,byte FontID, String strText, short xPos, short yPos, short width)
	{

		// Draws every wrapped line from yPos down and returns the block height, e.g. 4 lines of a
		// 12-pixel font return 48.
		tmpstrWrappedText = createWrappingText(FontID,strText, width,(short)0);
		for(tmpIndex = 0; tmpIndex < tmpstrWrappedText.length; tmpIndex++)
			drawString(FontID,g, tmpstrWrappedText[tmpIndex], xPos, yPos + getFontHeight(FontID) * tmpIndex);
		return tmpstrWrappedText.length * getFontHeight(FontID);
	}
	/**
	 * Same paging as drawWrappingStringTopAlign, but the page's lines are centred vertically
	 * within height and each line horizontally within width.
	 */
	public static void drawWrappingStringVerticalAlign(Graphics g,byte FontID, String strText, short xPos, short yPos, short width, short height)
	{
		tmpstrWrappedText = createWrappingText(FontID,strText, width, height);
		/* Calculate no of lines to be drawn for passed height & clipping rectangle*/
		noOfLinesWT = (short) (height / getFontHeight(FontID));
		if(noOfLinesWT > tmpstrWrappedText.length)
			noOfLinesWT = (short) tmpstrWrappedText.length;
		totalPages=(short)((tmpstrWrappedText.length/noOfLinesWT)+((tmpstrWrappedText.length%noOfLinesWT)!=0?1:0));
		if(pageNo==totalPages-1 && (tmpstrWrappedText.length%noOfLinesWT)!=0)
		{
			noOfLinesWT+=tmpstrWrappedText.length-noOfLinesWT*(pageNo+1);
			indexWrappingText=(short)(tmpstrWrappedText.length-noOfLinesWT);
		}
		else
			indexWrappingText=(short)(pageNo*noOfLinesWT);
		// Arrows are drawn before yPos is shifted, so they keep to the box corners.
		drawArrow(g,xPos,yPos,width,height);
		// Moves the block's top so it sits mid-box: height 100 with 3 lines of a 10-pixel font
		// adds 50 - 15 = 35.
		yPos+=(height/2)-noOfLinesWT*getFontHeight(FontID)/2;//get the starting point to draw the string on the lines
		for(tmpIndex = indexWrappingText; tmpIndex < indexWrappingText+noOfLinesWT; tmpIndex++)
			drawStringInVCenter(FontID,g, tmpstrWrappedText[tmpIndex], xPos, width, yPos + getFontHeight(FontID) * (tmpIndex-indexWrappingText));
	}
	/**
	 * Sums widths of characters found in the font, ignoring the rest; returns -1 for an unknown
	 * font ID and -2 if an exception occurs.
	 */
	public static short getStringWidth(byte FontID,String strText)
	{
		try
		{
			TextUtils objTextUtils = getInstanceFromFontID(FontID);
			if(objTextUtils == null)
				return -1;
			short stringWidth = 0;
			for(int i = 0; i < strText.length(); i++)
			{
				for(int j = 0; j < objTextUtils.chars.length; j++)
				{
					if(strText.charAt(i) == objTextUtils.chars[j])
					{
						stringWidth += objTextUtils.charsWidth[j];
						// Setting j past the end stops the inner search at the first match.
						j = objTextUtils.chars.length;
					}
				}
			}
			return stringWidth;
		}
		catch(Exception ex)
		{
			return -2;
		}
	}
	/**
	 * Every glyph is drawn at the full strip height, so the image height is the line height; -1
	 * and -2 mean the same as in getStringWidth.
	 */
	public static short getFontHeight(byte FontID)
	{
		try
		{
			TextUtils objTextUtils = getInstanceFromFontID(FontID);
			if(objTextUtils == null)
				return -1;
			return (short) objTextUtils.imgFont.getHeight();
		}
		catch(Exception ex)
		{
			return -2;
		}
	}
	/**
	 * Linear search for the position in the character table, which is also the glyph's order in
	 * the strip; -1 when not found or the font is unknown.
	 */
	public static short getCharIndex(byte FontID,char chr)
	{
		try
		{
			TextUtils objTextUtils = getInstanceFromFontID(FontID);
			if(objTextUtils != null)
			{
				for(short i = 0; i < objTextUtils.chars.length; i++)
				{
					if(chr == objTextUtils.chars[i])
						return i;
				}
				return -1;
			}
			else
			{
				return -1;
			}
		}
		catch(Exception ex)
		{
			return -1;
		}
	}
	/**
	 * Scans keys at even positions; the matching line array is the entry right after its key.
	 */
	public static String[] getCachedText(int stringHashCode)
	{
		for(short i = 0; i < cachedVector.size(); i = (short) (i + 2))
		{
			if(Integer.parseInt(cachedVector.elementAt(i).toString()) == stringHashCode)
				return (String[]) cachedVector.elementAt(i + 1);
		}
		return null;
	}
	static byte lastFontID = -1;
	static TextUtils lastObjTextUtils = null;
	/**
	 * Linear scan over the ID/instance pairs with a one-entry memo of the last ID asked for; the
	 * result, null included, is remembered.
	 */
	public static TextUtils getInstanceFromFontID(byte FontID)
	{
		byte fntID = 0;
		try
		{
			if(lastFontID == FontID)
				return lastObjTextUtils;
			TextUtils objTextUtils = null;
			for(int i = 0; i < fontVector.size() / 2; i++)
			{
				fntID = Byte.parseByte(fontVector.elementAt(i * 2).toString());
				if(fntID == FontID)
				{
					objTextUtils = (TextUtils) fontVector.elementAt((i * 2) + 1);
					// Jumping i to the end stops the scan at the first match.
					i = fontVector.size() / 2;
				}
			}
			lastFontID = FontID;
			lastObjTextUtils = objTextUtils;
			return objTextUtils;
		}
		catch(Exception ex)
		{
			return null;
		}
	}
        /**
         * Moves the shared page number one step, staying within 0 to totalPages - 1 as last set by
         * a paged draw.
         */
        public static void handleKeyEvents(byte command)
        {
            switch(command)
            {
                case CMD_UP:
                {
                    if(pageNo!=0)
                        pageNo--;
                }
                break;
                case CMD_DOWN:
                {
                    if(pageNo<totalPages-1)
                       pageNo++;
                }
                break;
            }
        }
        /**
         * Marks pages at the right edge of the box; nothing is drawn when there is a single page.
         */
        private static void drawArrow(Graphics g,short xPos,short yPos,short width,short height )
        {
            if(totalPages==1)
                return;
            // Only the triangle fallback uses this colour, and it stays set on g afterwards.
            g.setColor(255, 0, 0);//arrow colour
            if(scrollCursor!=null)
            {
                // The image holds two markers side by side: its right half is drawn near the top
                // and its left half at the bottom, each ending at the box's right edge; the first
                // page shows only the top one, the last only the bottom one, pages between show
                // both.
                if(pageNo==0)
                {
                    g.drawRegion(scrollCursor, scrollCursor.getWidth()/2, 0, scrollCursor.getWidth()/2, scrollCursor.getHeight(), 0, xPos+width-scrollCursor.getWidth()/2,yPos+(scrollCursor.getHeight()/2), 0);
                }
                else if(pageNo==totalPages-1)
                {
                    g.drawRegion(scrollCursor, 0, 0, scrollCursor.getWidth()/2, scrollCursor.getHeight(), 0, xPos+width-scrollCursor.getWidth()/2, yPos+height-scrollCursor.getHeight(), 0);
                }
                else if(pageNo!=0 && pageNo!=totalPages-1)
                {
                    g.drawRegion(scrollCursor, scrollCursor.getWidth()/2, 0, scrollCursor.getWidth()/2, scrollCursor.getHeight(), 0, xPos+width-scrollCursor.getWidth()/2,yPos+(scrollCursor.getHeight()/2), 0);
                    g.drawRegion(scrollCursor, 0, 0, scrollCursor.getWidth()/2, scrollCursor.getHeight(), 0, xPos+width-scrollCursor.getWidth()/2, yPos+height-scrollCursor.getHeight(), 0);
                }
            }
            else
            {
                // Fallback triangles are 10 pixels wide and 5 tall, centred on the box's right
                // edge: the top one spans yPos+5 to yPos+10, the bottom one yPos+height-10 to
                // yPos+height-5.
                if(pageNo==0)
                {
                    g.fillTriangle(xPos+width+10-5-5, yPos+10, xPos+width+10-5, yPos+5 , xPos+width+10-5-5-5, yPos+5);
                }
                else if(pageNo==totalPages-1)
                {
                    g.fillTriangle(xPos+width+10-5-5, yPos+height-5-5, xPos+10+width-5, yPos+height-5, xPos+width+10-5-5-5, yPos+height-5);
                }
                else if(pageNo!=0 && pageNo!=totalPages-1)
                {
                    g.fillTriangle(xPos+width+10-5-5, yPos+height-5-5, xPos+width+10-5, yPos+height-5, xPos+width+10-5-5-5, yPos+height-5);
                    g.fillTriangle(xPos+width+10-5-5, yPos+10, xPos+width+10-5, yPos+5 , xPos+width+10-5-5-5, yPos+5);
                }
            }
        }
        /*this method clear all the wrapping text variables which were used for paging*/
        public static void clearPaging()
        {
            // Resetting pageNo to 0 makes the next paged draw start at its first page.
            indexWrappingText = 0;
            noOfLinesWT = 0;
            tmpIndex = 0;
            totalPages=0;
            pageNo=0;
            tmpstrWrappedText = null;
        }
}
