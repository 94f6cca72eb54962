/*
 * Runs the cat-care game on a SurfaceView. The constructor builds the cat model (GameAnimation)
 * from the display size and stored preferences, an empty mice container and a MainThread bound to
 * this panel's holder; the thread is started the first time the surface is created. update() and
 * render() advance and draw the cat first and then the mice. Touch events become state changes on
 * the cat model: dragging care tools, toggling the light, menu items, rock-paper-scissors, the
 * mice game and a revive purchase. A Handler loop every 500 ms refreshes pet values while the
 * thread's state is 1.
 */
package com.ralrilin.catcarefree;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.ralrilin.catcarefree.model.GameAnimation;
import com.ralrilin.catcarefree.model.MiceAnimation;
import com.ralrilin.catcarefree.model.MiceAnimationArray;
import com.dordano.AdController;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Log tag used by every Log.d call in this class.
	 */
	private static final String TAG = MainGamePanel.class.getSimpleName();

	/**
	 * Created once in the constructor and started only from surfaceCreated; the polling runnable
	 * treats a state value of 1 as running.
	 */
	public MainThread thread;

	//Cat object
	public GameAnimation catAnimation;

	//Mouses Array object
	private MiceAnimationArray miceAnimations;

	//public object performing as indicator if the pet in game is loading
	public boolean loaded = false;
	public boolean isSimRunning = false;

	/**
	 * Set after the first start() so later surfaceCreated calls only resume the thread instead of
	 * starting it again.
	 */
	public boolean isThreadStarted = false;

	//FPS counter string
	private String avgFps;
	/**
	 * Set to true when the ad row of the menu is tapped, right before wallAd.loadAd().
	 */
	public boolean adLoaded = false;
	/**
	 * wallAd is loaded from the menu; bannerAd is loaded once at the end of the constructor.
	 */
	public AdController wallAd, bannerAd;
	/**
	 * Posts the polling runnable; newHandler replaces both this handler and pauserRun.
	 */
	public Handler handler;
	public Runnable pauserRun;

	/**
	 * Display size in pixels. Every touch hit test and the mice game area are computed from it.
	 */
	private Point size;

	//define the parameters of the main game panel
	public MainGamePanel(Context context, String petName, boolean isMale, AdController wallAd, AdController bannerAd) {
		// Creates the game objects, shows a loading dialog and starts the 500 ms polling loop that
		// dismisses the dialog once the thread is running.
		super(context);
		//Clear ram and runs gc
		System.gc();
		//Loading message dialog
		final ProgressDialog progress = new ProgressDialog(context);
		// The dialog stays visible until the polling runnable first sees thread.state == 1.
		progress.setMessage(getResources().getString(R.string.loadinggame_name));
		progress.show();
		//Creates a mouse animation array object
		miceAnimations = new MiceAnimationArray();
		//Add surface holder to catch events
		getHolder().addCallback(this);
		this.wallAd = wallAd;
		this.bannerAd = bannerAd;
		// Preferences file handed to GameAnimation together with the screen size.
		SharedPreferences sp = context.getSharedPreferences("catcare", Context.MODE_PRIVATE);
		WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display d = w.getDefaultDisplay();
		// Resolved before the cat is built, because its position and layout arguments are derived
		// from size.
		size = getDisplaySize(d);
		//Creation of cat object
		catAnimation = new GameAnimation(context, petName, isMale, sp, getResources(), size.x / 4, size.y / 2, 8, 20, size.x, size.y);
		 // The thread is only constructed here; it needs a live surface, so it is started later in
		 // surfaceCreated.
		 if (thread == null) {
			//Initiate new instance of game thread
			thread = new MainThread(getHolder(), this);
		}
		setFocusable(true);
		//Initiate handler to run display status
		 handler = new Handler();
		 // Reschedules itself every 500 ms no matter what state the game is in. While state is 1
		 // it refreshes pet values, unless the pet is dead or a present is showing, and copies the
		 // cat's loaded flag. It also calls dismiss on the dialog at every such tick.
		 pauserRun = new Runnable() {
			@Override
			public void run() {
				//If game is in running state
				if (thread.state == 1) {
					//Update pet data
					if (!catAnimation.dead && !catAnimation.present){
						catAnimation.refreshPetValue();
					}
					loaded = catAnimation.loaded;
					progress.dismiss();
				}
				//Loop
				handler.postDelayed(pauserRun, 500);
			}
		};
		// First tick runs half a second after construction.
		handler.postDelayed(pauserRun, 500);
		bannerAd.loadAd();
	}

	/**
	 * Stores the FPS text; render does not draw it here.
	 */
	public void setAvgFps(String avg) {
		avgFps = avg;
	}

	/**
	 * Returns the screen size in pixels. API 13 and later use Display.getSize. Older versions use
	 * getWidth/getHeight, and a NoSuchMethodError from getSize falls back to them too.
	 */
	private Point getDisplaySize(Display d) {
		Point size = new Point();
		try {
			// HONEYCOMB_MR2 is API level 13, the first level with Display.getSize.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				d.getSize(size);
			} else {
				size.x = d.getWidth();
				size.y = d.getHeight();
			}
		} catch (NoSuchMethodError e) {
			size.x = d.getWidth();
			size.y = d.getHeight();
		}
		return size;
	}

	/**
	 * Size and format changes are ignored; hit tests keep using the size measured in the
	 * constructor.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Starts the thread on the first surface creation only, then calls onResume on every creation,
	 * including re-creations after the surface was lost.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {		
		//Check if thread drving process is running
		if (!isThreadStarted) {			
			thread.start();
			isThreadStarted = true;
		}
		thread.onResume();
	}

	/**
	 * Nothing happens here when the surface goes away.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Handles one touch event in three branches. MOVE drags the active tool, UP drops it, and DOWN
	 * runs a prioritised chain of hit tests where the first match wins. A separate purchase check
	 * for a dead pet follows. NullPointerExceptions are logged, and the method always returns
	 * true, so every gesture is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			int x = (int) event.getX();
			int y = (int) event.getY();
			//Vertical step between the game buttons
			int bottomGame = (int) ((size.y - catAnimation.gameBottom - catAnimation.wallTop - catAnimation.adButtom) / 4);
			//If pet not dead and not in present mode and action is move
			if (!catAnimation.present && !catAnimation.dead && event.getAction() == MotionEvent.ACTION_MOVE) {
				//Drag the tool of the current user action
				if (catAnimation.userAction == GameAnimation.UserAction.Cleaning) {
					// Each tool follows the finger only while its matching userAction, chosen on
					// ACTION_DOWN, is active.
					catAnimation.usrLitterX = x;
					catAnimation.usrLitterY = y;
				} else if (catAnimation.userAction == GameAnimation.UserAction.Loving) {
					catAnimation.usrHandX = x;
					catAnimation.usrHandY = y;
					//If cat is not sleeping
					if (catAnimation.petAction != GameAnimation.PetAction.Sleeping) {
						//If click is on pet render
						if (x >= catAnimation.catX && x < catAnimation.catX + catAnimation.spriteWidth && y >= catAnimation.catY && y < catAnimation.catY + catAnimation.spriteHeight) {
							//If pet is not in loving mode and action loev is performed
							if (catAnimation.animation.name().indexOf("love") < 0) {
								catAnimation.petAction = GameAnimation.PetAction.Loving;
								//Run love animation
								catAnimation.setAnimation(GameAnimation.Animation.love);
								catAnimation.fps = 10;
								if (!catAnimation.mppurr.isPlaying()) {
									catAnimation.StopAllOtherSounds();
									if (catAnimation.enablesound) catAnimation.mppurr.start();
								}
							}
							//Increase love status for game to measure
							catAnimation.love += 300;
						}
					}
				} else if (catAnimation.userAction == GameAnimation.UserAction.Eating) {
					catAnimation.usrFoodX = x;
					catAnimation.usrFoodY = y;
				} else if (catAnimation.userAction == GameAnimation.UserAction.Drinking) {
					catAnimation.usrWaterX = x;
					catAnimation.usrWaterY = y;
				}
			}
			//If event is touch up
			else if (!catAnimation.present && !catAnimation.dead && event.getAction() == MotionEvent.ACTION_UP) {
				//If food or water is dropped on the bowl
				if ((catAnimation.userAction == GameAnimation.UserAction.Eating || catAnimation.userAction == GameAnimation.UserAction.Drinking) && x >= catAnimation.foodX - catAnimation.spriteWidthFood / 2 && x < catAnimation.foodX + catAnimation.spriteWidthFood + catAnimation.spriteWidthFood / 2 && y >= catAnimation.foodY - catAnimation.spriteHeightFood / 2 && y < catAnimation.foodY + catAnimation.spriteHeightFood + catAnimation.spriteHeightFood / 2) {
					// The drop zone extends half a sprite beyond the bowl on each side. Example:
					// foodX 400 and spriteWidthFood 100 accept 350 <= x < 550.
					if (catAnimation.petAction != GameAnimation.PetAction.goEating && catAnimation.petAction != GameAnimation.PetAction.goDrinking && catAnimation.petAction != GameAnimation.PetAction.Drinking && catAnimation.petAction != GameAnimation.PetAction.Eating) {
						// Fills the bowl (frame 2 for water, 1 for food) only when the cat is not
						// already going to or at the bowl.
						catAnimation.currentFrameFood = catAnimation.userAction == GameAnimation.UserAction.Drinking ? 2 : 1;
					}
				}
				//If the litter tool is dropped on the litter box
				else if (catAnimation.userAction == GameAnimation.UserAction.Cleaning && x >= catAnimation.litterX - catAnimation.spriteWidthLitter / 2 && x < catAnimation.litterX + catAnimation.spriteWidthLitter + catAnimation.spriteWidthLitter / 2 && y >= catAnimation.litterY - catAnimation.spriteHeightLitter / 2 && y < catAnimation.litterY + catAnimation.spriteHeightLitter + catAnimation.spriteHeightLitter / 2) {
					// A drop on the litter box, with the same half-sprite margin, empties it, adds
					// 100000 hygiene and resets the timing fields to now.
					catAnimation.currentFrameLitter = 0;
					catAnimation.hygiene += 100000;
					catAnimation.startTime = new Date().getTime();
					catAnimation.elapsedTime = 0;
				}
				//Put all tools back to their start positions
				catAnimation.usrFoodX = catAnimation.usrFoodXStart;
				// Every drop, whether or not it hit a target, puts all four tools back at their
				// start positions.
				catAnimation.usrFoodY = catAnimation.usrFoodYStart;
				catAnimation.usrWaterX = catAnimation.usrWaterXStart;
				catAnimation.usrWaterY = catAnimation.usrWaterYStart;
				catAnimation.usrLitterX = catAnimation.usrLitterXStart;
				catAnimation.usrLitterY = catAnimation.usrLitterYStart;
				catAnimation.usrHandX = catAnimation.usrHandXStart;
				catAnimation.usrHandY = catAnimation.usrHandYStart;
				// Letting go ends stroking: a cat in Loving returns to Idle with the stand
				// animation at 10 fps.
				if (catAnimation.petAction != GameAnimation.PetAction.Sleeping && catAnimation.petAction == GameAnimation.PetAction.Loving) {
					catAnimation.StopAllOtherSounds();
					catAnimation.petAction = GameAnimation.PetAction.Idle;
					catAnimation.setAnimation(GameAnimation.Animation.stand);
					catAnimation.fps = 10;
				}
				// Cleared so the next ACTION_DOWN can pick up a tool or use the menu.
				catAnimation.userAction = GameAnimation.UserAction.Default;
			}
			//If event is touch down
			else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				//If present is shown and the touch is inside of the present area
				if (catAnimation.present && x >= catAnimation.presentX && x < catAnimation.presentX + catAnimation.spriteWidthPresent && y >= catAnimation.presentY && y < catAnimation.presentY + catAnimation.spriteHeightPresent) {
					// The present tap moves the cat onto the present only once; presentClicked
					// blocks repeats.
					if (!catAnimation.presentClicked) {
						catAnimation.catX = catAnimation.presentX;
						catAnimation.catY = catAnimation.presentY;
						catAnimation.presentClicked = true;
					}
				} else if (!catAnimation.PlayGame && catAnimation.userAction == GameAnimation.UserAction.Default && x >= size.x - catAnimation.config.getWidth() - (catAnimation.config.getWidth() / 2) && x < size.x - catAnimation.config.getWidth() + catAnimation.config.getWidth() && y >= (catAnimation.wallTop / 2) && y < (catAnimation.wallTop / 2) + catAnimation.config.getHeight() + (catAnimation.config.getHeight() / 2)) {
					// The config button hit box is widened by half a button to the left and half a
					// button below, and it toggles the menu.
					catAnimation.menuvisible = !catAnimation.menuvisible;
				} else if (catAnimation.menuvisible && catAnimation.userAction == GameAnimation.UserAction.Default) {
					// Menu rows sit in the right half with a 10% margin. Each row spans wallTop*2
					// + wallTop/2*k for k from n.2 to n+1.3. Example with wallTop 160: the floor
					// row covers y 656 to 744, and wall, ad and share follow at k 6.2, 8.2 and
					// 10.2.
					if (x >= (size.x / 2) + (size.x / 2 * 0.1F) && x < size.x - (size.x / 2 * 0.1F) && y >= (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 4.2)) && y < (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 5.3))) {
						catAnimation.setFloor(getResources(), size.x, size.y);
					} else if (x >= (size.x / 2) + (size.x / 2 * 0.1F) && x < size.x - (size.x / 2 * 0.1F) && y >= (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 6.2)) && y < (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 7.3))) {
						catAnimation.setWall(getResources());
					} else if (x >= (size.x / 2) + (size.x / 2 * 0.1F) && x < size.x - (size.x / 2 * 0.1F) && y >= (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 8.2)) && y < (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 9.3))) {
						//Process showing wall ad
						adLoaded = true;
						wallAd.loadAd();
					} else if (x >= (size.x / 2) + (size.x / 2 * 0.1F) && x < size.x - (size.x / 2 * 0.1F) && y >= (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 10.2)) && y < (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 11.3))) {
						shareIt();
					} else if (x >= 0 && x < size.x / 2 && y >= 0 && y < size.y) {
						catAnimation.menuvisible = !catAnimation.menuvisible;
					}
				}
				//Pick up the litter tool
				else if (!catAnimation.present && !catAnimation.dead && !catAnimation.menuvisible && !catAnimation.PlayGame && x >= catAnimation.usrLitterX && x < catAnimation.usrLitterX + catAnimation.usrLitter.getWidth() && y >= catAnimation.usrLitterY && y < catAnimation.usrLitterY + catAnimation.usrLitter.getHeight()) {
					// Tools are picked up by their bitmap bounds at their current positions,
					// tested in the order litter, food, water, hand, so the first one matching an
					// overlapping point wins.
					catAnimation.userAction = GameAnimation.UserAction.Cleaning;
				} else if (!catAnimation.present && !catAnimation.dead && !catAnimation.menuvisible && !catAnimation.PlayGame && x >= catAnimation.usrFoodX && x < catAnimation.usrFoodX + catAnimation.usrFood.getWidth() && y >= catAnimation.usrFoodY && y < catAnimation.usrFoodY + catAnimation.usrFood.getHeight()) {
					catAnimation.userAction = GameAnimation.UserAction.Eating;
				} else if (!catAnimation.present && !catAnimation.dead && !catAnimation.menuvisible && !catAnimation.PlayGame && x >= catAnimation.usrWaterX && x < catAnimation.usrWaterX + catAnimation.usrWater.getWidth() && y >= catAnimation.usrWaterY && y < catAnimation.usrWaterY + catAnimation.usrWater.getHeight()) {
					catAnimation.userAction = GameAnimation.UserAction.Drinking;
				} else if (!catAnimation.present && !catAnimation.dead && !catAnimation.menuvisible && !catAnimation.PlayGame && x >= catAnimation.usrHandX && x < catAnimation.usrHandX + catAnimation.usrHand.getWidth() && y >= catAnimation.usrHandY && y < catAnimation.usrHandY + catAnimation.usrHand.getHeight()) {
					catAnimation.userAction = GameAnimation.UserAction.Loving;
				} else if (!catAnimation.present && !catAnimation.dead && !catAnimation.menuvisible && !catAnimation.PlayGame && x >= catAnimation.usrLightX && x < catAnimation.usrLightX + catAnimation.spriteWidthusrLight && y >= catAnimation.usrLightY && y < catAnimation.usrLightY + catAnimation.spriteHeightusrLight) {
					// The light toggles sleep. Frame 0 puts the cat to sleep at 1 fps with the
					// sleep sound; any other frame wakes it to stand at 10 fps.
					if (catAnimation.currentFrameusrLight == 0) {
						catAnimation.currentFrameusrLight = 1;
						catAnimation.userAction = GameAnimation.UserAction.Sleeping;
						catAnimation.petAction = GameAnimation.PetAction.Sleeping;
						catAnimation.setAnimation(GameAnimation.Animation.sleep);
						catAnimation.fps = 1;
						catAnimation.StopAllOtherSounds();
						if (catAnimation.enablesound) catAnimation.mpsleep.start();
					} else {
						catAnimation.currentFrameusrLight = 0;
						catAnimation.userAction = GameAnimation.UserAction.Default;
						catAnimation.petAction = GameAnimation.PetAction.Idle;
						catAnimation.setAnimation(GameAnimation.Animation.stand);
						catAnimation.fps = 10;
						catAnimation.StopAllOtherSounds();
					}
				} else if (!catAnimation.present && !catAnimation.dead && catAnimation.userAction == GameAnimation.UserAction.Default && x >= (catAnimation.usrPlayX) && x < (catAnimation.usrPlayX + catAnimation.usrPlay.getWidth()) && y >= catAnimation.usrPlayY && y < (catAnimation.usrPlayY + catAnimation.usrPlay.getHeight())) {
					// Toggles play mode. Entering it closes the menu and both sub-games. In either
					// direction the mice container is recycled and replaced by an empty one.
					catAnimation.PlayGame = !catAnimation.PlayGame;
					if (catAnimation.PlayGame) {
						catAnimation.menuvisible = false;
						catAnimation.rspvisible = false;
						catAnimation.miceGame = false;
					}
					miceAnimations.RecycleBitmap();
					miceAnimations = new MiceAnimationArray();
				} else if (catAnimation.PlayGame && !catAnimation.rspvisible && !catAnimation.miceGame && !catAnimation.present && !catAnimation.dead && catAnimation.userAction == GameAnimation.UserAction.Default && x >= (size.x / 5) && x < (size.x / 5) + catAnimation.bitmaprsp.getWidth() && y >= catAnimation.wallTop + bottomGame * 1 && y < catAnimation.wallTop + bottomGame * 1 + catAnimation.bitmaprsp.getHeight()) {
					// The rock-paper-scissors button is on the first row, one fifth of the width
					// from the left.
					catAnimation.rspvisible = true;
				} else if (catAnimation.PlayGame && !catAnimation.miceGame && !catAnimation.rspvisible && !catAnimation.present && !catAnimation.dead && catAnimation.userAction == GameAnimation.UserAction.Default && x >= (size.x - size.x / 5 - catAnimation.bitmapmice.getWidth()) && x < (size.x - size.x / 5) && y >= catAnimation.wallTop + bottomGame * 1 && y < catAnimation.wallTop + bottomGame * 1 + catAnimation.bitmapmice.getHeight()) {
					// The mice button mirrors it one fifth from the right. The new container gets
					// the play area bounded by wallTop above and the ad and game bars below.
					catAnimation.miceGame = true;
					miceAnimations.RecycleBitmap();
					miceAnimations = new MiceAnimationArray(size.x, size.y, catAnimation.wallTop, catAnimation.adButtom + catAnimation.gameBottom, getResources());
				} else if (!catAnimation.present && !catAnimation.dead && catAnimation.PlayGame && catAnimation.userAction == GameAnimation.UserAction.Default && x >= (size.x - catAnimation.wallTop / 3 * 3) && x < size.x && y >= catAnimation.wallTop + catAnimation.wallTop / 3 && y < catAnimation.wallTop + catAnimation.wallTop / 3 * 2) {
					// The close button in the top-right band, between wallTop*4/3 and wallTop*5/3,
					// leaves play mode entirely and empties the mice.
					catAnimation.rspvisible = false;
					catAnimation.menuvisible = false;
					catAnimation.miceGame = false;
					catAnimation.PlayGame = false;
					miceAnimations.RecycleBitmap();
					miceAnimations = new MiceAnimationArray();
				} else if (!catAnimation.present && !catAnimation.dead && catAnimation.PlayGame && catAnimation.rspvisible) {
					// Before a result is shown, the three rows set the user's choice to 0, 1 or 2
					// for the steinleft, schereleft and papierleft buttons. The cat's choice comes
					// from floor(random*3), which is 0 to 2.
					if (!catAnimation.rspResult) {
						if (x >= (size.x / 5) && x < (size.x / 5) + catAnimation.steinleft.getWidth() && y >= catAnimation.wallTop + bottomGame * 1 && y < catAnimation.wallTop + bottomGame * 1 + catAnimation.steinleft.getHeight()) {
							int res = (int) Math.floor(Math.random() * 3);
							catAnimation.rspResultUser = 0;
							catAnimation.rspResultCat = res;
							catAnimation.rspResult = true;
							catAnimation.rspCountRes = true;
						} else if (x >= (size.x / 5) && x < (size.x / 5) + catAnimation.schereleft.getWidth() && y >= catAnimation.wallTop + bottomGame * 2 && y < catAnimation.wallTop + bottomGame * 2 + catAnimation.schereleft.getHeight()) {
							int res = (int) Math.floor(Math.random() * 3);
							catAnimation.rspResultUser = 1;
							catAnimation.rspResultCat = res;
							catAnimation.rspResult = true;
							catAnimation.rspCountRes = true;
						} else if (x >= (size.x / 5) && x < (size.x / 5) + catAnimation.papierleft.getWidth() && y >= catAnimation.wallTop + bottomGame * 3 && y < catAnimation.wallTop + bottomGame * 3 + catAnimation.papierleft.getHeight()) {
							int res = (int) Math.floor(Math.random() * 3);
							catAnimation.rspResultUser = 2;
							catAnimation.rspResultCat = res;
							catAnimation.rspResult = true;
							catAnimation.rspCountRes = true;
						}
					} else {
						// Once a result is shown, only the play-again button, centred at wallTop
						// plus 3.5 rows, clears it for another round.
						if (x >= (size.x / 2) - (catAnimation.playagain.getWidth() / 2) && x < (size.x / 2) - (catAnimation.playagain.getWidth() / 2) + catAnimation.playagain.getWidth() && y >= (float) (catAnimation.wallTop + (bottomGame * 3.5)) && y < (float) (catAnimation.wallTop + (bottomGame * 3.5)) + catAnimation.playagain.getHeight()) {
							catAnimation.rspResult = false;
						}
					}

				} else if (!catAnimation.present && !catAnimation.dead && catAnimation.PlayGame && catAnimation.miceGame) {
					try {
						// Every mouse whose rectangle contains the touch is marked clicked and
						// adds 500 play, so overlapping mice each count.
						for (MiceAnimation mice : miceAnimations.miceAnimations) {
							if (x >= mice.miceX && x < mice.miceX + mice.spriteWidth && y >= mice.miceY && y < mice.miceY + mice.spriteHeight) {
								mice.isClicked = true;
								catAnimation.play += 500;
							}
						}
					} catch (ConcurrentModificationException e) {
						// If the mice list changes during the loop, the rest of the loop is
						// skipped and the error is logged.
						Log.d(TAG, "MAINGAMEPANELEX: " + e.toString());
					}
					// After game over, the play-again button rebuilds a fresh mice game with the
					// same bounds.
					if (miceAnimations.gameover) {
						if (x >= miceAnimations.playagainX && x < miceAnimations.playagainX + miceAnimations.playagain.getWidth() && y >= miceAnimations.playagainY && y < miceAnimations.playagainY + miceAnimations.playagain.getHeight()) {
							miceAnimations.RecycleBitmap();
							miceAnimations = new MiceAnimationArray(size.x, size.y, catAnimation.wallTop, catAnimation.adButtom + catAnimation.gameBottom, getResources());
						}
					}
				} else if (!catAnimation.present && !catAnimation.dead && !catAnimation.PlayGame && !catAnimation.menuvisible && catAnimation.petAction == GameAnimation.PetAction.Idle && x >= catAnimation.catX && x < catAnimation.catX + catAnimation.spriteWidth && y >= catAnimation.catY && y < catAnimation.catY + catAnimation.spriteHeight) {
					// Tapping an idle cat marks it clicked and plays one of two meows, chosen by
					// floor(random*2), unless either meow is already playing.
					catAnimation.catclicked = true;
					if (!catAnimation.mpmeow.isPlaying() && !catAnimation.mpmeow2.isPlaying()) {
						int randomnumber = (int) Math.floor(Math.random() * 2);
						catAnimation.StopAllOtherSounds();
						if (randomnumber == 0) {
							if (catAnimation.enablesound) catAnimation.mpmeow.start();
						} else {
							if (catAnimation.enablesound) catAnimation.mpmeow2.start();
						}
					}
				}
			}
			// Checked after the chain for every ACTION_DOWN. With a dead pet and a hidden menu,
			// the middle half of the width in the share row's band (k 10.2 to 11.3) starts the
			// purchase.
			if (event.getAction() == MotionEvent.ACTION_DOWN && !catAnimation.menuvisible && catAnimation.dead) {
				if (x >= size.x * 0.25F && x < size.x * 0.75F) {
					if (y >= (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 10.2)) && y < (int) ((catAnimation.wallTop * 2) + (catAnimation.wallTop / 2 * 11.3))) {
						purchase();
					}
				}
			}
		}catch(NullPointerException e){
			// A null game object during a touch is logged rather than thrown.
			Log.d(TAG, "MAINGAMEPANELNULLPOINTEREX " + e.toString());
		}
		return true;
	}

	/**
	 * Clears to black, then draws the cat and then the mice, so the mice appear on top.
	 */
	public void render(Canvas canvas) {
		//Clear the background
		canvas.drawColor(Color.BLACK);
		//Render cat obj
		catAnimation.draw(canvas);
		//Render mice obj
		miceAnimations.draw(canvas);
	}

	/**
	 * Each object reads its own current time, so the two timestamps can differ slightly.
	 */
	public void update() {
		//Advance cat and mice objects to the current time
		catAnimation.update(System.currentTimeMillis());
		miceAnimations.update(System.currentTimeMillis());
	}

	@SuppressWarnings("unused")
	private void displayFps(Canvas canvas, String fps) {
		if (canvas != null && fps != null) {
			Paint paint = new Paint();
			paint.setARGB(255, 255, 255, 255);
			canvas.drawText(fps, this.getWidth() - 50, 20, paint);
		}
	}

	//Function that ensures if the game is closed the instant data are saved
	public void saveAllData() {
		// Delegates persistence of the current pet state to the cat model.
		catAnimation.saveAllData();
	}

	//Releases the bitmaps of the cat and mice objects
	public void Recycle() {
		if (catAnimation != null)
			catAnimation.RecycleBitmaps();
		try {
			miceAnimations.RecycleBitmap();
		} catch (Exception e) {
			Log.d(TAG, "CATEX: " + e.toString());
		}
	}

	//Function to stop sounds in unexpected exit
	public void StopSounds() {
		// Silences the cat's sounds if the cat was created.
		if (catAnimation != null)
			catAnimation.StopSounds();
	}

	//Sets a new handler with new Runnable
	public void newHandler() {
		handler = new Handler();
		pauserRun = new Runnable() {

			@Override
			public void run() {
				//If game is in running state
				if (thread.state == 1) {
					//Update pet data
					if (!catAnimation.dead && !catAnimation.present){
						catAnimation.refreshPetValue();
						}
					loaded = catAnimation.loaded;
				}//Loop
				handler.postDelayed(pauserRun, 500);
			}
		};
		handler.postDelayed(pauserRun, 500);
	}

	//Stops all sounds of the cat
	public void PauseAllSounds() {
		if (catAnimation != null)
			catAnimation.StopAllOtherSounds();
	}

	//Returns whether the play menu is active
	public boolean GetPlayMenu() {
		// Reports false when there is no cat or reading the flag throws.
		try {
			if (catAnimation != null)
				return catAnimation.PlayGame;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	//Sets the name of the pet to game logic entity
	public void setPetName(String name) {
		// Exceptions are swallowed, so a missing cat leaves the name unchanged without error.
		try {
			if (catAnimation != null)
				catAnimation.petname = name;
		} catch (Exception e) {
		}
	}

	//Sets the value of the settings option
	//if true sound enables
	public void EnableSound(boolean enable) {
		// Sound calls throughout the touch handler check enablesound before starting a player.
		try {
			if (catAnimation != null)
				catAnimation.enablesound = enable;
		} catch (Exception e) {
		}
	}

	//Consumes owned purchases, otherwise starts the purchase flow
	public void purchase() {
		// Requires the context to be a CatCareActivity with a bound billing service. It first
		// consumes every owned in-app item, using the "token" field or else "purchaseToken". If
		// any consume returns 0, the cat is revived. Otherwise it looks up act.inappid and
		// launches the buy intent with request code 1001.
		CatCareActivity act = (CatCareActivity) getContext();
		int response = 0;
		boolean consumed = false;
		Bundle ownedItems;
		try {
			// Any exception in this stage is swallowed and leaves consumed false, which leads to
			// the purchase flow.
			ownedItems = act.mService.getPurchases(3, act.getPackageName(), "inapp", null);
			response = ownedItems.getInt("RESPONSE_CODE");
			ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			for (String purchaseData : purchaseDataList) {
				JSONObject purchase = new JSONObject(purchaseData);
				String purchaseToken = purchase.optString("token", purchase.optString("purchaseToken"));
				response = act.mService.consumePurchase(3, act.getPackageName(), purchaseToken);
				if (response == 0) {
					consumed = true;
				}
			}
		} catch (Exception e) {
		}
		if (!consumed) {
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add(act.inappid);
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			try {
				Bundle details = act.mService.getSkuDetails(3, act.getPackageName(), "inapp", querySkus);
				response = details.getInt("RESPONSE_CODE");
				// Only a zero response code counts as success; other codes leave the method
				// without launching anything.
				if (response == 0) {
					ArrayList<String> responseList = details.getStringArrayList("DETAILS_LIST");

					for (String thisResponse : responseList) {
						JSONObject object = new JSONObject(thisResponse);
						String sku = object.getString("productId");
						String price = object.getString("price");
						// Only the detail entry whose productId matches act.inappid starts a buy
						// intent.
						if (sku.equals(act.inappid)) {
							System.out.println("price " + price);
							Bundle buyIntentBundle = act.mService.getBuyIntent(3, act.getPackageName(), sku, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
							PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
							act.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
						}
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			if (catAnimation != null)
				catAnimation.catalive();
		}
	}

	//Function that shares a message on all ways user wants with all possible applications on device
	private void shareIt() {
		// Offers a plain-text message with the app's store page as the body through the system
		// chooser, titled from resources.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "http://play.google.com/store/apps/details?id=com.ralrilin.catcarefree";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Cat Care");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		getContext().startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.sharewith_name)));
	}
}
