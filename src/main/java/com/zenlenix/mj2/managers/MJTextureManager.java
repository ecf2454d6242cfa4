/*
 * Loads every bitmap the game draws and exposes it through public fields that other code reads
 * directly. initializeAndLoadTextures must run once before any field is used: it builds fixed-size
 * atlases with one image placed at their top-left corner, uploads each atlas with load(), then
 * builds the parallax, coin, player and counter regions through getTextureRegion and
 * getTiledTextureRegion. Those two helpers give each image its own BitmapTexture sized to the
 * image, load it at once, and return null rather than throw when the asset cannot be read. A tiled
 * region splits one image into a grid of equal frames.
 */
package com.zenlenix.mj2.managers;

import com.zenlenix.mj2.BrideRace;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class MJTextureManager {
	
	/**
	 * Seven parallax layers read from gfx/1.png through gfx/7.png in field order; each is null if
	 * its file could not be read.
	 */
	public ITextureRegion mParallaxSky;
	public ITextureRegion mParallaxMountainBack;
	public ITextureRegion mParallaxCloudsBack;
	public ITextureRegion mParallaxMountainMid;
	public ITextureRegion mParallaxCloudsMid;
	public ITextureRegion mParallaxMountainFront;
	public ITextureRegion mParallaxCloudsFront;
	public ITextureRegion mTransparentTextureRegion;
	
	/**
	 * Each coin image is cut into 2 rows by 3 columns, giving six frames.
	 */
	public ITiledTextureRegion yellowCoinRegion;
	public ITiledTextureRegion redCoinRegion;
	public ITiledTextureRegion blueCoinRegion;
	
	/**
	 * Null until initializeAndLoadTextures runs; both images are cut into 1 row by 2 columns,
	 * giving two frames.
	 */
	public ITiledTextureRegion jump = null;
	public ITiledTextureRegion slide = null;
	
	/**
	 * Backgrounds for the coin and distance counters, loaded through getTextureRegion.
	 */
	public ITextureRegion mCoinsBg;
	public ITextureRegion mMilesBg;
	
	/**
	 * Each power-up below pairs a 32 by 32 atlas with a single-frame tiled region.
	 */
	public BitmapTextureAtlas invisibleTexture;
	public TiledTextureRegion invisibleTextureRegion;
	
	public BitmapTextureAtlas speedAndinvisibleTexture;
	public TiledTextureRegion speedAndinvisibleTextureRegion;
	
	public BitmapTextureAtlas magnetTexture;
	public TiledTextureRegion magnetTextureRegion;
	
	public BitmapTextureAtlas superCoinTexture;
	public TiledTextureRegion superCoinTextureRegion;	

	/**
	 * Plain region, not tiled, over a 128 by 256 atlas.
	 */
	public BitmapTextureAtlas emptySpriteTexture;
	public TextureRegion emptyTextureRegion;	
	
	public BitmapTextureAtlas floatingSpikeRockTexture;
	public TiledTextureRegion floatingSpikeRockTextureRegion;	
	
	public BitmapTextureAtlas straightFloorTexture;
	public TiledTextureRegion straightFloorTiledTextureRegion;	
	
	public BitmapTextureAtlas leftFloorTexture;
	public TiledTextureRegion leftFloorTiledTextureRegion;	
	
	public BitmapTextureAtlas rightFloorTexture;
	public TiledTextureRegion rightFloorTiledTextureRegion;	
	
	public BitmapTextureAtlas floorTexture;
	public TextureRegion floorTextureRegion;	
	
	public BitmapTextureAtlas icebergTexture;
	public TiledTextureRegion icebergTextureRegion;	
	
	public BitmapTextureAtlas santaTexture;
	public TiledTextureRegion santaTextureRegion;	
	
	/**
	 * Cut into 6 columns and 1 row, so each frame is one sixth of the image width.
	 */
	public BitmapTextureAtlas santaballTexture;
	public TiledTextureRegion santaballTextureRegion;	
	
	public BitmapTextureAtlas wingTexture;
	public ITextureRegion wingTextureRegion;	
	
	public BitmapTextureAtlas playerWingTexture;
	public ITextureRegion playerWingRegion;	 
	
	public BitmapTextureAtlas floatingRockTexture;
	public TiledTextureRegion floatingRockTextureRegion;

	BrideRace brContext;
	
	/**
	 * The five menu atlases below each load their own copy of menu/body.png, cut into 2 columns
	 * and 1 row, so each frame is half the image width.
	 */
	public BitmapTextureAtlas menuTexture;
	public TiledTextureRegion menuTiledTextureRegion;
	
	public BitmapTextureAtlas submitMeterTexture;
	public TiledTextureRegion submitMeterTiledTextureRegion;
	
	public BitmapTextureAtlas submitCoinsTexture;
	public TiledTextureRegion submitCoinsTiledTextureRegion;
	
	public BitmapTextureAtlas submitScoreTexture;
	public TiledTextureRegion submitScoreTiledTextureRegion;
	
	public BitmapTextureAtlas retryTexture;
	public TiledTextureRegion retryTiledTextureRegion;
	
	/**
	 * Stores the activity only; nothing is created or loaded until initializeAndLoadTextures.
	 */
	public MJTextureManager(BrideRace cMain) {
		this.brContext = cMain;
	}

	/**
	 * Exceptions from the atlas factory calls propagate to the caller, unlike the helpers below,
	 * which catch IOException and return null.
	 */
	public void initializeAndLoadTextures() throws Exception {
		
		
		// The image is placed at (0, 0) and must fit in 32 by 32 texels; 1 column by 1 row yields
		// a one-frame tiled region usable wherever a tiled region is expected.
		invisibleTexture 					= new BitmapTextureAtlas(brContext.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		invisibleTextureRegion 				= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(invisibleTexture, brContext, "gfx/invisible.png", 0, 0, 1, 1);
		speedAndinvisibleTexture 			= new BitmapTextureAtlas(brContext.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		speedAndinvisibleTextureRegion 		= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(speedAndinvisibleTexture, brContext, "gfx/speedandinvisible.png", 0, 0, 1, 1);
		magnetTexture 						= new BitmapTextureAtlas(brContext.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		magnetTextureRegion 				= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(magnetTexture, brContext, "gfx/magnet.png", 0, 0, 1, 1);
		superCoinTexture 					= new BitmapTextureAtlas(brContext.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
		superCoinTextureRegion 				= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(superCoinTexture, brContext, "gfx/supercoin.png", 0, 0, 1, 1);
		
		// Wide, short atlas for the straight floor piece; the left and right pieces use taller 128
		// by 256 atlases with premultiplied alpha.
		straightFloorTexture 				= new BitmapTextureAtlas(brContext.getTextureManager(), 256, 32, TextureOptions.BILINEAR);
		straightFloorTiledTextureRegion 	= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(straightFloorTexture, brContext, "gfx/straightfloor.png", 0, 0, 1, 1);
		
		leftFloorTexture 					= new BitmapTextureAtlas(brContext.getTextureManager(), 128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		leftFloorTiledTextureRegion 		= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(leftFloorTexture, brContext, "gfx/leftfloor.png", 0, 0, 1, 1);
		
		rightFloorTexture 					= new BitmapTextureAtlas(brContext.getTextureManager(), 	128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        rightFloorTiledTextureRegion 		= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rightFloorTexture, brContext, "gfx/rightfloor.png", 0, 0, 1, 1);
        
        // The largest atlas, 1024 by 512, holding one image as a plain region.
        floorTexture 						= new BitmapTextureAtlas(brContext.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        floorTextureRegion 					= BitmapTextureAtlasTextureRegionFactory.createFromAsset(floorTexture, brContext, "gfx/floorone.png", 0, 0);
       
        // DEFAULT options are used here instead of bilinear filtering.
        emptySpriteTexture 					= new BitmapTextureAtlas(brContext.getTextureManager(), 128, 256, TextureOptions.DEFAULT);
        emptyTextureRegion 					= BitmapTextureAtlasTextureRegionFactory.createFromAsset(emptySpriteTexture, brContext, "gfx/empty.png", 0, 0);
       
        floatingRockTexture 				= new BitmapTextureAtlas(brContext.getTextureManager(), 128, 64, TextureOptions.DEFAULT);
        floatingRockTextureRegion 			= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(floatingRockTexture, brContext, "gfx/floatingrock.png", 0, 0, 1, 1);
       
        floatingSpikeRockTexture 			= new BitmapTextureAtlas(brContext.getTextureManager(), 	128, 128, TextureOptions.DEFAULT);
        floatingSpikeRockTextureRegion 		= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(floatingSpikeRockTexture, brContext, "gfx/floatingrockwithspikes.png", 0, 0, 1, 1);
       
        icebergTexture 						= new BitmapTextureAtlas(brContext.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        icebergTextureRegion 				= BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(icebergTexture, brContext, "gfx/iceberg.png", 0, 0, 1, 1);
		
        santaTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        santaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(santaTexture, brContext, "gfx/santa.png", 0, 0, 1, 1);
        
        santaballTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 512, 128, TextureOptions.DEFAULT);
        santaballTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(santaballTexture, brContext, "gfx/santaball.png", 0, 0, 6, 1);
       
        // No TextureOptions is passed, so these atlases take the engine's default options.
        retryTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 512, 256);
        retryTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(retryTexture, brContext, "menu/body.png", 0, 0, 2, 1);

        submitMeterTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 512, 256);
        submitMeterTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(submitMeterTexture, brContext, "menu/body.png", 0, 0, 2, 1);
        
        submitScoreTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 512, 256);
        submitScoreTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(submitScoreTexture, brContext, "menu/body.png", 0, 0, 2, 1);
        
        submitCoinsTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 512, 256);
        submitCoinsTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(submitCoinsTexture, brContext, "menu/body.png", 0, 0, 2, 1);
        
        menuTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 512, 256);
        menuTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTexture, brContext, "menu/body.png", 0, 0, 2, 1);
        
        // Plain regions; the image must fit 64 by 32 here and 16 by 16 for the player wing.
        wingTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 64, 32);
        wingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(wingTexture, brContext, "gfx/ressurect.png", 0, 0);

        
        playerWingTexture = new BitmapTextureAtlas(brContext.getTextureManager(), 16, 16);
        playerWingRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(playerWingTexture, brContext, "gfx/playerwing.png", 0, 0);
      
        
        // The regions above only mark where each image sits in its atlas; load() hands the atlas
        // to the engine's texture manager for upload. Every atlas built above appears in this
        // list, and one left out would leave its regions pointing at a texture that was never
        // loaded.
        invisibleTexture.load();
        speedAndinvisibleTexture.load();
        magnetTexture.load();
        superCoinTexture.load();
        
        retryTexture.load();
        submitMeterTexture.load();
        submitScoreTexture.load();
        submitCoinsTexture.load();
        menuTexture.load();
        
        wingTexture.load();
        playerWingTexture.load();
        
        straightFloorTexture.load();
        leftFloorTexture.load();
        rightFloorTexture.load();
        floorTexture.load();
        floatingRockTexture.load();
        floatingSpikeRockTexture.load();
        icebergTexture.load();
        emptySpriteTexture.load();   
        santaTexture.load();   
        santaballTexture.load(); 
       
        
		// These helpers load their textures themselves, so they need no entry in the load list
		// above.
		mParallaxSky = getTextureRegion("gfx/1.png");
		mParallaxMountainBack = getTextureRegion("gfx/2.png");
		mParallaxCloudsBack = getTextureRegion("gfx/3.png");
		mParallaxMountainMid = getTextureRegion("gfx/4.png");
		mParallaxCloudsMid = getTextureRegion("gfx/5.png");
		mParallaxMountainFront = getTextureRegion("gfx/6.png");
		mParallaxCloudsFront = getTextureRegion("gfx/7.png");
		
		mTransparentTextureRegion = getTextureRegion("gfx/trans_sprite.png");
		
		// Arguments are rows then columns, so 2 and 3 give 2 rows and 3 columns.
		yellowCoinRegion = getTiledTextureRegion("gfx/yellow_coin.png", 2, 3);
		redCoinRegion = getTiledTextureRegion("gfx/red_coin.png", 2, 3);
		blueCoinRegion = getTiledTextureRegion("gfx/blue_coin.png", 2, 3);
		
		slide = getTiledTextureRegion("gfx/roll.png", 1, 2);
		jump = getTiledTextureRegion("gfx/jump.png", 1, 2);
		
		mCoinsBg = getTextureRegion("gfx/coins_bg.png");
		mMilesBg = getTextureRegion("gfx/miles_bg.png");
	}

	public void unloadTextures() {}
	
	/**
	 * Builds a texture sized to the image at path, loads it, and returns a region covering the
	 * whole texture, or null if the asset could not be opened or read.
	 */
	public ITextureRegion getTextureRegion(final String path) {

		ITextureRegion mRegion = null;
		
		try {
			// The texture takes its size from the image itself, so no atlas dimensions have to
			// match the file.
			BitmapTexture mTexture = new BitmapTexture(brContext.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					// Opens a new stream on each call, so the texture can read the image more than
					// once; the path is relative to the assets root, for example "gfx/1.png".
					return brContext.getAssets().open(path);
				}
				
			}, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			// Loaded immediately, so the returned region is ready without a separate load call.
			mTexture.load();
			
			mRegion = TextureRegionFactory.extractFromTexture(mTexture);
			
		} catch (IOException e) {
			
			// mRegion is still null here, and that null is what the caller receives.
			e.printStackTrace();
			
		}
		
		return mRegion;
	}
	
	/**
	 * Same as getTextureRegion but splits the image into pTileRows by pTileColumns equal frames.
	 */
	public ITiledTextureRegion getTiledTextureRegion(final String path, final int pTileRows, final int pTileColumns) {

		ITiledTextureRegion mRegion = null;
		
		try {
			BitmapTexture mTexture = new BitmapTexture(brContext.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return brContext.getAssets().open(path);
				}
				
			}, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			mTexture.load();
			
			// The factory takes columns before rows, so the arguments are swapped from this
			// method's order: for "gfx/yellow_coin.png", 2, 3 it receives 3 columns and 2 rows.
			mRegion = TextureRegionFactory.extractTiledFromTexture(mTexture, pTileColumns, pTileRows);
			
		} catch (IOException e) {
			
			// On a read failure the caller gets null, so its field stays null.
			e.printStackTrace();
			
		}
		
		return mRegion;
	}
}
