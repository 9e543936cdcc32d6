/*
 * Draws strings with bitmap fonts. Each font sheet is a vertical strip of equal-height frames. A
 * glyph is drawn by clipping to one frame and shifting the sheet up by index * frame height, and
 * the cursor moves by the glyph's width plus 1. Image selector 0 and 1 choose the two letter
 * sheets and 3 the digit sheet. Selector 2 is the accented-vowel sheet, which printString reaches
 * through the '~' and '^' markers. calWidth measures a string so that it can be centred on x =
 * 120.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Text
    implements XTPLUtils
{

    private final short[] letterWidth;
    private final short[] letter2Width;
    private short spanishWidth;
    private final short[] numberWidth;
    private short spanishFrameX;
    private short spanishFrameY;
    private Image letterImage;
    private Image letter2Image;
    private Image numberImage;
    private Image spanishImg;
    private final int frameX = 25;
    private final int frameY = 23;
    private final int frame2X = 25;
    private final int frame2Y = 23;
    private boolean spanishU;

    Text()
    {
        spanishFrameX = 0;
        spanishFrameY = 0;
        spanishU = false;
        // Per-glyph advance widths in pixels, indexed by letter (0 = A) or digit; the second
        // letter sheet reuses the first sheet's widths.
        letterWidth = new short[26];
        numberWidth = new short[10];
        letter2Width = new short[26];
        letterWidth[8] = 10;
        letterWidth[4] = 13;
        letterWidth[23] = 19;
        letterWidth[2] = letterWidth[13] = letterWidth[25] = 15;
        letterWidth[0] = letterWidth[15] = letterWidth[19] = 16;
        letterWidth[7] = letterWidth[10] = letterWidth[24] = 18;
        letterWidth[1] = letterWidth[3] = letterWidth[6] = 17;
        letterWidth[14] = letterWidth[16] = letterWidth[17] = 17;
        letterWidth[20] = letterWidth[21] = 17;
        letterWidth[9] = letterWidth[18] = 12;
        letterWidth[5] = letterWidth[11] = 14;
        letterWidth[12] = 20;
        letterWidth[22] = 25;
        for(int i = 0; i < 26; i++)
            letter2Width[i] = letterWidth[i];

        spanishWidth = 11;
        for(int k = 0; k < 10; k++)
            numberWidth[k] = 14;

        numberWidth[1] = 8;
        numberWidth[7] = 12;
        spanishFrameX = 11;
        spanishFrameY = 14;
        letterImage = Coin.createImg("/letter.png");
        letter2Image = Coin.createImg("/letter2.png");
        numberImage = Coin.createImg("/number.png");
        spanishImg = Coin.createImg("/spanish.png");
    }

    /**
     * Sums advances with the same +1 spacing that printCharacter returns, but counts a space as
     * 10. Drawing moves only 5 for a space, so strings with spaces start further left than their
     * drawn width alone would give.
     */
    int calWidth(String str, int image)
    {
        int xWidth = 0;
        int tempImage = image;
        for(int index = 0; index < str.length(); index++)
        {
            tempImage = image;
            int p = 0;
            char ch = str.charAt(index);
            if(ch >= 'a' && ch <= 'z')
            {
                p = ch - 'a';
            } else
            if(ch >= 'A' && ch <= 'Z')
            {
                p = ch - 'A';
            } else
            if(ch == ' ')
            {
                p = ch - 'A';
                tempImage = 4;
            } else
            if(ch != '~' && ch != '^')
            {
                tempImage = 3;
                p = ch - '0';
            }
            switch(tempImage)
            {
            case 0:
                xWidth += letterWidth[p] + 1;
                break;

            case 1:
                xWidth += letter2Width[p] + 1;
                break;

            case 2: // spanish
                xWidth += spanishWidth + 1;
                break;

            case 3:
                xWidth += numberWidth[p] + 1;
                break;

            case 4: // space
                xWidth += 10;
                break;
            }
        }

        return xWidth;
    }

    /**
     * Returns how far the cursor moves. Letters keep the requested sheet, and every non-letter
     * switches to the digit sheet with index ch - '0'. For example, 'C' on sheet 0 gives p = 2:
     * the clip is 25x23 at (x, y), the sheet is drawn at y - 46, and the call returns 16.
     */
    private int printCharacter(Graphics g, char ch, int image, int x, int y)
    {
        int p = 0;
        if(ch >= 'a' && ch <= 'z')
            p = ch - 'a';
        else
        if(ch >= 'A' && ch <= 'Z')
        {
            p = ch - 'A';
        } else
        {
            image = 3;
            p = ch - '0';
        }
        // Returns 0 for a selector with no case, so the cursor does not move.
        switch(image)
        {
        case 0:
            g.setClip(x, y, frameX, frameY);
            g.drawImage(letterImage, x, y - p * frameY, 20);
            return letterWidth[p] + 1;

        case 1:
            g.setClip(x, y, frame2X, frame2Y);
            g.drawImage(letter2Image, x, y - p * frame2Y, 20);
            return letter2Width[p] + 1;

        // Only lowercase a, e, i, o, u and n select a frame here; any other character still
        // advances by the accent width. The u case picks frame 5 instead of 4 when spanishU is
        // set.
        case 2:
            g.setClip(x, y, spanishFrameX, spanishFrameY);
            switch(ch)
            {
            case 'a':
                g.drawImage(spanishImg, x, y - 0 * spanishFrameY, 20);
                break;

            case 'e':
                g.drawImage(spanishImg, x, y - 1 * spanishFrameY, 20);
                break;

            case 'i':
                g.drawImage(spanishImg, x, y - 2 * spanishFrameY, 20);
                break;

            case 'o':
                g.drawImage(spanishImg, x, y - 3 * spanishFrameY, 20);
                break;

            case 'u':
                if(!spanishU)
                {
                    g.drawImage(spanishImg, x, y - 4 * spanishFrameY, 20);
                    break;
                }
                g.drawImage(spanishImg, x, y - 5 * spanishFrameY, 20);
                break;

            case 'n':
                g.drawImage(spanishImg, x, y - 6 * spanishFrameY, 20);
                break;
            }
            return spanishWidth + 1;

        case 3:
            // Digit frames are 14x15, and the strip steps 15 pixels per digit.
            g.setClip(x, y, 14, 15);
            g.drawImage(numberImage, x, y - p * 15, 20);
            return numberWidth[p] + 1;
        }
        return 0;
    }

    /**
     * Ignores x and centres on 120 with either selector. The '~' and '^' markers are not
     * interpreted here. The clip is reset to the full screen afterward.
     */
    void printCenterString(Graphics g, String printStr, int image, int x, int y)
    {
        if(image == 0)
        {
            int xPosition = 120 - calWidth(printStr, image) / 2;
            for(int index = 0; index < printStr.length(); index++)
            {
                char ch = printStr.charAt(index);
                if(ch != ' ')
                    xPosition += printCharacter(g, ch, image, xPosition, y);
                else
                    xPosition += 5;
            }

        } else
        {
            int xPosition = 120 - calWidth(printStr, image) / 2;
            for(int index = 0; index < printStr.length(); index++)
            {
                char ch = printStr.charAt(index);
                if(ch != ' ')
                    xPosition += printCharacter(g, ch, image, xPosition, y);
                else
                    xPosition += 5;
            }

        }
        g.setClip(0, 0, ScreenWidth, ScreenHeight);
    }

    /**
     * When center is set, x is replaced so that the string is centred on 120.
     */
    void printString(Graphics g, String printStr, int image, int x, int y, boolean center)
    {
        if(center)
            x = 120 - calWidth(printStr, image) / 2;
        // Reset per call, because a '^' marker sets it for the rest of this string.
        spanishU = false;
        for(int index = 0; index < printStr.length(); index++)
        {
            char ch = printStr.charAt(index);
            if(ch != ' ')
                if(ch == '~')
                {
                    // A marker consumes the next character and draws it from the accent sheet, so
                    // a marker must not be the last character of the string.
                    index++;
                    ch = printStr.charAt(index);
                    x += printCharacter(g, ch, 2, x, y);
                } else
                if(ch == '^')
                {
                    // This stays true for the remaining characters, so a later '~u' in the same
                    // string also draws the alternate u frame.
                    spanishU = true;
                    index++;
                    ch = printStr.charAt(index);
                    x += printCharacter(g, ch, 2, x, y);
                } else
                {
                    x += printCharacter(g, ch, image, x, y);
                }
            else
                x += 5;
        }

    }
}
