/*
 * Builds the game's text fonts. The constructor only stores the game object, which supplies the
 * texture manager, the font manager and the typefaces. initializeAndLoadFonts creates twelve
 * atlases of 256 or 512 pixels square, then builds eight fonts, each bound to its own atlas with a
 * size and a color, and loads each one. The font fields are null until that method runs, so
 * callers must run it before drawing text. If building or loading a font throws, the exception
 * reaches the caller and the fonts after it stay null.
 */
package com.zenlenix.mj2.managers;

import android.graphics.Color;

import com.zenlenix.mj2.BrideRace;
import com.zenlenix.mj2.constants.MJUtils;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * This class manages font resources
 * 
 * @class MJFontManager
 */
public class MJFontManager
{
	
    /** Handler to game class */
    private BrideRace mMain;			
    /** Bitmap Texture Atlas to store text textures */
    private BitmapTextureAtlas mFontTexture;		
    /**
     * Each of the atlases below backs at most one font; its size is set in initializeAndLoadFonts.
     */
    private BitmapTextureAtlas mFontTexture1;
    private BitmapTextureAtlas mFontTexture2;
    private BitmapTextureAtlas mFontTexture3;
    private BitmapTextureAtlas mFontTexture4;	
    private BitmapTextureAtlas mFontTexture5;
    private BitmapTextureAtlas mFontTexture6;
    private BitmapTextureAtlas mFontTexture7;
    private BitmapTextureAtlas mFontTexture8;
    private BitmapTextureAtlas mFontTexture9;
    private BitmapTextureAtlas mFontTexture10;
    private BitmapTextureAtlas mFontTexture11;
    /** Represents font to render red text */
    public Font mFontRed23;
    /** Represents font to render white text */
    public Font mFontWhite20;
    /**
     * Red, 53 points, Aharoni typeface, on mFontTexture6.
     */
    public Font mFontRed50B;
    public Font mFontBlack20;
    /**
     * 23-point Helvetica in rgb(75, 30, 3), on mFontTexture1; it is drawn like mFontbrown23 but
     * keeps its own atlas.
     */
    public Font mFontBlack20H;
    public Font mFontbrown23;
    public Font mFontWhite48;
    /**
     * Outlined font with a dark blue-green fill and a white stroke, on the 512-pixel
     * mFontTexture3.
     */
    public StrokeFont mFontIronBlueWhite30;
    /** Represents font to render white text */
    public Font mFontWhite25;

	/**
	 *************************************************************
	 * @constructor MJFontManager
	 * 
	 * @param pMain
	 *************************************************************
	 */
	public MJFontManager(BrideRace pMain) 
	{
		// Must be set before initializeAndLoadFonts, which pulls every manager and typeface from
		// it.
		mMain = pMain;
	}
	
	/**
	 ************************************************************************
	 * This function initializes and loads the fonts required for the game
	 * @function  initializeAndLoadFonts
	 ************************************************************************
	 */
	public void initializeAndLoadFonts() throws Exception
	{
		// Set font asset path
		FontFactory.setAssetBasePath("fonts/");
		// Font textures
		mFontTexture = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each atlas must exist before the font built on it, so all atlases are created first.
		mFontTexture2 = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture1 = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture3 = new BitmapTextureAtlas(mMain.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture4 = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture5 = new BitmapTextureAtlas(mMain.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture6 = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mFontTexture7 = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mFontTexture8 = new BitmapTextureAtlas(mMain.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture9 = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture10 = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTexture11 = new BitmapTextureAtlas(mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Create red font by specifying typeface
		mFontRed23 = new Font (mMain.getFontManager(), mFontTexture2,  MJUtils.getHelvaticaTypeface(mMain), 23f, true, Color.RED);
		// The font can only render text after load() has been called on it.
		mFontRed23.load();
		
		// The font is 30 points and white, using the IronMan typeface.
		mFontWhite25 = new Font (mMain.getFontManager(), mFontTexture10,  MJUtils.getIronManTypeface(mMain), 30f, true, Color.WHITE);
		mFontWhite25.load();
		
		// Uses the same rgb(75, 30, 3) color as mFontbrown23, at 20 points in the IronMan
		// typeface.
		mFontBlack20 = new Font (mMain.getFontManager(), mFontTexture7,  MJUtils.getIronManTypeface(mMain), 20f, true, Color.rgb(75, 30, 3));
		mFontBlack20.load();
		// Create white font by specifying typeface
		mFontWhite20 = new Font (mMain.getFontManager(), mFontTexture,  MJUtils.getIronManTypeface(mMain), 20f, true, Color.WHITE);
		mFontWhite20.load();
		
		mFontRed50B = new Font (mMain.getFontManager(), mFontTexture6,  MJUtils.getAharoniTypeface(mMain), 53f, true, Color.RED);
		mFontRed50B.load();
		
		mFontbrown23 = new Font (mMain.getFontManager(), mFontTexture9,  MJUtils.getHelvaticaTypeface(mMain), 23f, true, Color.rgb(75, 30, 3));
		mFontbrown23.load();
		
		mFontBlack20H = new Font (mMain.getFontManager(), mFontTexture1,  MJUtils.getHelvaticaTypeface(mMain), 23f, true, Color.rgb(75, 30, 3));
		mFontBlack20H.load();
		
		// After the typeface come size 35, antialias on, fill rgb(0, 47, 70), a stroke width of 3
		// and a white stroke.
		mFontIronBlueWhite30 = new StrokeFont(mMain.getFontManager(), mFontTexture3, MJUtils.getIronManTypeface(mMain), 35, true, Color.rgb(000, 47, 70), 3, Color.WHITE);
		mFontIronBlueWhite30.load();
		
	}
}
