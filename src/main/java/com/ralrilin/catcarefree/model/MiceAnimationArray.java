/*
 * Runs one round of a mouse-chasing game. It spawns mice up to a cap that grows over time,
 * advances each mouse's sprite frame and position on every update, drops dead or clicked mice, and
 * draws three track lines, the mice, and, once the round is over, a game-over message with a
 * play-again button. Callers build it with the five-argument constructor, then call update with a
 * time tick and draw with a canvas. Once a mouse runs past the right edge, gameover is set and
 * update stops changing state. RecycleBitmap frees the mouse and button bitmaps and empties the
 * list.
 */
package com.ralrilin.catcarefree.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.ralrilin.catcarefree.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MiceAnimationArray {
    public List<MiceAnimation> miceAnimations;
    public boolean gameover = false;
    /**
     * Baseline for the ten-second timer in update that raises the mouse cap.
     */
    public long startTime = new Date().getTime();
    int displayWidth;
    int displayHeight;
    int top;
    int bottom;
    Resources resources;
    public Bitmap playagain;
    public int playagainX;
    public int playagainY;
    public String gameoverText;
    /**
     * The cap on live mice. It starts at 3 and update raises it by one every ten seconds, to at
     * most 10.
     */
    public int micenumbers = 3;

    // Constructor for game over screen
    public MiceAnimationArray() {
        // The list and the button stay null here, so update and draw skip all their work and
        // RecycleBitmap has nothing to free.
        this.gameover = true;
    }

    // Constructor for display array of mice animations
    public MiceAnimationArray(int dispWeidth, int dispHeight, int top, int bottom, Resources res) {
        this.miceAnimations = new ArrayList<MiceAnimation>();
        this.gameover = false;
        displayWidth = dispWeidth;
        displayHeight = dispHeight;
        this.top = top;
        this.bottom = bottom;
        this.resources = res;
        Bitmap playagainBitmap = BitmapFactory.decodeResource(res, R.drawable.playagain);
        // The button's height is half of 10% of the display height, for example (int)(1920 * 0.10)
        // / 2 = 96 px. getResizedBitmap keeps the aspect ratio.
        int playagainSize = (int) (dispHeight * 0.10) / 2;
        playagain = getResizedBitmap(playagainBitmap, playagainSize);
        playagainX = dispWeidth / 2 - playagain.getWidth() / 2;
        // Vertical midpoint of the play area between the top and bottom margins.
        playagainY = top + (dispHeight - bottom - top) / 2;
        gameoverText = res.getString(R.string.gameover_name);
    }

    // Adding new mice
    public void addMiceAnimation() {
        MiceAnimation miceAnimation = new MiceAnimation(displayWidth, displayHeight, top, bottom, resources);
        miceAnimations.add(miceAnimation);
    }

    // Set mice to dead
    public void setDead(MiceAnimation miceAnimation) {
        // MiceAnimation does not override equals, so this matches by identity. A mouse not in the
        // list gives -1, and get then throws.
        int index = miceAnimations.indexOf(miceAnimation);
        this.miceAnimations.get(index).isDead = true;
    }

    // Advances animation frames, moves the mice and checks for game over
    public void update(long frameTicker) {
        if (!this.gameover) {
            // Every 10 seconds allow one more mouse, up to 10
            long currtime = new Date().getTime();
            // With 10001 ms elapsed the cap rises and the timer restarts, so going from 3 to 10
            // mice takes seven intervals, just over 70 seconds.
            boolean timeExpired =  currtime - startTime > 10000;
            if (timeExpired){
                // Adjust times
                startTime = new Date().getTime();
                if (micenumbers<10){
                    micenumbers++;
                }
            }
            if (miceAnimations != null) {
                if (miceAnimations.size()<micenumbers) {
                    // Each new mouse starts to the left of x = 0 at a random offset, so the extra
                    // mice walk on screen one after another.
                    while (miceAnimations.size()<micenumbers) {
                        addMiceAnimation();
                    }
                }
            }
            if (miceAnimations != null && miceAnimations.size() > 0) {
                // Declare dead ones for cleanup
                List<MiceAnimation> deadMiceAnimations = new ArrayList<MiceAnimation>();

                // Mice to remove are gathered in a separate list and removed after the loop,
                // because removing inside a for-each would throw ConcurrentModificationException.
                for (MiceAnimation miceAnimation : miceAnimations) {
                    if (!miceAnimation.isDead) {
                        // Check for the next frame and update the source rect.
                        if (frameTicker > (miceAnimation.frameTicker + miceAnimation.framePeriod)) {
                            // Change animation frame
                            miceAnimation.frameTicker = frameTicker; // Time for next frame update.
                            // With frameNr 19 the frames cycle from 0 to 18, although the sheet is
                            // cut into 21 columns.
                            miceAnimation.currentFrame++; // Update current frame.
                            if (miceAnimation.currentFrame >= miceAnimation.frameNr) {
                                miceAnimation.currentFrame = miceAnimation.startFrameNr; // Animation finished.
                            }
                        }

                        // Move mice
                        if (!this.gameover) {
                            // gameover can turn true partway through the loop, so the mice after
                            // the one that escaped do not move on that tick.
                            miceAnimation.miceX += miceAnimation.miceVx;
                        }
                        // Check if gameover
                        if (miceAnimation.miceX > miceAnimation.displayWidth) {
                            // A left edge past displayWidth means the whole sprite has left the
                            // screen on the right, which ends the round.
                            miceAnimation.isDead = true;
                            miceAnimation.RecycleBitmap();
                            this.gameover = true;
                        }
                    }

                    // isClicked is not set anywhere here, so clicked mice are removed the same way
                    // as dead ones.
                    if (miceAnimation.isDead || miceAnimation.isClicked) {
                        deadMiceAnimations.add(miceAnimation);
                        miceAnimation.RecycleBitmap();
                    }
                }
                // Remove from the array
                this.miceAnimations.removeAll(deadMiceAnimations);
            }
        }
    }

    // Display mice
    public void draw(Canvas canvas) {

        if (miceAnimations != null && miceAnimations.size() > 0) {
            // Draw the three brown track lines
            Paint paint = new Paint();
            paint.setARGB(255, 139, 69, 19);
            // The play area is split into quarters, matching the three miceY lanes in
            // MiceAnimation. Each line sits just under a lane's sprites and is top/10 thick. For
            // example, with top 200, bottom 200 and height 2000, spaceLevel is 400.
            int spaceLevel = (displayHeight - bottom - top)/4;
            // One line
            int lineTop = top + miceAnimations.get(0).spriteHeight + 1*spaceLevel;
            int lineBottom = top + miceAnimations.get(0).spriteHeight + 1*spaceLevel + top/10;
            canvas.drawRect(0, lineTop, displayWidth, lineBottom, paint);
            // Two line
            lineTop = top + miceAnimations.get(0).spriteHeight + 2*spaceLevel;
            lineBottom = top + miceAnimations.get(0).spriteHeight + 2*spaceLevel + top/10;
            canvas.drawRect(0, lineTop, displayWidth, lineBottom, paint);
            // Three line
            lineTop = top + miceAnimations.get(0).spriteHeight + 3*spaceLevel;
            lineBottom = miceAnimations.get(0).spriteHeight + top + 3*spaceLevel + top/10;
            canvas.drawRect(0, lineTop, displayWidth, lineBottom, paint);

            // display animated mice array
            for (MiceAnimation miceAnimation : miceAnimations) {
                // Display mice animations
                if (!miceAnimation.isDead) {
                    // Picks the frame's column in the sheet: frame 3 with spriteWidth 30 gives
                    // source pixels 90 to 120.
                    miceAnimation.sourceRect.left = miceAnimation.currentFrame * miceAnimation.spriteWidth;
                    miceAnimation.sourceRect.right = miceAnimation.sourceRect.left + miceAnimation.spriteWidth;
                    Rect destRect = new Rect(miceAnimation.miceX, miceAnimation.miceY, miceAnimation.miceX + miceAnimation.spriteWidth,
                            miceAnimation.miceY + miceAnimation.spriteHeight);
                    canvas.drawBitmap(miceAnimation.bitmap, miceAnimation.sourceRect, destRect, null);
                } else {
                    // This branch covers mice marked dead by setDead that the next update has not
                    // yet removed.
                    miceAnimation.RecycleBitmap();
                }
            }

            // or GAME OVER
            if (gameover) {
                // Display gameover
                int displayArea = (displayHeight - bottom - top);
                Paint textPaint = new Paint();
                textPaint.setColor(Color.RED);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                // Resize font for display
                int fontSize = top / 3;
                textPaint.setTextSize(fontSize);

                // Because the text is centre-aligned, this x is the middle of the text, not its
                // left edge.
                int coordxGameOver = canvas.getWidth() / 2;
                int coordyGameOver = top + displayArea / 3;
                canvas.drawText(gameoverText, coordxGameOver, coordyGameOver, textPaint);
                // and button to play again
                canvas.drawBitmap(playagain, playagainX, playagainY, null);
            }
        }
    }

    // Recycle bitmaps

    public void RecycleBitmap() {
        try {
            Log.d("TAG", "RECYCLINGMICE");
            if (miceAnimations != null && miceAnimations.size() > 0) {
                for (MiceAnimation miceAnimation : miceAnimations) {
                    miceAnimation.RecycleBitmap();
                }
                // Clearing the list after recycling means no later draw can reach a recycled
                // bitmap.
                miceAnimations.clear();
            }
            if (playagain != null) {
                playagain.recycle();
            }

        } catch (Exception ex) {
            // Any failure is logged and swallowed, so the caller never sees it.
            Log.d("TAG", "CATEXRECYCLE: " + ex);
        }
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // One factor taken from the height scales both axes. For example, a target of 96 for a
        // 192-pixel-tall image gives 0.5, which halves the width too.
        float scaleHeight = ((float) newHeight) / height;

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleHeight, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }
}
