/*
 * Key codes for the digit, star and hash keys, negative codes for direction, fire and soft keys,
 * and a fixed 240 by 320 screen size.
 */
package unnamed;

public interface XTPLUtils
{
	short NUMKEY1=49;
	short NUMKEY2=50;
	short NUMKEY3=51;
	short NUMKEY4=52;
	short NUMKEY5=53;
	short NUMKEY6=54;
	short NUMKEY7=55;
	short NUMKEY8=56;
	short NUMKEY9=57;
	short NUMKEY0=48;
	short STARKEY=42;
	short HASHKEY=35;
	short UPKEY=-1;
	short DOWNKEY=-2;
	short LEFTKEY=-3;
	short RIGHTKEY=-4;
	short FIREKEY=-5;
	short LEFTSOFTKEY=-6;
	short RIGHTSOFTKEY=-7;
	
	int ScreenWidth=240;
	int ScreenHeight=320;
}
