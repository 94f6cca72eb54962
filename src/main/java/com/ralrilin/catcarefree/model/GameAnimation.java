/*
 * Runs a virtual pet cat. It keeps six need meters on a 0 to 100000 scale, plus the cat's
 * position, its behaviour state and a sprite-sheet animation. It stores them in SharedPreferences
 * and draws the whole game screen onto a Canvas. The constructor reads storage first, through
 * populateDB and then newGame or init, and only then loads and scales the bitmaps and computes the
 * layout. After that, update(gameTime) advances frames and moves the cat, refreshPetValue decays
 * the meters and picks the next behaviour, and draw paints the scene from the same shared fields.
 * saveAllData writes the state back under the keys init reads.
 */
package com.ralrilin.catcarefree.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.util.Log;

import com.ralrilin.catcarefree.R;

import java.util.Date;

public class GameAnimation {	
	/**
	 * Tag for every Log.d call in this class; the messages themselves start with CATEX.
	 */
	private static final String TAG = "GameAnimation";

	/**
	 * The constant names carry meaning. update and the navigation methods test them for the
	 * substrings walk, stand, up, down, Right and Left, and they turn the cat by rebuilding a name
	 * with String.replace and Animation.valueOf. So each walk constant needs partners with Left
	 * and Right and with up and down swapped and the rest of the name unchanged, or valueOf
	 * throws.
	 */
	public enum Animation	{ walkLeftdown, walkLeftup, walkRightdown,  walkRightup, walkLeftdownfast, walkLeftupfast, walkRightdownfast,  walkRightupfast, sleep, stand, stand2, eat, drink,love, litter, animscratch, animclean, animclean2, animsniff, animslip};
	/**
	 * Behaviour states. The go states walk toward a target. Eating, Drinking and Litter last until
	 * a timer or a loop end. LitterEnd walks away from the box, and Animation plays a random idle
	 * clip. init turns every walking or clip state back into Idle when the game is restored.
	 */
	public enum PetAction 	{ Sleeping, goEating, Eating, goDrinking, Drinking, Idle, Animation, goLitter, Litter, LitterEnd, Loving };
	public enum MoveAction { Love, Food, Water, Litter, Default };
	public enum UserAction { Sleeping, Eating, Drinking, Loving, Cleaning, Default };
	public enum SpriteDirection { left, right };
	
	//array of all images of the cat
	String[] cats = { "silvergray_game", "black_game", "tiger_game", "silver_game", "white_game","yellow_game", "threecolor_game", "blackperser_game", "siam_game", "spotted_game" , "gray_tailless"};
	//array of age of the cat
	String[] catagedesc = {"Baby", "Kitten", "Adult", "Senior"};

	/**
	 * Drawable name of this cat's sprite sheet. newGame overwrites it with a random pick and init
	 * with the stored cat key.
	 */
	public String cat=  cats[0];
	/**
	 * Need meters, kept between 0 and 100000 by modifyValue. drawStat shows each as the fill of a
	 * bar, so 50000 is half full. They fall in refreshPetValue and init, and rise through eating,
	 * drinking, sleeping, the cleaning clips and the rock-paper-scissors game.
	 */
	public int tired = 50000;
	public int hungry = 50000;
	public int thirsty = 50000;
	public int love = 50000;
	public int play = 50000;
	public int hygiene = 100000;
	/**
	 * Milliseconds since startTime. refreshPetValue recomputes it on each call and compares it
	 * with nextLitter.
	 */
	public long elapsedTime = 0;
	/**
	 * Delay in ms, measured against elapsedTime, before a clean litter box draws an idle cat to
	 * it: 60000 in a new game and 120000 once the box has been used.
	 */
	public int nextLitter = 60000;
	/**
	 * Growth factor from 1 to 1.5. It scales the cat sheet width in the constructor and picks the
	 * stage text: below 1.1 gives index 0, from 1.1 index 1, from 1.2 index 2 and from 1.4 index
	 * 3.
	 */
	public float currentAge= 1;
	/**
	 * Frame rate of update's tick, and also the divisor of every decay in refreshPetValue. It is
	 * 10 while walking or idle, 1 when a sleeping cat is restored, 2 on the litter box, and 4 or 5
	 * during idle clips.
	 */
	public int fps=10;
	/**
	 * Sign applied to catVx: -1 moves left and 1 moves right. draw maps it to the sprite facing,
	 * and init restores it from the direction key.
	 */
	private int direction=-1;
	/**
	 * Set by populateDB when the stored age reads as 1, so the constructor starts a new game
	 * instead of restoring one.
	 */
	public boolean first=false;
	public boolean enablesound=true;
	/**
	 * Set near the end of the constructor; refreshPetValue returns at once until then.
	 */
	public boolean loaded=false;
	/**
	 * Name passed to the constructor, or KITTY when it was null or empty. It only serves as the
	 * default for the stored petname.
	 */
	public String petName = "";
	/**
	 * Name shown on screen and in the game result. It is read from storage with petName as the
	 * default and written back by saveAllData.
	 */
	public String petname;
	public String catdesc;
	public boolean menuvisible=false;
	/**
	 * Rock-paper-scissors state read by drawRsp. rspvisible shows the game, and rspResult switches
	 * from the choice view to the result view. rspCountRes is a one-shot flag for awarding play
	 * points. Both results use 0 for rock, 1 for scissors and 2 for paper, matching the images
	 * drawn for each value.
	 */
	public boolean rspvisible=false;
	public boolean rspResult=false;
	public boolean rspCountRes=false;
	public int rspResultUser;
	public int rspResultCat;
	/**
	 * Time eating or drinking started, or 0 when no meal is running; update ends the meal 10 s
	 * after it.
	 */
	private long petEatingTime=0;
	public int minCatWidth=550;
	public boolean catclicked=false;
	public boolean PlayGame=false;
	public boolean miceGame=false;
	/**
	 * Divisor of wallTop for the menu text size; it is lowered to 3 on screens narrower than 320
	 * px, which gives larger text.
	 */
	public float textfactor=3.5f;
	public boolean isMale=true;
	/**
	 * Time the decay of the current session is measured from. init first reads the last save time
	 * into it, then resets it to now.
	 */
	public long startTime;
	/**
	 * dead stops all cat updates and draws the dead icon. present shows the gift sprite in place
	 * of the cat, and presentClicked plays its 7 frames, after which update clears both flags.
	 */
	public boolean dead;
	public boolean present;
	public boolean presentClicked;
	public int presentX, presentY;
	
	/**
	 * Storage for every persisted value. editor is shared by all setValue overloads, each of which
	 * commits at once.
	 */
	SharedPreferences db;
	SharedPreferences.Editor editor;
	/**
	 * Layout heights in pixels. wallTop is the top bar with the name and meters, and adButtom is a
	 * bottom strip sized by screen width. gameBottom is the button bar just above that strip. The
	 * floor fills the space between them.
	 */
	public int wallTop ;
	public int adButtom;
	public int gameBottom;
	private int days;
	private int hours;
	private int minutes;
	private int displayWidth;
	private int displayHeight;
	private String genderVal;
	/**
	 * Weights in lbs. startweight is 2.0 to 2.3 from newGame, and totalweight adds growth over the
	 * play time and is capped at 15.
	 */
	private float startweight;
	private float totalweight;
	/**
	 * Epoch ms of the game start; refreshPetValue derives the age shown in the menu and the weight
	 * from it.
	 */
	private long totaltime;
	/**
	 * Drawable names of the current floor and wall. setFloor and setWall cycle them through
	 * floorflat1 to floorflat10 and wall1 to wall10.
	 */
	private String floorclass;
	private String wallclass;
	public String wallText;
	public String floorText;
	public String shareText;
	public String heal;
	public String weightText;
	public String ageText;
	public String genderText;
	public String dayNameText;
	public String stageText;
	public String maleText;
	public String femaleText;
	public String wonText;
	public String kittyWonText;
	public String drawText;
	public String chooseGameText;
	public String otherGameText;
	public Bitmap bitmap;
	public BitmapDrawable floor;
	public Bitmap wall;
	public Bitmap usrLight;
	public Bitmap usrHand;
	public Bitmap usrPlay;	
	public Bitmap usrFood;
	public Bitmap usrWater;
	public Bitmap usrLitter;
	public Bitmap config;
	public Bitmap stein;
	public Bitmap steinleft;
	public Bitmap schere;
	public Bitmap schereleft;
	public Bitmap papier;
	public Bitmap papierleft;
	public Bitmap playagain;
	public Bitmap foodgame;
	public Bitmap watergame;
	public Bitmap lovegame;
	public Bitmap playgame;
	public Bitmap scopegame;
	public Bitmap sleepgame;
	public Bitmap bitmapDead;
	public Bitmap bitmapPresent;
	public Bitmap bitmaprsp;	
	public Bitmap bitmapmice;
	public int catX;
	public int catY;
	public PetAction petAction;
	/**
	 * Pixels moved in x per update while walking. navToFood raises it to 4 for a fast run and sets
	 * 3 again on arrival.
	 */
	private int catspeed;
	private int catVx;
	/**
	 * Vertical step per update: 1.5 for down walks and -1.5 for up walks, taken from the animation
	 * name.
	 */
	private double catAngle;
	/**
	 * Frame loop and sprite row set by setAnimation. Frames run from startFrameNr up to frameNr
	 * minus 1, and offsetVal is the y of the row in the sheet.
	 */
	private int startFrameNr;
	private int currentFrame;
	private int frameNr;
	/**
	 * Frame indices for the present (0 to 6), the bowl, the litter box and the light button. The
	 * bowl at 1 draws the cat to eat, at 2 to drink, and goes back to 0 after the meal. The box at
	 * 0 draws the cat to it and is set to 1 after use.
	 */
	public int currentFramePresent;
	public int currentFrameFood;
	public int currentFrameLitter;
	public int currentFrameusrLight;
	int offsetVal;
	/**
	 * Size of one frame in the cat sheet: the sheet size divided by the constructor's ROWWALK and
	 * ROWOTHER. The position bounds and the bowl and box sizes all derive from it.
	 */
	public int spriteWidth;
	public int spriteHeight;
	public int spriteWidthPresent;
	public int spriteHeightPresent;
	public Bitmap food;
	private Bitmap litter;
	public int spriteWidthFood;
	public int spriteHeightFood;
	public int spriteWidthLitter;
	public int spriteHeightLitter;
	public int spriteWidthusrLight;
	public int spriteHeightusrLight;
	/**
	 * Source rectangles that select the current frame in each sprite sheet. draw moves their left
	 * and right edges, and flip moves sourceRect's top to the current row.
	 */
	private Rect sourceRect;
	private Rect sourceRectPresent;
	private Rect sourceRectFood;
	private Rect sourceRectLitter;
	private Rect sourceRectusrLight;
	/**
	 * gameTime of the last frame advance in update.
	 */
	private long frameTicker;
	/**
	 * Remaining loops of an idle clip; update ends the clip once this drops below 0.
	 */
	private int animationDuration;
	/**
	 * Bounds for the cat's top-left corner. update turns the cat when it crosses them, checking
	 * one bound per call.
	 */
	private double minWidth;
	private double maxWidth;	
	private double minHeight;
	private double maxHeight;

	public int foodX;
	public int foodY;
	public int litterX;
	public int litterY;
	public int usrLightX;
	public int usrLightY;
	
	/**
	 * The Start fields keep each button's home position apart from its current position.
	 */
	public int usrHandXStart;
	public int usrHandX;
	public int usrHandYStart;
	public int usrHandY;
	
	public int usrPlayX;
	public int usrPlayY;
	
	public int usrFoodXStart;
	public int usrFoodX;
	public int usrFoodYStart;
	public int usrFoodY;
	
	public int usrWaterXStart;
	public int usrWaterX;
	public int usrWaterYStart;
	public int usrWaterY;	
	
	public int usrLitterXStart;
	public int usrLitterX;
	public int usrLitterYStart;
	public int usrLitterY;		
	
	public MoveAction moveAction;
	
	public UserAction userAction;	
		
	public SpriteDirection spriteDirection;
	
	public Animation animation;

	/**
	 * Idle timers in epoch ms. animationStandStartTemp is when stand2 last began, and stand2 plays
	 * again 3 s later. animationStartTemp is when the next idle clip may start, and animationStart
	 * is when the running clip started, or 0. animationTimeout is the random delay, or 0 when none
	 * is armed.
	 */
	private long animationStandStartTemp;
	private long animationStartTemp;
	private long animationStart;
	private int animationTimeout;

