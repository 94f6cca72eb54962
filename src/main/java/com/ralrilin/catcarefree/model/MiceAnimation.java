package com.ralrilin.catcarefree.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

public class MiceAnimation {
    private static final String TAG = MiceAnimation.class.getSimpleName();
    // The actual bitmap
    public Bitmap bitmap;
    public Rect sourceRect; // The sub-rectangle of the current frame.
    public int frameNr; // The number of frames in the animation.
    public int currentFrame; // The current frame.
    public int startFrameNr; // The start frame
    public long frameTicker; // The time of the last frame update.
    public int framePeriod; // Milliseconds between frame changes
    public int fps = 10;
    public int spriteWidth; // The width of a single frame.
    public int spriteHeight; // The height of a single frame.
    public boolean isDead = false; // Is the mouse dead?
    public boolean isClicked = false; // Is the mouse clicked

    // Mice coordinates
    public int miceX; // X position
    public int miceY; // Y position
    public int miceVx; // Velocity
    public int displayWidth;

    // Constructor
    public MiceAnimation(int dispWeidth, int dispHeight, int top, int bottom, Resources res) {

        // Initialize defaults
        bitmap = getMiceBitmap(res, "mice"); // Load the mouse bitmap from resources.
        bitmap = getResizedBitmapMiceWidth(bitmap, dispWeidth);
        frameNr = 19; // The number of animation frames used
        startFrameNr = 0;
        currentFrame = 0; // The current animation frame.

        // Initialize random values to the mouse
        miceY = top + (dispHeight - bottom - top) / 4 * ((int) Math.floor(Math.random() * 3) + 1);
        miceVx = ((int) Math.floor(Math.random() * 3) + 3);
        displayWidth = dispWeidth;
        spriteWidth = bitmap.getWidth() / 21; // 21 frames on the bitmap
        spriteHeight = bitmap.getHeight();
        sourceRect = new Rect(0, 0, spriteWidth, spriteHeight); // Set the sub-rectangle of the current frame.
        frameTicker = 0;
        fps = 100;
        framePeriod = 1000 / fps;
        miceX = 0 - spriteWidth - ((int) Math.floor(Math.random() * 3) + 3)*50;
    }


    // Getters and setters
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

    public void setFPS(int FPS) {
        this.fps = FPS;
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

    public Bitmap getResizedBitmapMiceWidth(Bitmap bm, int newWidth) {
        try {


            final int frameWidth = 15;
            int base = newWidth / 21 * 21;
            int width = bm.getWidth();
            int height = bm.getHeight();


            float widthRatio = (float) base / (frameWidth * 21);


            float scaleWidth = 0;

            if (widthRatio < 1) {
                scaleWidth = 0.5f;
            } else {
                scaleWidth = (int) widthRatio;
            }

            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            if (scaleWidth > 0) {
                matrix.postScale(scaleWidth, scaleWidth);
            }

            // "RECREATE" THE NEW BITMAP
            Bitmap resizedBitmap = Bitmap.createBitmap(
                    bm, 0, 0, width, height, matrix, false);
            return resizedBitmap;
        } catch (Exception ex) {
            Log.d(TAG, "CATEXGETRESIZEDBITMAPCATWIDTH: " + ex.toString());
            return null;
        }
    }

    // Recycle bitmaps
    public void RecycleBitmap() {
        try {
            bitmap.recycle();
        } catch (Exception ex) {
            Log.d(TAG, "CATEXRECYCLE: " + ex.toString());
        }
    }


    public Bitmap getMiceBitmap(Resources res, String nameFile) {
        int resID = res.getIdentifier(nameFile, "drawable", "com.ralrilin.catcarefree");
        return BitmapFactory.decodeResource(res, resID);
    }


}