	/**
	 * Idle clips picked at random by refreshPetValue; the array is built near the end of the
	 * constructor.
	 */
	public AnimationArray[] animArray;
	
	
	private Context context;	
	/**
	 * Players are created once in the constructor, and the purr and sleep players loop. StopSounds
	 * releases them, so it must be their last use.
	 */
	public final MediaPlayer mppurr;
	public final MediaPlayer mpmeow;
	public final MediaPlayer mpmeow2;
	public final MediaPlayer mpeat;
	public final MediaPlayer mpsleep;	
	
	
	/**
	 * ROWWALK and ROWOTHER split the cat sheet into frame columns and rows. The screen size drives
	 * every position and scale computed here.
	 */
	public GameAnimation(Context context,String petName,boolean isMale,SharedPreferences db,Resources res,
			final int WIDTH,final int HEIGHT,final int ROWWALK,final int ROWOTHER,
			int displayWidth,int displayHeight) 
	{
		//DB to store value for recycle
		this.db=db;
		// One editor serves all later writes.
		this.editor = db.edit();
		//height of the wall bar is 9% of the screen height
		wallTop=(int)(displayHeight*0.09);
	
		// Very narrow screens get a fixed 30 px top bar and a smaller text divisor, which gives
		// larger menu text.
		if(displayWidth < 320)
		{
			wallTop=30;
			textfactor=3f;
		}
		
		// Ad strip height is chosen by width. For example, width 720 falls in the below-728 branch
		// and gives 100, while 800 gives 90. A width of 0 or less skips the first branch and gets
		// 50.
		if((displayWidth)>0 && (displayWidth)<320)
		{
			adButtom=0;
		}
		else if((displayWidth)<468)
		{
			adButtom=50;
		}
		else if((displayWidth)<640)
		{	
			adButtom=60;
		}
		else if((displayWidth)<728)
		{	
			adButtom=100;
		}		
		else
		{
			adButtom=90;		
		}
		//bottom bar with the user buttons
		gameBottom=(int)(displayHeight*0.08);
		
		// Falls back to KITTY when no name is given.
		if(petName!=null && petName.length()>0)
		{
			this.petName=petName;
		}
		else
		{
			this.petName="KITTY";
		}
		//displaysize
		this.displayWidth=displayWidth;
		this.displayHeight=displayHeight;
		//display languages
		this.wallText=res.getString(R.string.wall_name);
		this.floorText=res.getString(R.string.floor_name);
		this.shareText=res.getString(R.string.share_name);
		this.heal=res.getString(R.string.heal);
		this.weightText=res.getString(R.string.weight_name);
		this.ageText=res.getString(R.string.age_name);
		this.genderText=res.getString(R.string.gender);
		this.dayNameText=res.getString(R.string.day_name);
		this.stageText=res.getString(R.string.stage_name);
		this.maleText=res.getString(R.string.gender_male);
		this.femaleText=res.getString(R.string.gender_female);
		// The age names are replaced with localized strings before init picks catdesc from them,
		// so this must stay ahead of populateDB and init.
		this.catagedesc[0]= res.getString(R.string.catdesc_1);
		this.catagedesc[1]= res.getString(R.string.catdesc_2);
		this.catagedesc[2]= res.getString(R.string.catdesc_3);
		this.catagedesc[3]= res.getString(R.string.catdesc_4);
		this.wonText=res.getString(R.string.won_name);
		this.kittyWonText=res.getString(R.string.lost_name);
		this.drawText=res.getString(R.string.draw_name);
		this.chooseGameText=res.getString(R.string.choosegame_name);
		this.otherGameText=res.getString(R.string.othergames_name);
		
		//gender of cat
		this.isMale=isMale;	
		//intialize db with shared pref
		populateDB();
		//new game
		if (first) 
		{
			// populateDB has just set first when no saved age exists, so a fresh store starts a
			// new game; otherwise init restores the saved cat. Both must run before the bitmaps
			// load, because cat, currentAge, floorclass and wallclass come from them.
			newGame();
		}
		else 
		{
			init();
		}
		//load the cat image
		//width aligned to a multiple of 8
		int WidthAligned = (displayWidth / 8) *8;
		
		// Narrow screens still get a 352 px base. Example: width 720 at age 1.2 gives 864, which
		// getResizedBitmapCatWidth keeps as a multiple of 8. The cat's size is fixed when this
		// object is built.
		if(displayWidth<352)
		{
			WidthAligned = 352;
		}
		this.bitmap = getResizedBitmapCatWidth(getCatBitmap(res,cat), (int)(WidthAligned*currentAge));
		//load all the images
		floor = getFloor(res, floorclass, displayWidth, displayHeight);
		wall = getWall(res, wallclass);
		usrLight = BitmapFactory.decodeResource(res, R.drawable.light);	
		usrLight = getResizedBitmap(usrLight,(int)(displayHeight* 0.06));
		usrHand = BitmapFactory.decodeResource(res, R.drawable.hand);		
		usrHand = getResizedBitmap(usrHand,(int)(displayHeight* 0.06));
		// myBitmap holds each decoded icon only until it is scaled to 6 or 7 percent of the screen
		// height.
		Bitmap myBitmap = BitmapFactory.decodeResource(res, R.drawable.gameicon);		
		usrPlay = getResizedBitmap(myBitmap,(int)(displayHeight* 0.07));
		myBitmap = BitmapFactory.decodeResource(res, R.drawable.givefood);		
		usrFood = getResizedBitmap(myBitmap,(int)(displayHeight* 0.06));
		myBitmap = BitmapFactory.decodeResource(res, R.drawable.givewater);		
		usrWater = getResizedBitmap(myBitmap,(int)(displayHeight* 0.06));
		myBitmap = BitmapFactory.decodeResource(res, R.drawable.catscope);		
		usrLitter = getResizedBitmap(myBitmap,(int)(displayHeight* 0.06));
		myBitmap = BitmapFactory.decodeResource(res, R.drawable.config);		
		config = getResizedBitmap(myBitmap,(wallTop/2));
		
		
		//rock, scissors and paper images; the left ones are mirrored
		stein = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.stein),(int)(displayHeight* 0.1)/2);
		steinleft=flip(stein);
		schere = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.schere),(int)(displayHeight* 0.1)/2);
		schereleft=flip(schere);
		papier = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.papier),(int)(displayHeight*0.1)/2);
		papierleft=flip(papier);
		playagain = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.playagain),(int)(displayHeight*0.1)/2);
		foodgame = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.foodgame),(int)(displayHeight*0.05)/2);
		watergame = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.watergame),(int)(displayHeight*0.05)/2);
		lovegame = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.lovegame),(int)(displayHeight*0.05)/2);
		playgame = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.gameicon_klein),(int)(displayHeight*0.05)/2);
		scopegame = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.catscope),(int)(displayHeight*0.05)/2);
		sleepgame = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.sleepgame),(int)(displayHeight*0.05)/2);
		bitmapDead = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.deadicon),(int)(displayHeight*0.13));
		// The present sheet is scaled so its width splits evenly into the 7 frames used in update
		// and draw.
		bitmapPresent = getResizedBitmapPresent(BitmapFactory.decodeResource(res, R.drawable.presentsprite),(int)(displayHeight*0.1));
		bitmaprsp = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.rsp),(int)(displayHeight*0.1));
		bitmapmice = getResizedBitmap(BitmapFactory.decodeResource(res, R.drawable.micegame),(int)(displayHeight*0.1));
								
				
		// The cat starts at 3 px per update, facing left with frame 0.
		catspeed = 3;
		catVx = catspeed;
		catAngle =0;
		currentFrame = 0;
		currentFramePresent = 0;
		//set sprite width from screen size
		//set sprite height from screen size
		//also calculate food width and height
		spriteWidth = bitmap.getWidth() / ROWWALK;
		spriteHeight = bitmap.getHeight() / ROWOTHER;
		spriteWidthPresent = bitmapPresent.getWidth() / 7;
		spriteHeightPresent = bitmapPresent.getHeight();
		// The bowl sheet holds 3 frames and the litter sheet 2. Both are scaled to three cat
		// frames wide, so one bowl frame is as wide as one cat frame. The light button sheet holds
		// 2 frames.
		food = getResizedBitmapWidth(getCatBitmap(res,"food"),spriteWidth * 3);
		litter = getResizedBitmapWidth(getCatBitmap(res,"litter"),spriteWidth * 3);
		spriteWidthFood = food.getWidth() / 3;
		spriteHeightFood = food.getHeight();
		spriteWidthLitter = litter.getWidth() / 2;
		spriteHeightLitter = litter.getHeight();
		spriteWidthusrLight = usrLight.getWidth() / 2;
		spriteHeightusrLight = usrLight.getHeight();
		sourceRect = new Rect(0, 0, spriteWidth, spriteHeight);
		sourceRectPresent = new Rect(0, 0, spriteWidthPresent, spriteHeightPresent);
		sourceRectFood = new Rect(0, 0, spriteWidthFood, spriteHeightFood);
		sourceRectLitter = new Rect(0, 0, spriteWidthLitter, spriteHeightLitter);
		sourceRectusrLight = new Rect(0, 0, spriteWidthusrLight, spriteHeightusrLight);
		frameTicker = 0l;
		minWidth = 0;
		// The cat's x ranges from 0 to the screen width minus one frame, so the sprite stays fully
		// on screen at the right edge.
		maxWidth = displayWidth - minWidth - spriteWidth;	
		double minHeightShare=0.0;
		// Landscape screens keep the cat in the lower half, portrait screens below 30 percent of
		// the height.
		if(displayWidth>displayHeight)
		{			
			minHeightShare=0.5;
		}
		else
		{
			minHeightShare=0.3;
		}			
		minHeight =displayHeight*minHeightShare;
		// Lowest top edge for the cat, so the sprite ends just above the button bar and ad strip.
		maxHeight = displayHeight - gameBottom - adButtom - spriteHeight;
		// The bowl sits at 20 percent of the width and the box at 60 percent. Each bottom edge is
		// half a cat frame below maxHeight, level with the middle of a cat at its lowest point.
		this.foodX = (int) (displayWidth*0.2);
		this.foodY = (int) (maxHeight - spriteHeightFood + spriteHeight/2);
		this.litterX = (int) (displayWidth*0.6); 
		this.litterY = (int) (maxHeight - spriteHeightLitter + spriteHeight/2);
		// The button bar is split into six columns, and each button sits at an odd multiple of
		// half a column. Example: width 720 gives a half column of 60, so the buttons sit at x 45,
		// 150, 270, 390, 510 and 630. Each y centres the icon in the bar above the ad strip.
		int noOfColumn=6;
		this.usrLightX = (int) (displayWidth / noOfColumn /2 * 0.75 );
		this.usrLightY = (int) (displayHeight - gameBottom/2 -spriteHeightusrLight/2 - adButtom);
		
		this.usrHandX=this.usrHandXStart =  (int)((displayWidth / noOfColumn /2)* 2.5); 
		this.usrHandY=this.usrHandYStart =  (int)(displayHeight - gameBottom/2 -usrHand.getHeight()/2 - adButtom);
		
		this.usrPlayX =  (int)((displayWidth / noOfColumn /2)* 4.5); 
		this.usrPlayY =  (int)(displayHeight - gameBottom/2 -usrPlay.getHeight()/2 - adButtom);
		
		this.usrFoodX =this.usrFoodXStart =  (int)((displayWidth / noOfColumn /2)* 6.5); 
		this.usrFoodY = this.usrFoodYStart =  (int)(displayHeight - gameBottom/2 -usrFood.getHeight()/2 - adButtom);
		
		this.usrWaterX=this.usrWaterXStart =  (int)((displayWidth / noOfColumn /2)* 8.5); 
		this.usrWaterY=this.usrWaterYStart =  (int)(displayHeight - gameBottom/2 -usrWater.getHeight()/2 - adButtom);
		
		this.usrLitterX=this.usrLitterXStart =  (int)((displayWidth / noOfColumn /2)* 10.5);
		this.usrLitterY=this.usrLitterYStart =  (int)(displayHeight - gameBottom/2 -usrLitter.getHeight()/2 - adButtom);	
		
		this.moveAction= MoveAction.Default;
		this.userAction= UserAction.Default;		
		this.spriteDirection = SpriteDirection.left;
		this.animation =  Animation.stand;				
		// A cat restored asleep shows the sleep frames instead of standing.
		if(this.petAction==PetAction.Sleeping){this.animation =  Animation.sleep;}
		
		this.animationStandStartTemp=new Date().getTime();
		this.animationStartTemp=new Date().getTime();
		this.animationStart=0;
		this.animationTimeout=0;
		// setAnimation reads the scaled sheet's height, so it must follow the bitmap load.
		this.setAnimation(this.animation);
		loaded=true;
		
		// Each animString must be an exact Animation constant name, because refreshPetValue passes
		// it to valueOf. Durations count extra loops, so animscratch plays 6 loops of 4 frames at
		// 5 fps, about 4.8 s. The walkRightup entry makes the cat walk, since update moves the cat
		// for any up or down animation.
		this.animArray=new AnimationArray[6];
		
		animArray[0]=new AnimationArray();
		animArray[0].animString="animscratch";
		animArray[0].animDuration=5;
		animArray[0].animFPS=5;			
		
		animArray[1]=new AnimationArray();
		animArray[1].animString="animclean";
		animArray[1].animDuration=4;
		animArray[1].animFPS=5;	
		
		animArray[2]=new AnimationArray();
		animArray[2].animString="animclean2";
		animArray[2].animDuration=3;
		animArray[2].animFPS=5;			 				
		
		animArray[3]=new AnimationArray();
		animArray[3].animString="walkRightup";
		animArray[3].animDuration=10;
		animArray[3].animFPS=10;	
				
		animArray[4]=new AnimationArray();
		animArray[4].animString="animsniff";
		animArray[4].animDuration=2;
		animArray[4].animFPS=5;
		
		animArray[5]=new AnimationArray();
		animArray[5].animString="animslip";
		animArray[5].animDuration=0;
		animArray[5].animFPS=4;
		
		
		
		
		this.context=context;	
		// MediaPlayer.create prepares each player from a raw resource, so start can be called on
		// it directly later.
		mppurr = MediaPlayer.create(this.context, R.raw.purr);
		mppurr.setLooping(true);
		mpmeow = MediaPlayer.create(this.context, R.raw.meow);
		mpmeow2 = MediaPlayer.create(this.context, R.raw.meow2);
		mpeat = MediaPlayer.create(this.context, R.raw.eat);
		mpsleep = MediaPlayer.create(this.context, R.raw.sleep);
		mpsleep.setLooping(true);
		
		
	}	

	//getter setter
	public BitmapDrawable getBg() {
		return floor;
	}

	public void setBg(BitmapDrawable bg) {
		this.floor = bg;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Rect getSourceRect() {
		return sourceRect;
	}

	public void setSourceRect(Rect sourceRect) {
		this.sourceRect = sourceRect;
	}

	public int getFrameNr() {
		return frameNr;
	}

	public void setFrameNr(int frameNr) {
		this.frameNr = frameNr;
	}

	public int getCurrentFrame() {
		return currentFrame;
	}

	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
	}

	public int getFPS() {
		return fps;
	}

	public void setFPS(int fps) {
		this.fps = fps;
	}

	public int getSpriteWidth() {
		return spriteWidth;
	}

	public void setSpriteWidth(int spriteWidth) {
		this.spriteWidth = spriteWidth;
	}

	public int getSpriteHeight() {
		return spriteHeight;
	}

	public void setSpriteHeight(int spriteHeight) {
		this.spriteHeight = spriteHeight;
	}

	public int getCatX() {
		return catX;
	}

	public void setCatX(int catX) {
		this.catX = catX;
	}

	public int getCatY() {
		return catY;
	}

	public void setCatY(int catY) {
		this.catY = catY;		
	}
	
	/**
	 * Chooses the frame loop and the sheet row for an animation; the row y is a multiple of one
	 * twentieth of the sheet height. Walk cases keep currentFrame, so turning round does not
	 * restart the stride. Every other case resets currentFrame to its first frame. Example: stand2
	 * plays frames 2 and 3 of row 4, while stand shows frame 2 only.
	 */
	public void setAnimation(Animation animation) 
	{
		this.animation=animation;
		int offsetSprite=this.bitmap.getHeight() / 20;
		switch (animation) {

		case walkRightdown:
		case walkLeftdown:			
			this.startFrameNr=0;
			this.frameNr=8;
			this.offsetVal=offsetSprite * 0;
			break;
		case walkRightup:
		case walkLeftup:				
			this.startFrameNr=0;
			this.frameNr=8;		
			this.offsetVal=offsetSprite * 1;			
			break;
		case walkLeftdownfast:
		case walkRightdownfast:
			this.startFrameNr=0;
			this.frameNr=6;
			this.offsetVal=offsetSprite * 2;
			break;
		case walkLeftupfast:
		case walkRightupfast:
			this.startFrameNr=0;
			this.frameNr=6;		
			this.offsetVal=offsetSprite * 3;			
			break;	
		case sleep:
			this.startFrameNr=0;
			this.currentFrame=0;
			this.frameNr=2;
			this.offsetVal=offsetSprite * 4;	
			break;
		case stand:
			this.startFrameNr=2;
			this.currentFrame=2;
			this.frameNr=3;		
			this.offsetVal=offsetSprite * 4;	
			break;
		case stand2:
			this.startFrameNr=2;
			this.currentFrame=2;
			this.frameNr=4;		
			this.offsetVal=offsetSprite * 4;	
			break;			
		case eat:
			this.startFrameNr=0;
			this.currentFrame=0;
			this.frameNr=2;
			this.offsetVal=offsetSprite * 5;	
			break;	
			
		case love:
			this.startFrameNr=2;
			this.currentFrame=2;
			this.frameNr=7;
			this.offsetVal=offsetSprite * 5;	
			break;		
			
		case litter:
			this.startFrameNr=0;
			this.currentFrame=0;
			this.frameNr=4;
			this.offsetVal=offsetSprite * 6;	
			break;
			
		case animscratch:
			this.startFrameNr=4;
			this.currentFrame=4;
			this.frameNr=8;
			this.offsetVal=offsetSprite * 6;	
			break;
			
			
		case animclean:
			this.startFrameNr=0;
			this.currentFrame=0;
			this.frameNr=8;
			this.offsetVal=offsetSprite * 7;	
			break;
			
		case animclean2:
			this.startFrameNr=4;
			this.currentFrame=4;
			this.frameNr=8;
			this.offsetVal=offsetSprite * 7;	
			break;	
			
		case animsniff:
			this.startFrameNr=0;
			this.currentFrame=0;
			this.frameNr=4;
			this.offsetVal=offsetSprite * 9;	
			break;	
			
		case animslip:
			this.startFrameNr=4;
			this.currentFrame=4;
			this.frameNr=7;
			this.offsetVal=offsetSprite * 4;	
			break;						
						
		}
	}
	
	//advance the animation frames and move the cat
	public void update(long gameTime) 
	{
		// A clicked present plays its 7 frames at one every 66 ms, about 15 fps. Then the present
		// is cleared and its bitmap recycled, so it cannot be shown again in this session.
		if(dead==false && presentClicked==true)
		{
			//frame rate for the present
			if (gameTime > this.frameTicker + (66)){
				this.frameTicker = gameTime;
				this.currentFramePresent++;
				if(this.currentFramePresent >= 7){
					presentClicked=false;
					present=false;
					bitmapPresent.recycle();
				}
			}
		}else if(dead==false && present==false){
			//frame rate
			if (gameTime > this.frameTicker + (1000 / this.fps)){
				this.frameTicker = gameTime;
				this.currentFrame++;
				// All the state changes below run only when a loop of frames has ended.
				if (this.currentFrame >= frameNr) 
				{
					this.currentFrame=startFrameNr;	
					// stand2 is a single pass: when it ends, the cat goes back to stand.
					if(animation.name().equals("stand2"))
					{
						this.animation=Animation.stand;
						this.setAnimation(this.animation);
					}
					// When the litter loop ends, the cat walks away up and to the left. The box
					// shows its used frame and hygiene drops by 30000.
					if(this.petAction==PetAction.Litter)
					{
						this.petAction=PetAction.LitterEnd;
						this.animation=Animation.walkLeftup;
						this.direction=-1;
						this.currentFrameLitter=1;
						this.fps=10;
						this.hygiene-=30000;
						
					}
					// The walk away ends once the cat is in the left half of the screen.
					if(this.petAction==PetAction.LitterEnd && this.catX<(this.displayWidth/2))
					{
						this.petAction=PetAction.Idle;
						this.animation=Animation.stand;
						this.setAnimation(this.animation);
					}
					
					// An idle clip ends when its loop count falls below 0. Example: duration 0
					// (animslip) ends after one loop and duration 5 after six. The two cleaning
					// clips add 3000 and 1500 hygiene.
					if(this.petAction==PetAction.Animation && this.animationStart!=0)
					{
											
						this.animationDuration =this.animationDuration-1;	
						if(this.animationDuration<0)
						{
							this.animationStart=0;
							this.animationTimeout=0;
							this.petAction=PetAction.Idle;
							if(this.animation.name().equals("animclean"))
							{
								this.hygiene+=3000;
							}else if(this.animation.name().equals("animclean2"))
							{
								this.hygiene+=1500;
							}
							this.animation=Animation.stand;
							this.fps=10;
							this.setAnimation(this.animation);
						}
						
					}
				}
				
				// The other sprite counters wrap here, in case they were set out of range
				// elsewhere.
				if(this.currentFrameFood >=3)
				{
					this.currentFrameFood =0;			
				}
				if(this.currentFrameLitter >=2)
				{
					this.currentFrameLitter =0;			
				}
				if(this.currentFrameusrLight >=2)
				{
					this.currentFrameusrLight =0;			
				}
				// After 3 s of standing, the stand2 variant plays once; the timer restarts when
				// stand2 begins.
				if(this.animation.name().equals("stand") && (new Date().getTime()-this.animationStandStartTemp)>3000)	
				{
					
					this.animation=Animation.stand2;
					this.animationStandStartTemp=new Date().getTime();
					this.setAnimation(this.animation);
				}


				// A meal lasts 10 s and adds 40000 to thirsty or hungry. It also empties the bowl
				// frame, so the cat will not return to it.
				if((this.petAction==PetAction.Eating || this.petAction==PetAction.Drinking) && this.petEatingTime!=0 && (new Date().getTime()-this.petEatingTime)>10000)	
				{				
					this.animation=Animation.stand;					
					this.petEatingTime=0;
					if(this.petAction==PetAction.Drinking)
					{
						this.thirsty+=40000;
					}
					else
					{
						this.hungry+=40000;
					}
					this.currentFrameFood=0;					
					
					this.petAction=PetAction.Idle;
				}
				
			}
			// Movement runs on every update call, outside the frame tick, so the speed in pixels
			// depends on how often update is called. Only walk animations contain up or down.
			if(this.animation.name().indexOf("down")>=0 || animation.name().indexOf("up")>=0)
			{			
				if(this.animation.name().indexOf("down")>=0)
				{
					this.catAngle=1.5;
				}
				else if(this.animation.name().indexOf("up")>=0)
				{
					this.catAngle=-1.5;
				}
				else
				{
					this.catAngle=0;
				}		
				// While heading for a target, the navigation methods move the cat; otherwise it
				// walks straight.
				if(this.petAction==PetAction.goEating)
				{
					//Compare cat and food positions then determine its direction.
					this.navToFood(this.catAngle,false);
				}
				else if(this.petAction==PetAction.goDrinking)
				{
					//Compare cat and food positions then determine its direction.
					this.navToFood(this.catAngle,true);
				}
				else if(this.petAction==PetAction.goLitter)
				{
					//Compare cat and litter positions then determine its direction.
					this.navToLitter(this.catAngle);
				}
				else
				{
					this.setCatX(getCatX() + catVx * direction);
					// The int cast truncates. At y 100, a down step gives 101.5, stored as 101,
					// but an up step gives 98.5, stored as 98. So the cat climbs 2 px per call and
					// descends 1 px.
					this.setCatY((int) (getCatY() + this.catAngle));
				}
				// One bound is handled per call. Crossing right or left flips the direction and
				// the Left/Right part of the name. Crossing the bottom turns a down walk up, and
				// crossing the top turns an up walk down.
				if(getCatX() > maxWidth)
				{
					direction=-1;		
					this.animation = Animation.valueOf(this.animation.name().replace("Right", "Left"));
				}
				else if(getCatY() > maxHeight)
				{
					this.animation = Animation.valueOf(this.animation.name().replace("down", "up"));
				}
				else if(getCatY() < minHeight)
				{
					if(animation.name().indexOf("up")>=0)
					{
						this.animation = Animation.valueOf(this.animation.name().replace("up", "down"));
					}
				}
				else if(getCatX() < minWidth)
				{
					direction=1;	
					this.animation = Animation.valueOf(this.animation.name().replace("Left", "Right"));
				}
				this.setAnimation(this.animation);						
			}
			
		}
	}
	
	/**
	 * Called from draw every frame. It mirrors the whole sheet only when the wanted facing differs
	 * from spriteDirection, replacing bitmap and recycling the old one. It always moves
	 * sourceRect's top to the given row.
	 */
	public void flip(Bitmap bmp,SpriteDirection sp,int offsetVal)
	 {
		try
		{
			try
			{
				// Mirroring the whole sheet reverses the column order, which draw offsets by
				// counting frames from column 7.
				if(sp!=this.spriteDirection)
				{
					Matrix matrix = new Matrix();
					matrix.preScale(-1, 1);
					this.bitmap = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,true);			
					bmp.recycle();
					sourceRect.offsetTo(sourceRect.left,offsetVal);
					this.spriteDirection=sp;
				}
				else
				{
					sourceRect.offsetTo(sourceRect.left,offsetVal);
				}       	
			}
			catch(Exception ex)
			{
				Log.d(TAG, "CATEX " + ex.toString());
				System.gc();
			}
		}
		catch(OutOfMemoryError ome)
		{
			Log.d(TAG, "CATEX " + ome.toString());
			System.gc();
		}
	 }
	
	/**
	 * Returns a horizontally mirrored copy; the constructor uses it for the cat-side rock,
	 * scissors and paper images.
	 */
	public Bitmap flip(Bitmap d)
	 {
	    Matrix m = new Matrix();
	    m.preScale(-1, 1);
	    return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, true);
	 }
		
	
	/**
	 * Paints back to front: the top bar with text and meters, then the floor, wall, bowl and box.
	 * Next come the cat, the present or the dead screen, then the buttons, any game overlay and
	 * finally the menu. Paint objects are created anew on each call.
	 */
	public void draw(Canvas canvas) 
	{	
		///canvas background
		Paint paint = new Paint();
		// Dark blue fills the whole top bar; orchid then covers its upper half minus 5 px, where
		// the name line sits.
		paint.setColor(Color.rgb(0, 0, 139));
		canvas.drawRect(0, 0, displayWidth, wallTop, paint);	
		paint = new Paint();
		paint.setColor(Color.rgb(218, 112, 214));
		canvas.drawRect(0, 0, displayWidth,(wallTop / 2) -5 , paint);
		//cat name
		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(wallTop/4);
		int xPosCat = (canvas.getWidth()/2);            
		// Subtracting half of descent plus ascent (ascent is negative) centres the text vertically
		// on wallTop/4. Names over 20 characters are cut and given an ellipsis.
		int yPosCat =(int) ((wallTop/4) - ((textPaint.descent() + textPaint.ascent()) / 2)) ;
		canvas.drawText(petname.length()>20?(petname.substring(0,20) + "..."):petname,xPosCat,yPosCat,textPaint);
		
		Paint textPaint2 = new Paint();
		textPaint2.setColor(Color.WHITE);
		textPaint2.setTextAlign(Paint.Align.RIGHT);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint2.setTextSize(this.wallTop/4);
		int xPosCatdesc = canvas.getWidth();            
		int yPosCatdesc =(int) ((this.wallTop/4) - ((textPaint2.descent() + textPaint2.ascent()) / 2)) ;
		canvas.drawText(this.catdesc.length()>20?(this.catdesc.substring(0,20) +"..."):this.catdesc,xPosCatdesc,yPosCatdesc,textPaint2);
		
		//status bars
		float start=5;			
		// The bar width is a seventh of the screen, with integer division. Example: width 720
		// gives 102, so the six bars start at 5, 112, 214 and so on, leaving the last seventh for
		// the settings icon.
		float end=(this.displayWidth/7);
		drawStat(canvas, start, Color.RED, end, hungry,this.foodgame);		
		
		drawStat(canvas, end+10, Color.rgb(0, 191, 255), end*2, thirsty,this.watergame);
		
		drawStat(canvas, (end*2)+10, Color.GREEN, end*3, love,this.lovegame);
		
		drawStat(canvas, (end*3)+10, Color.YELLOW, end*4, play,this.playgame);
		
		drawStat(canvas, (end*4)+10, Color.BLUE, end*5, hygiene,this.scopegame);
		
		drawStat(canvas, (end*5)+10, Color.rgb(173, 216, 230), end*6, tired,this.sleepgame);
		canvas.drawBitmap(config, displayWidth-config.getWidth(),  (this.wallTop / 2), null);
		
		
		//canvas floor		
		this.floor.draw(canvas);
		canvas.drawBitmap(wall,(displayWidth-wall.getWidth())/2, wallTop,null);
		Rect foodBmp = new Rect(this.foodX,this.foodY,this.foodX + this.spriteWidthFood,this.foodY +this.spriteHeightFood);        
		canvas.drawBitmap(this.food, this.sourceRectFood, foodBmp, null);

		Rect litterBmp = new Rect(this.litterX,this.litterY,this.litterX + this.spriteWidthLitter,this.litterY +this.spriteHeightLitter);        
		canvas.drawBitmap(this.litter, this.sourceRectLitter, litterBmp, null);
		
		// A living cat is drawn unless a present is pending, in which case the present takes its
		// place.
		if(this.dead==false)
		{		
			if(this.present==false)
			{
				SpriteDirection sdir;
				if(this.direction==-1)
				{
					sdir=SpriteDirection.left;
				}
				else
				{
					sdir=SpriteDirection.right;
				}					
				this.flip(this.bitmap, sdir, this.offsetVal);

				// Facing right uses the mirrored sheet, so frame n sits at column 7 - n. Example:
				// currentFrame 2 reads column 5, at 5 * spriteWidth.
				if(this.spriteDirection==SpriteDirection.right)
				{
					this.sourceRect.left = (7-this.currentFrame) * spriteWidth;
				}
				else
				{
					this.sourceRect.left = this.currentFrame * spriteWidth;
				}
				this.sourceRect.right = this.sourceRect.left + spriteWidth;   

				// The bowl, box and light frames are chosen here, after their own drawBitmap calls
				// above, so those show this rectangle on the next frame.
				this.sourceRectFood.left = this.currentFrameFood*this.spriteWidthFood;
				this.sourceRectFood.right = this.sourceRectFood.left + this.spriteWidthFood;	
				this.sourceRectLitter.left = this.currentFrameLitter*this.spriteWidthLitter;
				this.sourceRectLitter.right = this.sourceRectLitter.left + this.spriteWidthLitter;	
				this.sourceRectusrLight.left = this.currentFrameusrLight*this.spriteWidthusrLight;
				this.sourceRectusrLight.right = this.sourceRectusrLight.left + this.spriteWidthusrLight;
				Rect destCat =new Rect(this.getCatX(),this.getCatY(),this.getCatX() + this.spriteWidth,this.getCatY() + this.spriteHeight);
				canvas.drawBitmap(this.bitmap, this.sourceRect, destCat, null);
				try
				{
					bitmapPresent.recycle();
				}catch(Exception e)
				{
					Log.d(TAG, "CATEX: " + e.toString());
				}
				// A sleeping cat dims the play area with 80/255 black, unless a game overlay is
				// open.
				if(this.petAction==PetAction.Sleeping && this.PlayGame==false)
				{
					Paint p=new Paint();
					p.setARGB(80,0, 0, 0);
					canvas.drawRect(0,this.wallTop, this.displayWidth, this.displayHeight -this.adButtom -this.gameBottom,p);		
				}
			}
			else
			{
				// The present frame is centred on the screen; presentX and presentY are refreshed
				// each frame from the screen size.
				if(bitmapPresent!=null && !bitmapPresent.isRecycled())
				{
					this.sourceRectPresent.left = this.currentFramePresent*this.spriteWidthPresent;
					this.sourceRectPresent.right = this.sourceRectPresent.left + this.spriteWidthPresent;							
					
					this.presentX=(this.displayWidth / 2)-(spriteWidthPresent /2);
					this.presentY = (this.displayHeight /2)-(spriteHeightPresent/2);
					
					Rect presentBmp = new Rect(this.presentX,this.presentY,this.presentX + this.spriteWidthPresent,this.presentY +this.spriteHeightPresent);        
					canvas.drawBitmap(this.bitmapPresent, this.sourceRectPresent, presentBmp, null);										
				}
			}
		}
		else
		{
			// The dead screen shows the icon in the centre and a heal button from 25 to 75 percent
			// of the width. The button uses the same rows as the menu's share button, and its
			// gradient runs diagonally from rgb 80 to 25.
			canvas.drawBitmap(this.bitmapDead,(this.displayWidth/2)-(this.bitmapDead.getWidth()/2),(this.displayHeight/2)-(this.bitmapDead.getHeight()/2) , null);
			paint = new Paint();
			paint.setARGB(255,20, 20, 20);
			Shader shader = new LinearGradient(this.displayWidth*0.25F,(int)(wallTop*2+wallTop/2* 10.2),this.displayWidth*0.75F,(int)(wallTop*2+wallTop/2* 11.3), Color.rgb(80,80,80),Color.rgb(25,25,25) , Shader.TileMode.CLAMP);
			paint.setShader(shader);
			RectF rect=new RectF();
			rect.set(this.displayWidth*0.25F,(int)(wallTop*2+wallTop/2* 10.2),this.displayWidth*0.75F,(int)(wallTop*2+wallTop/2* 11.3));
			canvas.drawRoundRect (rect, wallTop/3,wallTop/3, paint);
			textPaint = new Paint();
			textPaint.setColor(Color.WHITE);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(this.wallTop/3);
			int xPos = (canvas.getWidth()/2);            
			int yPos =(this.wallTop*2)+(wallTop/2* 11);
			canvas.drawText(this.heal,xPos,yPos,textPaint);					
		}
		//user action buttons
		Rect usrLightBmp = new Rect(this.usrLightX,this.usrLightY,this.usrLightX + this.spriteWidthusrLight,this.usrLightY + this.spriteHeightusrLight);
		canvas.drawBitmap(this.usrLight, this.sourceRectusrLight, usrLightBmp, null);	
		canvas.drawBitmap(this.usrHand, this.usrHandX,this.usrHandY , null);	
		canvas.drawBitmap(this.usrPlay, this.usrPlayX,this.usrPlayY , null);	
		canvas.drawBitmap(this.usrFood, this.usrFoodX,this.usrFoodY , null);	
		canvas.drawBitmap(this.usrWater, this.usrWaterX,this.usrWaterY , null);	
		canvas.drawBitmap(this.usrLitter, this.usrLitterX,this.usrLitterY , null);	
		
		// Overlays take this priority: the mice game, else rock-paper-scissors, else the game
		// chooser. The menu is drawn last, so it covers them.
		if(this.PlayGame)
		{
			if(this.miceGame)
			{
				drawMiceGame(canvas);
			}else{
				if(this.rspvisible)
				{
					drawRsp(canvas);
				}
				else
				{
					this.drawPlayGameMenu(canvas);
				}
			}
		}
		
		if(this.menuvisible)
		{
			this.drawMenu(canvas);
		}		       
	}
	
	
	/**
	 * Draws the settings panel over the right half of the screen. Rows sit at wallTop*2 plus a
	 * multiple of wallTop/2: the info lines use rows 0 to 3, and the buttons span rows 4.2 to 5.3,
	 * 6.2 to 7.3, 8.2 to 9.3 and 10.2 to 11.3, with labels at 5, 7, 9 and 11.
	 */
	public void drawMenu(Canvas canvas)
    {
		Paint paint=new Paint();
		paint.setARGB(150,0, 0, 0);
		canvas.drawRect(this.displayWidth /2, this.wallTop, this.displayWidth, this.displayHeight -this.adButtom,paint);
		//age value
		Paint textPaint = new Paint();	
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize((int)(wallTop /this.textfactor));
		// Every text line is centred at three quarters of the width, the middle of the panel.
		int xPos = (canvas.getWidth()/2)+(canvas.getWidth()/4);            
		int yPos =(wallTop*2); 
		// days, hours and minutes are filled by refreshPetValue, so they read 0 until it runs.
		String agestring=this.ageText + ": " + this.days +"d " + this.hours + "h "+this.minutes+"min";
		canvas.drawText(agestring,xPos,yPos,textPaint);
		//gender
		Paint textPaintid = new Paint();
		textPaintid.setColor(Color.WHITE);
		textPaintid.setTextAlign(Paint.Align.CENTER);
		textPaintid.setTypeface(Typeface.DEFAULT_BOLD);
		textPaintid.setTextSize((int)(wallTop /this.textfactor) );
		int xPosid = (canvas.getWidth()/2)+(canvas.getWidth()/4);            
		int yPosid =(wallTop*2)+ wallTop/2; 
		// The stored gender is compared with the literal Male; any other value shows the female
		// text.
		String genderstr=this.genderText + ": " + (genderVal.equals("Male")?this.maleText:this.femaleText);
		canvas.drawText(genderstr,xPosid,yPosid,textPaintid);
		//weight value
		textPaintid = new Paint();
		textPaintid.setColor(Color.WHITE);
		textPaintid.setTextAlign(Paint.Align.CENTER);
		textPaintid.setTypeface(Typeface.DEFAULT_BOLD);
		textPaintid.setTextSize((int)(wallTop /this.textfactor) );
		xPosid = (canvas.getWidth()/2)+(canvas.getWidth()/4);      
		yPosid =(wallTop*2)+ ((wallTop/2) * 2); 
		String total=this.weightText + ": " + this.totalweight+" lbs";
		canvas.drawText(total,xPosid,yPosid,textPaintid);
		//stage
		textPaintid = new Paint();
		textPaintid.setColor(Color.WHITE);
		textPaintid.setTextAlign(Paint.Align.CENTER);
		textPaintid.setTypeface(Typeface.DEFAULT_BOLD);
		textPaintid.setTextSize((int)(wallTop /this.textfactor) );
		xPosid = (canvas.getWidth()/2)+(canvas.getWidth()/4);            
		yPosid =(wallTop*2)+ (3*(wallTop/2)); 
		String stagestr=this.stageText + ": " + this.catdesc;
		canvas.drawText(stagestr,xPosid,yPosid,textPaintid);
		
		//button floor			
		paint=new Paint();
		paint.setARGB(255,20, 20, 20);
		// x0 equals x1, so the gradient runs vertically from rgb 80 at the button top to 25 at its
		// bottom.
		Shader shader = new LinearGradient((this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 4.2),(this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 5.3), Color.rgb(80,80,80),Color.rgb(25,25,25) , Shader.TileMode.CLAMP);
		paint.setShader(shader);
		RectF rect=new RectF();
		// Buttons span 55 to 95 percent of the width. Example: width 720 and wallTop 115 give x
		// 396 to 684 and y 469 to 532 for the floor button, with its label baseline at 515.
		rect.set((this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 4.2),this.displayWidth-(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 5.3));
		canvas.drawRoundRect (rect, wallTop/3,wallTop/3, paint);
		//button label
		Paint textPaint2 = new Paint();
		textPaint2.setColor(Color.WHITE);
		textPaint2.setTextAlign(Paint.Align.CENTER);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint2.setTextSize(this.wallTop/3);
		int xPosFloor = (canvas.getWidth()/2)+(canvas.getWidth()/4);            
		int yPosFloor =(wallTop*2)+ (5*(wallTop/2));
		canvas.drawText(this.floorText,xPosFloor,yPosFloor,textPaint2);
		
		//button wall			
		paint=new Paint();
		paint.setARGB(255,20, 20, 20);
		shader = new LinearGradient((this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 6.2),(this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 7.3), Color.rgb(80,80,80),Color.rgb(25,25,25) , Shader.TileMode.CLAMP);
		paint.setShader(shader);
		rect=new RectF();
		rect.set((this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 6.2),this.displayWidth-(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 7.3));
		canvas.drawRoundRect (rect, wallTop/3,wallTop/3, paint);
		//button label
		Paint textPaint3 = new Paint();
		textPaint3.setColor(Color.WHITE);
		textPaint3.setTextAlign(Paint.Align.CENTER);
		textPaint3.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint3.setTextSize(this.wallTop/3);
		int xPosWall = (canvas.getWidth()/2)+(canvas.getWidth()/4);            
		int yPosWall =(wallTop*2)+ (7*(wallTop/2));
		canvas.drawText(this.wallText,xPosWall,yPosWall,textPaint3);
		
		//button other games			
		paint=new Paint();
		paint.setARGB(255,20, 20, 20);
		shader = new LinearGradient((this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 8.2),(this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 9.3), Color.rgb(80,80,80),Color.rgb(25,25,25) , Shader.TileMode.CLAMP);
		paint.setShader(shader);
		rect=new RectF();
		rect.set((this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 8.2),this.displayWidth-(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 9.3));
		canvas.drawRoundRect (rect, wallTop/3,wallTop/3, paint);
		//button label
		Paint textPaint4 = new Paint();
		textPaint4.setColor(Color.WHITE);
		textPaint4.setTextAlign(Paint.Align.CENTER);
		textPaint4.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint4.setTextSize(this.wallTop/3);
		int xPosOtherGames = (canvas.getWidth()/2)+(canvas.getWidth()/4);            
		int yPosOtherGames =(wallTop*2)+ (9*(wallTop/2));
		canvas.drawText(this.otherGameText,xPosOtherGames,yPosOtherGames,textPaint4);				
				
		//button share			
		paint=new Paint();
		paint.setARGB(255,20, 20, 20);
		shader = new LinearGradient((this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 10.2),(this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 11.3), Color.rgb(80,80,80),Color.rgb(25,25,25) , Shader.TileMode.CLAMP);
		paint.setShader(shader);
		rect=new RectF();
		rect.set((this.displayWidth/2)+(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 10.2),this.displayWidth-(this.displayWidth/2)*0.1F,(int)(wallTop*2+wallTop/2* 11.3));
		canvas.drawRoundRect (rect, wallTop/3,wallTop/3, paint);
		//button label
		Paint textPaint5 = new Paint();
		textPaint5.setColor(Color.WHITE);
		textPaint5.setTextAlign(Paint.Align.CENTER);
		textPaint5.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint5.setTextSize(this.wallTop/3);
		int xPosShare = (canvas.getWidth()/2)+(canvas.getWidth()/4);            
		int yPosShare =(wallTop*2)+ (11*(wallTop/2));
		canvas.drawText(this.shareText,xPosShare,yPosShare,textPaint5);		
				
	}
	
	/**
	 * Only the dimmed play area and the close X are drawn here.
	 */
	public void drawMiceGame(Canvas canvas)
	{
		Paint paint=new Paint();
		paint.setARGB(150,0, 0, 0);
		canvas.drawRect(0, this.wallTop,this.displayWidth, this.displayHeight -this.gameBottom -this.adButtom,paint);
		
		Paint textPaint2 = new Paint();
		textPaint2.setColor(Color.rgb(224, 224, 224));
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint2.setTextSize(this.wallTop/3);
		int xPosClose = (canvas.getWidth()-(this.wallTop/3));            
		int yPosClose =(this.wallTop+(this.wallTop/3));
		canvas.drawText("X",xPosClose,yPosClose,textPaint2);		
	}
	
	public void drawRsp(Canvas canvas)
	{
		// Splits the play area between the bars into quarters. Example: 1280 height, wallTop 115,
		// gameBottom 102 and adButtom 100 give (1280 - 102 - 115 - 100) / 4 = 240.
		int midHeigth= (this.displayHeight-this.gameBottom-this.wallTop-this.adButtom)/4;
		
		Paint paint=new Paint();
		paint.setARGB(150,0, 0, 0);
		canvas.drawRect(0, this.wallTop,this.displayWidth, this.displayHeight -this.gameBottom -this.adButtom,paint);
		
		Paint textPaint2 = new Paint();
		textPaint2.setColor(Color.rgb(224, 224, 224));
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint2.setTextSize(this.wallTop/3);
		int xPosClose = (canvas.getWidth()-(this.wallTop/3));            
		int yPosClose =(this.wallTop+(this.wallTop/3));
		canvas.drawText("X",xPosClose,yPosClose,textPaint2);
		
		// Before a result, the three choices are stacked in the left column at the first, second
		// and third quarter.
		if(!this.rspResult)
		{
			canvas.drawBitmap(this.steinleft, this.displayWidth /5, this.wallTop+ midHeigth,null);		
			canvas.drawBitmap(this.schereleft, this.displayWidth /5, this.wallTop+ (midHeigth*2),null);
			canvas.drawBitmap(this.papierleft, this.displayWidth /5, this.wallTop+ (midHeigth*3),null);
		}
		if(this.rspResult)
        {
			int result = 0;
			// 0 is rock, 1 scissors, 2 paper. Result 3 means the cat won, 1 means the user won and
			// 2 is a draw. Example: cat 0 and user 1 is rock against scissors, so result 3.
			if ((this.rspResultCat == 0 && this.rspResultUser == 1) || (this.rspResultCat == 1 && this.rspResultUser == 2) || (this.rspResultCat == 2 && this.rspResultUser == 0))
			{
				//kitty won
				result = 3;
			}
			else if ((this.rspResultCat == 0 && this.rspResultUser == 2) || (this.rspResultCat == 1 && this.rspResultUser == 0) || (this.rspResultCat == 2 && this.rspResultUser == 1))
			{
				result = 1;
			}
			else
			{
				result = 2;
			}
			// Points are added only once per round, and clearing the flag stops later frames from
			// adding them again. A cat win gives 9000, a draw 6000 and a user win 3000.
			if (this.rspCountRes)
			{
				switch (result)
				{
					
					case 1:
						this.play += 3000;
						break;
					case 2:						
						this.play += 6000;
						break;
					case 3:						
						this.play += 9000;
						break;

				}
				this.rspCountRes = false;
			}
			Paint textPaint = new Paint();	
			textPaint.setColor(Color.RED);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setTextSize(this.wallTop /3);
			int xPos = (canvas.getWidth()/2);            
			int yPos =(this.wallTop+midHeigth/2);
			String st="";
			if(result==3)
			{
				
				st=(this.petname.length()>20?(this.petname.substring(0,20) + "..."):this.petname) +" " +this.kittyWonText;	
				
			}
			else if(result==2)
			{
				st=this.drawText;	
				
			} 
			else
			{
				st=this.wonText;	
				
			}
			canvas.drawText(st,xPos,yPos,textPaint);
			
			//user 
			if (this.rspResultUser == 0)					
            {
                canvas.drawBitmap(this.steinleft, this.displayWidth /5, this.wallTop+ midHeigth,null);
            }
            else if (this.rspResultUser == 1)					
			{
				canvas.drawBitmap(this.schereleft, this.displayWidth /5, this.wallTop+ (midHeigth*2),null);
			}
            else
            {
            	canvas.drawBitmap(this.papierleft, this.displayWidth /5, this.wallTop+ (midHeigth*3),null);
            }
            //cat
			if(this.rspResultCat == 0)
			  {
				  // The cat's choice is drawn in the right column at the middle row; its x uses
				  // the rock image width for all three images.
				  canvas.drawBitmap(this.stein,this.displayWidth - this.displayWidth /5-this.stein.getWidth(), this.wallTop+ (midHeigth*2),null);
			  }
			  else if(this.rspResultCat == 1)
			  {
				  canvas.drawBitmap(this.schere,this.displayWidth - this.displayWidth /5-this.stein.getWidth(), this.wallTop+ (midHeigth*2),null);
			  }
			  else
			  {
				  canvas.drawBitmap(this.papier,this.displayWidth - this.displayWidth /5-this.stein.getWidth(), this.wallTop+ (midHeigth*2),null);
			  }	
			canvas.drawBitmap(this.playagain, this.displayWidth /2 -(this.playagain.getWidth() /2),(float)(this.wallTop+ midHeigth*3.5),null);
	    }
	}
	
	/**
	 * Draws the game chooser: the rock-paper-scissors icon on the left and the mice icon on the
	 * right, both in the first quarter row below the title.
	 */
	public void drawPlayGameMenu(Canvas canvas)
	{
		int midHeigth= (this.displayHeight-this.gameBottom-this.wallTop-this.adButtom)/4;
		
		Paint paint=new Paint();
		paint.setARGB(150,0, 0, 0);
		canvas.drawRect(0, this.wallTop,this.displayWidth, this.displayHeight -this.gameBottom -this.adButtom,paint);
		
		Paint textPaint = new Paint();	
		textPaint.setColor(Color.RED);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(this.wallTop /3);
		int xPos = (canvas.getWidth()/2);            
		int yPos =(this.wallTop+midHeigth/2);     
		canvas.drawText(this.chooseGameText,xPos,yPos,textPaint);
		
		Paint textPaint2 = new Paint();
		textPaint2.setColor(Color.rgb(224, 224, 224));
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint2.setTextSize(this.wallTop/3);
		int xPosClose = (canvas.getWidth()-(this.wallTop/3));            
		int yPosClose =(this.wallTop+(this.wallTop/3));
		canvas.drawText("X",xPosClose,yPosClose,textPaint2);
		
		canvas.drawBitmap(this.bitmaprsp, this.displayWidth /5,this.wallTop+ midHeigth,null);
		canvas.drawBitmap(this.bitmapmice, this.displayWidth - this.displayWidth /5-this.bitmapmice.getWidth(),this.wallTop+ midHeigth,null);
	}
	
	/**
	 * Describes one idle clip: the Animation name, the extra loops it plays after the first, and
	 * the fps set while it runs.
	 */
	public class AnimationArray
	{
		public String animString;
		public int animDuration;
		public int animFPS;
	}
	
	/**
	 * Draws one meter as a grey frame with a black inner bar in the lower half of the top bar. It
	 * adds a fill scaled from value/100000 and centres the icon on the bar. Example: width 720
	 * gives a first bar from 5 to 102, an inner width of 95, and 47.5 px filled at value 50000.
	 */
	public void drawStat(Canvas canvas, float start, int color, float end, int value,Bitmap image) 
	{
		
		// A 0.2 percent height padding, at least 1 px; 1280 px height gives 2.
		int pdd=(int)(this.displayHeight*0.002);		
		if(pdd<1)
		{
			pdd=1;
		}
		
		Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(1);
		canvas.drawRect(start, (this.wallTop/2)+pdd, end, this.wallTop - pdd, paint);
		paint.setStrokeWidth(0);
		paint.setColor(Color.BLACK);
		canvas.drawRect(start + 1, (this.wallTop/2)+pdd+1, end - 1, this.wallTop - pdd -1, paint);
		paint.setColor(color);
		// Fill over 100 percent is capped at the inner width.
		float barWidth = (end - 1) - (start + 1);
		float rcalc = value * barWidth / 100000.0F;
		float r=0;
		if((barWidth < rcalc))
		{
			r=barWidth;
		}else{
			if(rcalc<0)
			{
				r=start+1;
			}
			else
			{
				r=rcalc;
			}
		}
		
		canvas.drawRect(start + 1, (this.wallTop/2)+ pdd+ 1, start+1 + r, this.wallTop - pdd - 1, paint);
		int yicon=(this.wallTop - pdd - 1) -((this.wallTop/2)+ pdd+ 1);
		yicon=yicon/2;
		
		canvas.drawBitmap(image,( start + ((end-start)/2) ) - (image.getWidth()/2), (this.wallTop/2)+ pdd+ 1 + (yicon)- (image.getHeight()/2), null);	
	}
		
	
	/**
	 * Steers one update step toward the bowl while in goEating or goDrinking. The goal is a third
	 * of a bowl frame beside the bowl, on the side the cat is coming from, and above it by the
	 * bowl height plus a third of a cat frame. Example: foodX 144, frame width 120 and heading
	 * left give goal x 184.
	 */
	public void navToFood(double catAngle,boolean dWater)
	{
		//Compare cat and food positions then determine its direction.
		int Goalx = 0;
		int Goaly = 0;
		if (direction > 0)
		{
			Goalx = (int)(this.foodX - (spriteWidthFood - spriteWidthFood / 1.5));
			Goaly = this.foodY - spriteHeightFood - (spriteHeight / 3);
		}
		else
		{
			Goalx = (int)(this.foodX + (spriteWidthFood - spriteWidthFood / 1.5));
			Goaly = this.foodY - spriteHeightFood - (spriteHeight / 3);
		}
		int mX = this.catX - Goalx;
		int Gcolumn = 10;
		// The x distance is divided into 10 columns with integer division. A distance below 10
		// gives gx 0, and the double division then gives an infinite or NaN g, which fails the
		// slope test instead of throwing.
		double gx = (mX < 0 ? mX * -1 : mX) / Gcolumn;
		double g = (Goaly - this.catY) / gx;
		// Arrival means within 25 px on either side in x, and no more than 25 px above the goal in
		// y. The cat then snaps to the goal and starts the 10 s meal with the eating sound.
		if ((((this.catX > Goalx) && (this.catX - Goalx) <= 25) || ((this.catX < Goalx) && (Goalx - this.catX) <= 25)) && (Goaly - this.catY) <= 25)
		{
			//eat
			this.animation = Animation.eat;
			this.catX = Goalx;
			this.catY=Goaly;
			if (!dWater)
			{
				this.petAction = PetAction.Eating;				
			}
			else
			{
				this.petAction = PetAction.Drinking;				
			}
			this.catspeed = 3;
			this.catVx = this.catspeed;		
			this.setAnimation(this.animation);
			this.petEatingTime=new Date().getTime();
			if(!this.mpeat.isPlaying())
			{    				    				    						
				this.StopAllOtherSounds();
          		if(this.enablesound)
          		{
          			this.mpeat.start();
          		}
			}			
		}
		else
		{
			//Calculate the next location before updating the sprite's location
			this.setCatX( this.getCatX() + this.catVx * this.direction);
			int speed = 2;
			// A slope between 2 and 2.5 switches to a fast down-walk toward the goal at 4 px.
			// Example: cat at (300, 355) and goal at (100, 400) give gx 20 and g 2.25, so the cat
			// runs left-down. It also gains g pixels in y per step when catAngle is 1.5.
			if ((g > speed) && (g < (speed+0.5)))
			{
				
				if (this.catX<Goalx)
				{
					if ((this.animation.name().indexOf("walkRightdown") < 0) && (this.animation.name().indexOf("walkRightdownfast") < 0) || direction != 1)					
					{
						this.animation = Animation.walkRightdownfast;
						this.catspeed = speed + 2;
						this.catVx = this.catspeed;
						direction = 1;
					}						
				}
				else
				{
					if ((this.animation.name().indexOf("walkLeftdown") < 0) && (this.animation.name().indexOf("walkLeftdownfast") < 0) || direction != -1)
					{
						this.animation = Animation.walkLeftdownfast;
						this.catspeed = speed + 2;
						this.catVx = this.catspeed;
						direction = -1;
					}
				}
				this.catY = (int)(this.catY + catAngle / 1.5 * g);
			}
			else
			{
				this.setCatY((int) (this.getCatY() + catAngle));
			}

		}
	}
			
	/**
	 * Same steering as navToFood for the litter box, but with 4 columns and normal-speed walks.
	 * Example: cat at (300, 300) and goal at (200, 356) give gx 25 and g 2.24, so the cat walks
	 * left-down.
	 */
	public void navToLitter(double catAngle)
	{
		//Compare cat and litter positions then determine its direction.
		int Goalx = 0;
		int Goaly = 0;		
		// The goal is a sixth of a cat frame left of the box and half the box height above its
		// top.
		Goalx = this.litterX - (spriteWidth / 6);
		Goaly = this.litterY - spriteHeightLitter / 2;
		
		int mX = this.catX - Goalx;
		int Gcolumn = 4;
		double gx = (mX < 0 ? mX * -1 : mX) / Gcolumn;
		double g = (Goaly - this.catY) / gx;
		if ((((this.catX > Goalx) && (this.catX - Goalx) <= 25) || ((this.catX < Goalx) && (Goalx - this.catX) <= 25)) && (Goaly - this.catY) <= 25)
		{
			//use the litter box
			this.direction = -1;
			this.animation = Animation.litter;
			this.setAnimation(this.animation);
			this.fps = 2;
			this.catX = Goalx;
			this.catY=Goaly;
			petAction=PetAction.Litter;
			// Schedules the next litter use for 120 s after the box is cleaned, which resets startTime.
			this.nextLitter=120000;					
		}
		else
		{
			//Calculate the next location before updating the sprite's location
			this.setCatX( this.getCatX() + this.catVx * this.direction);
			int speed = 2;
			if ((g > speed) && (g < (speed+0.5)))
			{
				
				if (this.catX<Goalx)
				{
					if ((this.animation.name().indexOf("walkRightdown") < 0) || direction != 1)					
					{
						this.animation = Animation.walkRightdown;
						direction = 1;
					}						
				}
				else
				{
					if ((this.animation.name().indexOf("walkLeftdown") < 0) || direction != -1)
					{
						this.animation = Animation.walkLeftdown;
						direction = -1;
					}
				}
				this.catY = (int)(this.catY + catAngle / 1.5 * g);
			}
			else
			{
				this.setCatY((int) (this.getCatY() + catAngle));
			}

		}
	}
		
	/**
	 * Called once when the cat decides to eat or drink. If it is already beside the bowl the meal
	 * starts at once. Otherwise a standing cat starts an up-walk toward the bowl, and update's
	 * navToFood steers from then on. setAnimation is not called here; update calls it after its
	 * next move.
	 */
	public void goEating(boolean dWater) 
	{
			
		int Goalx = 0;
		int Goaly = 0;
		if (direction > 0)
		{
			Goalx = (int)(this.foodX - (spriteWidthFood - spriteWidthFood / 1.5));
			Goaly = this.foodY - spriteHeightFood - (spriteHeight / 3);
		}
		else
		{
			Goalx = (int)(this.foodX + (spriteWidthFood - spriteWidthFood / 1.5));
			Goaly = this.foodY - spriteHeightFood - (spriteHeight / 3);
		}
		int catx = this.catX;
		
		int dy = Goaly- this.catY;	
		// Unlike navToFood, equal x also counts as arrival here.
		if ((((catx >= Goalx) && (catx - Goalx) <= 25) || ((catx <= Goalx) && (Goalx - catx) <= 25)) && dy <= 25)
		{
			
			this.animation = Animation.eat;					
			this.catX = Goalx;
			this.catY=Goaly;
			if (!dWater)
			{
				this.petAction = PetAction.Eating;				
			}
			else
			{
				this.petAction = PetAction.Drinking;				
			}
			this.setAnimation(this.animation);
			this.petEatingTime=new Date().getTime();
			if(!this.mpeat.isPlaying())
			{    				    				    						
				this.StopAllOtherSounds();
          		if(this.enablesound)
          		{
          			this.mpeat.start();
          		}
			}			
		}
		else if (this.animation.name().indexOf("walk")<0)
		{
			//start walking towards the bowl
			if (catx <= Goalx)
			{
				// The goal side follows the direction the cat faced before this turn.
				direction = 1;
				this.animation = Animation.walkRightup;
			}
			else if (catx >= Goalx)
			{
				direction = -1;
				this.animation = Animation.walkLeftup;
			}
		}
}
	
	/**
	 * Starts a trip to the litter box the way goEating does for the bowl. Arrival here needs the
	 * cat to be within 5 px above the goal, not the 25 px that navToLitter allows.
	 */
	public void goLitter()
	{
		
		int Goalx = 0;
		int Goaly = 0;		
		Goalx = this.litterX - (spriteWidth / 6);
		Goaly = this.litterY - spriteHeightLitter / 2;
		
		int catx = this.catX;
		
		int dy = Goaly- this.catY;	
		if ((((catx >= Goalx) && (catx - Goalx) <= 25) || ((catx <= Goalx) && (Goalx - catx) <= 25)) && dy <= 5)
		{			
			//use the litter box
			this.direction = -1;
			this.animation = Animation.litter;
			this.fps = 2;
			this.setAnimation(this.animation);
			this.catX = Goalx;
			this.catY=Goaly;
			petAction=PetAction.Litter;
		}
		else if (this.animation.name().indexOf("walk")<0)
		{
			//start walking towards the litter box
			if (catx <= Goalx)
			{
				direction = 1;
				this.animation = Animation.walkRightup;
			}
			else if (catx >= Goalx)
			{
				direction = -1;
				this.animation = Animation.walkLeftup;
			}
		}
}
	
	public String getValue(String Key,String defaultVal)
	{
		return db.getString(Key, defaultVal);		
	}
	
	/**
	 * Any read failure returns 0, not defaultVal.
	 */
	public long getValue(String Key,long defaultVal)
	{
		long val=0 ;
		try
		{
			val=db.getLong(Key, defaultVal);
		}catch(Exception ex)
		{
			val=0;
		}
		return val;		
	}
	
	public float getValue(String Key,float defaultVal)
	{
		return db.getFloat(Key, defaultVal);		
	}
	
	
	public boolean getValue(String Key,boolean defaultVal)
	{
		return db.getBoolean(Key, defaultVal);		
	}
	
	
	/**
	 * commit writes synchronously on every call, so saveAllData performs one disk commit per key.
	 */
	public void setValue(String Key,String val)
	{
		this.editor.putString(Key, val);
	    this.editor.commit();
	}
	
	public void setValue(String Key,boolean val)
	{
		this.editor.putBoolean(Key, val);
	    this.editor.commit();
	}
	
	public void setValue(String Key,long val)
	{
		this.editor.putLong(Key, val);
	    this.editor.commit();
	}
	
	public void setValue(String Key,float val)
	{
		this.editor.putFloat(Key, val);
	    this.editor.commit();
	}	
	
	/**
	 * A missing age reads as the default 1F, which marks a first start. Any saved age of exactly 1
	 * also counts as a first start and wipes the stored values.
	 */
	public void populateDB()
	{
		float currentAge=getValue("currentAge", 1F);
		if(currentAge==1)
		{
			first=true;
			newGameDB();
		}
	}
	
	/**
	 * Wipes every stored key except the sound setting. That setting is read first and written back
	 * after the clear has been committed.
	 */
	public void newGameDB() 
	{
		enablesound =getValue("enablesound",true);
		editor.clear();
		editor.commit();
		setValue("enablesound",enablesound);	
      
		editor.commit();
	}
	
	/**
	 * Picks a random sheet from all 11 cats and stores the gender and game start time. It then
	 * calls init, which loads the fresh defaults into the fields.
	 */
	public void newGame() 
	{
		int n = (int)Math.floor(Math.random() * cats.length);
		cat = cats[n];
		setValue("time",new Date().getTime());
		nextLitter=60000;
		newGameDB();
		setValue("cat",cat);
		setValue("catgender",this.isMale?"Male":"Female");
		setValue("totaltime",new Date().getTime());
		float tw=2;
		// floor(random*4) gives 0 to 3. 0 keeps 2.0 lbs, and 1, 2 or 3 give 2.1, 2.2 or 2.3 lbs.
		float start_weight=(float)Math.floor(Math.random() * 4);
		if(start_weight>0)
		{
			tw=2 + start_weight / 10;
		}
		this.startweight=tw;
		setValue("startweight",tw);
		first=true;
		init();
	}	

	/**
	 * Restores the saved state and then applies the time spent away. Meters drop by 1 per second
	 * away, and a sleeping cat instead gains 300 tired per second. All meters are then clamped.
	 * Example: 3 hours away is 10800 s, so hungry 50000 falls to 39200.
	 */
	public void init() 
	{
		try
		{
			dead=this.getValue("dead",false);
			// A missing present key counts as true, so a new game opens with the present.
			present=this.getValue("present",true);
			cat=this.getValue("cat","silvergray_game");
			moveAction = MoveAction.Default;
			this.startTime=this.getValue("time",new Date().getTime());
	
			this.hungry=(int) this.getValue("hungry",50000L);
			this.thirsty=(int) this.getValue("thirsty",50000L);		
			this.tired=(int) this.getValue("tired",50000L);
			this.love=(int) this.getValue("love",50000L);
			this.play=(int) this.getValue("play",50000L);
			this.hygiene=(int) this.getValue("hygiene",100000L);
			this.petname=this.getValue("petname",this.petName);
			this.direction=(int) this.getValue("direction",-1L);
			this.currentFrameFood=(int) this.getValue("bmpFood",0L);
			this.currentFrameLitter=(int) this.getValue("litter",0L);
			this.floorclass=this.getValue("floor","floorflat7");
			this.wallclass=this.getValue("wall","wall2");
			this.catX=(int) this.getValue("petx",(long)displayWidth  /2);
			this.catY=(int) this.getValue("pety",(long)displayHeight /2);
			this.startweight=this.getValue("startweight",2F);
			this.totaltime=this.getValue("totaltime",new Date().getTime() );
			this.genderVal=this.getValue("catgender","Male");
			this.enablesound =getValue("enablesound",true);
			
			this.elapsedTime=new Date().getTime()-this.startTime;
			
			// Age grows by 1e-10 per ms away, about 0.00864 per day, so reaching 1.1 takes roughly
			// 11.6 days.
			this.currentAge = (float)(this.getValue("currentAge",1F) +  (this.elapsedTime * 1e-10));	
			if (this.currentAge >= 1.4)
			{
				this.catdesc=this.catagedesc[3];
			}
			else if(this.currentAge >= 1.2)
			{
				this.catdesc=this.catagedesc[2];
			}
			else if(this.currentAge >= 1.1)
			{
				this.catdesc=this.catagedesc[1];
			}
			else
			{
				this.catdesc=this.catagedesc[0];
			}		
			this.petAction=PetAction.valueOf(this.getValue("petstate",PetAction.Idle.name()));			
			// Sleeping restores at 1 fps with the light button on frame 1; any other state runs at
			// 10 fps.
			if(this.petAction==PetAction.Sleeping)
			{
				this.tired+=(int)(this.elapsedTime / 1000) * 300;
				this.currentFrameusrLight=1;
				this.fps=1;
			}
			else
			{
				this.tired-=(int)(this.elapsedTime / 1000);
				this.currentFrameusrLight=0;
				this.fps=10;
			}
			// Walking, leaving-the-box and clip states cannot be resumed after a restore, so they
			// become Idle.
			if(this.petAction==PetAction.Animation || this.petAction==PetAction.goEating || this.petAction==PetAction.goDrinking || this.petAction==PetAction.goLitter || this.petAction==PetAction.LitterEnd)
			{
				petAction=PetAction.Idle;
				
			}
			this.hungry-=(int)(this.elapsedTime / 1000);
			this.thirsty-=(int)(this.elapsedTime / 1000);
			this.love-=(int)(this.elapsedTime / 1000);
			this.play-=(int)(this.elapsedTime / 1000);
			this.hygiene-=(int)(this.elapsedTime / 1000);
			// A meal interrupted by closing, or food left out for over an hour, is counted as
			// eaten: +40000 and an emptied bowl. A sleeping cat stays asleep.
			if(this.petAction==PetAction.Eating || (this.currentFrameFood==1 && this.elapsedTime>(1000 * 60 * 60)))
			{
				this.currentFrameFood=0;
				this.hungry+=40000;
				if(this.petAction!=PetAction.Sleeping)
				{
					this.petAction=PetAction.Idle;
				}
			}
			if(this.petAction==PetAction.Drinking || (this.currentFrameFood==2 && this.elapsedTime>(1000 * 60 * 60)))
			{
				this.currentFrameFood=0;
				this.thirsty+=40000;
				if(this.petAction!=PetAction.Sleeping)
				{
					this.petAction=PetAction.Idle;
				}
			}
			// A visit interrupted by closing, or a clean box unused for over an hour, counts as a
			// visit: the box is marked used and hygiene drops by 30000.
			if(this.petAction==PetAction.Litter || (this.currentFrameLitter==0 && this.elapsedTime>(1000 * 60 * 60)))
			{
				this.currentFrameLitter=1;
				this.hygiene-=30000;
				if(this.petAction!=PetAction.Sleeping)
				{
					this.petAction=PetAction.Idle;
				}
			}
			// Decay from here on is measured from now, not from the last save.
			this.startTime=new Date().getTime();
			// Being away longer than 7 days (604800000 ms) kills the cat.
			if(this.elapsedTime>(1000 * 60 * 60 * 24 * 7))
			{
				
				dead=true;
				petAction=PetAction.Idle;
			}
			
			
			
			this.elapsedTime=0;
			this.hungry=this.modifyValue(this.hungry);
			this.thirsty=this.modifyValue(this.thirsty);			
			this.hygiene=this.modifyValue(this.hygiene);
			this.love=this.modifyValue(this.love);
			this.play=this.modifyValue(this.play);			
			this.tired=this.modifyValue(this.tired);
			
		}catch(Exception ex)
		{
			// Any failure stops the restore partway, leaving the remaining fields as they were,
			// and is only logged.
			Log.d(TAG, "CATEXINIT: " + ex.toString());
		}
	}
	
	
	/**
	 * Scales uniformly so the width becomes the requested width rounded down to a multiple of 8.
	 * Example: 870 becomes 864. Returns null if scaling throws.
	 */
	public Bitmap getResizedBitmapCatWidth(Bitmap bm, int newWidth) 
	{
		try
		{
			newWidth = (newWidth / 8) *8;
			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaleWidth = ((float) newWidth) / width;		    
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
			return resizedBitmap;   	
		}
		catch(Exception ex)
		{
			Log.d(TAG, "CATEXGETRESIZEDBITMAPCATWIDTH: " + ex.toString());
		}
		return null;
	}
	
	
	/**
	 * Scales uniformly to the given width without filtering; returns null if scaling throws.
	 */
	public Bitmap getResizedBitmapWidth(Bitmap bm, int newWidth) 
	{
		try
		{
			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaleWidth = ((float) newWidth) / width;		    
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
			return resizedBitmap;   	
		}
		catch(Exception ex)
		{
			Log.d(TAG, "CATEXGETRESIZEDBITMAPWIDTH: " + ex.toString());
		}
		return null;
	}

	/**
	 * Scales uniformly to the given height without filtering.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight) 
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleHeight = ((float) newHeight) / height;	    
		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeight, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}
	
	/**
	 * Scales to about the given height while keeping the width a multiple of 7 frames. Example: a
	 * 700x100 sheet at height 130 gives a frame width of 130 and a total of 910, so the scale is
	 * 1.3. A result of 0 falls back to scale 1.
	 */
	public Bitmap getResizedBitmapPresent(Bitmap bm, int newHeight) 
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		//scale so that the width stays a multiple of the 7 sprite frames
		float scaleHeight = ((float) newHeight) / height * width / 7;	    
		int ph= (int) scaleHeight;
		ph=ph*7;
		scaleHeight=(float)ph / width;
		if(scaleHeight<=0)
		{
			scaleHeight=1;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleHeight, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}

	/**
	 * Decodes a drawable looked up by name at run time, so the names in cats and the food and
	 * litter sheets must exist in the app's drawable resources.
	 */
	public Bitmap getCatBitmap(Resources res,String catSelected) 
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];		
		int resID = res.getIdentifier(catSelected , "drawable", "com.ralrilin.catcarefree");
		Bitmap b = BitmapFactory.decodeResource(res,resID, options);	
		return b;
	}
	
	/**
	 * Decodes a wall by drawable name and returns a scaled bitmap at its own size.
	 */
	public Bitmap getWall(Resources res,String wall) 
	{		
		int resID = res.getIdentifier(wall , "drawable", "com.ralrilin.catcarefree");
		Bitmap b = BitmapFactory.decodeResource(res,resID);	
		return Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), true);
	}
	
	//switch to the next wall image
	public void setWall(Resources res) 
	{
		// Cycles to the next wall: wall10 goes back to wall1, and any other wallN becomes wallN+1.
		// The name must follow this pattern, or parseInt throws.
		if(wallclass.equals("wall10"))
		{
			wallclass="wall1";
		}else{
			int wallno=Integer.parseInt(wallclass.replace("wall", ""))+1;
			wallclass="wall"+wallno;
		}		
		int resID = res.getIdentifier(wallclass , "drawable", "com.ralrilin.catcarefree");
		Bitmap b = BitmapFactory.decodeResource(res,resID);	
		// The old wall is recycled only after the new one has been decoded; the caller persists
		// the new name through saveAllData.
		wall.recycle();
		wall= Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), true);
	}	
	
	//switch to the next floor image
	public void setFloor(Resources res,int displayWidth,int displayHeight) 
	{
		// Cycles floorflat1 to floorflat10 the same way as setWall. The new tiled drawable gets
		// the same bounds as in getFloor.
		if(floorclass.equals("floorflat10"))
		{
			floorclass="floorflat1";
		}else{
			int floorno=Integer.parseInt(floorclass.replace("floorflat", ""))+1;
			floorclass="floorflat"+floorno;
		}
		
		BitmapDrawable tiledDrawable = new BitmapDrawable(BitmapFactory.decodeResource(res, res.getIdentifier(floorclass, "drawable", "com.ralrilin.catcarefree")));
		// The floor spans from the top bar down to the button bar and the ad strip.
		tiledDrawable.setBounds(0,this.wallTop,displayWidth, displayHeight-gameBottom-adButtom);
		tiledDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		// The old floor bitmap is recycled after the new drawable is built.
		floor.getBitmap().recycle();
		floor=tiledDrawable;
	}	
	
	/**
	 * Tiles the floor image in both directions across the area between the top bar and the button
	 * bar.
	 */
	public BitmapDrawable getFloor(Resources res,String floorName,int displayWidth,int displayHeight) 
	{
		BitmapDrawable tiledDrawable = new BitmapDrawable(BitmapFactory.decodeResource(res, res.getIdentifier(floorName, "drawable", "com.ralrilin.catcarefree")));
		tiledDrawable.setBounds(0,this.wallTop,displayWidth, displayHeight-gameBottom- adButtom);
		tiledDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		return tiledDrawable ;
	}	
	
	//timer to modify values
	public void refreshPetValue() 
	{
		try {
			// One call is one tick of the pet's needs and behaviour; decay amounts are divided by
			// fps, so their size per call depends on the current state.
			if (!this.loaded)
				return;
			int FPS = this.fps;
			if (this.petAction == PetAction.Sleeping) {
				// Sleeping at fps 1 adds 300 tired per call; awake at fps 10 it loses 10.
				this.tired += (300) / FPS;
				if(!this.mpsleep.isPlaying())
				{    				    				    						
					this.StopAllOtherSounds();
	          		if(this.enablesound)
	          		{
	          			this.mpsleep.start();
	          		}
				}			
			} else {
				this.tired -= (100) / FPS;
			}
			if (this.petAction != PetAction.Eating)
				this.hungry -= (100) / FPS;
			if (this.petAction != PetAction.Drinking)
				this.thirsty -= (100) / FPS;
			// A used box (frame 1) drains hygiene three times as fast: 150 against 50 per fps, so
			// 15 against 5 at fps 10.
			int dirtyVal = 150;
			if (this.litter == null || this.currentFrameLitter != 1)
				dirtyVal = 50;
			this.hygiene -= dirtyVal / FPS;
			this.love -= (100) / FPS;
			this.play -= (100) / FPS;
			// Clamping here keeps every meter within 0 to 100000 before the thresholds below read
			// them.
			this.hungry=this.modifyValue(this.hungry);
			this.thirsty=this.modifyValue(this.thirsty);			
			this.hygiene=this.modifyValue(this.hygiene);
			this.love=this.modifyValue(this.love);
			this.play=this.modifyValue(this.play);			
			this.tired=this.modifyValue(this.tired);
			// Each of these needs an Idle cat, so once one trip starts the checks after it fail. A
			// hungry cat goes to food before a thirsty one goes to water.
			if (this.hungry < 90000 && this.food != null  && this.currentFrameFood==1 && this.petAction==PetAction.Idle)
			{
				this.petAction = PetAction.goEating;
				this.fps=10;
				this.goEating(false);
			}
				
			// The litter trip is an alternative only to drinking; it needs a clean box and more
			// than nextLitter ms since the last restore.
			if (this.thirsty < 90000 && this.food != null  && this.currentFrameFood==2 && this.petAction==PetAction.Idle)
			{			
				this.petAction = PetAction.goDrinking;
				this.fps=10;
				this.goEating(true);
			}
			else if (this.litter != null && this.currentFrameLitter == 0 && this.petAction==PetAction.Idle && this.elapsedTime>this.nextLitter)
			{	
				
				this.petAction = PetAction.goLitter;
				this.fps=10;
				this.goLitter();
			}
			// A standing idle cat arms a random 0 to 9999 ms wait. A roll of 0 leaves it unarmed,
			// and the next call rolls again.
			if(this.animationTimeout==0 && this.animation.name().indexOf("stand")>=0 && this.petAction==PetAction.Idle)
			{
				this.animationTimeout=(int)Math.floor(Math.random() * 10000);
				this.animationStartTemp=(new Date().getTime())+this.animationTimeout;
			}
			if(this.animationTimeout>0)
			{
				if((this.animationStartTemp-new Date().getTime())<0)
				{
					// The clip starts only if the cat is still standing idle when the wait has
					// passed; otherwise the timer is cleared for a new roll.
					if(this.animationStart==0 && this.petAction==PetAction.Idle && this.animation.name().indexOf("stand")>=0)
					{
						
						this.petAction=PetAction.Animation;
						// r runs from 1 to the number of animArray entries.
						int r=(int)(Math.floor(Math.random() * this.animArray.length)+1);
						AnimationArray an=this.animArray[r-1];
						this.fps=an.animFPS;
						this.animationDuration=an.animDuration;
						this.animationStart=new Date().getTime();
						this.animation = Animation.valueOf(an.animString);
						this.setAnimation(this.animation);
						
						
					}
					else if(this.petAction!=PetAction.Animation)
					{
						this.animationTimeout=0;
						this.animationStart=0;
					}
				}
			}
			
			// Age rises by 0.00001 per call and stops at 1.5; the stage text is picked again each
			// call from the same thresholds as init.
			this.currentAge = this.currentAge + 0.00001F;
			if (this.currentAge > 1.5)
			{
				this.currentAge = 1.5F;
			}
			if(this.currentAge >= 1.4)
			{
				this.catdesc=this.catagedesc[3];
			}
			else if(this.currentAge >= 1.2)
			{
				this.catdesc=this.catagedesc[2];
			}
			else if(this.currentAge >= 1.1)
			{
				this.catdesc=this.catagedesc[1];
			}
			else
			{
				this.catdesc=this.catagedesc[0];
			}				
			
			// Splits the time since game start into parts. Example: 90061000 ms is 1501 minutes,
			// which gives 1 day, 1 hour and 1 minute.
			long ttime=new Date().getTime()-this.totaltime;
			this.days=(int)((((ttime/1000)/60)/60)/24);
			this.hours=(int)(((ttime/1000)/60/60));
			this.hours=this.hours-(this.days * 24);
			this.minutes=(int)((ttime/1000)/60);
			this.minutes=this.minutes-(this.days * 24 * 60)- (this.hours * 60);
			// All parts are long divisions, so weight rises 0.1 lb per 4032 minutes. Example:
			// start 2.0 after 8064 minutes gives delta 2 and 2.2 lbs.
			float delta=((ttime/1000)/60 * 10) / 40320L;
			this.totalweight=((int)(this.startweight*10 + delta))/10F ;
			if(this.totalweight>15)
			{
				this.totalweight=15;
			}
			this.elapsedTime=new Date().getTime()-this.startTime;
			
			//sound play
			if(this.petAction==PetAction.Eating || this.petAction==PetAction.Drinking)
			{
				if(!this.mpeat.isPlaying())
				{    				    				    						
					this.StopAllOtherSounds();
	          		if(this.enablesound)
	          		{
	          			this.mpeat.start();
	          		}
				}
			}
			else
			{
				// Sounds are stopped unless the cat is sleeping, being loved, or the cat was
				// clicked; this check never starts a sound.
				if(this.petAction!=PetAction.Sleeping  && this.petAction!=PetAction.Loving  && !this.catclicked)				
				{    				    				    						
					this.StopAllOtherSounds();
					
				}
			}			
		} 
		catch (Exception ex) {
			Log.d(TAG, "CATEXREFRESHPETVALUE: " + ex.toString());
		}
	}
	
	//save all data to phone memory
	public void saveAllData(){
		try
		{
			// The int meters, frames and positions bind to the long overload of setValue, which
			// matches init's long reads; currentAge is stored as a float.
			setValue("petstate",this.petAction.name());
			setValue("hungry",this.hungry);
			setValue("thirsty",this.thirsty);
			setValue("tired",this.tired);
			setValue("love",this.love);
			setValue("play",this.play);
			setValue("hygiene",this.hygiene);
			setValue("currentAge",this.currentAge);
			setValue("time",new Date().getTime());
			setValue("litter",this.currentFrameLitter);
			setValue("bmpFood",this.currentFrameFood);
			setValue("petx",this.catX);
			setValue("pety",this.catY);
			setValue("direction",this.direction);
			setValue("floor",this.floorclass);
			setValue("wall",this.wallclass);
			setValue("petname",this.petname);
			setValue("dead",this.dead);
			setValue("present",this.present);
			setValue("enablesound",this.enablesound);
		}
		catch (Exception ex) {
			Log.d(TAG, "CATEXSAVE: " + ex.toString());
		}		
	}	
	
	//Method of helping GC
	public void RecycleBitmaps()
	{
		try
		{			
			// After this none of these bitmaps may be drawn again. One failing call ends the whole
			// block, so the bitmaps after it are not recycled.
			this.bitmap.recycle();			
			this.floor.getBitmap().recycle();
			this.wall.recycle();
			this.food.recycle();
			this.litter.recycle();
			this.usrLight.recycle();
			this.usrHand.recycle();
			this.usrPlay.recycle();
			this.usrFood.recycle();
			this.usrLitter.recycle();
			this.usrWater.recycle();
			this.config.recycle();
			this.stein.recycle();
			this.schere.recycle();
			this.papier.recycle();
			this.steinleft.recycle();
			this.schereleft.recycle();
			this.papierleft.recycle();
			this.playagain.recycle();
			this.foodgame.recycle();
			this.lovegame.recycle();
			this.playgame.recycle();
			this.scopegame.recycle();
			this.sleepgame.recycle();
			this.watergame.recycle();
			this.bitmapDead.recycle();
			this.bitmapPresent.recycle();						
		}
		catch (Exception ex) {
			Log.d(TAG, "CATEXRECYCLE: " + ex.toString());
		}		
	}
	
	/**
	 * Stops and releases all five players; afterwards any call on them throws, and only the caught
	 * exceptions in this class absorb that.
	 */
	public void StopSounds()
	{
		try
		{
    		mppurr.stop();
    		mpmeow.stop();
    		mpmeow2.stop();
    		mpeat.stop();
    		mpsleep.stop();
    		mppurr.release();
    		mpmeow.release();
    		mpmeow2.release();
    		mpeat.release();
    		mpsleep.release();    		
    		
    	}catch(Exception ex)
    	{
    		Log.d(TAG, "CATEXRECYCLE: " + ex.toString());
    	}				
	}
	
	/**
	 * Pauses every player and keeps its position, so start resumes it.
	 */
	public void PauseAllSounds()
	{
		try
		{
    		mppurr.pause();
    		mpmeow.pause();
    		mpmeow2.pause();
    		mpeat.pause();
    		mpsleep.pause();		
    		
    	}catch(Exception ex)
    	{    		
    	}				
	}	
	
	/**
	 * Pauses every playing player, including eating and sleep, and rewinds it to the start, so the
	 * next start replays from the beginning.
	 */
	public void StopAllOtherSounds()
	{
		try
		{
    		if(mppurr.isPlaying())	
    		{
    			mppurr.pause();  
    			mppurr.seekTo(0);
    		}
    		
    		if(mpmeow.isPlaying())	
    		{
    			mpmeow.pause();  
    			mpmeow.seekTo(0);
    		}
    		
    		if(mpmeow2.isPlaying())	
    		{
    			mpmeow2.pause();  
    			mpmeow2.seekTo(0);
    		}
    			
    		if(mpeat.isPlaying())	
    		{
    			mpeat.pause();  
    			mpeat.seekTo(0);
    		}
    		
    		if(mpsleep.isPlaying())	
    		{
    			mpsleep.pause();  
    			mpsleep.seekTo(0);
    		}			
    		
    	}catch(Exception ex)
    	{
    		
    	}		
	}
	
	/**
	 * Revives the cat and stores the current time as the last save before init. init therefore
	 * sees almost no time away, and applies no decay and no death check.
	 */
	public void catalive() 
	{
		this.dead=false;
		this.elapsedTime=0;
		this.setValue("dead", this.dead);
		this.setValue("time", new Date().getTime());
		
		this.init();
	}
	
	/**
	 * Clamps a meter to 0 to 100000. Example: 120000 becomes 100000, and -5 becomes 0.
	 */
	public int modifyValue(int propertyValue)
	{        
		if (propertyValue > 100000)
		{
			propertyValue = 100000;
		}
		else if (propertyValue < 0)
		{
			propertyValue = 0;
		}
		return propertyValue;
	}
}
